/*
 * Lets a user request a password reset by entering an email address. The click handler checks that
 * the field is non-empty and then that it is a valid email, shows a preloader dialog, and passes
 * the brand and address to the app controller. The controller answers through the one callback
 * built in onCreate, which goes to the error or the success handler. The preloader field is shared
 * state that the click handler, both result handlers and onDestroy all close.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

public class RecoverActivity extends BaseActivity {

    @BindView(R2.id.userEditText)
    EditText userEditText;

    @BindView(R2.id.recoverBtt)
    PSButton recoverBtt;
    /**
     * Holds the progress dialog currently shown, and is replaced on each recover click.
     */
    private Dialog preloader;
    private OnRecoverCallback recoverCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recover);
		this.recoverCallback = new OnRecoverCallback();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setBarTitle(R.string.recover_pass);
	}

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(this.getApplication(), "Recovery Password");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a preloader still on screen if the activity is destroyed before the controller
        // answers.
        if (this.preloader!=null && this.preloader.isShowing())
            this.preloader.dismiss();
    }

    @OnClick(R2.id.recoverBtt)
	public void recover(View view) {
		String user = this.userEditText.getText().toString();
		// Empty text stops here with an inline error; only non-empty text reaches the email format
		// check.
		if (user.equalsIgnoreCase("")) {
			this.userEditText.setError(getString(R.string.please_fill_generic));
			this.userEditText.requestFocus();
			return;
		} else { // Validate its an email
			if (!Utils.IsValidEmail(user)) {
				this.userEditText.setError(getString(R.string.wrong_email_value));
				this.userEditText.requestFocus();
				return;
			}
		}
		// Show preloader
		if (this.preloader!=null) this.preloader.dismiss();
		this.preloader = Utils.Preloader(RecoverActivity.this, R.string.reseting_password);
		// Send to controller for recovery
		CommonApp.controller().recover(CommonApp.BRAND, user, this.recoverCallback);
	}

    private class OnRecoverCallback implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) RecoverActivity.this.recoverError(e);
            else RecoverActivity.this.recoverSuccess();
        }
    }

	/* ********************************************************
	 *   RECOVER PASSWORD
	********************************************************/
	
	private void recoverError(Exception e) {
        // The callback may arrive after the activity began finishing, so UI work is skipped then.
        if (isFinishing()) return;

		if (this.preloader!=null && this.preloader.isShowing())
			this.preloader.dismiss();
        String msg = e.getMessage();
		// The exception message picks the text: "WRONGUSER" or "WRONGEMAIL", in any case; a null
		// or other message gets the generic error.
		if(msg != null && msg.equalsIgnoreCase("WRONGUSER")) {
			Utils.ShowSnackBarWithError(RecoverActivity.this,
					getString(R.string.email_doesnt_belong_to_registered_user));
		} else if (msg != null && msg.equalsIgnoreCase("WRONGEMAIL")) {
			Utils.ShowSnackBarWithError(RecoverActivity.this,
					getString(R.string.incorrect_email));
		} else {
			Utils.ShowSnackBarWithError(RecoverActivity.this,
					getString(R.string.error_generic));
		}
	}

	private void recoverSuccess() {
        if (isFinishing()) return;

		if (this.preloader!=null && this.preloader.isShowing())
			this.preloader.dismiss();

		this.userEditText.setText("");
        Utils.Toast(getApplicationContext(), R.string.recover_pass_success, Toast.LENGTH_LONG);
		// Leaves the screen only on success; on error the user stays to correct the address.
		finish();
	}
}
