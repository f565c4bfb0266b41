/*
 * Drives the payment step of a consultation flow, letting the user pay by health insurance, by
 * electronic payment or with a voucher code, and forwarding each choice to whichever of the three
 * host activities owns the view. init() wires the bound views, adapter and callbacks, and must run
 * before any other method because they all use these objects. Server calls go through
 * CommonApp.controller() with one of four callback objects, whose done() methods route to the
 * matching success or error handler here. A single preloader dialog is shared across every
 * request: each request dismisses the previous one and each handler closes it.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddAppointmentActivity;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.OfflinePrescriptionActivity;
import ar.com.dorravan.doc24commons.adapters.InsurancesTupleAdapter;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSPHRInfo;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.CheckCoveragePlanResponse;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Cost;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.HealthInsuranceTuple;
import ar.com.dorravan.doc24commons.model.Payment;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ConsultationPayment extends ConsultationView {
    /**
     * Account passed to every controller call together with the patient; unlike pacient it is
     * fixed at construction.
     */
    private final User user;

    /**
     * Routes the insurance-list reply: any exception goes to listError, otherwise the raw list
     * goes to listSuccess to be paired into tuples.
     */
    private class OnListHealthInsuranceCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> result) {
            if (e != null)
                listError(e);
            else
                listSuccess(result);
        }
    }

    /**
     * Handles the affiliate-value reply from checkAffiliateValue; on success it casts the result
     * to Cost and passes only its value on.
     */
    private class OnAffiliatedCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object result) {
            if (e != null)
                AffiliateError(e);
            else {
                Cost value = (Cost)result;
                setAffiliate(value.value);
            }
        }
    }

    /**
     * Routes the voucher reply from checkVoucher; on success it casts the result to State, whose
     * state field decides whether the code was accepted.
     */
    private class CheckVoucherCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object result) {
            if (e != null)
                voucherError(e);
            else
                voucherSuccess((State) result);
        }
    }

    /**
     * Handles the coverage reply for a chosen insurance; any error shows only the generic message,
     * with no kickout and no preloader handling.
     */
    private class CheckCoverageCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object result) {
            if (e != null) {
                Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic));
            } else
                coverageCheckSuccess((CheckCoveragePlanResponse) result);
        }
    }

    /**
     * Receives taps from the insurance list adapter; a null element asks the host activity to
     * create a new insurance instead of selecting one.
     */
    private class OnHealthInsuranceSelected implements ObjectSelected {

        @Override
        public void select(Object element) {
            if (element == null) {
                //cargar insurance
                if (context instanceof AddConsultationActivity) {
                    ((AddConsultationActivity) context).newHealthInsurance();
                }
                if (context instanceof AddAppointmentActivity) {
                    ((AddAppointmentActivity) context).newHealthInsurance();
                }
                if (context instanceof OfflinePrescriptionActivity) {
                    ((OfflinePrescriptionActivity) context).newHealthInsurance();
                }
            } else {
                // Marks the payment as insurance-based as soon as an insurance is picked, even
                // before any coverage check answers.
                paymentType = "F";
                HealthInsurance insurance = (HealthInsurance)element;

                // When BRAND is 1 the selection is held in the insurance field and passed on only
                // after coverageCheckSuccess sees a status of 1; for every other brand it goes
                // straight to the activity.
                if (CommonApp.BRAND == 1) {
                    ConsultationPayment.this.insurance = insurance;
                    CommonApp.controller().checkCoverage(user, consultation, insurance, checkCoverageCallback);
                } else {
                    if (context instanceof AddConsultationActivity) {
                        ((AddConsultationActivity) context).selectHealthInsurance(insurance);
                    } else if (context instanceof AddAppointmentActivity) {
                        ((AddAppointmentActivity) context).selectHealthInsurance(insurance);
                    } else if (context instanceof OfflinePrescriptionActivity) {
                        ((OfflinePrescriptionActivity) context).selectHealthInsurance(insurance);
                    }
                }
            }
        }
    }

    @BindView(R.id.type1) PSPHRInfo insuranceBtt;
    @BindView(R.id.type2) PSPHRInfo particularBtt;
    @BindView(R.id.paymentTypeLayout) View paymentTypeLayout;
    @BindView(R.id.paymentInsuranceLayout) View paymentInsuranceLayout;
    @BindView(R.id.swipeInsuranceContainer) SwipeRefreshLayout swipeContainer;
    @BindView(R.id.insuranceList) RecyclerView insuranceList;
    @BindView(R.id.voucherLayout) LinearLayout voucherLayout;
    @BindView(R.id.codeET) PSEditText codeET;
    @BindView(R.id.scrollView) ScrollView scrollView;

    /**
     * Fed by listSuccess with pairs of insurances and reports taps back through insuranceSelected.
     */
    private InsurancesTupleAdapter adapter;

    private Doctor.Doc doctor;
    /**
     * Patient whose insurances and affiliate value are queried; replaced through selectPacient.
     */
    private User pacient;

    private OnListHealthInsuranceCallback listInsuranceCallback;
    private CheckVoucherCallback checkVoucherCallback;
    private CheckCoverageCallback checkCoverageCallback;
    private OnHealthInsuranceSelected insuranceSelected;

    private OnAffiliatedCallback affiliatedCallback;

    /**
     * The one progress dialog in use; every request replaces it and every reply handler dismisses
     * it if it is showing.
     */
    private Dialog preloader;

    /**
     * Starts as "V" and is changed to "F" when an insurance is picked or to "P" for electronic
     * payment; read back by getPaymentType.
     */
    private String paymentType = "V";

    private ArrayList<HealthInsurance> insurances = new ArrayList<>();;

    /**
     * Insurance waiting on a coverage check; coverageCheckSuccess forwards this field rather than
     * the check result.
     */
    private HealthInsurance insurance;

    public ConsultationPayment(Activity context, Consultation consultation, Doctor.Doc doctor, User user, User pacient) {
        super(context, consultation, R.layout.content_consultation_payment);
        this.user = user;
        this.pacient = pacient;
        this.doctor = doctor;
    }

    @Override
    public void init() {
        super.init();

        // Runs after super.init(), which the bound views used by clear() rely on.
        clear();

        insuranceList.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        insuranceList.setLayoutManager(linearLayoutManager);

        insuranceSelected = new OnHealthInsuranceSelected();

        adapter = new InsurancesTupleAdapter(context, R.layout.content_pacient_tuple, new ArrayList<>(), insuranceSelected);
        insuranceList.setAdapter(adapter);

        // Pull-to-refresh reruns the same request as the insurance button, so a refresh also
        // replaces the preloader.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadInsurances();
            }
        });

        listInsuranceCallback = new OnListHealthInsuranceCallback();
        checkCoverageCallback = new CheckCoverageCallback();
        affiliatedCallback = new OnAffiliatedCallback();
        checkVoucherCallback = new CheckVoucherCallback();

        // Shown here for every brand; the BRAND 18 branch at the end of init hides it again.
        voucherLayout.setVisibility(View.VISIBLE);

        insuranceBtt.getBarIcon().beHospital();
        insuranceBtt.setInfoDescColor(R.color.colorText);

        if (CommonApp.BRAND != 189) {
            insuranceBtt.setInfoTitle(R.string.my_insurance);
            insuranceBtt.setDescription(R.string.my_insurance_desc);
        } else {
            insuranceBtt.setInfoTitle(R.string.affiliate_title);
            insuranceBtt.setDescription(R.string.affiliate_subtitle);
        }

        particularBtt.getBarIcon().beCreditCard();
        particularBtt.setInfoTitle(R.string.particular);
        particularBtt.setDescription(R.string.particular_desc);

        particularBtt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPaymentElectronic();
            }
        });

        particularBtt.setInfoDescColor(R.color.colorText);

        // BRAND 189 makes the insurance button query an affiliate value instead of listing
        // insurances, matching the different title set above.
        if (CommonApp.BRAND != 189) {
            insuranceBtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadInsurances();
                }
            });
        } else {
            insuranceBtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAffiliateValue();
                }
            });
        }

        // scrollView is bound as optional, so layouts without it skip the keyboard-following
        // behaviour.
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            // The root view's height minus the scroll view's height is large when
                            // the soft keyboard shrinks the window; scrolling to the bottom then
                            // keeps the lower fields in view.
                            int heightDiff = scrollView.getRootView().getHeight() - scrollView.getHeight();
                            if (heightDiff > Utils.dpToPx(context, 150)) { // if more than 150 dp, it's probably a keyboard...
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        }
                    });
        }

        // For BRAND 18 the type chooser and voucher entry are never shown and the insurance list
        // is requested as soon as the view is set up.
        if (CommonApp.BRAND == 18) {
            paymentTypeLayout.setVisibility(View.GONE);
            voucherLayout.setVisibility(View.GONE);
            loadInsurances();
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Brings back the payment type chooser and voucher entry and hides the insurance list;
        // BRAND 18 is skipped so that its insurance-only screen stays as it is.
        if (CommonApp.BRAND != 18) {
            paymentTypeLayout.setVisibility(View.VISIBLE);
            voucherLayout.setVisibility(View.VISIBLE);
            paymentInsuranceLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.checkBtt)
    public void checkVoucher() {
        // The code is read before the keyboard is hidden, and both happen even when the field is
        // empty.
        String code = codeET.getText().toString();

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = context.getCurrentFocus();

        // With no focused view a fresh View supplies the window token, so hiding the keyboard does
        // not dereference null.
        if (v == null)
            v = new View(context);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        if (code.isEmpty())
            Utils.ShowSnackBarWithInfo(context, context.getString(R.string.must_write_code));
        else {
            // The code is written into the consultation before the server answers, and a rejected
            // code only clears the field, not this value.
            consultation.voucher = code;

            if (preloader != null)
                preloader.dismiss();

            preloader = Utils.Preloader(context, R.string.checking_voucher);

            CommonApp.controller().checkVoucher(code, user, checkVoucherCallback);
        }
    }

    /**
     * Closes the affiliate preloader and forwards the returned amount to the host activity; if the
     * context is none of the three activities nothing else happens.
     */
    private void setAffiliate(Double value) {
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        if (context instanceof AddConsultationActivity) {
            ((AddConsultationActivity) context).selectAffiliate(value);
        } else if (context instanceof AddAppointmentActivity) {
            ((AddAppointmentActivity) context).selectAffiliate(value);
        } else if (context instanceof OfflinePrescriptionActivity) {
            ((OfflinePrescriptionActivity) context).selectAffiliate(value);
        }
    }

    /**
     * Builds a Payment with type "P" and the electronic payment id, but only
     * AddConsultationActivity receives that object; the other two activities are just told
     * electronic payment was chosen.
     */
    private void setPaymentElectronic(){
        Payment payment  = new Payment();
        payment.type = "P";
        payment.id = Doc24Constants.Payment.MERCADO_PAGO;
        paymentType = "P";
        if (context instanceof AddConsultationActivity) {
            ((AddConsultationActivity) context).selectElectronicPayment(payment);
        } else if (context instanceof AddAppointmentActivity) {
            ((AddAppointmentActivity) context).selectElectronicPayment();
        } else if (context instanceof OfflinePrescriptionActivity) {
            ((OfflinePrescriptionActivity) context).selectElectronicPayment();
        }
    }

    /**
     * Returns at once when the activity is finishing, so no dialog or snackbar is touched on a
     * dying window.
     */
    private void voucherError(Exception exception) {
        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        if (exception.getMessage() != null)
            Log.e("ConsultationPayment ", exception.getMessage());

        Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic));

        // A MethodAuthException also makes the host activity kick the user out, after the error
        // snackbar is shown.
        if (exception instanceof MethodAuthException) {
            if (context instanceof AddConsultationActivity) {
                ((AddConsultationActivity) context).kickout();
            } else if (context instanceof AddAppointmentActivity) {
                ((AddAppointmentActivity) context).kickout();
            }else if (context instanceof OfflinePrescriptionActivity) {
                ((OfflinePrescriptionActivity) context).kickout();
            }
        }
    }

    private void coverageCheckSuccess(CheckCoveragePlanResponse result) {
        // A status other than 1 is a refusal whose error key names a string resource; for example
        // a key "x" is looked up as the static field R.string.x and its int id turned into the
        // message.
        if (result.getStatus() != 1) {
            try {
                Field field = R.string.class.getField(result.getErrorKey());
                int messageId = field.getInt(null);
                Utils.ShowSnackBarWithError(context, context.getResources().getString(messageId));
            } catch (Exception e) {
                Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic));
            }
        } else {
            if (context instanceof AddConsultationActivity) {
                ((AddConsultationActivity) context).selectHealthInsurance(insurance);
            } else if (context instanceof AddAppointmentActivity) {
                ((AddAppointmentActivity) context).selectHealthInsurance(insurance);
            } else if (context instanceof OfflinePrescriptionActivity) {
                ((OfflinePrescriptionActivity) context).selectHealthInsurance(insurance);
            }
        }
    }

    private void voucherSuccess(State state) {
        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        // A state of 1 accepts the voucher and hands the consultation, now carrying the code, to
        // the activity; any other value clears the field and refocuses it for a new attempt.
        if (state.state == 1) {
            if (context instanceof AddConsultationActivity) {
                ((AddConsultationActivity) context).setVoucherOk(consultation);
            } else if (context instanceof AddAppointmentActivity) {
                ((AddAppointmentActivity) context).setVoucherOk(consultation);
            } else if (context instanceof OfflinePrescriptionActivity) {
                ((OfflinePrescriptionActivity) context).setVoucherOk(consultation);
            }
        } else {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.wrong_voucher));

            codeET.setText("");
            codeET.requestFocus();
        }
    }

    /**
     * True while the payment type chooser is showing rather than the insurance list, letting a
     * caller tell which screen the view is on.
     */
    public boolean isOnPaymentType() {
        return paymentTypeLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Keeps the current object when the ids match; this.pacient must already be non-null because
     * its id is read first.
     */
    public void selectPacient(User pacient) {
        if (this.pacient.id_persona != pacient.id_persona)
            this.pacient = pacient;
    }

    /**
     * This step accepts everything; each choice is handed to the activity when it is made instead
     * of being checked here.
     */
    @Override
    public boolean validate() {
        return true;
    }

    public void listError(Exception exception) {
        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        String message = context.getString(R.string.error_generic);

        // Logs the exception message, or the generic text when that message is null, since Log.e
        // needs a message.
        Log.e("ConsultationPayment ", exception.getMessage() != null ? exception.getMessage() : message);

        Utils.ShowSnackBarWithError(context, message);

        // Unlike voucherError, only AddConsultationActivity is sent to kickout here.
        if (exception instanceof MethodAuthException) {
            if (context instanceof AddConsultationActivity) {
                ((AddConsultationActivity) context).kickout();
            }
        }
    }

    public void AffiliateError(Exception exception) {
        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        String message = context.getString(R.string.affiliate_error);

        Log.e("ConsultationPayment ", exception.getMessage() != null ? exception.getMessage() : message);

        Utils.ShowSnackBarWithError(context, message);

        // As in listError, only AddConsultationActivity is kicked out on an auth error.
        if (exception instanceof MethodAuthException) {
            if (context instanceof AddConsultationActivity) {
                ((AddConsultationActivity) context).kickout();
            }
        }
    }

    public void listSuccess(ArrayList<?> result) {
        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        swipeContainer.setRefreshing(false);

        adapter.clear();

        // Switches from the type chooser to the insurance list whenever a list arrives, including
        // after a pull-to-refresh.
        paymentTypeLayout.setVisibility(View.GONE);
        voucherLayout.setVisibility(View.GONE);
        paymentInsuranceLayout.setVisibility(View.VISIBLE);

        int count = result.size();

        ArrayList<HealthInsuranceTuple> tuples = new ArrayList<>();

        if (count > 0) {
            // Pairs insurances two per row: with 3 results, i=0 gives (0,1) and i=2 gives (2,
            // none), since next 3 exceeds count-1 of 2.
            for (int i = 0; i < count; i+=2) {
                int next = i + 1;

                HealthInsuranceTuple tupla = new HealthInsuranceTuple();
                tupla.insurance1 = (HealthInsurance) result.get(i);

                if (next <= count - 1) {
                    tupla.insurance2 = (HealthInsurance)result.get(next);
                }

                tuples.add(tupla);
            }

            // An even, nonzero count fills every row, so an empty tuple is appended; together with
            // the odd case and the zero case below, the rows always end with a slot that has no
            // insurance.
            if (count % 2 == 0) {
                HealthInsuranceTuple tupla = new HealthInsuranceTuple();
                tuples.add(tupla);
            }
        } else {
            // With no insurances one empty tuple is still added, so the list is never blank.
            HealthInsuranceTuple tupla = new HealthInsuranceTuple();
            tuples.add(tupla);
        }

        adapter.addTuples(tuples);

        adapter.notifyDataSetChanged();
    }

    /**
     * Each call replaces the preloader and fetches the patient's insurances; the reply arrives
     * later on listInsuranceCallback.
     */
    public void loadInsurances() {
        if (preloader != null)
            preloader.dismiss();

        preloader = Utils.Preloader(context, R.string.getting_insurances);

        CommonApp.controller().getHealthInsurance(pacient, user, listInsuranceCallback);
    }

    /**
     * Used only for BRAND 189; the reply goes to setAffiliate or AffiliateError through
     * affiliatedCallback.
     */
    public void checkAffiliateValue(){
        if (preloader != null)
            preloader.dismiss();

        preloader = Utils.Preloader(context, R.string.verifying_membership);

        CommonApp.controller().getAffiliatedValue(pacient, user, consultation, affiliatedCallback);
    }

    public String getPaymentType(){
        return paymentType;
    }

    /**
     * Lets a host activity close the shared dialog from outside, for example when it leaves this
     * step.
     */
    public void dismissPreloader() {
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }
}
