/*
 * Drives a multi-step booking screen. First the patient is chosen (plus payment, unless the intent
 * flags an insurance flow), then a specialty, doctor and slot, then a confirmation.
 * appointmentStep selects which step view redrawView builds, and addView swaps that view into
 * consultationLayout, while select methods called back from the views fill one shared Appointment.
 * Confirming may first run a phone check chain (country codes, contact dialog, number validation,
 * contact update, verification code) before addAppointment posts the booking. On success an alarm
 * reminder is scheduled through AgendaReceiver and the activity finishes with RESULT_OK, with each
 * controller call reporting back through a small callback class.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.broadcasts.AgendaReceiver;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.fragments.ContactConfirmDialogFragment;
import ar.com.dorravan.doc24commons.fragments.VerificationCodeDialogFragment;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ContactConfirmListener;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.VerificationCodeListener;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;
import ar.com.dorravan.doc24commons.model.CountryCodes;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.PhoneValidationState;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.AppointmentConfirm;
import ar.com.dorravan.doc24commons.views.AppointmentConfirm2;
import ar.com.dorravan.doc24commons.views.AppointmentSearchDoctorView;
import ar.com.dorravan.doc24commons.views.ConsultationPatient;
import ar.com.dorravan.doc24commons.views.ConsultationPatientAndPayment;
import ar.com.dorravan.doc24commons.views.ConsultationPayment;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the listener for the contact-confirmation and verification-code dialogs, so those
 * fragments call executeNextAction and validateVerificationCode on this instance.
 */
