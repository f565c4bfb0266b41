/*
 * Signs a user in with e-mail and password, and from the same screen opens password recovery or a
 * blank sign-up. login() checks both fields locally and shows a preloader. It first asks the App
 * for the push user, and only inside that answer calls the controller's login with the app
 * version, OS release, device maker and model, operator name and brand. LoginCallback then
 * dismisses the preloader. On an error it shows the error text; otherwise it starts the session
 * and replaces this screen with MainActivity.
 */
package ar.com.dorravan.acasalud.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import ar.com.dorravan.acasalud.App;
import ar.com.dorravan.acasalud.BuildConfig;
import ar.com.dorravan.acasalud.R;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.BaseActivity;
import ar.com.dorravan.doc24commons.activities.RecoverActivity;
import ar.com.dorravan.doc24commons.activities.SignupActivity;
import ar.com.dorravan.doc24commons.databinding.ActivityLoginBinding;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

/**
 * Ingreso con e-mail y contraseña; desde acá también se recupera la contraseña o se crea una cuenta.
 */
public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    /**
     * Kept in a field so LoginCallback, which runs later, can dismiss the dialog that login()
     * opened.
     */
    private Dialog preloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.enterBtt.setOnClickListener(v -> login());
        binding.recoverBtt.setOnClickListener(v -> startActivity(new Intent(this, RecoverActivity.class)));
        binding.signupBtt.setOnClickListener(v -> {
            SignupActivity.USER = null; // a new sign-up starts empty, not with the last one's form
            startActivity(new Intent(this, SignupActivity.class));
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setBarTitle(R.string.app_name);
        // The null check covers layouts without a back button; when there is one, it is hidden on
        // this screen.
        if (backBtt != null) {
            backBtt.setVisibility(android.view.View.GONE);
        }
    }

    private void login() {
        // The e-mail is trimmed but the password is taken as typed, so leading or trailing spaces
        // in it are sent.
        String email = binding.userEditText.getText().toString().trim();
        String password = binding.passEditText.getText().toString();
        // Either field failing Utils.isValid stops here with a snackbar, before any preloader or
        // request.
        if (!Utils.isValid(email) || !Utils.isValid(password)) {
            Utils.ShowSnackBarWithError(this, getString(R.string.complete_email_and_password));
            return;
        }

        preloader = Utils.Preloader(this, R.string.logging_in);
        ((App) getApplication()).getOneSignalPushUser((e, pushUser) ->
                CommonApp.controller().login(email, password, BuildConfig.VERSION_NAME,
                        String.valueOf(BuildConfig.VERSION_CODE), "android", Build.VERSION.RELEASE,
                        Build.MANUFACTURER, Build.MODEL, carrier(), (PushUser) pushUser, CommonApp.BRAND,
                        new LoginCallback()));
    }

    /**
     * Gives the network operator name that login sends as the carrier, or null when no
     * TelephonyManager is returned.
     */
    private String carrier() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getNetworkOperatorName() : null;
    }

    private class LoginCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object result) {
            // An answer that arrives while the screen is finishing is dropped without touching the
            // UI.
            if (isFinishing()) return;
            Utils.DismissPreloader(preloader);
            if (e != null) {
                Utils.ShowSnackBarWithError(LoginActivity.this, e.getMessage());
                return;
            }
            CommonApp.controller().startSession((User) result);
            // MainActivity.start clears the task, and finish() also ends this screen, so back
            // cannot return to the login form.
            MainActivity.start(LoginActivity.this);
            finish();
        }
    }
}
