/*
 * Changes the account's e-mail or password after local checks. onCreate reads the type and points
 * PACIENT at the session user for a password change or when no caller set it, and onPostCreate
 * fills labels and input types for that type. change() validates both fields; an e-mail goes
 * straight to updateEmail, while a password first passes checkPasswordStrengthUpdate and is only
 * then sent with updateCredentials. On success PACIENT is updated and the activity finishes with
 * RESULT_OK; failures go to a field error, the strength label or showError.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.databinding.ActivityUpdateCredentialsBinding;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

/**
 * Changes the e-mail or the password of the account.
 * <p>
 * The extra {@link #EXTRA_TYPE} chooses what is changed: {@link #TYPE_EMAIL} or {@link #TYPE_PASSWORD}
 * (the default). On success the activity finishes with RESULT_OK and leaves the new e-mail in
 * {@link #PACIENT}, which the caller saves.
 */
public class UpdateCredentialsActivity extends AuthActivity {

    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Values of the EXTRA_TYPE int extra; any value other than TYPE_EMAIL is treated as a password
     * change, both when the screen is set up and in change().
     */
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_EMAIL = 2;

    /** The account being changed; set by the caller and read back on RESULT_OK. */
    public static User PACIENT;

    private ActivityUpdateCredentialsBinding binding;
    private int type = TYPE_PASSWORD;
    private Dialog preloader;
    /**
     * The trimmed value sent to the server, kept so the success handlers store exactly that value
     * in PACIENT.
     */
    private String newValue;

    /**
     * Opens the password change for result.
     *
     * @param activity    the caller, which receives the result
     * @param requestCode the request code of the result
     */
    public static void start(Activity activity, int requestCode) {
        // This helper always asks for a password change; an e-mail change needs an intent with
        // TYPE_EMAIL instead.
        Intent intent = new Intent(activity, UpdateCredentialsActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_PASSWORD);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateCredentialsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PASSWORD);
        // The password always belongs to the account in session
        if (PACIENT == null || type == TYPE_PASSWORD) {
            PACIENT = user;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Nothing is set up without a session user or an account in PACIENT.
        if (user == null || PACIENT == null) {
            return;
        }
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }

        if (Utils.isValid(PACIENT.email)) {
            binding.userEmail.setText(String.format(getString(R.string.current_email), PACIENT.email));
        } else {
            binding.userEmail.setVisibility(View.GONE);
        }

        if (type == TYPE_EMAIL) {
            setBarTitle(R.string.change_email);
            binding.changeTitle.setText(R.string.change_email_title);
            binding.firstET.setHint(R.string.new_email_hint);
            binding.repeatET.setHint(R.string.repeat_email_hint);
            // The e-mail input type picks the keyboard; the strength hint is hidden because it
            // only applies to passwords.
            int emailInput = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            binding.firstET.setInputType(emailInput);
            binding.repeatET.setInputType(emailInput);
            binding.tvPasswordStrength.setVisibility(View.GONE);
            binding.changeBtt.setText(R.string.change_email);
        } else {
            setBarTitle(R.string.change_password);
            binding.changeTitle.setText(R.string.change_password_title);
            binding.firstET.setHint(R.string.new_password_hint);
            binding.repeatET.setHint(R.string.repeat_password_hint);
            int passwordInput = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            binding.firstET.setInputType(passwordInput);
            binding.repeatET.setInputType(passwordInput);
            binding.tvPasswordStrength.setVisibility(View.VISIBLE);
            binding.tvPasswordStrength.setText(R.string.password_strength_hint);
            binding.changeBtt.setText(R.string.change_password);
        }

