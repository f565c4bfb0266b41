/*
 * A payment flow for the static CONSULTATION in two steps: a confirmation preview, then a payment
 * web view. The flow starts on the preview. callPaymentWebView moves to the web view, and back
 * returns to the preview and stops the web view's timer. Cancelling asks for confirmation, then
 * cancels the chat consultation or the regular consultation depending on callFromNewChat. The
 * activity finishes after that call returns, whether it succeeded or failed.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.ConsultationConfirm;
import ar.com.dorravan.doc24commons.views.PaymentWebView;

import butterknife.BindView;
import butterknife.OnClick;

public class ElectronicPaymentActivity extends AuthActivity {

    /**
     * The caller must set CONSULTATION before starting this activity. onPostCreate finishes at
     * once when it is null.
     */
    public static Consultation CONSULTATION;

    //Payment steps
    final private static int STEP_PREVIEW = 0;
    final private static int STEP_PAYMENT_WEB_VIEW = 1;

    /**
     * Starts on the preview. Only callPaymentWebView and onBackPressed change it.
     */
    private int paymentStep = STEP_PREVIEW;

    //bar views
    @BindView(R2.id.cancelIcon)
    PSBarIcon cancelIcon;

    @BindView(R2.id.nextIcon)
    PSBarIcon nextIcon;

    @BindView(R2.id.nextText)
    PSTextView nextText;

    @BindView(R2.id.paymentLayout)
    LinearLayout paymentLayout;

    private PSBindableView currentView;
    private ConsultationConfirm confirmView;

    private Dialog preloader;

    //callbacks
    private CancelCallback cancelCallback;

    private PaymentWebView paymentWebView;
    /**
     * Taken from the "callFromChat" extra. It selects the bar title, forces the consultation type
     * to "T", and picks which cancel endpoint closeConsultation uses.
     */
    public boolean callFromNewChat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_payment);

        //callbacks
        cancelCallback = new CancelCallback();
        if(getIntent().hasExtra("callFromChat")) {
            this.callFromNewChat = getIntent().getExtras().getBoolean("callFromChat");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(this.getApplication(), "Payment");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (ElectronicPaymentActivity.CONSULTATION == null) {
            finish();
            return;
        }

        //prepare top bar
        if(callFromNewChat){
            setBarStepsTitle(R.string.new_chat_consultation);
            // This changes the shared static consultation itself, not a copy, so the forced type
            // is seen by any code that reads CONSULTATION.
            ElectronicPaymentActivity.CONSULTATION.type = "T";
        }else{
            setBarStepsTitle(R.string.videocall);
        }

        setSteps(5, 5);

        if (barRightIcon != null) {
            barRightIcon.setVisibility(View.GONE);
        }

        // The current user is read from the controller again. If it is null, kickout ends the
        // session instead of drawing the flow.
        user = CommonApp.controller().getCurrentUser();
        if (user == null) {
            kickout();
        } else {
            // The footer's next controls stay hidden. Moving forward happens only through
            // callPaymentWebView.
            nextIcon.setVisibility(View.INVISIBLE);
            nextText.setVisibility(View.INVISIBLE);

            redrawView();
        }
    }

    @Override
    public void onBackPressed() {

        // Back on the preview asks before cancelling. On the web view it stops the timer and
        // returns to the preview.
        if (paymentStep == STEP_PREVIEW) {
            confirmCancel();
        } else if (paymentStep == STEP_PAYMENT_WEB_VIEW) {
            if (paymentWebView != null) {
                paymentWebView.cancelTimer();
            }
            paymentStep = STEP_PREVIEW;
            redrawView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity's own preloader and each child view's preloader are dismissed, and the web
        // view timer is stopped, so nothing keeps running after destroy.
        if (preloader != null && preloader.isShowing()) preloader.dismiss();
        if (confirmView != null) {
            confirmView.dismissPreloader();
        }
        if (paymentWebView != null) {
            paymentWebView.cancelTimer();
            paymentWebView.dismissPreloader();
        }
    }

    @OnClick({R2.id.cancelIcon, R2.id.cancelText})
    public void confirmCancel() {
        String message = getString(R.string.r_u_sure_want_2_exit);
        String proceedLabel = getString(R.string.procced_modal);
        String dismissLabel = getString(R.string.dismiss_modal);
        // Proceeding cancels the consultation on the server, not just the screen.
        showErrorModalWithCallable(message,
                () -> {
                    closeConsultation();
                    return null;
                },
                null,
                null,
                proceedLabel,
                dismissLabel,
                null,
                null,
                null, false,
                "finish_dialog", "ConfirmCancel");
    }

    /**
     * Views Methods
     */

    private void redrawView() {
        if (paymentStep == STEP_PREVIEW) {
            // The preview view is built once. The chat flag is set again and renderPayment(0) runs
            // on every redraw.
            if (confirmView == null) {
                confirmView = new ConsultationConfirm(this, CONSULTATION, user);
                confirmView.init();
                confirmView.setCallFromNewChat(this.callFromNewChat);
            }
            confirmView.setCallFromNewChat(this.callFromNewChat);
            confirmView.renderPayment(0);
            addView(confirmView);
        }
        if (paymentStep == STEP_PAYMENT_WEB_VIEW) {
            // The first visit builds the web view. Later visits restart its timer, because going
            // back cancels it.
            if (paymentWebView == null) {
                paymentWebView = new PaymentWebView(this, CONSULTATION, user);
                paymentWebView.init();
            } else paymentWebView.startTimer();
            addView(paymentWebView);
        }
    }

    private void addView(PSBindableView view) {
        if (currentView != null) {
            paymentLayout.removeView(currentView.view());
        }
        currentView = view;
        paymentLayout.addView(currentView.view());
    }

    /**
     * Cancel Callback
     */
    private class CancelCallback implements Callback {

        @Override
        public void done(Exception e) {
            // A failure is routed to cancelError and a success to cancelSuccess.
            if (e != null) cancelError(e);
            else cancelSuccess();
        }
    }

    private void cancelSuccess() {
        if (isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        finish();
    }

    private void cancelError(Exception e) {
        if (isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        String genericError = getString(R.string.error_generic);
        Log.e("ElectronicPaymentAct ", e.getMessage() != null ? e.getMessage() : genericError);
        Utils.ShowSnackBarWithError(this, genericError);
        // An auth failure also ends the session. In every case the activity then finishes, so a
        // failed cancel still leaves the payment screen.
        if (e instanceof MethodAuthException) {
            kickout();
        }
        finish();
    }

    public void closeConsultation() {
        if (preloader != null) {
            preloader.dismiss();
        }
        // The preloader stays on screen until CancelCallback reports back.
        preloader = Utils.Preloader(this, R.string.closing_consultation);
        if (callFromNewChat) {
            CommonApp.controller().cancelChatConsultation(user, CONSULTATION, cancelCallback);
        } else {
            CommonApp.controller().cancelConsultation(user, CONSULTATION, cancelCallback);
        }
    }

    /**
     * Public so the preview view can move the flow to the payment step.
     */
    public void callPaymentWebView() {
        paymentStep = STEP_PAYMENT_WEB_VIEW;
        redrawView();

    }

}
