/*
 * Runs a multi-step wizard that collects a patient, specialty, cause, cause questions, payment and
 * confirmation for a video consultation. At the end it creates the consultation through
 * CommonApp.controller() and either stays on screen for payment or opens the waiting room. The
 * field consultationStep holds the current step. nextStep and onBackPressed change it, then
 * redrawView builds or reuses the matching view and swaps it into consultationLayout through
 * addView. When FREE_VC_INFO is non-null and FREE_VC_HASH is valid, a shared-link flow skips
 * specialty and cause and submits with addSharedConsultation; otherwise the regular flow runs.
 * Server calls report back through inner callback classes, which dismiss the preloader and hand
 * off to success or error methods.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.fragments.AvailableLanguagesDialogFragment;
import ar.com.dorravan.doc24commons.fragments.OpenConsultationNewDialogFragment;
import ar.com.dorravan.doc24commons.fragments.ScheduleAppointmentDialogFragment;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;
import ar.com.dorravan.doc24commons.model.Cause;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.Language;
import ar.com.dorravan.doc24commons.model.LanguageAvailable;
import ar.com.dorravan.doc24commons.model.Payment;
import ar.com.dorravan.doc24commons.model.SharedVc;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.ConsultationCause;
import ar.com.dorravan.doc24commons.views.ConsultationCauseQuestion;
import ar.com.dorravan.doc24commons.views.ConsultationConfirm;
import ar.com.dorravan.doc24commons.views.ConsultationFrecuentSpecialties;
import ar.com.dorravan.doc24commons.views.ConsultationPacient;
import ar.com.dorravan.doc24commons.views.ConsultationPayment;
import ar.com.dorravan.doc24commons.views.ConsultationSpecialty;
import ar.com.dorravan.doc24commons.views.PaymentWebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class AddConsultationActivity extends AuthActivity {

	/**
	 * The consultation being built. Each step writes its fields into this one object, which is
	 * also handed to every step view and sent to the server on confirm.
	 */
	private Consultation consultation;

	/**
	 * Created once in onPostCreate and reused for every request of their kind, so they must exist
	 * before any step can trigger a request.
	 */
	private CancelCallback cancelCallback;
	private OnConsultationAdded addConsultationCallback;
	private CausesCallback causesCallback;
	private PacientSelected pacientSelected;
	private UserFreeConsultationCallback userFreeConsultationCallback;

    /**
     * Step ids stored in consultationStep. They are only compared for equality in the switches and
     * checks, so their numeric order carries no meaning.
     */
    public static final int STEP_CHOOSE_PACIENT = 1;
	public static final int STEP_FRECUENT_SPECIALTY = 2;
	public static final int STEP_SPECIALTY = 3;
	public static final int STEP_CAUSE = 4;
	public static final int STEP_CAUSE_QUESTIONS = 5;
	public static final int STEP_PAYMENT = 7;
    public static final int STEP_CONFIRM = 9;
    /**
     * Reached only through callPaymentWebView. redrawView does not update the step indicator for
     * it, and back stops the view's timer and returns to STEP_CONFIRM.
     */
    private static final int STEP_PAYMENT_WEB_VIEW = 10;

	/**
	 * Starts at patient selection; in the shared-link flow setupFreeVc may overwrite it before the
	 * first redrawView.
	 */
	private int consultationStep = STEP_CHOOSE_PACIENT;

	/**
	 * The view now attached to consultationLayout. addView detaches it before attaching the next
	 * one, and in the regular flow nextStep calls its validate before advancing.
	 */
	private PSBindableView currentView = null;
	/**
	 * Each step view is created on first display and then reused, so what was entered in a step
	 * survives going back and forward; reAddPcientsView and reAddPaymentView replace theirs with
	 * fresh instances.
	 */
	private ConsultationPacient pacientView;
	private ConsultationFrecuentSpecialties frecuentSpecialtiesView;
	private ConsultationSpecialty specialtyView;
	private ConsultationCause causesView;
	private ConsultationCauseQuestion causeQuestionView;
	private ConsultationPayment paymentView;
	/**
	 * Last cause picked in selectCause. It is used only when causeQuestionView is first built;
	 * later visits rebuild a Cause from consultation.causeId and causeName.
	 */
	private Cause cause;
	private ConsultationConfirm confirmView;
	private PaymentWebView paymentWebView;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private final static int INTENT_ADDPERSON = 17;
	private static final int INTENT_ADDHEALTHINSURANCE = 18;
	private static final int INTENT_COMPLETE_PERSON_DATA = 19;
	private static final int INTENT_ADDPERSON_FROM_LINK = 20;

	/**
	 * Non-standard result codes that onActivityResult handles for INTENT_ADDHEALTHINSURANCE,
	 * besides RESULT_OK.
	 */
	private static final int RESULT_NO_AGREEMENT = -2;
	private static final int RESULT_FREE_CONSULTATION = -3;

	/**
	 * Widgets bound by ButterKnife. addView toggles nextIcon and nextText, and
	 * addConsultationSuccess hides them once a paid consultation is created.
	 */
	@BindView(R2.id.cancel_icon)
	PSBarIcon cancelIcon;
	@BindView(R2.id.next_icon)
	PSBarIcon nextIcon;
	@BindView(R2.id.next_text)
    PSTextView nextText;
	@BindView(R2.id.consultation_layout)
	LinearLayout consultationLayout;

	// Add Consultation
	private Dialog preloader;
	/**
	 * Patient chosen in selectPacient. It is later handed to payment views, the health insurance
	 * screen, the language request and scheduling, so those need it set first; setupFreeVc puts an
	 * empty User here in the shared-link flow.
	 */
	private User pacient;
	/**
	 * Read from the launching intent's "isInsurance" extra. When true the payment step is skipped
	 * and confirm is shown as step 4 of 4.
	 */
	private boolean isInsurance = false;

	/**
	 * Static id read in addConsultationSuccess to build the HealthInsurance passed to
	 * useFreeConsultation; this class never assigns it.
	 */
	public static int HEALTH_INSURANCE_ID;

	/**
	 * Static shared-link data. Both this and FREE_VC_HASH must be set when the activity starts for
	 * the shared-link flow to be chosen, and onDestroy clears them.
	 */
	public static SharedVc FREE_VC_INFO;
	public static String FREE_VC_HASH;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_consultation);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Starts with 5 steps; the checks below lower it to 4 when the payment step is skipped.
		setBarStepsTitle(R.string.videocall);
        setSteps(5, 1);
		if(barRightIcon!=null) barRightIcon.setVisibility(View.INVISIBLE);

		consultation = new Consultation();
		// Type "E" is also what selectPacient sends to authorizePractice.
		consultation.type = "E";

		isInsurance = getIntent().getBooleanExtra("isInsurance", false);
		// Insurance mode preloads a free payment: paymentTypeId 9999999 with type "F" is the same
		// pair addConsultationSuccess checks before calling useFreeConsultation.
		if (isInsurance) {
			setSteps(4, 1);
			consultation.paymentTypeId = 9999999;
			consultation.paymentType = "F";
		}

		// For brand 136 the payment is fixed up front to the electronic payment type, so the
		// payment step is skipped. The -1.0 cost is the same value selectElectronicPayment sets.
		if(CommonApp.BRAND == 136){
			setSteps(4, 1);
			consultation.paymentTypeId = Doc24Constants.Payment.MERCADO_PAGO;
			consultation.paymentType = "P";
			consultation.paymentName = getResources().getString(R.string.particular);
			consultation.consultationCost = -1.0;
		}

		// The footer starts hidden; addView makes it visible only while the cause questions view
		// is shown.
		nextIcon.setVisibility(View.INVISIBLE);
		nextText.setVisibility(View.INVISIBLE);
        addConsultationCallback = new OnConsultationAdded();
		causesCallback = new CausesCallback();
		cancelCallback = new CancelCallback();
		pacientSelected = new PacientSelected();
		userFreeConsultationCallback = new UserFreeConsultationCallback();

		// setupFreeVc must run before redrawView so the first drawn step is the one it chose.
		if (FREE_VC_INFO != null && Utils.isValid(FREE_VC_HASH))
			setupFreeVc();

		redrawView();
    }

	@Override
	protected void onPostResume(){
		super.onPostResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Closes this activity's and every step view's preloader dialog so none outlive the
		// window, and cancels the payment web view's timer.
		if (preloader != null && preloader.isShowing())
			preloader.dismiss();
		if (pacientView != null)
			pacientView.dismissPreloader();
		if (causeQuestionView != null)
			causeQuestionView.dismissPreloader();
		if (confirmView != null)
			confirmView.dismissPreloader();
		if (frecuentSpecialtiesView != null)
			frecuentSpecialtiesView.dismissPreloader();
		if (paymentView != null)
			paymentView.dismissPreloader();
		if (paymentWebView != null) {
			paymentWebView.cancelTimer();
			paymentWebView.dismissPreloader();
		}
		// Clearing the statics ends shared-link mode, so the next launch takes the regular flow.
		AddConsultationActivity.FREE_VC_INFO = null;
		AddConsultationActivity.FREE_VC_HASH = "";
	}

	@Override
	public void kickout() {
		super.kickout();
		finish();
	}

	@Override
	public void onBackPressed() {
		// In the shared-link flow, back from payment asks to exit. From confirm it asks to cancel
		// the created consultation while payment is showing; otherwise it steps back to payment
		// when a payment is required, or asks to exit when none is.
		if (FREE_VC_INFO != null && Utils.isValid(FREE_VC_HASH)) {
			if (consultationStep == STEP_PAYMENT)
				confirmCancel();
			else if (consultationStep == STEP_CONFIRM) {
				if (FREE_VC_INFO.askPayment != 0) {
					// return skips redrawView, so the dialog is shown over the current view.
					if (confirmView.isOnPayment()) {
						confirmCancelConsultation();
						return;
					} else {
						consultationStep = STEP_PAYMENT;
					}
				} else
					confirmCancel();
			}
		} else {
            // In the regular flow each case moves one screen back. Specialty and cause both return
            // to frequent specialties, and payment first clears a chosen option before leaving the
            // step.
            switch (consultationStep) {
                case STEP_CHOOSE_PACIENT:
                    confirmCancel();
                    break;
                case STEP_FRECUENT_SPECIALTY:
                    consultationStep = STEP_CHOOSE_PACIENT;
                    break;
                case STEP_SPECIALTY:
                case STEP_CAUSE:
                    consultationStep = STEP_FRECUENT_SPECIALTY;
                    break;
                case STEP_CAUSE_QUESTIONS:
                    consultationStep = STEP_CAUSE;
                    break;
                case STEP_PAYMENT:
                    // When the payment view is not on its type list, the first back only clears it
                    // and stays on payment. The next back, with isOnPaymentType true, goes to
                    // frequent specialties.
                    if (!paymentView.isOnPaymentType()) {
                        paymentView.clear();
                    } else {
                        consultationStep = STEP_FRECUENT_SPECIALTY;
                    }
                    break;
                case STEP_CONFIRM:
                    // Insurance mode and brand 136 have no payment step, so back from confirm goes
                    // to frequent specialties. Otherwise resetCost runs before returning to
                    // payment.
                    if (isInsurance)
                        consultationStep = STEP_FRECUENT_SPECIALTY;
                    else {
                        if (confirmView.isOnPayment()) {
                            confirmCancelConsultation();
                            return;
                        } else {
                            confirmView.resetCost();
                            if (CommonApp.BRAND == 136)
                                consultationStep = STEP_FRECUENT_SPECIALTY;
                            else
                                consultationStep = STEP_PAYMENT;
                        }
                    }
                    break;
                case STEP_PAYMENT_WEB_VIEW:
                    if (paymentWebView != null) {
                        paymentWebView.cancelTimer();
                    }
                    consultationStep = STEP_CONFIRM;
                    break;
            }
		}
		// Runs even after confirmCancel shows its dialog, so the current step is redrawn under it.
		redrawView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a person is added, the patient view is rebuilt so the new person is listed.
		if (requestCode == INTENT_ADDPERSON && resultCode == RESULT_OK) {
			reAddPcientsView();
		} else if (requestCode == INTENT_ADDHEALTHINSURANCE && resultCode == RESULT_OK) {
			reAddPaymentView();
		} else if (requestCode == INTENT_ADDHEALTHINSURANCE && resultCode == RESULT_NO_AGREEMENT) {
			if(paymentView != null){
				paymentView.clear();
			}else {
				reAddPaymentView();
			}
		} else if (requestCode == INTENT_ADDHEALTHINSURANCE && resultCode == RESULT_FREE_CONSULTATION) {
			// A free-consultation result jumps straight to confirm with a zero-cost free payment
			// using the same 9999999/"F" pair.
			consultationStep = STEP_CONFIRM;
			consultation.paymentType = "F";
			consultation.paymentTypeId = 9999999;
			consultation.paymentName = getString(R.string.voucher);
			consultation.consultationCost = 0.0;
			redrawView();
		} else if (requestCode == INTENT_COMPLETE_PERSON_DATA && resultCode == RESULT_OK) {
			// The edited person in EditPersonActivity.PACIENT is saved and user reloaded before
			// the patient view is rebuilt.
			CommonApp.controller().updateUser(EditPersonActivity.PACIENT);
			user = CommonApp.controller().getCurrentUser();
			reAddPcientsView();
		} else if(requestCode == INTENT_ADDPERSON_FROM_LINK){
			if(resultCode == RESULT_OK) {
				if(data.hasExtra("patientId")) {
					AddConsultationActivity.FREE_VC_INFO.vcData.personId = data.getExtras().getInt("patientId");
					AddConsultationActivity.FREE_VC_INFO.vcData.firstName = data.getExtras().getString("patientName");
					AddConsultationActivity.FREE_VC_INFO.vcData.lastName = data.getExtras().getString("patientLastName");
					nextStep();
				}
			}else{
				finish();
			}

		}
	}

	@OnClick({R2.id.next_text, R2.id.next_icon})
	public void footerNext(View view) {
		// Hides the keyboard before advancing. When nothing has focus, a throwaway View supplies
		// the window token receiver.
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = this.getCurrentFocus();
		if (v == null) v = new View(this);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

		nextStep();
	}

	@OnClick({R2.id.cancel, R2.id.cancel_icon})
	public void confirmCancel() {
		// Once a consultation exists (confirm view in payment state, or the payment web view),
		// cancel asks to cancel it on the server. Before that, accepting only finishes the
		// activity, with no server call.
		if ((currentView instanceof ConsultationConfirm && confirmView.isOnPayment()) || currentView instanceof PaymentWebView) {
			confirmCancelConsultation();
		} else {
			final String message = getString(R.string.r_u_sure_want_2_exit_consultation_form);
			final String acceptButton = getString(R.string.procced_modal);
			final String cancelButton = getString(R.string.dismiss_modal);

			Callable<Void> aceptCallable = new Callable<Void>() {
				@Override
				public Void call() {
					finish();
					return null;
				}
			};

			showErrorModalWithCallable(message, aceptCallable, null, null, acceptButton, cancelButton, null, null, null, false, "cancel_dialog", "ConfirmCancel");
		}
	}

	private void redrawView() {
		redrawView(null);
	}

	/**
	 * Builds or reuses the view for consultationStep, updates the step indicator and swaps the
	 * view in. list carries specialties for STEP_SPECIALTY and causes for STEP_CAUSE, and is null
	 * otherwise.
	 */
	private void redrawView(ArrayList<?> list) {
		if (FREE_VC_INFO != null && Utils.isValid(FREE_VC_HASH)) {
			// The shared-link patient step has no view of its own: it opens AddPersonActivity
			// prefilled from the link and waits for INTENT_ADDPERSON_FROM_LINK.
			if(consultationStep == STEP_CHOOSE_PACIENT){
				setStep(1);
				User auxuser = setUpSharedPacient();

				newPacientFromLink(auxuser);
			} else if(consultationStep == STEP_PAYMENT) {
				if (paymentView == null) {
					// The first visit builds the payment view around the link's patient; later
					// visits call selectPacient with the pacient field.
					User auxPacient = setUpSharedPacient();
					paymentView = new ConsultationPayment(this, consultation, null, user, auxPacient);
					paymentView.init();
				} else
					paymentView.selectPacient(pacient);
				setStep(4);
				addView(paymentView);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous Payment");
			} else if (consultationStep == STEP_CONFIRM) {
				if (confirmView == null) {
					confirmView = new ConsultationConfirm(this, consultation, user);
					confirmView.init();
				} else
					confirmView.updateView();
				setStep(5);
				addView(confirmView);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous Confirm");
			}
		} else {
			if (consultationStep == STEP_CHOOSE_PACIENT) {
				if (pacientView == null) {
					pacientView = new ConsultationPacient(this, consultation, user, pacientSelected);
					pacientView.init();
				}
				setStep(1);
				addView(pacientView);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous Patient");
			} else if (consultationStep == STEP_FRECUENT_SPECIALTY) {
				if (frecuentSpecialtiesView == null) {
					frecuentSpecialtiesView = new ConsultationFrecuentSpecialties(this, user, null, consultation);
					frecuentSpecialtiesView.init();
				} else
					frecuentSpecialtiesView.refresh();
				setStep(2);
				addView(frecuentSpecialtiesView);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous Specialty");
			} else if (consultationStep == STEP_SPECIALTY) {
				if (specialtyView == null) {
					specialtyView = new ConsultationSpecialty(this, consultation);
					specialtyView.init();
				}
				setStep(2);
				addView(specialtyView);
				specialtyView.refresh(list);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous All Specialty");
			} else if (consultationStep == STEP_CAUSE) {
				if (causesView == null) {
					causesView = new ConsultationCause(this, consultation);
					causesView.init();
					// The list is passed on first creation even when null. Later visits keep the
					// earlier causes unless a new list arrives, so going back from questions shows
					// the same list.
					causesView.setCauses(list);
				} else if (list != null)
					causesView.setCauses(list);
				setStep(3);
				addView(causesView);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous Cause");
			} else if (consultationStep == STEP_CAUSE_QUESTIONS) {
				if (causeQuestionView == null) {
					causeQuestionView = new ConsultationCauseQuestion(this, consultation, user, cause);
					causeQuestionView.init();
				} else {
					// This local shadows the cause field and rebuilds the selection from
					// consultation, so a changed cause reaches the reused view.
					Cause cause = new Cause();
					cause.cause = consultation.causeName;
					cause.id = consultation.causeId;
					causeQuestionView.setCause(cause);
				}
				setStep(3);
				addView(causeQuestionView);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous Cause Questions");
			} else if (consultationStep == STEP_PAYMENT) {
				if (paymentView == null) {
					paymentView = new ConsultationPayment(this, consultation, null, user, pacient);
					paymentView.init();
				} else
					paymentView.selectPacient(pacient);
				setStep(4);
				addView(paymentView);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous Payment");
			} else if (consultationStep == STEP_CONFIRM) {
				if (confirmView == null) {
					confirmView = new ConsultationConfirm(this, consultation, user);
					confirmView.init();
				} else {
					confirmView.updateView();
					// On returning to confirm, a positive cost shows the payment section again.
					if (confirmView.getCost() > 0.0)
						confirmView.renderPayment(View.VISIBLE);
				}
				// Confirm is step 5 normally and step 4 when payment is skipped, matching setSteps
				// in onPostCreate.
				if (!isInsurance && CommonApp.BRAND != 136)
					setStep(5);
				else
					setStep(4);
				addView(confirmView);
				CommonApp.sendScreenToAnalytics(getApplication(), "Spontaneous Confirm");
			} else if (consultationStep == STEP_PAYMENT_WEB_VIEW) {
				// No setStep call here, so the indicator keeps the confirm step. A reused view
				// restarts its timer, which back and onDestroy cancel.
				if (paymentWebView == null) {
					paymentWebView = new PaymentWebView(this, consultation, user);
					paymentWebView.init();
				} else
					paymentWebView.startTimer();
				addView(paymentWebView);
			}
		}
	}

	/**
	 * Builds a transient User from the link's vcData. It prefills AddPersonActivity and serves as
	 * the payment view's patient, and it is not stored in pacient.
	 */
	private User setUpSharedPacient() {
		User tempPacient = new User();
		tempPacient.id_persona = FREE_VC_INFO.vcData.personId;
		tempPacient.nombre = FREE_VC_INFO.vcData.firstName;
		tempPacient.apellido = FREE_VC_INFO.vcData.lastName;
		tempPacient.fecha_nacimiento = FREE_VC_INFO.vcData.birthdate;
		tempPacient.id_tipo_identificacion = FREE_VC_INFO.vcData.idIdentificationType;
		tempPacient.valor_identificacion = FREE_VC_INFO.vcData.identificationValue;
		tempPacient.id_pais_iso = FREE_VC_INFO.vcData.idCountry;
		tempPacient.id_idioma = FREE_VC_INFO.vcData.idLanguage;
		tempPacient.sexo = FREE_VC_INFO.vcData.sexo;
		return tempPacient;
	}

	private void addView(PSBindableView view) {
		// The footer is reset to "next" on every swap so a previous confirm view's check icon and
		// label don't persist; the confirm case sets them again after attaching.
		nextIcon.beNext();
		nextText.setText(R.string.next);
		if(barRightIcon!=null) barRightIcon.beNext();

		if(currentView != null)
			consultationLayout.removeView(currentView.view());
		currentView = view;

		if(view instanceof ConsultationCauseQuestion){
            nextIcon.setVisibility(View.VISIBLE);
            nextText.setVisibility(View.VISIBLE);
        } else {
            nextIcon.setVisibility(View.INVISIBLE);
            nextText.setVisibility(View.INVISIBLE);
        }

		consultationLayout.addView(currentView.view());

		if (view instanceof ConsultationConfirm){
			nextIcon.beCheck();
			nextText.setText(R.string.confirm);
			if (barRightIcon != null)
				barRightIcon.beCheck();
		}
	}

	// Consultation actions

	private void addConsultation() {
		// Replaces any open preloader, then submits. The language is "ES" except for brand 1,
		// which sends the tag chosen during language selection. Only nextStep at STEP_CONFIRM
		// calls this, after redrawView has built confirmView, which addConsultationSuccess relies
		// on.
		if(preloader != null)
			preloader.dismiss();
		preloader = Utils.Preloader(this, R.string.creating_consultation);
		String consultationLanguage = "ES";
		if(CommonApp.BRAND == 1)
			consultationLanguage = consultation.consultationLanguageTag;

		CommonApp.controller().addConsultation(user, consultation, consultationLanguage, addConsultationCallback);
	}

	private void addSharedConsultation() {
		if(preloader != null)
			preloader.dismiss();
		preloader = Utils.Preloader(this, R.string.creating_consultation);
		// Submits the shared-link consultation using the hash and link data instead of the fields
		// gathered in regular steps. The result goes through the same OnConsultationAdded
		// callback.
		CommonApp.controller().addSharedConsultation(user, FREE_VC_HASH, FREE_VC_INFO, addConsultationCallback);
	}

	/**
	 * Handles both submit paths. Errors go to addConsultationError; on success, Gson parses the
	 * response's string form into a Consultation, whose server-assigned fields
	 * addConsultationSuccess copies.
	 */
	private class OnConsultationAdded implements ObjectCallback {
		@Override
		public void done(Exception e, Object object) {
			if(preloader!=null && preloader.isShowing())
				preloader.dismiss();

			if(e != null){
				addConsultationError(e);
				return;
			}

			Gson gson = new Gson();
			addConsultationSuccess(gson.fromJson(object.toString(), Consultation.class));
		}
	}

	/**
	 * Asks for confirmation, then cancels the created consultation on the server through
	 * closeConsultation. The activity finishes in cancelSuccess or cancelError.
	 */
	private void confirmCancelConsultation(){
		final String message = getString(R.string.r_u_sure_want_2_exit);
		final String acceptButton = getString(R.string.procced_modal);
		final String cancelButton = getString(R.string.dismiss_modal);

		Callable<Void> aceptCallable = new Callable<Void>() {
			@Override
			public Void call() {
				closeConsultation();
				return null;
			}
		};

		showErrorModalWithCallable(message, aceptCallable, null, null, acceptButton, cancelButton, null, null, null, false, "finish_dialog", "ConfirmCancelConsultation");

	}

	/**
	 * Replaces the patient view with a new instance so its list is built again after a person is
	 * added or edited.
	 */
	private void reAddPcientsView(){
		pacientView = new ConsultationPacient(this, consultation, user, pacientSelected);
		pacientView.init();
		addView(pacientView);
	}

	/**
	 * Builds a new payment view and calls loadInsurances so a newly added insurance can appear.
	 */
	private void reAddPaymentView(){
		paymentView = new ConsultationPayment(this, consultation, null, user, pacient);
		paymentView.init();
		paymentView.loadInsurances();
		addView(paymentView);
	}

	/**
	 * Requests causes for the chosen specialty in the consultation's language tag. CausesCallback
	 * then picks the next step from the number of causes returned.
	 */
	private void loadCauses() {
		if(preloader != null)
			preloader.dismiss();
		preloader = Utils.Preloader(this, R.string.getting_cause_questions);
		CommonApp.controller().getCauses(consultation, user, consultation.consultationLanguageTag, causesCallback);
	}

	private class CausesCallback implements ListCallback {
		@Override
		public void done(Exception e, ArrayList<?> objects) {
			if(e!=null){
				causesError(e);
				return;
			}
			causesSuccess(objects);
		}
	}

	private void completeUserInfo(User tempUser) {
		// Acts only when a current user exists. The account id and email are copied onto the
		// chosen person, merged by Utils.copyUserParameters and handed to EditPersonActivity
		// through its static PACIENT. "main_person" is true when the person is the logged-in
		// user's own record.
		User mainTempUser = CommonApp.controller().getCurrentUser();
		if(mainTempUser != null){
			tempUser.id_usuario = mainTempUser.id_usuario;
			tempUser.email = mainTempUser.email;
			Intent intent = new Intent(this, EditPersonActivity.class);
			EditPersonActivity.PACIENT = Utils.copyUserParameters(mainTempUser, tempUser);
			intent.putExtra("main_person",  mainTempUser.id_persona == tempUser.id_persona);
			startActivityForResult(intent, INTENT_COMPLETE_PERSON_DATA);
		}
	}

	private class CancelCallback implements Callback {
		@Override
		public void done(Exception e) {
			if(e!=null){
				cancelError(e);
				return;
			}
			cancelSuccess();
		}
	}

	private void cancelSuccess() {
		// Both cancel outcomes finish the activity. The isFinishing check skips a result that
		// arrives while it is already closing.
		if (isFinishing())
			return;

		if (preloader != null && preloader.isShowing())
			preloader.dismiss();
		finish();
	}

	private void cancelError(Exception e) {
		if (isFinishing())
			return;

		if (preloader != null && preloader.isShowing())
			preloader.dismiss();

		String message = getString(R.string.error_generic);
		if (e.getMessage() != null)
			message = e.getMessage();

		Log.e("AddConsultationAct ", message);

		// The snackbar always shows the generic text; the exception message only goes to the log.
		Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));

		if (e instanceof MethodAuthException)
			kickout();
		finish();
	}

	private void addConsultationSuccess(Consultation regConsultation) {
		if (isFinishing())
			return;

		if(preloader != null && preloader.isShowing())
			preloader.dismiss();

		// The free pair comes from insurance mode, selectAffiliate or RESULT_FREE_CONSULTATION.
		// The free consultation is spent in a separate request whose callback only reports errors.
		if(consultation.paymentTypeId == 9999999 && consultation.paymentType.equalsIgnoreCase("F")) {
			HealthInsurance insurance = new HealthInsurance();
			insurance.id = HEALTH_INSURANCE_ID;
			CommonApp.controller().useFreeConsultation(user, insurance, userFreeConsultationCallback);
		}

		// Copies only the server-assigned fields and keeps the choices made in the wizard.
		consultation.id = regConsultation.id;
		consultation.electronicId = regConsultation.electronicId;
		consultation.electronicLink = regConsultation.electronicLink;
		consultation.electronicReference = regConsultation.electronicReference;
		consultation.askContactConfirmation = regConsultation.askContactConfirmation;
		consultation.patientPhoneNumber = regConsultation.patientPhoneNumber;
		consultation.patientEmail = regConsultation.patientEmail;
		consultation.paymentMethodType = regConsultation.paymentMethodType;

		// A consultation with a cost stays here for payment; otherwise go to the waiting room
		if(confirmView.getCost() > 0.0 || regConsultation.consultationCost > 0.0){
			// Example: with a confirm cost of 0.0 and a response cost of 150.0, the branch is
			// entered and setCost(150.0) stores the server cost. With a response cost of 0.0 and a
			// positive confirm cost, the existing cost is kept.
			if(regConsultation.consultationCost > 0.0){
				confirmView.setCost(regConsultation.consultationCost);
			}
			if(Utils.isValid(consultation.paymentMethodType)){
				confirmView.setPaymentMethodType(consultation.paymentMethodType);
			}
			confirmView.renderPayment(View.GONE);
			if(barRightIcon!=null)
				barRightIcon.setVisibility(View.INVISIBLE);

			// The footer and right bar icon are hidden, and the screen stays on the confirm view.
			nextIcon.setVisibility(View.INVISIBLE);
			nextText.setVisibility(View.INVISIBLE);
		}else {
			Intent intent = new Intent(this, WaitingRoomActivity.class);
			// The consultation reaches WaitingRoomActivity through its static CONSULTATION, set
			// before starting it; this activity then finishes.
			WaitingRoomActivity.CONSULTATION = consultation;
			startActivity(intent);
			finish();
		}
	}

	private void addConsultationError(Exception e) {
		if (isFinishing())
			return;

		Log.e("AddConsultationAct ", e.getMessage() != null ? e.getMessage() : "");

		// A StateException goes to the inherited resolveErrorComponentToShow. The preloader was
		// already dismissed in OnConsultationAdded.
		if (e instanceof StateException) {
			resolveErrorComponentToShow((StateException) e, null);
		}else {
			Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
			if (e instanceof MethodAuthException)
				kickout();
		}
	}

	private void causesError(Exception e) {
		if (isFinishing())
			return;

		if (preloader != null && preloader.isShowing())
			preloader.dismiss();

		String message = getString(R.string.error_generic);
		if (e.getMessage() != null)
			message = e.getMessage();

		Log.e("AddConsultationAct ", message);

		Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));

		// Unlike cancelError, only an auth error closes the activity here; otherwise the user
		// stays on the specialty step.
		if (e instanceof MethodAuthException) {
			kickout();
			finish();
		}
	}

	private void causesSuccess(ArrayList<?> list) {
		if (isFinishing())
			return;

		if(preloader != null && preloader.isShowing())
			preloader.dismiss();

		// A non-empty list moves to the cause step with a trailing null appended, the same null
		// selectCause treats as "other"; for example, 3 causes become 4 entries with null last. An
		// empty list skips causes and questions, going to payment, or to confirm in insurance mode
		// or for brand 136.
		if(list.size() > 0) {
			consultationStep = STEP_CAUSE;
			list.add(null);
			redrawView(list);
		} else {
			if (!isInsurance && CommonApp.BRAND != 136)
				consultationStep = STEP_PAYMENT;
			else
				consultationStep = STEP_CONFIRM;
			redrawView();
		}
	}

	/**
	 * Result of the authorizePractice request made in selectPacient.
	 */
	private class OnAuthorizePractice implements ObjectCallback {
		@Override
		public void done(Exception error, Object object) {
			if(preloader != null)
				preloader.dismiss();

			if (error != null) {
				authorizeError(error);
				return;
			}

			authorizeSuccess((AuthorizedPractice) object);
		}
	}

	private void authorizeSuccess(AuthorizedPractice authorizedPractice) {
		// Both state and authorized must equal 1. If the response carries both a previous
		// consultation and its link, a dialog offering it is shown instead of advancing; otherwise
		// the language check runs.
		if (authorizedPractice.state == 1 && authorizedPractice.authorized == 1){

			if(Utils.isValid(authorizedPractice.previousConsultation) && Utils.isValid(authorizedPractice.previousConsultationLink)) {
				// Any earlier dialog with this tag is removed in its own transaction. show commits
				// separately, then the removal is committed with state loss allowed, and an
				// IllegalStateException is only logged. The dialog gets its data through static
				// fields.
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				Fragment prev = fm.findFragmentByTag("consultation_dialog");
				if (prev != null)
					ft.remove(prev);

				OpenConsultationNewDialogFragment dialogFragment = OpenConsultationNewDialogFragment.newInstance(this);
				OpenConsultationNewDialogFragment.authorizedPractice = authorizedPractice;
				OpenConsultationNewDialogFragment.PACIENT = pacient;
				try {
					dialogFragment.show(fm, "consultation_dialog");
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();
				} catch (IllegalStateException e) {
					Log.e("AddConsultation", e.toString());
				}
			} else{
				getAvailableLanguageConsultation();
			}
		} else {
			if (authorizedPractice.message != null) {
				Utils.ShowSnackBarWithError(this, authorizedPractice.message);
			} else {
				Utils.ShowSnackBarWithError(this, getString(R.string.practice_not_authorized));
			}
		}
	}

	private void authorizeError(Exception error) {
		if (isFinishing())
			return;

		// An auth failure shows a message, calls kickout and finishes. Other errors are logged and
		// show the generic snackbar.
		if (error instanceof MethodAuthException) {
			Utils.ShowSnackBarWithError(this, getString(R.string.private_method_auth_exception));
			kickout();
			finish();
			return;
		} else if (error.getMessage() != null) {
			Log.e("AddConsultationAct ", error.getMessage());
		}

		Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
	}

	/**
	 * Callback for useFreeConsultation. Success needs no action; errors are logged and shown, and
	 * an auth error calls kickout.
	 */
	private class UserFreeConsultationCallback implements Callback {
		@Override
		public void done(Exception error) {
			if(error!=null){
				String message = getString(R.string.error_generic);
				if(error.getMessage()!=null){
					message = error.getMessage();
				}
				Log.e("AddConsultationAct ", message);
				Utils.ShowSnackBarWithError(AddConsultationActivity.this, getString(R.string.error_generic));
				if(error instanceof MethodAuthException)
					kickout();
			}
		}
	}

	private void languageSuccess(LanguageAvailable languageAvailable) {
		// If a professional is available, the device language tag is used and the wizard advances.
		// Otherwise the user picks from the offered languages, or gets a notice when that list is
		// null or empty.
		if(languageAvailable.professionalAvailable == true){
			consultation.consultationLanguageTag = Utils.getMobileLanguage();
			nextStep();
		}else{
			if(languageAvailable.languagesAvailable == null || languageAvailable.languagesAvailable.size() == 0) {
				showNoProfessionalsAvailableDialog();
			}else{
				showAvailableLanguagesDialog(languageAvailable.languagesAvailable);
			}
		}
	}

	private class OnGetAvailableLanguage implements ObjectCallback{
		@Override
		public void done(Exception error, Object object){

			if(preloader != null)
				preloader.dismiss();

			if (error != null) {
				languageError(error);
				return;
			}

			languageSuccess((LanguageAvailable) object);
		}
	}

	private void languageError(Exception error) {
		if (isFinishing())
			return;

		if (error instanceof MethodAuthException) {
			Utils.ShowSnackBarWithError(this, getString(R.string.private_method_auth_exception));
			kickout();
			finish();
			return;
		} else if (error.getMessage() != null) {
			Log.e("AddConsultationAct ", error.getMessage());
		}
		Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
	}

	public void showNoProfessionalsAvailableDialog(){
		// The message joins the title and subtitle strings with a space.
		String message = getString(R.string.translator_not_available) + " " + getString(R.string.translator_not_available_subtitle);
		showErrorModalWithCallable(message, null, getString(R.string.ok), "professional_dialog", "ShowNoProfessionalsAvailableDialog");
	}

	public void showAvailableLanguagesDialog(ArrayList<Language> languages){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("available_languages");

		if (prev != null){
			ft.remove(prev);
		}

		// Shows the offered languages; the dialog receives this activity, and
		// setLanguageConsultation stores a picked tag and advances.
		AvailableLanguagesDialogFragment dialogFragment = AvailableLanguagesDialogFragment.newInstance(this, languages);

		try {
			dialogFragment.show(fm, "available_languages");
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			Log.e("AddConsultation", e.toString());
		}
	}

	public void showScheduleAppointmentDialog(AuthorizedPractice authorizedPractice){

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment prev = fm.findFragmentByTag("schedule_appointment");

		if (prev != null){
			ft.remove(prev);
		}

		// The dialog's action runs openSchedule; the practice reaches the dialog through its
		// static authorizedPractice field.
		ScheduleAppointmentDialogFragment dialog = ScheduleAppointmentDialogFragment.newInstance();
		dialog.setFunctionToCall(new Callable<Void>() {
			@Override
			public Void call(){
				openSchedule();
				return null;
			}
		});

		ScheduleAppointmentDialogFragment.authorizedPractice = authorizedPractice;

		try {
			dialog.show(fm, "schedule_appointment");
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			Log.e("AddConsultation", e.toString());
		}
	}

	public void openSchedule(){
		// Leaves for appointment scheduling with the chosen specialty and finishes this activity.
		// For brands other than 1 it also passes insurance mode and the patient.
		Intent intent = new Intent(this, AddAppointmentActivity2.class);
		if(CommonApp.BRAND != 1){
			intent.putExtra("isInsurance", true);
			intent.putExtra("user", pacient);
		}
		intent.putExtra("from_add_consultation", true);
		intent.putExtra("id_specialty", consultation.specialtyId);
		intent.putExtra("specialty_name" , consultation.specialtyName);
		startActivity(intent);
		finish();
	}

	public void getAvailableLanguageConsultation() {
		// Only brand 1 checks languages, which needs pacient set by selectPacient. Other brands
		// advance straight from the patient step.
		if(CommonApp.BRAND == 1) {
			if(preloader != null)
				preloader = null;

			preloader = Utils.Preloader(this, R.string.getting_languages);

			CommonApp.controller().getAvailableLanguage(user, pacient.id_persona, Utils.getMobileLanguage(), new OnGetAvailableLanguage());
		} else {
			nextStep();
		}
	}

	public void setLanguageConsultation(String selectedLanguageLocal) {
		consultation.consultationLanguageTag = selectedLanguageLocal;
		nextStep();
	}

	/**
	 * Advances consultationStep and redraws, or submits when at STEP_CONFIRM. The shared-link
	 * branch never calls validate; the regular branch stops unless the current view validates.
	 */
	public void nextStep() {
		if (AddConsultationActivity.FREE_VC_INFO != null && Utils.isValid(FREE_VC_HASH)) {
			switch (consultationStep){
				case STEP_CHOOSE_PACIENT:
					// Example: askPayment 0 goes from patient straight to confirm, and any other
					// value goes to payment. In both cases the link's patient names are copied
					// into the consultation.
					if (AddConsultationActivity.FREE_VC_INFO.askPayment == 0)
						consultationStep = STEP_CONFIRM;
					else
						consultationStep = STEP_PAYMENT;
					consultation.pacientId = FREE_VC_INFO.vcData.personId;
					consultation.pacientName = FREE_VC_INFO.vcData.firstName;
					consultation.pacientLastName = FREE_VC_INFO.vcData.lastName;
					break;
				case STEP_PAYMENT:
					// A link whose person id is 0 returns to the patient step instead of
					// confirming.
					if (AddConsultationActivity.FREE_VC_INFO.vcData.personId == 0)
						consultationStep = STEP_CHOOSE_PACIENT;
					else
						consultationStep = STEP_CONFIRM;
					break;
				case STEP_CONFIRM:
					addSharedConsultation();
					return;
			}
		} else {
			// A null currentView or a failed validation leaves the step unchanged and skips the
			// redraw.
			if (currentView == null || !currentView.validate())
				return;
			switch (consultationStep) {
				case STEP_CHOOSE_PACIENT:
					consultationStep = STEP_FRECUENT_SPECIALTY;
					break;
				// Apart from these cases, selectSpecialty and setSpecialty leave the specialty
				// steps through loadCauses, where causesSuccess picks the next step.
				case STEP_FRECUENT_SPECIALTY:
					consultationStep = STEP_SPECIALTY;
					break;
				case STEP_SPECIALTY:
					consultationStep = STEP_CAUSE;
					break;
				case STEP_CAUSE:
					consultationStep = STEP_CAUSE_QUESTIONS;
					break;
				case STEP_CAUSE_QUESTIONS:
					// Payment is skipped in insurance mode and for brand 136, because onPostCreate
					// already set the payment for them.
					if (!isInsurance && CommonApp.BRAND != 136)
						consultationStep = STEP_PAYMENT;
					else
						consultationStep = STEP_CONFIRM;
					break;
				case STEP_PAYMENT:
					consultationStep = STEP_CONFIRM;
					break;
				case STEP_CONFIRM:
					addConsultation();
					return;
			}
		}
		redrawView();
	}

	// Callbacks

	public void setSpecialty(int id, String name) {
		// Stores the specialty and loads its causes; causesSuccess then sets the next step.
		consultation.specialtyId = id;
		consultation.specialtyName = name;
		loadCauses();
	}

	public void openSpecialtes(ArrayList<Specialty> list) {
		// Shows the full specialty list; list is forwarded to ConsultationSpecialty.refresh
		// through redrawView.
		consultationStep = STEP_SPECIALTY;
		redrawView(list);
	}
	
	public void newPacient() {
		Intent intent = new Intent(AddConsultationActivity.this, AddPersonActivity.class);
		startActivityForResult(intent, INTENT_ADDPERSON);
	}

	public void newPacientFromLink(User user){
		// Opens AddPersonActivity prefilled with the link's patient, with identification fields
		// disabled. The result is handled under INTENT_ADDPERSON_FROM_LINK.
		Intent intent = new Intent(AddConsultationActivity.this, AddPersonActivity.class);
		intent.putExtra("patient", user);
		intent.putExtra("disable_identifications_fields", true);
		startActivityForResult(intent, INTENT_ADDPERSON_FROM_LINK);
	}

	public void selectSpecialty(Specialty specialty) {
		// Same as setSpecialty, but taking a Specialty object; its id is logged.
		Log.i("specialty id", String.valueOf(specialty.id));
		consultation.specialtyId = specialty.id;
		consultation.specialtyName = specialty.name;
		loadCauses();
	}

	public void closeConsultation() {
		if(preloader != null)
			preloader.dismiss();
		// Cancels the consultation on the server. CancelCallback finishes the activity on both
		// success and error.
		preloader = Utils.Preloader(this, R.string.closing_consultation);
		CommonApp.controller().cancelConsultation(user, consultation, cancelCallback);
	}

	public void selectPacient(User pacient) {
		this.pacient = pacient;
		consultation.pacientId = pacient.id_persona;
		consultation.pacientName = pacient.nombre;
		consultation.pacientLastName = pacient.apellido;
		consultation.pacientAge = pacient.edad;
		consultation.pacientPicture = pacient.picUrl;
		// The language defaults to "ES"; for brand 1 the language check may replace it.
		consultation.consultationLanguageTag = "ES";

		if(preloader != null)
			preloader = null;

		preloader = Utils.Preloader(this, R.string.prevalidating_attention_request);

		// Advancing waits for OnAuthorizePractice. The type is the "E" set in onPostCreate, and
		// the next argument is fixed at 0.
		CommonApp.controller().authorizePractice(user, this.pacient.id_persona , consultation.type , 0, new OnAuthorizePractice());
	}

	public void selectCause(Cause cause) {
		// A null cause is the extra entry appended in causesSuccess and is handled as "other
		// cause".
		if (cause == null) {
			selectOtherCause();
			return;
		}
		this.cause = cause;
		consultation.causeId = cause.id;
		consultation.causeName = cause.cause;
		nextStep();
	}

	private void selectOtherCause() {
		// Sets causeId 9999999 and the step to STEP_CAUSE_QUESTIONS, so nextStep moves past the
		// questions to payment or confirm. causesView is still currentView, so it must still
		// validate.
		consultation.causeId = 9999999;
		consultationStep = STEP_CAUSE_QUESTIONS;
		nextStep();
	}

	public void selectHealthInsurance(HealthInsurance healthInsurance) {
		// The insurance plan id is used as the payment type id, with type "F" and cost -1.0.
		consultation.paymentTypeId = healthInsurance.planId;
		consultation.paymentType = "F";
		consultation.paymentName = healthInsurance.name;
		consultation.consultationCost = -1.0;
		nextStep();
	}

	public void selectAffiliate(Double cost) {
		// Uses the free pair with the affiliate flag and the given cost; addConsultationSuccess
		// later sees that pair and calls useFreeConsultation.
		consultation.paymentType = "F";
		consultation.paymentTypeId = 9999999;
		consultation.affiliate = 1;
		consultation.consultationCost = cost;
		nextStep();
	}

	public void selectElectronicPayment(Payment payment){
		// Sets the same electronic payment, name and -1.0 cost that brand 136 gets in
		// onPostCreate, then advances.
		consultation.paymentTypeId = Doc24Constants.Payment.MERCADO_PAGO;
		consultation.paymentType = "P";
		consultation.paymentName = getResources().getString(R.string.particular);
		consultation.consultationCost = -1.0;
		nextStep();
	}

	public void newHealthInsurance() {
		Intent intent = new Intent(this, AddHealthInsuranceActivity.class);
		// The patient reaches AddHealthInsuranceActivity through its static PERSON. Outcomes
		// arrive in onActivityResult under INTENT_ADDHEALTHINSURANCE.
		AddHealthInsuranceActivity.PERSON = pacient;
		startActivityForResult(intent, INTENT_ADDHEALTHINSURANCE);
	}

	public void setVoucherOk(Consultation consultation){
		// Only the voucher is taken from the argument; the payment becomes type "V" with cost 0.0.
		this.consultation.paymentType = "V";
		this.consultation.voucher = consultation.voucher;
		this.consultation.paymentName = getString(R.string.voucher);
		this.consultation.consultationCost = 0.0;
		nextStep();
	}

	public void setupFreeVc() {
		if (pacient == null)
			pacient = new User();

		// A roomId of 0 falls back to the default clinic constant.
		consultation.clinicId = AddConsultationActivity.FREE_VC_INFO.vcData.roomId == 0 ? Doc24Constants.Mock.DEFAULT_CLINIC : AddConsultationActivity.FREE_VC_INFO.vcData.roomId;
		consultation.specialtyName = AddConsultationActivity.FREE_VC_INFO.vcData.specialty;
		consultation.paymentName = AddConsultationActivity.FREE_VC_INFO.vcData.paymentDescription;
		// Picks the starting step. askPayment 0 with a known person goes to confirm with the names
		// filled in; personId 0 goes to the patient step, which opens AddPersonActivity; anything
		// else goes to payment. Example: askPayment 1 with personId 42 gives STEP_PAYMENT.
		if (AddConsultationActivity.FREE_VC_INFO.askPayment == 0 && AddConsultationActivity.FREE_VC_INFO.vcData.personId != 0) {
			consultationStep = STEP_CONFIRM;
			consultation.pacientName = AddConsultationActivity.FREE_VC_INFO.vcData.firstName;
			consultation.pacientLastName = AddConsultationActivity.FREE_VC_INFO.vcData.lastName;
		} else if (AddConsultationActivity.FREE_VC_INFO.vcData.personId == 0)
			consultationStep = STEP_CHOOSE_PACIENT;
		else
			consultationStep = STEP_PAYMENT;
	}

	public void callPaymentWebView() {
		// Switches to the payment web view step, which back leaves to return to confirm.
		consultationStep = STEP_PAYMENT_WEB_VIEW;
		redrawView();
	}

	/**
	 * Selection callback for the patient view. A null object means adding a new person. A person
	 * with complete == 0 gets a modal whose accept runs completeUserInfo; any other person goes to
	 * selectPacient.
	 */
	private class PacientSelected implements ObjectSelected {
		@Override
		public void select(Object object) {
			if (object == null) {
				newPacient();
				return;
			}
			User selectedUser = (User) object;
			if (selectedUser.complete == 0) {
				String message = getString(R.string.complete_user_info);
				String acceptButton = getString(R.string.confirm_data);
				Callable<Void> completeCallable = new Callable<Void>() {
					@Override
					public Void call() {
						completeUserInfo((User) object);
						return null;
					}
				};
				showErrorModalWithCallable(message, completeCallable, acceptButton, "complete_user_info_dialog", "SelectPatient");
				return;
			}
			selectPacient(selectedUser);
		}
	}
}
