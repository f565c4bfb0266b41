/*
 * A form view, hosted by `AddHealthInsuranceActivity`, for picking a health insurance either from
 * a spinner filled by the controller or from an autocomplete search. `init` prepares the adapter,
 * starts `loadInsurances` and wires the autocomplete. `OnListInsurance` fills `insuranceList` and
 * a spinner whose first entry is a placeholder, so spinner position p maps to list index p-1. Both
 * selection paths call into the host by casting `context` to `AddHealthInsuranceActivity`, so the
 * view only works inside that activity. `validate` checks only that insurances were loaded.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddHealthInsuranceActivity;
import ar.com.dorravan.doc24commons.adapters.SearchInsuranceAdapter;
import ar.com.dorravan.doc24commons.elements.PSAutocompleTextView;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;

public class AddHealtInsuranceType extends PSBindableView implements Bindable {
    @BindView(R2.id.insurance)
    Spinner insurance;
    @BindView(R2.id.insuranceDoc24Code)
    PSEditText insuranceCode;
    @BindView(R2.id.searchInsuranceAutocomplete)
    PSAutocompleTextView searchInsuranceAutocomplete;
    /**
     * Mirrors the spinner entries, offset by one for the leading placeholder.
     */
    private ArrayList<HealthInsurance> insuranceList = new ArrayList<>();
    private ArrayAdapter<String> adapterInsurance;
    private OnListInsurance listInsurancesCallback;
    private final User user;
    private final User pacient;
    private OnInsuranceChange onInsuranceChange;
    /**
     * Set only by a spinner selection; picking through the autocomplete leaves it unchanged, so
     * `getHealthInsurance` returns null until the spinner is used.
     */
    private HealthInsurance healthInsurance;

    public AddHealtInsuranceType(Activity context, User user, User pacient) {
        super(context, R.layout.content_addhealth_type);
        this.user = user;
        this.pacient = pacient;
    }

    @Override
    public void init() {
        super.init();
        listInsurancesCallback = new OnListInsurance();
        onInsuranceChange = new OnInsuranceChange();
        // Starts empty; `OnListInsurance` builds a new adapter once data arrives.
        adapterInsurance = new ArrayAdapter<>(context, R.layout.element_psspinner, new ArrayList<>());
        adapterInsurance.setDropDownViewResource(R.layout.element_psspinner_open);
        loadInsurances();

        // Suggestions start after four typed characters, following the `AutoCompleteTextView`
        // threshold.
        searchInsuranceAutocomplete.setThreshold(4);
        searchInsuranceAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the search adapter's items are `HealthInsurance` objects.
                HealthInsurance healthInsurance = (HealthInsurance) parent.getItemAtPosition(position);
                selectInsurance(healthInsurance);
            }
        });


        // Tapping the field opens the suggestion list without waiting for the typing threshold.
        searchInsuranceAutocomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInsuranceAutocomplete.showDropDown();
            }
        });

        searchInsuranceAutocomplete.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // The search adapter uses the controller's current user, not the `user` passed to the
        // constructor.
        User user = CommonApp.controller().getCurrentUser();
        SearchInsuranceAdapter adapter = new SearchInsuranceAdapter(context, R.layout.element_psspinner_open, user);
        searchInsuranceAutocomplete.setAdapter(adapter);
    }

    /**
     * When nothing is loaded, this fails and starts a reload; the reload finishes asynchronously,
     * so the caller must validate again later to pass.
     */
    @Override
    public boolean validate() {
        if (insuranceList.size() == 0) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.fail_2_load_insurances));
            loadInsurances();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Resets the list and clears the adapter before requesting, so a retry from `validate` does
     * not append to stale entries.
     */
    private void loadInsurances() {
        insuranceList = new ArrayList<>();
        adapterInsurance.clear();
        Utils.ShowSnackBarWithInfo(context, context.getString(R.string.getting_insurances));
        CommonApp.controller().getInsurances(user, listInsurancesCallback);
    }

    private class OnListInsurance implements ListCallback {

        @Override
        public void done(Exception e, ArrayList<?> items) {
            // Errors are handed to the host activity, and the spinner is left as it was.
            if (e != null) {
                ((AddHealthInsuranceActivity) context).serviceError(e);
                return;
            }
            // An empty result still shows an error but goes on to install a spinner holding only
            // the placeholder.
            if (items.size() == 0) {
                Utils.ShowSnackBarWithError(context, context.getString(R.string.no_insurances_available_for_type));
            }
            ArrayList<String> insurenaceNameList = new ArrayList<>();
            // The placeholder sits at index 0, which is why `OnInsuranceChange` subtracts one.
            insurenaceNameList.add(context.getString(R.string.select_insurance));
            for (int i = 0; i < items.size(); i++) {
                HealthInsurance insurance = (HealthInsurance) items.get(i);
                insuranceList.add(insurance);
                insurenaceNameList.add(insurance.name);
            }
            adapterInsurance = new ArrayAdapter<>(context, R.layout.element_psspinner, insurenaceNameList);
            adapterInsurance.setDropDownViewResource(R.layout.element_psspinner_open);
            insurance.setAdapter(adapterInsurance);
            // The listener is attached after the adapter is set.
            insurance.setOnItemSelectedListener(onInsuranceChange);
        }
    }

    /**
     * The autocomplete path selects the insurance and checks for a free consultation, but unlike
     * the spinner path it neither stores `healthInsurance` nor calls `addHealthInsurance`.
     */
    private void selectInsurance(HealthInsurance healthInsurance){
        ((AddHealthInsuranceActivity) context).selectHealthInsurance(healthInsurance);
        ((AddHealthInsuranceActivity) context).checkFreeConsultation(healthInsurance);
    }

    private class OnInsuranceChange implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
            // Position 0 is the placeholder and is ignored; position 3, for example, selects
            // `insuranceList` index 2.
            if (position <= 0) {
                return;
            }
            healthInsurance = insuranceList.get(position - 1);
            ((AddHealthInsuranceActivity) context).selectHealthInsurance(healthInsurance);
            ((AddHealthInsuranceActivity) context).addHealthInsurance();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    public HealthInsurance getHealthInsurance() {
        return healthInsurance;
    }

    /**
     * Returns the code field's text as typed, which may be empty; `validate` does not check it.
     */
    public String getCode() {
        return insuranceCode.getText().toString();
    }
}
