/*
 * Butter Knife binding that fills the three view fields of `AddHealtInsuranceType` from the
 * inflated layout and sets them back to null on `unbind`.
 */
package ar.com.dorravan.doc24commons.views;

import android.view.View;
import android.widget.Spinner;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSAutocompleTextView;
import ar.com.dorravan.doc24commons.elements.PSEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

@SuppressWarnings("UnusedDeclaration")
public class AddHealtInsuranceType_ViewBinding implements Unbinder {
    private AddHealtInsuranceType target;

    /**
     * Each lookup throws if the id is missing from the layout or the view has an unexpected type,
     * so binding fails immediately instead of leaving a null field.
     */
    public AddHealtInsuranceType_ViewBinding(AddHealtInsuranceType target, View source) {
        this.target = target;

        target.insuranceCode = Utils.findRequiredViewAsType(source, R.id.insuranceDoc24Code, "field 'insuranceCode'", PSEditText.class);
        target.insurance = Utils.findRequiredViewAsType(source, R.id.insurance, "field 'insurance'", Spinner.class);
        target.searchInsuranceAutocomplete = Utils.findRequiredViewAsType(source, R.id.searchInsuranceAutocomplete, "field 'searchInsuranceAutocomplete'", PSAutocompleTextView.class);
    }

    /**
     * Allowed once per binding; a second call throws `IllegalStateException` because the target
     * was already cleared.
     */
    @Override
    public void unbind() {
        AddHealtInsuranceType target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.insuranceCode = null;
        target.insurance = null;
        target.searchInsuranceAutocomplete = null;
    }
}