        binding.changeBtt.setOnClickListener(v -> change());
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(),
                type == TYPE_EMAIL ? "Update Email" : "Update Password");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissPreloader();
    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    /* ********************************************************
     *   CHANGE
     ********************************************************/

    private void change() {
        hideKeyboard();
        // Both fields are trimmed, so leading and trailing spaces are dropped from the new value,
        // passwords included.
        String first = binding.firstET.getText() != null ? binding.firstET.getText().toString().trim() : "";
        String repeat = binding.repeatET.getText() != null ? binding.repeatET.getText().toString().trim() : "";

        if (first.isEmpty()) {
            showFieldError(binding.firstET, getString(R.string.please_fill_generic));
            return;
        }
        if (repeat.isEmpty()) {
            showFieldError(binding.repeatET, getString(R.string.please_fill_generic));
            return;
        }

        if (type == TYPE_EMAIL) {
            if (!Utils.IsValidEmail(first)) {
                showFieldError(binding.firstET, getString(R.string.wrong_email_value));
                return;
            }
            if (!first.equalsIgnoreCase(repeat)) {
                showFieldError(binding.repeatET, getString(R.string.emails_dont_match));
                return;
            }
            if (first.equalsIgnoreCase(PACIENT.email)) {
                showFieldError(binding.firstET, getString(R.string.same_email));
                return;
            }
            newValue = first;
            showPreloader(R.string.updating_email);
            CommonApp.controller().updateEmail(user, newValue, new OnEmailUpdated());
        } else {
            // Passwords have to match exactly, case included.
            if (!first.equals(repeat)) {
                showFieldError(binding.repeatET, getString(R.string.passwords_dont_match));
                return;
            }
            newValue = first;
            // Resets the strength label so an earlier rejection is not left showing during the new
            // check.
            binding.tvPasswordStrength.setText(R.string.password_strength_hint);
            showPreloader(R.string.loading);
            // The strength check comes first; updateCredentials is only called from
            // passwordStrengthSuccess.
            CommonApp.controller().checkPasswordStrengthUpdate(user, CommonApp.BRAND, newValue, new OnPasswordStrengthChecked());
        }
    }

    private class OnPasswordStrengthChecked implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) {
                passwordStrengthError(e);
            } else {
                passwordStrengthSuccess();
            }
        }
    }

    private void passwordStrengthError(Exception e) {
        if (isFinishing()) return;
        dismissPreloader();

        // Auth and connectivity errors get the common handling; any other failure is taken as a
        // rejected password and shown both on the strength label and in a snackbar.
        if (e instanceof MethodAuthException || e instanceof NoConnectivityException) {
            showError(e);
            return;
        }
        String message = e.getMessage();
        if (message == null) {
            message = getString(R.string.error_generic);
        } else if (message.equalsIgnoreCase("Password no valida")) {
            message = getString(R.string.insecure_pass);
        }
        binding.tvPasswordStrength.setText(message);
        Utils.ShowSnackBarWithError(this, message);
    }

    private void passwordStrengthSuccess() {
        if (isFinishing()) return;
        // The check's preloader is swapped for the update one before the second server call.
        dismissPreloader();
        showPreloader(R.string.updating_password);
        CommonApp.controller().updateCredentials(newValue, user, new OnPasswordUpdated());
    }

    private class OnPasswordUpdated implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) {
                updateError(e);
            } else {
                passwordUpdated();
            }
        }
    }

    private void passwordUpdated() {
        if (isFinishing()) return;
        dismissPreloader();
        // The new password is stored in PACIENT, which for password changes is the session user,
        // and forzar_reset_password is set to 0.
        PACIENT.setPass(newValue);
        PACIENT.forzar_reset_password = 0;
        Utils.ShowSnackBarWithSuccess(this, getString(R.string.password_updated));
        setResult(RESULT_OK);
        finish();
    }

    private class OnEmailUpdated implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) {
                updateError(e);
            } else {
                emailUpdated();
            }
        }
    }

    private void emailUpdated() {
        if (isFinishing()) return;
        dismissPreloader();
        PACIENT.email = newValue;
        Utils.ShowSnackBarWithSuccess(this, getString(R.string.email_updated));
        setResult(RESULT_OK);
        finish();
    }

    private void updateError(Exception e) {
        // Shared by the password and e-mail updates; it stops if the activity is finishing and
        // otherwise hands the error to showError.
        if (isFinishing()) return;
        dismissPreloader();
        showError(e);
    }

    /* ********************************************************
     *   HELPERS
     ********************************************************/

    private void showError(Exception e) {
        String error = getString(R.string.error_generic);
        Log.e("UpdateCredentials ", e.getMessage() != null ? e.getMessage() : error);
        if (e instanceof MethodAuthException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.private_method_auth_exception));
            // An auth error also calls kickout, which in this class finishes the screen.
            kickout();
        } else if (e instanceof NoConnectivityException) {
            Utils.ShowSnackBarWithError(this, getString(R.string.no_connection));
        } else if (e instanceof StateException) {
            resolveErrorComponentToShow((StateException) e, null);
        } else {
            Utils.ShowSnackBarWithError(this, error);
        }
    }

    private void showFieldError(PSEditText field, String error) {
        // Shows the error on the field and moves focus to it; since change() returns at the first
        // failed check, only one field is marked at a time.
        field.setError(error);
        field.requestFocus();
    }

    private void showPreloader(int message) {
        dismissPreloader();
        preloader = Utils.Preloader(this, message);
    }

    private void dismissPreloader() {
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
    }

    private void hideKeyboard() {
        View focused = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
