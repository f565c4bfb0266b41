/*
 * A form view, used inside `AddHealthInsuranceActivity`, that collects the plan, situation,
 * affiliation type and affiliation number for one given health insurance. `init` starts three
 * controller requests: situations, affiliation types and plans. Each callback fills its own list
 * and spinner in the same order and with no placeholder, so a spinner position equals the list
 * index. `validate` turns the current spinner positions into the `plan`, `situation` and
 * `affiliationType` fields that the getters return. Request errors go to the host's
 * `serviceError`.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddHealthInsuranceActivity;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.model.AffiliationType;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.HealthInsurancePlan;
import ar.com.dorravan.doc24commons.model.HealthInsuranceSituation;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;

import java.util.ArrayList;

public class AddHealthInsurancePlan extends PSBindableView implements Bindable {
    @BindView(R2.id.insuranceNumber)
    PSEditText insuranceNumber;
    @BindView(R2.id.insurancePlan)
    Spinner insurancePlan;
    @BindView(R2.id.insuranceSituation)
    Spinner insuranceSituation;
    @BindView(R2.id.insuranceAfiliation)
    Spinner insuranceAfiliation;
    /**
     * Each list matches its spinner's entries index for index.
     */
    private ArrayList<HealthInsurancePlan> plansList = new ArrayList<>();
    private ArrayList<HealthInsuranceSituation> situationsList = new ArrayList<>();
    private ArrayList<AffiliationType> affiliationList = new ArrayList<>();
    private ArrayAdapter<String> adapterPlans;
    private OnListHealthPlans listHealthPlansCallback;
    private OnListInsuranceSituation listSituationsCallback;
    private OnListAffiliationsCallback listAffiliationCallback;
    private final User user;
    private final HealthInsurance healthInsurance;
    /**
     * These three fields are assigned only in `validate`, so they stay null until `validate` has
     * been called.
     */
    private HealthInsurancePlan plan;
    private HealthInsuranceSituation situation;
    private AffiliationType affiliationType;
    private OnHealthPlanChange onHealthPlanChange;

    public AddHealthInsurancePlan(Activity context, User user, HealthInsurance healthInsurance) {
        super(context, R.layout.content_addhealth_plan);
        this.user = user;
        this.healthInsurance = healthInsurance;
    }

    @Override
    public void init() {
        super.init();
        listHealthPlansCallback = new OnListHealthPlans();
        onHealthPlanChange = new OnHealthPlanChange();
        listSituationsCallback = new OnListInsuranceSituation();
        listAffiliationCallback = new OnListAffiliationsCallback();
        adapterPlans = new ArrayAdapter<>(context, R.layout.element_psspinner, new ArrayList<>());
        adapterPlans.setDropDownViewResource(R.layout.element_psspinner_open);
        // The three requests are independent: each callback touches only its own list and spinner,
        // so none depends on another having finished.
        loadInsuranceSituations();
        loadAfiliationTypes();
        loadPlans(healthInsurance);
    }

    /**
     * Checks run in this order: plans, situation, number, affiliation. The first failure stops the
     * run, but fields assigned before it stay set. With an empty number, for example, `plan` and
     * `situation` are stored while `affiliationType` keeps its earlier value.
     */
    @Override
    public boolean validate() {
        if (plansList.size() == 0) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.missing_health_plans));
            return false;
        } else {
            // Because there is no placeholder, the selected position indexes `plansList` directly.
            int i = insurancePlan.getSelectedItemPosition();
            plan = plansList.get(i);
        }

        if (situationsList.size() == 0) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.missing_health_situation));
            return false;
        } else {
            int i = insuranceSituation.getSelectedItemPosition();
            situation = situationsList.get(i);
        }

        // Only a completely empty field fails; text made of spaces counts as filled.
        if (insuranceNumber.getText().toString().equalsIgnoreCase("")) {
            Utils.ShowSnackBarWithInfo(context, context.getString(R.string.please_fill_insurance_number));
            return false;
        }

        if (affiliationList.size() == 0) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.missing_affiliation_types));
            return false;
        } else {
            int i = insuranceAfiliation.getSelectedItemPosition();
            affiliationType = affiliationList.get(i);
        }
        return true;
    }

    /**
     * Resets the list before the request; unlike the situation and affiliation loaders, it also
     * shows an info snack bar.
     */
    private void loadPlans(HealthInsurance healthInsurance) {
        plansList = new ArrayList<>();
        Utils.ShowSnackBarWithInfo(context, context.getString(R.string.getting_insurance_plans));
        CommonApp.controller().getInsurancePlans(user, healthInsurance, listHealthPlansCallback);
    }

    private void loadAfiliationTypes() {
        affiliationList = new ArrayList<>();
        CommonApp.controller().getAffiliationTypes(user, listAffiliationCallback);
    }

    private void loadInsuranceSituations() {
        situationsList = new ArrayList<>();
        CommonApp.controller().getInsuranceSituations(user, listSituationsCallback);
    }

    private class OnListHealthPlans implements ListCallback {

        @Override
        public void done(Exception e, ArrayList<?> items) {
            if (e != null) {
                ((AddHealthInsuranceActivity) context).serviceError(e);
                return;
            } else {
                ArrayList<String> plansNames = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    HealthInsurancePlan plan = (HealthInsurancePlan) items.get(i);
                    plansList.add(plan);
                    plansNames.add(plan.plan);
                }
                // Replaces the `adapterPlans` field created in `init` with one that holds the
                // loaded names.
                adapterPlans = new ArrayAdapter<>(context, R.layout.element_psspinner, plansNames);
                adapterPlans.setDropDownViewResource(R.layout.element_psspinner_open);
                insurancePlan.setAdapter(adapterPlans);
                insurancePlan.setOnItemSelectedListener(onHealthPlanChange);
            }
        }
    }

    private class OnListInsuranceSituation implements ListCallback {

        @Override
        public void done(Exception e, ArrayList<?> items) {
            if (e != null) {
                ((AddHealthInsuranceActivity) context).serviceError(e);
                return;
            } else {
                ArrayList<String> situations = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    HealthInsuranceSituation situation = (HealthInsuranceSituation) items.get(i);
                    situationsList.add(situation);
                    situations.add(situation.situation);
                }
                // This local hides the `adapterPlans` field, so the situation spinner gets its own
                // adapter and the plans adapter is untouched.
                ArrayAdapter<String> adapterPlans = new ArrayAdapter<>(context, R.layout.element_psspinner, situations);
                adapterPlans.setDropDownViewResource(R.layout.element_psspinner_open);
                insuranceSituation.setAdapter(adapterPlans);
            }
        }
    }

    private class OnListAffiliationsCallback implements ListCallback {

        @Override
        public void done(Exception e, ArrayList<?> items) {
            if (e != null) {
                ((AddHealthInsuranceActivity) context).serviceError(e);
                return;
            } else {
                ArrayList<String> afiliationNames = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    AffiliationType affiliation = (AffiliationType) items.get(i);
                    affiliationList.add(affiliation);
                    afiliationNames.add(affiliation.afiliation);
                }
                // Also a local hiding the field; it feeds only the affiliation spinner.
                ArrayAdapter<String> adapterPlans = new ArrayAdapter<>(context, R.layout.element_psspinner, afiliationNames);
                adapterPlans.setDropDownViewResource(R.layout.element_psspinner_open);
                insuranceAfiliation.setAdapter(adapterPlans);
            }
        }
    }

    private class OnHealthPlanChange implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * These getters return the values stored by the last `validate` call and are null if it never
     * reached them.
     */
    public HealthInsuranceSituation getSituation() {
        return situation;
    }

    public HealthInsurancePlan getPlan() {
        return plan;
    }

    public AffiliationType getAffiliation() {
        return affiliationType;
    }

    /**
     * Reads the field live rather than from `validate`; `validate` only guarantees that it was
     * non-empty at that moment.
     */
    public String getAffiliationNumber() {
        return insuranceNumber.getText().toString();
    }
}
