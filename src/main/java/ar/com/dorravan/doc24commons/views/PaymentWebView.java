/*
 * The step's life begins in init, which binds the layout, configures the web view, hooks polling
 * to the view's attach state, then loads the payment link under a preloader and starts the timer.
 * Polling runs on a main-looper Handler: checkTask calls checkPayment and reschedules itself, and
 * only cancelTimer stops it. checkPayment picks the controller request by host activity type, and
 * CheckCallback routes its answer to checkSuccess or checkError. The flags timerRunning, checking
 * and finished are shared by the timer, the attach listener and the callback, and decide whether a
 * result is still acted on.
 */
package ar.com.dorravan.doc24commons.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.AddConsultationActivity;
import ar.com.dorravan.doc24commons.activities.AuthActivity;
import ar.com.dorravan.doc24commons.activities.ChatConsultationDetailActivity;
import ar.com.dorravan.doc24commons.activities.ElectronicPaymentActivity;
import ar.com.dorravan.doc24commons.activities.OfflinePrescriptionActivity;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.databinding.ContentPaymentWebViewBinding;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Payment;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

/**
 * Payment step: shows the electronic-payment page of the consultation (its payment link) and,
 * while it is on screen, polls the payment state. When the payment is approved it tells the host
 * (waiting room, chat or the offline-prescription flow); when it is rejected it takes the user
 * back to the confirmation step so the payment can be tried again.
 */
public class PaymentWebView extends PSBindableView implements Bindable {

    /** Seconds between two checks of the payment state. */
    private static final int PAYMENT_POLLING_SECONDS = 15;

