/*
 * Shows the last step of a consultation (patient, specialty, payment name and cost) with either a
 * confirm button or a pay/verify pair, and reacts according to which host Activity it sits in.
 * updateView fills the screen and starts the cost lookup, either directly or, inside
 * AddConsultationActivity, after the specialty options request returns. Cost and payment-check
 * results come back through the inner callback classes, which hand off to costSuccess,
 * offlineCostSuccess or costError and to checkSuccess or checkError. The cost field holds -1 until
 * a cost arrives, and validate blocks progress while it does. One preloader dialog is shared by
 * all requests and replaced rather than stacked.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.ChatConsultationDetailActivity;
import ar.com.dorravan.doc24commons.activities.ElectronicPaymentActivity;
import ar.com.dorravan.doc24commons.activities.OfflinePrescriptionActivity;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Cost;
import ar.com.dorravan.doc24commons.model.OfflineConsultation;
import ar.com.dorravan.doc24commons.model.Payment;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ConsultationConfirm extends ConsultationView {
    public static final int INTENT_PAYMENT = 1;
    public static final int INTENT_WAITING_ROOM = 2;
    private static final int PAYMENT_TIMEOUT = 3;
    private static final int PAYMENT_TIMEOUT_PULLING = 15;
    /**
     * Passed as the acting user to every controller request this view makes.
     */
    private final User user;
    @BindView(R2.id.paymentName)
    PSTextView paymentName;
    @BindView(R2.id.pacienteName)
    PSTextView pacientName;
    @BindView(R2.id.paymentCostValue)
    PSTextView paymentCost;
    @BindView(R2.id.pacientPic)
    ImageView pacientPic;
    @BindView(R2.id.paymentType)
    PSTextView paymentTypeText;
    @BindView(R2.id.specialtyName)
    PSTextView specialtyName;
    @BindView(R2.id.specialtyLayout)
    LinearLayout specialtyLayout;
    @BindView(R2.id.paymentLayout)
    LinearLayout paymentLayout;
    @BindView(R2.id.confirmBttLayout)
    LinearLayout confirmBttLayout;
    @BindView(R2.id.confirmBtt)
    PSButton confirmBtt;
    @BindView(R2.id.payBtt)
    PSButton payBtt;
    @BindView(R2.id.verifyBtt)
    PSButton verifyBtt;
    @BindView(R2.id.llPaymentName)
    LinearLayout llPaymentName;
    @BindView(R2.id.llPaymentValue)
    LinearLayout llPaymentValue;
    @BindView(R2.id.payment_method_type)
    PSTextView tvPaymentMethodType;
    /**
     * -1 means no cost is known yet; validate treats it as the signal to refetch, and resetCost
     * puts it back.
     */
    private double cost = -1;
    /**
     * The single progress dialog. Each request dismisses the previous one before showing a new
     * one, and the success and error handlers dismiss it when a result arrives.
     */
    private Dialog preloader;
    /**
     * Created lazily in updateView and then reused, so its showPreloader flag carries over between
     * requests.
     */
    private OnGetOptionsSelectSpecialtyCallback onGetOptionsSelectSpecialtyCallback;
    /**
     * Each of these three callbacks is created once here and reused for every request of its kind.
     */
    private final CostCallback costCallback;
    private final OfflineCostCallback offlineCostCallback;
    private final CheckCallback checkCallback;
    /**
     * When true, verifyPayment uses checkChatPayment instead of checkPayment; set through
     * setCallFromNewChat.
     */
    private boolean callFromNewChat = false;

    public ConsultationConfirm(Activity context, Consultation consultation, User user) {
        super(context, consultation, R.layout.content_consultation_confirm);
        this.user = user;
        this.consultation = consultation;
        costCallback = new CostCallback();
        offlineCostCallback = new OfflineCostCallback();
        checkCallback = new CheckCallback();
    }

    @Override
    public void init() {
        super.init();
        // Runs right after the base init, so every screen starts filled and with its cost or
        // options request already sent.
        updateView();
    }

    @Override
    public boolean validate() {
        // If the cost lookup failed, pressing Next shows the error and retries the lookup, and the
        // step stays blocked until a cost has been stored.
        if (cost == -1) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.error_getting_consultation_cost));
            getConsultationCost();
            return false;
        }
        return true;
    }

    @OnClick(R2.id.confirmBtt)
    public void confirm(View button) {
        // Only these two hosts have a nextStep; in any other host the button does nothing.
        if (context instanceof AddConsultationActivity) {
            ((AddConsultationActivity) context).nextStep();
        } else if (context instanceof OfflinePrescriptionActivity) {
            ((OfflinePrescriptionActivity) context).nextStep();
        }
    }

    @OnClick(R2.id.payBtt)
    public void try2pay() {
        // Both preconditions are checked before the button changes, so a failed check leaves the
        // button clickable.
        if (!Utils.isConnected(context)) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.no_connection));
            return;
        }
        if (consultation == null) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.error_chat_payment));
            return;
        }

        // Puts the button into a disabled, spinning waiting state; enablePay restores it after a
        // check result or error.
        payBtt.setText(R.string.waiting_4_payment_confirmaction);
        payBtt.setEnabled(false);
        payBtt.setProgress(true);
        payBtt.setBackground(R.drawable.light_gray_background);
        if (context instanceof AddConsultationActivity) {
            ((AddConsultationActivity) context).callPaymentWebView();
        } else if (context instanceof ElectronicPaymentActivity) {
            ((ElectronicPaymentActivity) context).callPaymentWebView();
        } else if (context instanceof OfflinePrescriptionActivity) {
            ((OfflinePrescriptionActivity) context).callPaymentWebView();
        }

    }

    @OnClick(R2.id.verifyBtt)
    public void verifyPayment() {
        if (preloader != null)
            preloader.dismiss();
        preloader = Utils.Preloader(context, R.string.verifying_payment);
        // Offline hosts always use the offline check; other hosts choose the chat or regular check
        // by callFromNewChat.
        if (context instanceof OfflinePrescriptionActivity) {
            CommonApp.controller().checkOfflinePayment(consultation, user, checkCallback);
        } else {

            if (!callFromNewChat) {
                CommonApp.controller().checkPayment(user, consultation, checkCallback);
            } else {
                this.enablePay();
                CommonApp.controller().checkChatPayment(user, consultation, checkCallback);

            }
        }


    }

    private void checkSuccess(Payment payment) {
        // Results can arrive after the Activity starts closing; returning here avoids touching
        // dialogs or starting Activities from a finishing context.
        if (context.isFinishing())
            return;


        if (preloader != null && preloader.isShowing())
            preloader.dismiss();


        // The state letter decides the outcome: "A" moves on, "R" and "W" show their messages and
        // re-enable the pay button, and any other state only dismisses the preloader.
        if (payment.paymentState.equalsIgnoreCase("A")) {
            Intent intent;
            if (context instanceof ElectronicPaymentActivity) {
                // Type "T" opens the chat detail with a Chat built from the consultation id and
                // payment state, handed over through the static CHAT field before the start. Other
                // types go to the waiting room through the static CONSULTATION field.
                if (consultation.type.equals("T")) {
                    intent = new Intent(context, ChatConsultationDetailActivity.class);
                    Chat chat = new Chat();
                    chat.chatId = consultation.id;
                    chat.paymentState = payment.paymentState;
                    ChatConsultationDetailActivity.CHAT = chat;
                    context.startActivity(intent);
                    // The payment screen is closed once the next screen has been started.
                    context.finish();

                } else {
                    intent = new Intent(context, WaitingRoomActivity.class);
                    WaitingRoomActivity.CONSULTATION = consultation;
                    context.startActivityForResult(intent, INTENT_WAITING_ROOM);
                    context.finish();
                }
            } else if (context instanceof OfflinePrescriptionActivity) {
                ((OfflinePrescriptionActivity) context).confirmationCheckSuccess();
            } else {

                intent = new Intent(context, WaitingRoomActivity.class);
                WaitingRoomActivity.CONSULTATION = consultation;
                context.startActivityForResult(intent, INTENT_WAITING_ROOM);
                context.finish();
            }

        } else if (payment.paymentState.equalsIgnoreCase("R")) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.payment_rejected));
            enablePay();
        } else if (payment.paymentState.equalsIgnoreCase("W")) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.more_payment_time));
            enablePay();

        }
    }

    private void checkError(Exception e) {
        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        // Re-enables payment after every failure so the user can try again.
        enablePay();

        if (e.getMessage() != null)
            Log.e("ConsultationConfirm ", e.getMessage());
        Utils.ShowSnackBarWithError(context, context.getString(R.string.error_confirm_consultation));

        // An auth failure makes whichever of the three known hosts is present log the user out;
        // any other host only sees the snackbar.
        if (e instanceof MethodAuthException) {
            if (context instanceof ElectronicPaymentActivity)
                ((ElectronicPaymentActivity) context).kickout();
            else if (context instanceof AddConsultationActivity)
                ((AddConsultationActivity) context).kickout();
            else if (context instanceof OfflinePrescriptionActivity)
                ((OfflinePrescriptionActivity) context).kickout();
        }
    }

    /**
     * Restores the pay button that try2pay put into its waiting state; renderPayment also calls
     * this.
     */
    public void enablePay() {

        payBtt.setText(R.string.continue_payment);
        payBtt.setEnabled(true);
        payBtt.setProgress(false);
        payBtt.setBackground(R.drawable.background_color_primary_rounded);
    }

    private void costError(Exception e) {

        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        String message = context.getString(R.string.error_generic);

        // Falls back to the generic text when the exception has no message, so Log.e never
        // receives null.
        Log.e("ConsultationConfirm ", e.getMessage() != null ? e.getMessage() : message);
        Utils.ShowSnackBarWithError(context, message);

        if (e instanceof MethodAuthException) {
            if (context instanceof ElectronicPaymentActivity)
                ((ElectronicPaymentActivity) context).kickout();
            else if (context instanceof AddConsultationActivity)
                ((AddConsultationActivity) context).kickout();
            else if (context instanceof OfflinePrescriptionActivity)
                ((OfflinePrescriptionActivity) context).kickout();
        }
    }

    private void costSuccess(ArrayList<Cost> consultationCost) {

        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        // aux stays 0 when the list is empty, so an empty response hides the rows and leaves cost
        // unchanged (still -1 if nothing arrived before).
        double aux = 0;
        if (consultationCost.size() > 0) {
            Cost cost = consultationCost.get(0);
            aux = cost.value;
            this.cost = aux;
        }

        // A zero cost hides both payment rows. Otherwise a value of 150.0 with tag "PT" shows
        // "R$150.0" and with any other tag "$150.0"; concatenating the double always gives at
        // least one decimal.
        if (aux == 0) {
            llPaymentName.setVisibility(View.GONE);
            llPaymentValue.setVisibility(View.GONE);
            return;
        }

        llPaymentName.setVisibility(View.VISIBLE);
        llPaymentValue.setVisibility(View.VISIBLE);
        // A null tag is replaced by the device language and stored back on the consultation, so
        // later formatting reuses it.
        if (consultation.consultationLanguageTag == null)
            consultation.consultationLanguageTag = Utils.getMobileLanguage();
        if (consultation.consultationLanguageTag.equalsIgnoreCase("PT")) {
            paymentCost.setText("R$" + aux);
        } else
            paymentCost.setText("$" + aux);


    }

    private void offlineCostSuccess(OfflineConsultation agreementConsultation) {
        if (context.isFinishing())
            return;

        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        double aux = 0;
        // The value arrives as text and is parsed, so non-numeric text throws
        // NumberFormatException. A null value leaves aux at 0 and hides only the value row.
        if (agreementConsultation.getConsultationValue() != null) {

            aux = Double.parseDouble(agreementConsultation.getConsultationValue());
            this.cost = aux;
        }

        if (aux == 0) {
            llPaymentValue.setVisibility(View.GONE);
            return;
        }

        llPaymentValue.setVisibility(View.VISIBLE);
        if (consultation.consultationLanguageTag == null)
            consultation.consultationLanguageTag = Utils.getMobileLanguage();
        if (consultation.consultationLanguageTag.equalsIgnoreCase("PT")) {
            paymentCost.setText("R$" + aux);
        } else
            paymentCost.setText("$" + aux);

        // Unlike costSuccess, a non-zero offline cost switches straight to payment mode with the
        // verify button visible.
        renderPayment(View.VISIBLE);

    }

    public void setCallFromNewChat(boolean callFromNewChat) {
        this.callFromNewChat = callFromNewChat;
    }

    public void updateView() {

        // With no consultation, the view returns to the main activity and finishes this one before
        // any consultation field is read.
        if (consultation == null) {
            CommonApp.callMainActivity();
            context.finish();
            Utils.ShowSnackBarWithError(context, context.getString(R.string.missing_data_to_end_consultation));
            return;
        }

        if (Utils.isValid(consultation.paymentMethodType)) {
            setPaymentMethodType(consultation.paymentMethodType);
        }
        // The payment layout starts hidden; only renderPayment shows it.
        paymentLayout.setVisibility(View.GONE);
        if (consultation.paymentName != null)
            paymentName.setText(consultation.paymentName);
        else
            llPaymentName.setVisibility(View.GONE);

        // The name_lastname format receives the last name first, then the first name.
        pacientName.setText(String.format(context.getResources().getString(R.string.name_lastname), Utils.getPacientLastName(consultation), Utils.getPacientName(consultation)));
        if (Utils.isValid(consultation.pacientPicture)) {
            pacientPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).load(consultation.pacientPicture).into(pacientPic);
        } else
            Picasso.with(context).load(R.drawable.user).into(pacientPic);


        // paymentType "F" picks the insurance cost label and any other value picks the appointment
        // cost label; paymentType must be non-null here.
        if (consultation.paymentType.equalsIgnoreCase("F"))
            paymentTypeText.setText(R.string.insurance_payment_cost);
        else
            paymentTypeText.setText(R.string.appoinment_cost_colon);

        // A placeholder shown until a cost arrives.
        paymentCost.setText(R.string.payment_empty);

        if (consultation.specialtyName == null) {
            specialtyLayout.setVisibility(View.GONE);
        } else {
            specialtyName.setText(consultation.specialtyName);
        }

        // In AddConsultationActivity the specialty options request goes first and its callback
        // fetches the cost; every other host fetches the cost below.
        if (context instanceof AddConsultationActivity) {
            if (preloader != null) {
                preloader.dismiss();
            }

            preloader = Utils.Preloader(context, R.string.loading);

            if (onGetOptionsSelectSpecialtyCallback == null) {
                onGetOptionsSelectSpecialtyCallback = new OnGetOptionsSelectSpecialtyCallback();
            }
            // The language is "ES" unless CommonApp.BRAND is 1, in which case the consultation's
            // own tag is sent, even if it is still null.
            String language = "ES";
            if (CommonApp.BRAND == 1) {
                language = consultation.consultationLanguageTag;
            }
            CommonApp.controller().getOptionsSelectSpecialty(user, consultation.specialtyId, language, consultation.paymentType, onGetOptionsSelectSpecialtyCallback);

        } else {

            // A consultation that already carries a cost skips the request and shows that cost;
            // storing it in cost lets validate pass.
            if (consultation.consultationCost == -1)
                getConsultationCost();
            else {
                cost = consultation.consultationCost;
                if (consultation.consultationLanguageTag == null)
                    consultation.consultationLanguageTag = Utils.getMobileLanguage();
                if (consultation.consultationLanguageTag.equalsIgnoreCase("PT")) {
                    paymentCost.setText("R$" + cost);
                } else
                    paymentCost.setText("$" + cost);
            }
            // On this path the verify button is made visible only in ElectronicPaymentActivity.
            if ( context instanceof ElectronicPaymentActivity)
                verifyBtt.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called from updateView, from validate on retry, and from the specialty options callback; it
     * replaces any open preloader with the cost-loading one.
     */
    public void getConsultationCost() {

        if (preloader != null)
            preloader.dismiss();

        preloader = Utils.Preloader(context, R.string.getting_consultation_cost);
        String language = "ES";
        if (CommonApp.BRAND == 1) {
            language = consultation.consultationLanguageTag;
        }

        if (context instanceof OfflinePrescriptionActivity) {
            // Offline hosts get an OfflineConsultation through offlineCostCallback; all other
            // hosts get a cost list through costCallback.
            CommonApp.controller().getOfflineConsultationCost(user, user, consultation, language, offlineCostCallback);

        } else {
            CommonApp.controller().getConsultationCost(user, consultation, language, costCallback);
        }

    }

    /**
     * Switches from confirm mode to pay mode: shows the payment layout, hides the confirm layout,
     * gives the verify button the visibility passed in, and re-enables paying.
     */
    public void renderPayment(int visibility) {
        paymentLayout.setVisibility(View.VISIBLE);
        confirmBttLayout.setVisibility(View.GONE);
        verifyBtt.setVisibility(visibility);
        this.enablePay();
    }

    public void setPaymentMethodType(String paymentType) {
        tvPaymentMethodType.setText(String.format(context.getString(R.string.payment_redirect_format), paymentType));
    }

    /**
     * True once renderPayment has run, because nothing else shows paymentLayout.
     */
    public boolean isOnPayment() {
        return paymentLayout.getVisibility() == View.VISIBLE;
    }

    public void resetCost() {
        this.cost = -1;
    }

    public double getCost() {
        return cost;
    }

    /**
     * Wraps the value in a one-element list so costSuccess handles display and hiding; passing 0.0
     * stores 0 as the cost and hides both rows.
     */
    public void setCost(Double cost) {
        Cost cst = new Cost();
        cst.value = cost;
        ArrayList<Cost> costs = new ArrayList<>();
        costs.add(cst);
        costSuccess(costs);
    }

    private class CostCallback implements ListCallback {


        @Override
        public void done(Exception e, ArrayList<?> response) {
            if (e != null) {
                costError(e);
                return;
            }

            // The cast assumes the controller fills the list with Cost objects.
            costSuccess((ArrayList<Cost>) response);
        }
    }

    private class OfflineCostCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object o) {
            if (e != null) {
                costError(e);
                return;
            }
            // The result is used only in the offline host; the host gets the consultation first,
            // then this view updates its cost.
            if (context instanceof OfflinePrescriptionActivity) {
                OfflinePrescriptionActivity offlinePrescriptionActivity = (OfflinePrescriptionActivity) context;
                OfflineConsultation consultation = (OfflineConsultation) o;
                offlinePrescriptionActivity.offlineCostCallback(consultation);
                offlineCostSuccess(consultation);

            }
        }
    }

    private class CheckCallback implements ObjectCallback {

        @Override
        public void done(final Exception e, final Object object) {

            // Posts to the UI thread because both check handlers change views and may start
            // Activities.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (e != null) {
                        checkError(e);
                        return;
                    }

                    checkSuccess((Payment) object);
                }
            });
        }
    }


    private class OnGetOptionsSelectSpecialtyCallback implements ObjectCallback {
        /**
         * Becomes false once the scheduling dialog has been shown and is never set back, so later
         * runs of this reused callback fetch the cost without a preloader.
         */
        private boolean showPreloader = true;

        @Override
        public void done(Exception e, Object o) {
            // The preloader is dismissed even on error; an error here is not reported, and the
            // flow still goes on to the cost.
            if (preloader != null) {
                preloader.dismiss();
            }

            if (e == null) {
                AuthorizedPractice authorizedPractice = (AuthorizedPractice) o;

                // A non-null result with a valid message opens the host's scheduling dialog; the
                // cast relies on this request being sent only when the host is
                // AddConsultationActivity.
                if (authorizedPractice != null && Utils.isValid(authorizedPractice.message)) {
                    ((AddConsultationActivity) context).showScheduleAppointmentDialog(authorizedPractice);
                    showPreloader = false;
                }
            }

            // Uses the same rule as updateView: fetch when the consultation carries -1, otherwise
            // show the stored cost.
            if (consultation.consultationCost == -1) {
                if (showPreloader) {
                    getConsultationCost();

                } else {
                    String language = "ES";
                    if (CommonApp.BRAND == 1) {
                        language = consultation.consultationLanguageTag;
                    }
                    // Calling the controller directly skips getConsultationCost, so no preloader
                    // appears over the dialog just shown.
                    CommonApp.controller().getConsultationCost(user, consultation, language, costCallback);
                }
            } else {
                cost = consultation.consultationCost;
                if (consultation.consultationLanguageTag == null)
                    consultation.consultationLanguageTag = Utils.getMobileLanguage();
                if (consultation.consultationLanguageTag.equalsIgnoreCase("PT")) {
                    paymentCost.setText("R$" + cost);
                } else
                    paymentCost.setText("$" + cost);
            }
        }
    }

    /**
     * Lets hosts close the shared preloader at any time; a preloader that is not showing is left
     * as it is.
     */
    public void dismissPreloader() {
        if(preloader != null && preloader.isShowing()){
            preloader.dismiss();
        }
    }
}