public class AddAppointmentActivity2 extends AuthActivity implements ContactConfirmListener,
    VerificationCodeListener
{
  /**
   * Request code checked in onActivityResult; a RESULT_OK with it refreshes the user from
   * EditPersonActivity.PACIENT and rebuilds the patient view.
   */
  private static final int INTENT_COMPLETE_PERSON_DATA = 19;
  /**
   * Result codes handled by the health-insurance launcher besides RESULT_OK: -2 clears or rebuilds
   * the payment view, and -3 switches the appointment to a zero-cost "F" payment.
   */
  private static final int RESULT_NO_AGREEMENT = -2;
  private static final int RESULT_FREE_CONSULTATION = -3;

  /**
   * Static, so it is shared by every instance; onPostCreate overwrites it from the "isInsurance"
   * extra, and it decides between the patient-only and the patient-plus-payment first step.
   */
  private static boolean isInsurance = false;

  /**
   * Read to prefill the doctor name in the search filter and passed to ConsultationPayment;
   * onDestroy sets it back to null so a later booking does not inherit it.
   */
  public static Doctor.Doc DOCTOR;

  private Dialog preloader;
  /**
   * The single appointment being built: created in onPostCreate, then filled by selectPatient, the
   * payment selectors and selectAppointment before addAppointment sends it.
   */
  private Appointment appointment;

  /**
   * Callbacks are created lazily on first use and reused for every later request of the same kind.
   */
  private AppointmentCallback appointmentCallback;
  private OnAuthorizePractice onAuthorizePractice;

  private SendVerificationCodeCallBack sendVerificationCodeCallBack;
  private ValidatePhoneNumberCallBack validatePhoneNumberCallBack;
  private VerifyCodeCallback verifyCodeCallback;

  /**
   * The step view now attached to consultationLayout; addView removes its root before attaching
   * the next one.
   */
  private PSBindableView currentView = null;
  private ConsultationPatient patientView;
  private AppointmentSearchDoctorView searchAppointmentView;
  private AppointmentConfirm2 confirmView;
  private ConsultationPatientAndPayment patientAndPaymentView;
  private ConsultationPayment paymentView;

  private ActivityResultLauncher<Intent> addPatientResultLauncher;
  private ActivityResultLauncher<Intent> addHealthInsuranceResultLauncher;

  /**
   * Plan of the chosen health insurance, handed to AppointmentSearchDoctorView; null when no
   * insurance plan is selected or after clearPayment.
   */
  private Integer planId = null;

  public static final int STEP_CHOOSE_PATIENT = 0;
  public static final int STEP_CHOOSE_PATIENT_AND_PAYMENT = 1;
  public static final int STEP_SEARCH_SPECIALTY_AND_APPOINTMENT = 2;
  public static final int STEP_CONFIRM = 3;
  /**
   * Total shown in the step caption; the four STEP_ constants map to only three visible numbers
   * because both first steps display as step 1.
   */
  private final int numberOfSteps = 3;
  /**
   * Holds one of the STEP_ constants; nextStep and onBackPressed move it, and redrawView renders
   * from it.
   */
  private int appointmentStep;

  /**
   * Kept from executeNextAction so ValidatePhoneNumberCallBack can rebuild the patient's phone
   * number once the validation answers.
   */
  private int selectedCountryCode;
  private String numberFromEtPhone;

  private User patient;
  /**
   * Set when a contact update succeeds; redrawView then rebuilds the first-step view once and
   * clears the flag.
   */
  private boolean hasUpdatePhone = false;

  @BindView(R2.id.consultation)
  ViewGroup consultationLayout;
  @BindView(R2.id.tvStepsOf)
  TextView tvStepsOf;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_addappointment2);
    // Activity result launchers must be registered before the activity is started, so both are set
    // up here in onCreate rather than lazily.
    setUpAddPatientResultHandler();
    setUpAddHealthInsuranceResultHandler();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // Fills the caption as step 1 of 3 with no title; redrawView later replaces it through
    // setStep.
    this.setSteps(numberOfSteps, STEP_CHOOSE_PATIENT_AND_PAYMENT);

    if(this.steps != null)
    {
      this.steps.setVisibility(View.GONE);
    }
    if(this.stepsTitle != null)
    {
      stepsTitle.setVisibility(View.GONE);
    }
    if(this.barRightIcon != null)
    {
      this.barRightIcon.setVisibility(View.GONE);
    }
    this.appointment = new Appointment();
    appointment.type = "P";
    // English devices book in "ES"; any other device language is used as the tag unchanged.
    appointment.consultationLanguageTag = Utils.getMobileLanguage().equals("EN")
        ? "ES" : Utils.getMobileLanguage();
    isInsurance = getIntent().getBooleanExtra("isInsurance", false);
    // Order matters: the appointment must exist before the resolve calls write into it, and the
    // add-consultation check runs last so it can override the first step with the search step.
    resolveChoosePatientStep();
    resolvePaymentIfIsInsurance();
    resolveStepIfHasAddConsultationExtra();
  }

  @Override
  protected void onPostResume() {
    super.onPostResume();
    // Each resume re-renders the current step; the first call here is what attaches the initial
    // view after onPostCreate set appointmentStep.
    this.redrawView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dialogs still showing when the activity is destroyed would leak its window, so every
    // preloader owned here or by the step views is dismissed.
    if(this.preloader != null && this.preloader.isShowing())
    {
      this.preloader.dismiss();
    }
    if(this.patientAndPaymentView != null)
    {
      this.patientAndPaymentView.dismissPreloader();
    }
    if(this.searchAppointmentView != null)
    {
      this.searchAppointmentView.dismissPreloader();
    }
    if(this.paymentView != null)
    {
      this.paymentView.dismissPreloader();
    }
    if(AddAppointmentActivity2.DOCTOR != null)
    {
      AddAppointmentActivity2.DOCTOR = null;
    }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == INTENT_COMPLETE_PERSON_DATA && resultCode == RESULT_OK)
    {
      // EditPersonActivity.PACIENT is a static handoff from that screen; the cached user is then
      // re-read from the controller so the rebuilt patient view sees the edited data.
      CommonApp.controller().updateUser(EditPersonActivity.PACIENT);
      user = CommonApp.controller().getCurrentUser();
      this.reAddPatientsView();
    }
  }

  @Override
  public void kickout() {
    super.kickout();

    // Besides the base kickout, the caller is told the booking was cancelled and the screen
    // closes.
    setResult(RESULT_CANCELED);
    finish();
  }

  @Override
  public void onBackPressed() {
    // Back walks the steps in reverse. The first steps ask to abandon the form. The search step
    // first closes any pushed fragment and only otherwise returns to the patient step. The confirm
    // step pops its fragments and returns to search. redrawView then shows whatever step results.
    switch(this.appointmentStep)
    {
      case STEP_CHOOSE_PATIENT:
      case STEP_CHOOSE_PATIENT_AND_PAYMENT:
        this.confirmCancel();
        break;
      case STEP_SEARCH_SPECIALTY_AND_APPOINTMENT:
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if(fragmentManager.getBackStackEntryCount() > 0)
        {
          // Passing null with POP_BACK_STACK_INCLUSIVE empties the whole back stack at once, not
          // just the top entry.
          fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
          searchAppointmentView.displayFragment(false);
        }
        else
        {
          // Resets appointmentStep to the insurance or non-insurance first step, as on creation.
          this.resolveChoosePatientStep();
        }
        break;
      case STEP_CONFIRM:
        FragmentManager fm = this.getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        confirmView.displayFragment(false);
        this.appointmentStep = STEP_SEARCH_SPECIALTY_AND_APPOINTMENT;
        break;
    }
    this.redrawView();
  }

  @Override
  protected void setSteps(int steps, int stepCurrent) {
    // The format takes the current step, the total and a title; here the title is empty.
    this.tvStepsOf.setText(
        String.format(this.getString(R.string.appointment_steps), stepCurrent, steps, ""));
  }

  /**
   * Example: setStep(2, title) with numberOfSteps 3 formats appointment_steps with 2, 3 and that
   * title.
   */
  protected void setStep(int stepCurrent, String stepTitle) {
    this.tvStepsOf.setText(
        String.format(this.getString(R.string.appointment_steps), stepCurrent, this.numberOfSteps, stepTitle));
  }

  public void confirmCancel() {
    String title = getString(R.string.r_u_sure_want_2_exit_consultation_form);
    String positive = getString(R.string.procced_modal);
    String negative = getString(R.string.dismiss_modal);
    // Only the positive action gets a callable, which returns RESULT_CANCELED and finishes; the
    // negative action is passed null.
    showErrorModalWithCallable(title, () -> {
      this.setResult(Activity.RESULT_CANCELED);
      this.finish();
      return null;
    }, null, null, positive, negative, null, null, null, false, "cancel_dialog", "ConfirmCancel");
  }

  /**
   * Rebuilds the first-step view from the current user after a person is added or edited, so the
   * new data appears; the view type follows isInsurance.
   */
  private void reAddPatientsView(){
    if (isInsurance) {
      this.patientView = new ConsultationPatient(this, user);
      this.patientView.init();
      this.addView(patientView);
    }else{
      patientAndPaymentView = new ConsultationPatientAndPayment(this, user);
      patientAndPaymentView.init();
      this.addView(patientAndPaymentView);
    }
  }

  /**
   * Rebuilt after returning from the health-insurance screen so the insurance list is loaded again
   * through loadInsurances.
   */
  private void reAddPaymentView(){
    paymentView = new ConsultationPayment(this, appointment, DOCTOR, user, patient);
    paymentView.init();
    paymentView.loadInsurances();
    this.addView(paymentView);
  }

  /**
   * Builds or reuses the view for appointmentStep, sets the caption and reports the screen to
   * analytics. Patient views are reused unless a phone update forced a rebuild. The search view is
   * rebuilt every time. The confirm view is reused and refreshed through updateView.
   */
  private void redrawView() {
    switch(this.appointmentStep)
    {
      case STEP_CHOOSE_PATIENT:
        if(patientView == null || hasUpdatePhone){
          hasUpdatePhone = false;
          patientView = new ConsultationPatient(this, user);
          patientView.init();
        }
        // Both first steps show as step 1, since STEP_CHOOSE_PATIENT_AND_PAYMENT equals 1.
        this.setStep(STEP_CHOOSE_PATIENT_AND_PAYMENT, getString(R.string.appointment_step1));
        this.addView(patientView);
        CommonApp.sendScreenToAnalytics(this.getApplication(), "Scheduled Patient");
        break;
      case STEP_CHOOSE_PATIENT_AND_PAYMENT:
        if(patientAndPaymentView == null || hasUpdatePhone){
          hasUpdatePhone = false;
          patientAndPaymentView = new ConsultationPatientAndPayment(this, user);
          patientAndPaymentView.init();
        }
        this.setStep(STEP_CHOOSE_PATIENT_AND_PAYMENT, getString(R.string.appointment_step1));
        this.addView(patientAndPaymentView);
        CommonApp.sendScreenToAnalytics(this.getApplication(), "Scheduled Patient and Payment");
        break;
      case STEP_SEARCH_SPECIALTY_AND_APPOINTMENT:
        // The filter starts from now. With from_add_consultation the specialty comes from the
        // extras, where a missing id_specialty yields the code "0".
        SearchFilter searchFilter = new SearchFilter();
        searchFilter.fromDate = Calendar.getInstance();
        boolean fromAddConsultation =
            this.getIntent().getBooleanExtra("from_add_consultation", false);
        if(fromAddConsultation)
        {
          searchFilter.specialtyCode =
              String.valueOf(this.getIntent().getIntExtra("id_specialty", 0));
          searchFilter.specialtyName = this.getIntent().getStringExtra("specialty_name");
        }
        if(DOCTOR != null)
        {
          searchFilter.docName = DOCTOR.name;
        }
        // The payment type, the plan and whether a voucher is set are handed to the search view
        // along with the patient and filter.
        searchAppointmentView = new AppointmentSearchDoctorView(this, patient, planId,
                appointment.paymentType,searchFilter, appointment.voucher != null);

        searchAppointmentView.init();

        this.setStep(STEP_SEARCH_SPECIALTY_AND_APPOINTMENT, getString(R.string.appointment_step2));
        this.addView(searchAppointmentView);
        CommonApp.sendScreenToAnalytics(this.getApplication(), "Schedule Doctor");
        break;
      case STEP_CONFIRM:
        // The confirm view is built once, and on later visits it is refreshed with the current
        // appointment and patient instead of being recreated.
        if(confirmView == null)
        {
          confirmView = new AppointmentConfirm2(this, appointment, patient);
          confirmView.init();
        }
        else
        {
          confirmView.updateView(appointment, patient);
        }
        this.setStep(STEP_CONFIRM, getString(R.string.appointment_step3));
        this.addView(confirmView);
        CommonApp.sendScreenToAnalytics(this.getApplication(), "Scheduled Confirm");
        break;
    }
  }

  private void addView(PSBindableView view) {
    if(this.barRightIcon != null)
    {
      // beNext resets the right bar icon for every step; only an AppointmentConfirm view switches
      // it to the check icon.
      this.barRightIcon.beNext();
    }
    if(this.currentView != null)
    {
      // Only the previous view's root is removed, so the layout holds one step view at a time.
      this.consultationLayout.removeView(this.currentView.view());
    }
    this.currentView = view;
    this.consultationLayout.addView(view.view());
    if(view instanceof AppointmentConfirm)
    {
      this.barRightIcon.beCheck();
    }
  }

  /**
   * Maps a booking failure to a message. The isFinishing guard stops UI work once the screen is
   * closing. A StateException whose message matches a known server code has that message replaced
   * with a localized text before resolveErrorComponentToShow, whose action goes back one step.
   * Other exceptions carrying the same codes get a snackbar, and the already-assigned case also
   * steps back.
   */
  private void addAppointmentError(Exception e) {
    if(this.isFinishing())
    {
      return;
    }
    if(this.preloader != null && this.preloader.isShowing())
    {
      this.preloader.dismiss();
    }

    if (e instanceof StateException) {
      if("WRONGTURNOYAASIGNADO".equalsIgnoreCase(e.getMessage())) {
        ((StateException)e).setMessage(getString(R.string.sorry_appointment_already_assign));
      }
      if("WRONGIDTIPOPAGO".equalsIgnoreCase(e.getMessage())) {
        ((StateException)e).setMessage(getString(R.string.sorry_appointment_limit_reached));
      }
      resolveErrorComponentToShow((StateException)e,() -> {
        this.onBackPressed();
        return null;
      });
    } else if(e.getMessage() != null && e.getMessage().equalsIgnoreCase("WRONGTURNOYAASIGNADO"))
    {
      Utils.ShowSnackBarWithError(this, getString(R.string.sorry_appointment_already_assign));
      this.onBackPressed();
    }
    else if(e.getMessage() != null && e.getMessage().equalsIgnoreCase("WRONGIDTIPOPAGO"))
    {
      Utils.ShowSnackBarWithError(this, getString(R.string.sorry_appointment_limit_reached), 0);
    }
    else if(e instanceof MethodAuthException)
    {
      // A MethodAuthException ends the session through kickout, which also sets RESULT_CANCELED
      // and finishes.
      Utils.ShowSnackBarWithError(this, this.getString(R.string.private_method_auth_exception));
      this.kickout();
      this.finish();
    }
    else if(e.getMessage() != null)
    {
      // Remaining errors show their own message, or the generic text when the message is null.
      Log.e("AddAppointmentActivity ",e.getMessage());
      Utils.ShowSnackBarWithError(this, e.getMessage());
    }
    else
    {
      Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
    }
  }

  /**
   * On a successful booking, schedules a reminder broadcast and closes with RESULT_OK.
   */
  private void addAppointmentSuccess(Appointment appointment) {
    if(this.isFinishing())
    {
      return;
    }
    if(this.preloader != null && this.preloader.isShowing())
    {
      this.preloader.dismiss();
    }
    // Utils.GetDate parses appointmentDate with "-" as separator; only its year, month and day are
    // copied into a calendar taken at the current time.
    Calendar date = Utils.GetDate(appointment.appointmentDate, "-");
    Calendar myreminder = Calendar.getInstance();
    myreminder.set(Calendar.YEAR, date.get(Calendar.YEAR));
    myreminder.set(Calendar.MONTH, date.get(Calendar.MONTH));
    int day = date.get(Calendar.DATE);
    String timeStr = appointment.appointmentTime;
    // appointmentTime is split on ":" and needs at least two numeric parts, else parseInt or the
    // array index throws; "14:30" gives hour 14 and minute 30, so with the minus one below the
    // alarm fires at 14:29.
    String[] time = timeStr.split(":");
    myreminder.set(Calendar.DATE, day);
    myreminder.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
    myreminder.set(Calendar.MINUTE, Integer.parseInt(time[1]));
    // Reminder fires one minute before the appointment
    myreminder.add(Calendar.MINUTE, -1);

    Intent intent = new Intent(AddAppointmentActivity2.this, AgendaReceiver.class);
    intent.putExtra("appointment-id", appointment.apppointmentId);
    intent.putExtra("appointment-specialty", appointment.specialtyName);

    // The request code is derived from the time and id; FLAG_CANCEL_CURRENT replaces any earlier
    // pending broadcast with the same code, and FLAG_IMMUTABLE is required for pending intents on
    // recent Android versions.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
            Doc24Constants.Agenda.ALARMID(appointment.appointmentTime, appointment.apppointmentId),
            intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
    // RTC_WAKEUP uses wall-clock time and wakes the device; set may be delivered inexactly on
    // newer Android versions.
    alarmManager.set(AlarmManager.RTC_WAKEUP, myreminder.getTimeInMillis(), pendingIntent);
    this.setResult(Activity.RESULT_OK);
    this.finish();
  }

  private void authorizeSuccess(AuthorizedPractice authorization)
  {
    // Only state 1 together with authorized 1 counts as approval and moves on; otherwise the
    // server's message or a default text is shown and the step stays.
    if(authorization.state == 1 && authorization.authorized == 1)
    {
      this.nextStep();
    }
    else if(authorization.message != null)
    {
      Utils.ShowSnackBarWithError(this, authorization.message);
    }
    else
    {
      Utils.ShowSnackBarWithError(this, this.getString(R.string.practice_not_authorized));
    }
  }

  /**
   * Unlike addAppointmentError, any message is only logged, and the user always sees the generic
   * text.
   */
  private void authorizeError(Exception e)
  {
    if(this.isFinishing())
    {
      return;
    }
    if(e instanceof MethodAuthException)
    {
      Utils.ShowSnackBarWithError(this, this.getString(R.string.private_method_auth_exception));
      this.kickout();
      this.finish();
    }
    else if(e.getMessage() != null)
    {
      Log.e("AddConsultationAct ",e.getMessage());
      Utils.ShowSnackBarWithError(this, this.getString(R.string.error_generic));
    }
    else
    {
      Utils.ShowSnackBarWithError(this, this.getString(R.string.error_generic));
    }
  }

  /**
   * Advances only when the current view's validate passes. From confirm the step does not change;
   * the phone check or the booking starts and the confirm view is redrawn.
   */
  public void nextStep()
  {
    if(!this.currentView.validate())
    {
      return;
    }
    switch(this.appointmentStep)
    {
      case STEP_CHOOSE_PATIENT:
      case STEP_CHOOSE_PATIENT_AND_PAYMENT:
        this.appointmentStep = STEP_SEARCH_SPECIALTY_AND_APPOINTMENT;
        break;
      case STEP_SEARCH_SPECIALTY_AND_APPOINTMENT:
        this.appointmentStep = STEP_CONFIRM;
        break;
      case STEP_CONFIRM:
        checkPhoneValidation();
        break;
    }
    this.redrawView();
  }

  /**
   * A flag value of 1 on the patient requires confirming contact data before booking; any other
   * value books right away.
   */
  private void checkPhoneValidation() {
    if (patient.forzar_validar_cel_confirmacion_turno == 1) {
      showContactConfirmationDialog();
    }else{
      this.addAppointment();
    }
  }

  /**
   * Loads country codes under a preloader; if the call fails or returns nothing, the preloader
   * simply closes and no dialog opens.
   */
  private void showContactConfirmationDialog() {
    Utils.DismissPreloader(this.preloader);
    this.preloader = Utils.Preloader(this, R.string.loading);
    CommonApp.controller().getCountryCodes((exception, result) -> {
      Utils.DismissPreloader(this.preloader);
      if (exception == null && result != null && !result.isEmpty()) {
        ArrayList<CountryCodes> countryCodesList = new ArrayList<>();
        // Entries not of type CountryCodes are dropped.
        result.forEach((obj) -> {
          if (obj instanceof CountryCodes) {
            countryCodesList.add((CountryCodes) obj);
          }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A stale "contact_confirm" dialog is removed first so only one is present;
        // commitAllowingStateLoss plus the catch keep a callback arriving after
        // onSaveInstanceState from crashing the activity.
        final Fragment contactConfirm = fragmentManager.findFragmentByTag("contact_confirm");
        if (contactConfirm != null) {
          fragmentTransaction.remove(contactConfirm);
        }
        ContactConfirmDialogFragment fragment =
            ContactConfirmDialogFragment.newInstance(this, this.patient, this.patient.email,
            this.patient.user_phone, countryCodesList, () -> null, this);
        try {
          fragment.show(fragmentManager, "contact_confirm");
          fragmentTransaction.addToBackStack(null);
          fragmentTransaction.commitAllowingStateLoss();
        }catch(IllegalStateException e){
          Log.e("ContactConfirmation", e.toString());
        }
      }
    });
  }

  /**
   * Requires patientAndPaymentView to exist, otherwise validateButtonEnabled throws
   * NullPointerException; planId is stored for the search step.
   */
  public void selectInsurancePayment(HealthInsurance healthInsurance){
    appointment.paymentTypeId = healthInsurance.planId;
    appointment.paymentType = "F";
    appointment.paymentName = healthInsurance.name;
    patientAndPaymentView.validateButtonEnabled();
    planId = healthInsurance.planId;
  }

  /**
   * Marks a private electronic payment; the cost -1 is the same value clearPayment uses.
   */
  public void selectElectronicPayment() {
    appointment.paymentTypeId = Doc24Constants.Payment.MERCADO_PAGO;
    appointment.paymentType = "P";
    appointment.paymentName = getResources().getString(R.string.particular);
    appointment.consultationCost = -1;
  }

  /**
   * A voucher is stored with cost 0; redrawView later tells the search view whether a voucher is
   * set.
   */
  public void selectVoucherPayment(String code){
    appointment.paymentTypeId = 9999999;
    appointment.paymentType = "V";
    appointment.paymentName = getString(R.string.voucher);
    appointment.consultationCost = 0.0;
    appointment.voucher = code;
  }

  /**
   * Resets every payment field to its empty value, including planId, so the next selection starts
   * clean.
   */
  public void clearPayment(){
    appointment.paymentTypeId = -1;
    appointment.paymentType = null;
    appointment.paymentName = null;
    appointment.consultationCost = -1;
    appointment.voucher = null;
    planId = null;
  }

  /**
   * Copies the patient's id, names and age into the appointment and clears the search field so
   * results for a previous patient do not remain.
   */
  public void selectPatient(User p){
    this.patient = p;
    appointment.pacientId = patient.id_persona;
    appointment.pacientName = patient.nombre;
    appointment.pacientLastName = patient.apellido;
    appointment.pacientAge = patient.edad;
    if (searchAppointmentView != null){
      searchAppointmentView.clearSearchField();
    }

    // In the insurance flow, for BRAND values other than 2 and 18, the practice is pre-authorized;
    // OnAuthorizePractice then calls nextStep on approval.
    if (isInsurance && CommonApp.BRAND != 2 && CommonApp.BRAND != 18){
      if(preloader != null){
        preloader = null;
      }
      preloader = Utils.Preloader(this, R.string.prevalidating_attention_request);
      if(onAuthorizePractice == null)
      {
        onAuthorizePractice = new OnAuthorizePractice();
      }
      CommonApp.controller().authorizePractice(user, patient.id_persona, appointment.type,
          0, onAuthorizePractice);
    }
  }

  public void newPatient(){
    Intent addPerson = new Intent(this, AddPersonActivity.class);
    // The new person's result is handled by the launcher set up in setUpAddPatientResultHandler.
    addPatientResultLauncher.launch(addPerson);
  }

  public void addAppointment(){
    // Dismisses any earlier preloader before showing the booking one; AppointmentCallback then
    // finishes the screen or reports the error.
    if (preloader != null) preloader.dismiss();
    preloader = Utils.Preloader(this, R.string.adding_appointment);

    if(this.appointmentCallback == null)
    {
      this.appointmentCallback = new AppointmentCallback();
    }
    CommonApp.controller().addAppointment(this.user, this.appointment, this.appointmentCallback);
  }

  public void newHealthInsurance(){
    Intent addHI = new Intent(this, AddHealthInsuranceActivity.class);
    // The patient is handed over through a static field, which must be set before launch.
    AddHealthInsuranceActivity.PERSON = patient;
    addHealthInsuranceResultLauncher.launch(addHI);
  }

  /**
   * Copies only slot-related fields from the chosen appointment, keeping the patient and payment
   * data already on this.appointment.
   */
  public void selectAppointment(Appointment a){
    appointment.appointmentTime = a.appointmentTime;
    appointment.appointmentDate = a.appointmentDate;
    appointment.apppointmentId = a.apppointmentId;
    appointment.professionalName = a.professionalName;
    appointment.specialtyId = a.specialtyId;
  }

  /**
   * After the update answers, the verification code is sent whether or not the update failed;
   * hasUpdatePhone is set only on success so the patient view is rebuilt with the new number.
   */
  public void updateContactInfo(){
    updatePreloaderToShow();
    CommonApp.controller().updateContactInfo(patient.numero_telefono, patient.email, user.id_usuario, user.ps_token, (exception, result) -> {
      Utils.DismissPreloader(preloader);
      sendVerificationCode();
      hasUpdatePhone = exception == null;
    });
  }

  /**
   * Same replace-then-show pattern as the contact dialog, keyed by "verification_code".
   */
  private void showVerificationCodeDialogFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    final Fragment verificationCode = fragmentManager.findFragmentByTag("verification_code");
    if (verificationCode != null) {
      fragmentTransaction.remove(verificationCode);
    }
    VerificationCodeDialogFragment fragment =
        VerificationCodeDialogFragment.newInstance(this, this.patient);
    try{
      fragment.show(fragmentManager, "verification_code");
      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.commitAllowingStateLoss();
    } catch(IllegalStateException e){
      Log.e("VerificationCode", e.toString());
    }
  }

  /**
   * The next step, showing the code dialog, runs in SendVerificationCodeCallBack on success.
   */
  public void sendVerificationCode(){
    if (this.sendVerificationCodeCallBack == null) {
      this.sendVerificationCodeCallBack = new SendVerificationCodeCallBack();
    }
    updatePreloaderToShow();
    CommonApp.controller().sendVerificationCode(this.patient, user.id_usuario, user.ps_token, this.sendVerificationCodeCallBack);
  }

  /**
   * Called by the code dialog; the user argument is the patient being verified, while the
   * credentials come from the logged-in this.user.
   */
  @Override
  public void validateVerificationCode(User user, String code) {
    if (this.verifyCodeCallback == null) {
      this.verifyCodeCallback = new VerifyCodeCallback();
    }
    updatePreloaderToShow();
    CommonApp.controller().verifyCode(code, user, this.user.id_usuario, this.user.ps_token, verifyCodeCallback);
  }

  @Override
  public void updateDialogShown(boolean shown) {}

  /**
   * Called from the contact dialog with the edited patient. The int country code is concatenated
   * with the typed digits, so 99 and "123456" are sent as "99123456".
   */
  @Override
  public void executeNextAction(User user, int selectedCountryCode, String numberFromEtPhone) {
    this.patient = user;
    this.selectedCountryCode = selectedCountryCode;
    this.numberFromEtPhone = numberFromEtPhone;
    if (this.validatePhoneNumberCallBack == null) {
      this.validatePhoneNumberCallBack = new ValidatePhoneNumberCallBack();
    }
    this.updatePreloaderToShow();
    CommonApp.controller().validatePhoneNumber(selectedCountryCode + numberFromEtPhone, this.user.id_usuario, this.user.ps_token, this.validatePhoneNumberCallBack);
  }

  /**
   * Routes the booking answer to addAppointmentSuccess or addAppointmentError; success passes the
   * activity's own appointment, not a server copy.
   */
  private class AppointmentCallback implements Callback
  {
    @Override
    public void done(final Exception e)
    {
      if(e != null)
      {
        AddAppointmentActivity2.this.addAppointmentError(e);
      }
      else
      {
        AddAppointmentActivity2.this.addAppointmentSuccess(appointment);
      }
    }
  }

  /**
   * Closes the pre-authorization preloader before handling the answer; the result is cast to
   * AuthorizedPractice.
   */
  private class OnAuthorizePractice implements ObjectCallback
  {
    @Override
    public void done(final Exception e, final Object result) {
      Utils.DismissPreloader(AddAppointmentActivity2.this.preloader);
      if(e != null)
      {
        AddAppointmentActivity2.this.authorizeError(e);
      }
      else
      {
        AddAppointmentActivity2.this.authorizeSuccess((AuthorizedPractice)result);
      }
    }
  }

  /**
   * After validation, a PhoneValidationState result supplies the number to store and triggers
   * updateContactInfo, which then sends the code; any other result builds the number from country
   * code and digits and sends the code directly.
   */
  private class ValidatePhoneNumberCallBack implements ObjectCallback {

    @Override
    public void done(final Exception e, final Object result) {
      Utils.DismissPreloader(AddAppointmentActivity2.this.preloader);
      if (e != null) {
        Log.e("ValidatePhoneNumber", e.toString());
        if (e.getMessage() != null) {
          Utils.ShowSnackBarWithError(AddAppointmentActivity2.this, e.getMessage());
        } else {
          Utils.ShowSnackBarWithError(AddAppointmentActivity2.this, getString(R.string.error_generic));
        }
      } else {
        // phoneNumber keeps the typed digits without the country code, while numero_telefono holds
        // the full number.
        patient.user_phone.phoneNumber = numberFromEtPhone;
        if (result instanceof PhoneValidationState) {
          PhoneValidationState state = (PhoneValidationState) result;
          patient.numero_telefono = state.number;
          updateContactInfo();
        }else{
          patient.numero_telefono = selectedCountryCode + numberFromEtPhone;
          sendVerificationCode();
        }
      }
    }
  }

  /**
   * On success the code dialog opens; on failure the server message or the generic text is shown.
   */
  private class SendVerificationCodeCallBack implements ObjectCallback {

    @Override
    public void done(final Exception e, final Object result) {
      Utils.DismissPreloader(AddAppointmentActivity2.this.preloader);
      if (e != null) {
        Log.e("SendVerificationCode", e.toString());
        if (e.getMessage() != null) {
          Utils.ShowSnackBarWithError(AddAppointmentActivity2.this, e.getMessage());
        } else {
          Utils.ShowSnackBarWithError(AddAppointmentActivity2.this, getString(R.string.error_generic));
        }
      } else {
        showVerificationCodeDialogFragment();
      }
    }
  }

  /**
   * Last link of the phone check: a correct code books the appointment.
   */
  private class VerifyCodeCallback implements ObjectCallback {

    @Override
    public void done(final Exception e, final Object result) {
      Utils.DismissPreloader(AddAppointmentActivity2.this.preloader);
      if (e != null) {
        Log.e("VerifyCode", e.toString());
        if (e.getMessage() != null) {
          Utils.ShowSnackBarWithError(AddAppointmentActivity2.this, e.getMessage());
        } else {
          Utils.ShowSnackBarWithError(AddAppointmentActivity2.this, getString(R.string.error_generic));
        }
      } else {
        addAppointment();
      }
    }
  }

  /**
   * Closes the previous preloader before creating the loading one, so only one is visible.
   */
  private void updatePreloaderToShow(){
    if (preloader != null) preloader.dismiss();
    preloader = Utils.Preloader(this, R.string.loading);
  }

  /**
   * The insurance flow starts at the patient-only step, all others at patient plus payment.
   */
  private void resolveChoosePatientStep() {
    if (AddAppointmentActivity2.isInsurance) {
      this.appointmentStep = AddAppointmentActivity2.STEP_CHOOSE_PATIENT;
    }else{
      this.appointmentStep = AddAppointmentActivity2.STEP_CHOOSE_PATIENT_AND_PAYMENT;
    }
  }

  /**
   * The insurance flow presets an "F" payment with paymentTypeId 9999999, so no payment has to be
   * chosen.
   */
  private void resolvePaymentIfIsInsurance() {
    if (AddAppointmentActivity2.isInsurance){
      appointment.paymentTypeId = 9999999;
      appointment.paymentType = "F";
    }
  }

  /**
   * When opened from add consultation with a user extra, the specialty and patient are prefilled
   * and the flow starts at the search step; without the user only the specialty is set.
   */
  private void resolveStepIfHasAddConsultationExtra() {
    boolean fromAddConsultation =
        this.getIntent().getBooleanExtra("from_add_consultation", false);
    if (fromAddConsultation) {
      appointment.specialtyId = this.getIntent().getIntExtra("id_specialty", 0);
      appointment.specialtyName = this.getIntent().getStringExtra("specialty_name");
      patient = this.getIntent().getParcelableExtra("user");
      if(patient != null) {
        appointment.pacientId = patient.id_persona;
        appointment.pacientName = patient.nombre;
        appointment.pacientLastName = patient.apellido;
        appointment.pacientAge = patient.edad;
        appointmentStep = STEP_SEARCH_SPECIALTY_AND_APPOINTMENT;
      }
    }
  }

  private void setUpAddPatientResultHandler(){
    addPatientResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> {
          // A RESULT_OK from AddPersonActivity rebuilds the first-step view; other results leave
          // it as is.
          if (result.getResultCode() == Activity.RESULT_OK) {
            this.reAddPatientsView();
          }
        });
  }

  private void setUpAddHealthInsuranceResultHandler(){
    addHealthInsuranceResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), result -> {
          // Results other than RESULT_OK, -2 and -3, such as RESULT_CANCELED, leave the payment
          // untouched.
          int resultCode = result.getResultCode();
          if(resultCode == RESULT_OK){
            reAddPaymentView();
          }else if(resultCode == RESULT_NO_AGREEMENT){
            if(paymentView != null){paymentView.clear();}
            else{reAddPaymentView();}
          } else if(resultCode == RESULT_FREE_CONSULTATION){
            // The free-consultation result switches to a zero-cost "F" payment labeled as voucher,
            // without rebuilding the payment view.
            appointment.paymentType = "F";
            appointment.paymentTypeId = 9999999;
            appointment.paymentName = getString(R.string.voucher);
            appointment.consultationCost = 0;
          }
        });
  }

}
