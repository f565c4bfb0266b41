/*
 * Connects an AddHealthInsurancePlan to its layout. The constructor finds three spinners and one
 * PSEditText by resource id and stores them in the target's fields. unbind later sets those fields
 * back to null, so the target stops holding the views.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.Spinner;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddHealthInsurancePlan_ViewBinding implements Unbinder {
  private AddHealthInsurancePlan target;

  public AddHealthInsurancePlan_ViewBinding(AddHealthInsurancePlan target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, so once the constructor returns every field is set.
    target.insurancePlan = Utils.findRequiredViewAsType(source, R.id.insurancePlan, "field 'insurancePlan'", Spinner.class);
    target.insuranceSituation = Utils.findRequiredViewAsType(source, R.id.insuranceSituation, "field 'insuranceSituation'", Spinner.class);
    target.insuranceNumber = Utils.findRequiredViewAsType(source, R.id.insuranceNumber, "field 'insuranceNumber'", PSEditText.class);
    target.insuranceAfiliation = Utils.findRequiredViewAsType(source, R.id.insuranceAfiliation, "field 'insuranceAfiliation'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddHealthInsurancePlan target = this.target;
    // Throws on a second call, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.insurancePlan = null;
    target.insuranceSituation = null;
    target.insuranceNumber = null;
    target.insuranceAfiliation = null;
  }
}
