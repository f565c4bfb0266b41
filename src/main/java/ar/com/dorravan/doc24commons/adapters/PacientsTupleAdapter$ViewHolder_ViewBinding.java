/*
 * Binds the two PSPacient widgets of a PacientsTupleAdapter row holder to views found in a row,
 * then releases them through unbind, which may succeed only once per binding.
 */
package ar.com.dorravan.doc24commons.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSPacient;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PacientsTupleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PacientsTupleAdapter.ViewHolder target;

  @UiThread
  public PacientsTupleAdapter$ViewHolder_ViewBinding(PacientsTupleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a row layout lacking either id fails here instead of leaving a
    // null field.
    target.pacient1 = Utils.findRequiredViewAsType(source, R.id.pacient1, "field 'pacient1'", PSPacient.class);
    target.pacient2 = Utils.findRequiredViewAsType(source, R.id.pacient2, "field 'pacient2'", PSPacient.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PacientsTupleAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pacient1 = null;
    target.pacient2 = null;
  }
}
