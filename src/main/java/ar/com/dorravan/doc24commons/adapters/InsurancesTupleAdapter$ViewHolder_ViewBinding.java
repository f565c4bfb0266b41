/*
 * Binds the two PSPacient views of an InsurancesTupleAdapter row holder to its fields and later
 * detaches them; the constructor must run before unbind, and unbind may run only once per
 * instance.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSPacient;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InsurancesTupleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InsurancesTupleAdapter.ViewHolder target;

  @UiThread
  public InsurancesTupleAdapter$ViewHolder_ViewBinding(InsurancesTupleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a PSPacient, naming
    // the field in the message; insurance1 takes the view with id pacient1 and insurance2 the one
    // with id pacient2.
    target.insurance1 = Utils.findRequiredViewAsType(source, R.id.pacient1, "field 'insurance1'", PSPacient.class);
    target.insurance2 = Utils.findRequiredViewAsType(source, R.id.pacient2, "field 'insurance2'", PSPacient.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsurancesTupleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insurance1 = null;
    target.insurance2 = null;
  }
}
