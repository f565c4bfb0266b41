/*
 * Runs a screen that adds a health insurance to the person held in the static PERSON field, for
 * the signed-in user. onCreate checks that both are present. Each resume shows the insurance-type
 * view as step 1 of 2. addHealthInsurance reads the chosen insurance from that view and sends it
 * to the controller behind a preloader; OnAddHealthInsurance then dismisses the preloader and, on
 * success, finishes with RESULT_OK. checkFreeConsultation asks the controller for a Boolean and
 * ends the screen with one of two custom result codes, depending on the modal the user answers.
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
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.AddHealtInsuranceType;
import ar.com.dorravan.doc24commons.views.AddHealthInsurancePlan;

import butterknife.BindView;
import butterknife.OnClick;

public class AddHealthInsuranceActivity extends AuthActivity {

	/**
	 * Static, so the caller must set it before starting this activity; onDestroy clears it when
	 * the activity truly finishes.
	 */
	public static User PERSON;
	/**
	 * Negative codes beyond RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell these
	 * outcomes apart.
	 */
	private static final int RESULT_NO_AGREEMENT = -2;
	private static final int RESULT_FREE_CONSULTATION = -3;

	@BindView(R2.id.addhealth_layout)
	LinearLayout addHealthLayout;
	@BindView(R2.id.nextText) PSTextView nextText;
	@BindView(R2.id.nextIcon)
	PSBarIcon nextIcon;

	private User user;
	private HealthInsurance healthInsurance;

	private AddHealtInsuranceType typeView;
	private PSBindableView currentView = null;
	private OnAddHealthInsurance onAddHealthInsuranceCallback;
	private OnFreeConsultationCallback onFreeConsultationCallback;

	private Dialog preloader;

	private class OnAddHealthInsurance implements Callback {

		@Override
		public void done(Exception e) {
			// A reply can arrive after the user has left, so UI work is skipped once the activity
			// is ending.
			if (isFinishing()) {
				return;
			}
			if (preloader != null && preloader.isShowing()) {
				preloader.dismiss();
			}
			if (e != null) {
				serviceError(e);
			} else {
				Utils.ShowSnackBarWithSuccess(AddHealthInsuranceActivity.this, getString(R.string.health_insurance_added));
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	private class OnFreeConsultationCallback implements ObjectCallback {

		@Override
		public void done(Exception e, Object o) {

			if (e != null) {
				onFreeConsultationError(e);
			} else {
				// The cast expects the controller to deliver a Boolean as the object.
				onFreeConsultationSuccess((Boolean) o);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_health_insurance);
		user = CommonApp.controller().getCurrentUser();
		if (user == null) {
			kickout();
			return;
		}
		// A missing person shows an error and closes the screen.
		if (PERSON == null) {
			Utils.ShowSnackBarWithError(this, getString(R.string.missing_person_info));
			finish();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		setBarStepsTitle(R.string.add_insurance);
		setSteps(2, 1);
		if (barRightIcon != null) {
			barRightIcon.setVisibility(View.GONE);
		}
		// The callbacks are built here rather than in onCreate, so the service calls below depend
		// on onPostCreate having run.
		onAddHealthInsuranceCallback = new OnAddHealthInsurance();
		onFreeConsultationCallback = new OnFreeConsultationCallback();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// This runs on every resume, so coming back always resets to step 1; typeView is reused,
		// so its selection is kept.
		redrawView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isFinishing is false on a configuration-change destroy, so PERSON survives a rotation
		// and is cleared only on a real exit.
		if (isFinishing()) PERSON = null; //Evita que se quede cargado.
		if (preloader != null && preloader.isShowing()) {
			preloader.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void kickout() {
		super.kickout();
		finish();
	}

	@OnClick({R2.id.cancelIcon, R2.id.cancelText})
	public void confirmCancel() {
		String title = getString(R.string.r_u_sure_want_2_exit_addhealth_form);
		String positiveLabel = getString(R.string.procced_modal);
		String negativeLabel = getString(R.string.dismiss_modal);
		showErrorModalWithCallable(title, () -> {
			finish();
			return null;
		}, null, null, positiveLabel, negativeLabel, null, null, null, false, "cancel_dialog", "ConfirmCancel");
	}

	private void redrawView() {
		if (typeView == null) {
			typeView = new AddHealtInsuranceType(this, user, PERSON);
			typeView.init();
		}
		setStep(1);
		addView(typeView);
		CommonApp.sendScreenToAnalytics(getApplication(), "New Insurance 1");
	}

	/**
	 * The layout holds one step view at a time: the old one is removed before the new one is
	 * added, and the buttons reset to "next" unless the view is a plan view.
	 */
	private void addView(PSBindableView v) {
		nextIcon.beNext();
		nextText.setText(R.string.next);
		if (barRightIcon != null) {
			barRightIcon.beNext();
		}

		if (currentView != null) {
			addHealthLayout.removeView(currentView.view());
		}
		currentView = v;
		addHealthLayout.addView(v.view());
		if (v instanceof AddHealthInsurancePlan) {
			nextIcon.beCheck();
			nextText.setText(R.string.confirm);
			if (barRightIcon != null)
				barRightIcon.beCheck();
		}
	}

	private void onFreeConsultationError(Exception e) {

		Log.e("AddHealthInsuranceAct ", e.getMessage() != null ? e.getMessage() : getString(R.string.error_generic));
		Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
		if (e instanceof MethodAuthException) {
			kickout();
		}
	}

	private void onFreeConsultationSuccess(Boolean isFree) {
		if (isFree) {
			String title = getString(R.string.free_consultation_offer);
			String positiveLabel = getString(R.string.continue_to_consult);
			String negativeLabel = getString(R.string.dismiss_modal);
			showErrorModalWithCallable(title, () -> {
				// The insurance id reaches AddConsultationActivity through its static field only
				// when that activity started this one for a result. It uses the value stored by
				// selectHealthInsurance.
				if (getCallingActivity() != null && getCallingActivity().getClassName().equalsIgnoreCase(AddConsultationActivity.class.getCanonicalName())) {
					AddConsultationActivity.HEALTH_INSURANCE_ID = healthInsurance.id;
				}
				setResult(RESULT_FREE_CONSULTATION);
				finish();
				return null;
			}, () -> {
				setResult(RESULT_NO_AGREEMENT);
				finish();
				return null;
			}, null, positiveLabel, negativeLabel, null, null, null, false, "free_consultation_offer_Dialog", "OnFreeConsultationSuccess");
		} else {
			String title = getString(R.string.insurance_without_agreement);
			String positiveLabel = getString(R.string.accept);
			showErrorModalWithCallable(title, () -> {
				setResult(RESULT_NO_AGREEMENT);
				finish();
				return null;
			}, positiveLabel, "insurance_without_agreement_dialog", "OnFreeConsultationSuccess");
		}
	}

	public void selectHealthInsurance(HealthInsurance h) {
		healthInsurance = h;
	}

	/**
	 * After an auth failure it kicks out and finishes, yet still logs and shows the message when
	 * there is one.
	 */
	public void serviceError(Exception e) {
		if (e instanceof MethodAuthException) {
			super.kickout();
			finish();
		}

		String m = e.getMessage();
		if (m != null) {
			Log.e("AddHealthInsuranceAct ", m);
			Utils.ShowSnackBarWithError(this, m);
		}
	}

	public void addHealthInsurance() {

		// With no insurance selected, no request is sent; the user is sent back to the type view.
		HealthInsurance healthInsurance2Add = ((AddHealtInsuranceType) typeView).getHealthInsurance();
		if (healthInsurance2Add == null) {
			Utils.ShowSnackBarWithInfo(this, getString(R.string.please_verify_healthinsurance_is_selected));
			redrawView();
			return;
		}

		// The dialog is kept in a field so the callback and onDestroy can dismiss it.
		preloader = Utils.Preloader(this, R.string.adding_person_health_insurance);
		CommonApp.controller().addHealthInsuranceMinimal(user, PERSON.id_persona, healthInsurance2Add.id,
				onAddHealthInsuranceCallback);
	}

	public void checkFreeConsultation(HealthInsurance h) {

		// The answer comes back through onFreeConsultationCallback to onFreeConsultationSuccess or
		// onFreeConsultationError.
		CommonApp.controller().checkFreeConsultation(user, onFreeConsultationCallback);
	}
}
