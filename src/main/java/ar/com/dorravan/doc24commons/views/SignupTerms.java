/*
 * Shows the service terms during sign-up and records the user's choice in the User. init sets the
 * checkbox from user.isTermsAccepted and lets taps on the footer or on the declaration text toggle
 * it. It then calls loadTerms, which opens a preloader and asks CommonApp.controller() for the
 * terms in the device language. OnTermsCallback sends the answer to termsSuccess or termsError,
 * and each of them closes the preloader unless the activity is finishing. validate copies the
 * checkbox state into the User and refuses, with a snackbar, while the box is unchecked.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;

import androidx.core.text.HtmlCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ContentSignupTermsBinding;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Terms;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

/**
 * First step of the sign-up: the terms and conditions of the service (brand's disclaimer),
 * which the new user has to accept to go on.
 */
public class SignupTerms extends PSBindableView implements Bindable {

    private final User user;
    private ContentSignupTermsBinding binding;
    /**
     * The dialog opened by loadTerms, replaced on each load and closed through dismissPreloader.
     */
    private Dialog preloader;
    private final OnTermsCallback termsCallback = new OnTermsCallback();

    public SignupTerms(Activity c, User user) {
        super(c, R.layout.content_signup_terms);
        this.user = user;
    }

    @Override
    public void init() {
        super.init();
        binding = ContentSignupTermsBinding.bind(view);

        // The title stays hidden until termsSuccess receives one, so a failed load shows no empty
        // heading.
        binding.textView1.setVisibility(View.GONE);
        binding.declareTextView.setText(R.string.signup_terms_declare);
        // LinkMovementMethod makes links in the HTML terms text tappable.
        binding.termesTextView.setMovementMethod(LinkMovementMethod.getInstance());
        binding.termsCheckbox.setChecked(user != null && user.isTermsAccepted());
        binding.acceptFooter.setOnClickListener(v -> binding.termsCheckbox.toggle());
        binding.declareTextView.setOnClickListener(v -> binding.termsCheckbox.toggle());

        loadTerms();
    }

    @Override
    public boolean validate() {
        // A binding that is still null, because init has not run, counts as not accepted.
        boolean accepted = binding != null && binding.termsCheckbox.isChecked();
        if (user != null) {
            // The value is stored even when false, so unchecking after an earlier accept clears
            // the User's flag.
            user.setTermsAccepted(accepted);
        }
        if (!accepted) {
            Utils.ShowSnackBarWithInfo(context, context.getString(R.string.signup_must_accept_terms));
            return false;
        }
        return true;
    }

    public void dismissPreloader() {
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }

    private void loadTerms() {
        // A preloader left from an earlier call is closed first, because the field only tracks the
        // newest one.
        dismissPreloader();
        preloader = Utils.Preloader(context, R.string.getting_terms);
        CommonApp.controller().getTerms(Utils.getMobileLanguage(), termsCallback);
    }

    private class OnTermsCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object result) {
            // An exception, a null result or a result of any other type all go to termsError.
            if (e != null || !(result instanceof Terms)) {
                termsError(e);
            } else {
                termsSuccess((Terms) result);
            }
        }
    }

    private void termsSuccess(Terms terms) {
        // An answer that arrives while the activity is finishing touches no view and no dialog.
        if (context.isFinishing()) {
            return;
        }
        dismissPreloader();

        if (Utils.isValid(terms.title)) {
            binding.textView1.setText(terms.title);
            binding.textView1.setVisibility(View.VISIBLE);
        }

        // The full disclaimer is preferred and the short one is the fallback; with neither, the
        // text view keeps its layout text.
        String text = Utils.isValid(terms.disclaimer_full) ? terms.disclaimer_full : terms.disclaimer;
        if (Utils.isValid(text)) {
            binding.termesTextView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        // When present, the minimal disclaimer replaces the default declaration string set in
        // init.
        if (Utils.isValid(terms.disclaimer_minimal)) {
            binding.declareTextView.setText(
                    HtmlCompat.fromHtml(terms.disclaimer_minimal, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }

    private void termsError(Exception e) {
        if (context.isFinishing()) {
            return;
        }
        dismissPreloader();

        String message = context.getString(R.string.error_getting_terms);
        // The exception's message is logged when there is one, but the user sees only the generic
        // message.
        Log.e("SignupTerms ", e != null && e.getMessage() != null ? e.getMessage() : message);
        Utils.ShowSnackBarWithError(context, message);
    }
}