    private final Consultation consultation;
    private final User user;
    /**
     * Null until init runs, which is why webBack checks it.
     */
    private ContentPaymentWebViewBinding binding;

    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkPayment();
            // Rescheduled after every check whatever its outcome; 15 * 1000L gives 15000 ms, and
            // the long literal keeps the product a long.
            timerHandler.postDelayed(this, PAYMENT_POLLING_SECONDS * 1000L);
        }
    };
    private boolean timerRunning = false;
    /**
     * True while a request is out, so a tick that comes before the previous answer sends no second
     * request.
     */
    private boolean checking = false;
    /**
     * Set only on approval; after that startTimer and checkPayment do nothing for the rest of this
     * view's life.
     */
    private boolean finished = false;

    private final CheckCallback checkCallback = new CheckCallback();
    private Dialog preloader;

    public PaymentWebView(Activity context, Consultation consultation, User user) {
        super(context, R.layout.content_payment_web_view);
        this.consultation = consultation;
        this.user = user;
    }

    @Override
    public void init() {
        super.init();
        // Needs the view created by super.init, so this order must stay.
        binding = ContentPaymentWebViewBinding.bind(view);
        setUpWebView();

        // Polling only while the step is on screen (hosts that show it again do not all call startTimer)
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Without this guard the attach right after init would cancel and repost
                // checkTask, pushing the next check back a full period.
                if (!timerRunning) {
                    startTimer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancelTimer();
            }
        });

        // With no link nothing loads and polling never starts; startTimer would refuse on the same
        // test anyway.
        if (consultation == null || !Utils.isValid(consultation.electronicLink)) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.error_chat_payment));
            return;
        }

        // Only a warning: the page still loads and the timer retries later.
        if (!Utils.isConnected(context)) {
            Utils.ShowSnackBarWithError(context, context.getString(R.string.no_connection));
        }

        // Closes a preloader left by an earlier init so two dialogs are never shown at once.
        dismissPreloader();
        preloader = Utils.Preloader(context, R.string.loading);
        binding.webView.loadUrl(consultation.electronicLink);
        startTimer();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        binding.webView.setWebViewClient(new PaymentWebViewClient());
    }

    /**
     * Starts (or restarts) polling the payment state.
     */
    public void startTimer() {
        // Cancelling first keeps at most one checkTask pending, so repeated calls do not double
        // the polling rate.
        cancelTimer();
        if (finished || consultation == null || !Utils.isValid(consultation.electronicLink)) {
            return;
        }
        timerRunning = true;
        // The first check comes one period after start, not immediately.
        timerHandler.postDelayed(checkTask, PAYMENT_POLLING_SECONDS * 1000L);
    }

    /**
     * Stops polling the payment state (the host leaves the step or is destroyed).
     */
    public void cancelTimer() {
        timerRunning = false;
        // Removes only the pending tick; a request already sent still answers, and checkSuccess
        // ignores it because timerRunning is now false.
        timerHandler.removeCallbacks(checkTask);
    }

    public void dismissPreloader() {
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }

    /**
     * Goes back one page inside the payment site.
     *
     * @return true when the web view went back, false when there is no previous page.
     */
    public boolean webBack() {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }

    private void checkPayment() {
        if (checking || finished || context.isFinishing()) {
            return;
        }
        checking = true;
        // Offline-prescription hosts use checkOfflinePayment, an ElectronicPaymentActivity opened
        // from a new chat uses checkChatPayment, and every other host uses checkPayment.
        if (context instanceof OfflinePrescriptionActivity) {
            CommonApp.controller().checkOfflinePayment(consultation, user, checkCallback);
        } else if (context instanceof ElectronicPaymentActivity
                && ((ElectronicPaymentActivity) context).callFromNewChat) {
            CommonApp.controller().checkChatPayment(user, consultation, checkCallback);
        } else {
            CommonApp.controller().checkPayment(user, consultation, checkCallback);
        }
    }

    private class CheckCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object object) {
            // Cleared before the outcome is handled, so the next tick can send a request even when
            // handling returns early.
            checking = false;
            if (e != null) {
                checkError(e);
            } else {
                checkSuccess((Payment) object);
            }
        }
    }

    private void checkSuccess(Payment payment) {
        // Answers that arrive after approval, after the timer stopped (detach, rejection, auth
        // error) or while the activity is finishing are dropped; a null payment or state is
        // ignored too.
        if (context.isFinishing() || finished || !timerRunning || payment == null
                || payment.paymentState == null) {
            return;
        }

        // States compare case-insensitively; finished is set before anything else so any late tick
        // or answer becomes a no-op.
        if (payment.paymentState.equalsIgnoreCase(Payment.PAYMENT_STATE_APPROVED)) {
            finished = true;
            cancelTimer();
            dismissPreloader();
            paymentApproved(payment);
        } else if (payment.paymentState.equalsIgnoreCase(Payment.PAYMENT_STATE_REJECTED)) {
            // Rejection stops polling but leaves finished false, so a later startTimer can poll
            // again after another attempt.
            cancelTimer();
            dismissPreloader();
            Utils.ShowSnackBarWithError(context, context.getString(R.string.payment_rejected));
            paymentRejected();
        }
        // Payment.PAYMENT_STATE_WAITING: keep polling
    }

    private void checkError(Exception e) {
        if (context.isFinishing()) {
            return;
        }
        Log.e("PaymentWebView ", e.getMessage() != null ? e.getMessage() : "checkPayment");

        // Only an auth failure stops polling; kickout runs only when the host is an AuthActivity.
        if (e instanceof MethodAuthException) {
            cancelTimer();
            dismissPreloader();
            Utils.ShowSnackBarWithError(context, context.getString(R.string.private_method_auth_exception));
            if (context instanceof AuthActivity) {
                ((AuthActivity) context).kickout();
            }
        }
        // Other errors (no connection, server): the next tick tries again
    }

    private void paymentApproved(Payment payment) {
        // The offline-prescription host continues its own flow and is not finished here.
        if (context instanceof OfflinePrescriptionActivity) {
            ((OfflinePrescriptionActivity) context).webCheckSuccess();
            return;
        }

        Intent intent;
        // Data goes to the next screen through static fields: here a Chat carrying only the
        // consultation id and the payment state.
        if (context instanceof ElectronicPaymentActivity && "T".equals(consultation.type)) {
            intent = new Intent(context, ChatConsultationDetailActivity.class);
            Chat chat = new Chat();
            chat.chatId = consultation.id;
            chat.paymentState = payment.paymentState;
            ChatConsultationDetailActivity.CHAT = chat;
            context.startActivity(intent);
        } else {
            intent = new Intent(context, WaitingRoomActivity.class);
            WaitingRoomActivity.CONSULTATION = consultation;
            // The request code comes from ConsultationConfirm, so results are read with that
            // constant.
            context.startActivityForResult(intent, ConsultationConfirm.INTENT_WAITING_ROOM);
        }
        // Finishing the host keeps back navigation from returning to the paid page.
        context.finish();
    }

    /**
     * Back to the confirmation step, where the pay button is enabled again.
     */
    private void paymentRejected() {
        // Hosts of any other type get no navigation on rejection.
        if (context instanceof OfflinePrescriptionActivity) {
            ((OfflinePrescriptionActivity) context).nextStep();
        } else if (context instanceof AddConsultationActivity
                || context instanceof ElectronicPaymentActivity) {
            context.onBackPressed();
        }
    }

    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // False lets the web view load the link itself; true means it was handled outside.
            return openOutside(request.getUrl());
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Runs for every finished page, later navigations included; dismissPreloader does
            // nothing when no dialog is showing.
            dismissPreloader();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            // Errors of images, scripts and other subresources are ignored; only a failed page
            // load is reported.
            if (request.isForMainFrame()) {
                dismissPreloader();
                Utils.ShowSnackBarWithError(context, context.getString(R.string.error_generic));
            }
        }

        /**
         * Links that are not web pages (mail, phone, bank or wallet apps) are handed to the system.
         */
        private boolean openOutside(Uri uri) {
            String scheme = uri.getScheme();
            // A link with no scheme stays in the web view like http and https.
            if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                return false;
            }
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Utils.ShowSnackBarWithError(context,
                        context.getString(R.string.application_not_available_for_url));
            }
            // True even when no app could open it, so the web view never tries to load a non-web
            // scheme.
            return true;
        }
    }
}
