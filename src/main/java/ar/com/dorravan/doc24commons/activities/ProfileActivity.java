/*
 * Shows the signed-in user's profile and offers editing, credential changes, emergency-contact
 * setup and account deletion. onPostCreate hides or shows sections according to CommonApp.BRAND
 * and fills the views through updateView. Edit screens receive the user through their static
 * PACIENT fields. onActivityResult pushes confirmed changes to the controller and then refreshes
 * from the controller's current user. Deletion asks for confirmation, shows a preloader and sends
 * the result through RemoveCallback to removeSuccess or removeError.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class ProfileActivity  extends AuthActivity {

	// Intents
	static private final int INTENT_LOGIN = 1;
	/**
	 * Request codes matched in onActivityResult to decide which PACIENT is sent to updateUser.
	 */
	static private final int INTENT_EDIT_PROFILE = 2;
	static private final int INTENT_EDIT_EMAIL = 3;

	/**
	 * Progress dialog shown while a removal runs; it is dismissed on either outcome.
	 */
	private Dialog preloader;

 	@BindView(R2.id.userPic)
	ImageView userPic;
 	@BindView(R2.id.userEmail)
	PSTextView userEmail;
 	@BindView(R2.id.userLastname)
	PSTextView userLastname;
 	@BindView(R2.id.userName)
	PSTextView userName;
 	@BindView(R2.id.userDoc)
	PSTextView userDoc;

 	@BindView(R2.id.userCountry)
	PSTextView userCountry;
 	@BindView(R2.id.userLanguage)
	PSTextView userLanguage;

 	@BindView(R2.id.userBirthday)
 	PSTextView userBirthday;

 	@BindView(R2.id.emergency_layout)
    LinearLayout emergencyLayout;

 	@BindView(R2.id.btt_config_emergency_contacts)
	PSButton bttConfigEmergencyContacts;

 	@BindView(R2.id.changePassBtt)
    PSButton changePassBtt;

 	@BindView(R2.id.changeEmailBtt)
    PSButton changeEmailBtt;

 	@BindView(R2.id.layoutAccountData)
	RelativeLayout accountDataLayout;

 	@BindView(R2.id.viewSeparator)
	View viewSeparator;
 	@BindView(R2.id.viewSeparator2)
	View viewSeparator2;

 	@BindView(R2.id.deleteAccountBtt)
	PSButton deleteAccountBtt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (simpleRightIcon != null) {
			simpleRightIcon.setVisibility(View.GONE);
		}
		// Brand 7 shows the emergency section, and brand 13 hides the account data and second
		// separator and recolours the first separator.
		if (7 == CommonApp.BRAND) {
			this.emergencyLayout.setVisibility(View.VISIBLE);
		} else if (13 == CommonApp.BRAND) {
			this.accountDataLayout.setVisibility(View.GONE);
			this.viewSeparator2.setVisibility(View.GONE);
			this.viewSeparator.setBackground(getResources().getDrawable(R.color.colorPrimary));
		}
		setBarTitle(R.string.my_profile);
		updateView();

		// Runs after updateView, so for brand 8 both credential buttons are hidden even when user
		// data is present.
		if (8 == CommonApp.BRAND) {
			this.changePassBtt.setVisibility(View.GONE);
			this.changeEmailBtt.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonApp.sendScreenToAnalytics(getApplication(), "Profile");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.removeCallback = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK on the two edit codes sends an update; for any other code or result the
		// user is still re-read and the view redrawn.
		if (requestCode == INTENT_EDIT_PROFILE && resultCode == RESULT_OK) {
			// Trigger update
			CommonApp.controller().updateUser(EditPersonActivity.PACIENT);
		} else if (requestCode == INTENT_EDIT_EMAIL && resultCode == RESULT_OK) {
			CommonApp.controller().updateUser(UpdateCredentialsActivity.PACIENT);
		}
		this.user = CommonApp.controller().getCurrentUser();
		// Now update the activity with the new data
		updateView();
	}

	@OnClick(R2.id.editBtt)
	public void openEdit(View view) {
		Intent intent = new Intent(this,EditPersonActivity.class);
		// The user passes through a static field rather than the intent, so it must be set before
		// the activity starts.
		EditPersonActivity.PACIENT = this.user;
		intent.putExtra("main_person",true);
		startActivityForResult(intent, INTENT_EDIT_PROFILE);
	}

	@OnClick(R2.id.changeEmailBtt)
	public void openChangeEmail() {

		Intent intent = new Intent(this,UpdateCredentialsActivity.class);
		UpdateCredentialsActivity.PACIENT = this.user;
		intent.putExtra("extra_type", 2);
		startActivityForResult(intent, INTENT_EDIT_EMAIL);
	}

	@OnClick(R2.id.changePassBtt)
	public void openChangePass() {
		UpdateCredentialsActivity.start(this, 1);
	}

	@OnClick(R2.id.deleteAccountBtt)
	public void deleteAccount() {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				switch (which){
					case Dialog.BUTTON_POSITIVE:
						removeUser();
						break;

					case Dialog.BUTTON_NEGATIVE:
						//No button clicked
						break;
				}
			}
		};
		String message = getString(R.string.delete_account_confirmation);
		String proceed = getString(R.string.procced_modal);
		String cancel = getString(R.string.dismiss_modal);

		// The Callable starts the removal when confirmed and returns null because only its side
		// effect is used.
		showErrorModalWithCallable(message, () -> {
			removeUser();
			return null;
		}, null,
				null,
				proceed,
				cancel,
				null,
				null,
				null,
				false,
                "delete_account_dialog",
                "DeleteAccount"
		);
	}
	@OnClick(R2.id.btt_config_emergency_contacts)
    public void openEmergencyButtonConfig() {
        Intent intent = new Intent(this, SettingsEmergencyActivity.class);
        intent.putExtra("NO_CONTACTS", false);
        startActivity(intent);
        // Finishing here removes the profile screen from the back stack once the settings screen
        // opens.
        finish();
    }

	/* ********************************************************
	*   VIEWS
	********************************************************/

	private void updateView() {
		// A null user signs out and returns before any view is touched.
		if (this.user == null) {
			kickout();
			return;
		}
		this.userEmail.setText(this.user.email);
		this.userLastname.setText(this.user.apellido);
		this.userName.setText(this.user.nombre);
		this.userCountry.setText(this.user.pais_nombre_iso);
		this.userDoc.setText(
				String.format(
						getResources().getString(R.string.dummy_document),
						this.user.tipo_identificacion,
						this.user.valor_identificacion
				)
		);
		this.userLanguage.setText(String.format(
				getResources().getString(R.string.dummy_language),
				this.user.idioma
		));

		// Put original photo
		String picUrl = this.user.picUrl;
		// If thumbnail is available
		if (Utils.isValid(this.user.thumbnailUrl)) {
			this.userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso.with(this).load(this.user.thumbnailUrl).into(this.userPic);
		} else if (Utils.isValid(picUrl)) {
			this.userPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso.with(this).load(picUrl).into(this.userPic);
		}

		String birthday = this.user.fecha_nacimiento;
		if (!Utils.isValid(birthday)) {
			this.userBirthday.setVisibility(View.GONE);
		} else {
			// Keeps the first ten characters, so "1990-05-17T00:00:00" becomes "1990-05-17" before
			// it is humanized.
			birthday = birthday.substring(0, 10);
			this.userBirthday.setText(Utils.DateHumanized(this, birthday));
		}
	}

	/* ********************************************************
	*   REMOVE USER
	********************************************************/
	private RemoveCallback removeCallback;
	/**
	 * Any earlier preloader is dismissed before a new one is created, so at most one is held at a
	 * time.
	 */
	private void removeUser() {
		removeCallback = new RemoveCallback();
		if (preloader!=null) preloader.dismiss();
		preloader = Utils.Preloader(this, R.string.loading);
		CommonApp.controller().removeUser(this.user, removeCallback);
	}
	/**
	 * A null exception means success; any non-null exception goes to removeError.
	 */
	private class RemoveCallback implements Callback {
		@Override
		public void done(Exception e) {
			if (e != null) ProfileActivity.this.removeError(e);
			else ProfileActivity.this.removeSuccess();
		}
	}
	/**
	 * The isFinishing guard stops a late result from touching a closing activity; kickout runs
	 * before the result is set and the activity finishes.
	 */
	private void removeSuccess() {
		if (isFinishing()) return;

		if (this.preloader!=null && this.preloader.isShowing())
			this.preloader.dismiss();
		Intent returnIntent = new Intent(this, CommonApp.getMainActivityReference());
		kickout();
		setResult(RESULT_OK,returnIntent);
		finish();
	}
	/**
	 * Logs the exception message, or the generic text when the message is null, always shows the
	 * generic text to the user, and also signs out on MethodAuthException.
	 */
	private void removeError(Exception e) {
		if (isFinishing()) return;

		if (this.preloader!=null && this.preloader.isShowing())
			this.preloader.dismiss();
		String error = getString(R.string.error_generic);
		String exceptionError = e.getMessage();
		Log.e("ProfileActivity ", exceptionError != null ? exceptionError : error);
		Utils.ShowSnackBarWithError( this, error);
		if (e instanceof MethodAuthException) kickout();
	}
}
