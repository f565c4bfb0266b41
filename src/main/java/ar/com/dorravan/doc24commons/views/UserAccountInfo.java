/*
 * Collects the new account's e-mail and password, each entered twice, through ButterKnife
 * @BindView fields rather than a view binding. init only pre-fills both e-mail fields from the
 * User. validate checks the fields in a fixed order and stops at the first failure, setting an
 * error on that field and focusing it. Only when every check passes does it write the e-mail and
 * password into the User.
 */
package ar.com.dorravan.doc24commons.views;

import android.app.Activity;
import android.util.Patterns;

import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.interfaces.Bindable;
import ar.com.dorravan.doc24commons.model.User;

import butterknife.BindView;

/**
 * Sign-up step with the account data: e-mail and password, each typed twice. The password's
 * strength is checked afterwards by the sign-up screen (DataController.checkPasswordStrength).
 */
public class UserAccountInfo extends PSBindableView implements Bindable {

    private final User user;

    @BindView(R2.id.userEmail)
    PSEditText userEmail;
    @BindView(R2.id.userEmailRepeat)
    PSEditText userEmailRepeat;
    @BindView(R2.id.userPass)
    PSEditText userPass;
    @BindView(R2.id.userPassRepeat)
    PSEditText userPassRepeat;

    public UserAccountInfo(Activity c, User user) {
        super(c, R.layout.content_signup_userinfo);
        this.user = user;
    }

    @Override
    public void init() {
        super.init();

        // Both e-mail fields receive the stored address, so a User that already has one passes the
        // repeat check without retyping. The password fields are never pre-filled.
        if (user != null && user.email != null) {
            userEmail.setText(user.email);
            userEmailRepeat.setText(user.email);
        }
    }

    @Override
    public boolean validate() {
        // E-mails are trimmed but passwords are taken as typed, so spaces in a password count and
        // must match in the repeat.
        String email = userEmail.getText() != null ? userEmail.getText().toString().trim() : "";
        String emailRepeat = userEmailRepeat.getText() != null ? userEmailRepeat.getText().toString().trim() : "";
        String pass = userPass.getText() != null ? userPass.getText().toString() : "";
        String passRepeat = userPassRepeat.getText() != null ? userPassRepeat.getText().toString() : "";

        if (email.isEmpty()) {
            userEmail.setError(context.getString(R.string.please_fill_generic));
            userEmail.requestFocus();
            return false;
        }
        // The format check uses Android's Patterns.EMAIL_ADDRESS, which needs at least one
        // dot-separated part after the @.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            userEmail.setError(context.getString(R.string.wrong_email_value));
            userEmail.requestFocus();
            return false;
        }
        // Entries that differ only in letter case match, and the first field's spelling is the one
        // saved.
        if (!email.equalsIgnoreCase(emailRepeat)) {
            userEmailRepeat.setError(context.getString(R.string.emails_dont_match));
            userEmailRepeat.requestFocus();
            return false;
        }

        if (pass.isEmpty()) {
            userPass.setError(context.getString(R.string.please_fill_generic));
            userPass.requestFocus();
            return false;
        }
        if (!pass.equals(passRepeat)) {
            userPassRepeat.setError(context.getString(R.string.passwords_dont_match));
            userPassRepeat.requestFocus();
            return false;
        }

        // With no User to fill, the step fails even when every field is valid, and no error is
        // shown on any field.
        if (user == null) {
            return false;
        }
        user.email = email;
        user.setPass(pass);
        return true;
    }
}
