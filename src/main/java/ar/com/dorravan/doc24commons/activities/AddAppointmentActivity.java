/*
 * Runs a step-by-step booking wizard for an appointment: choose patient, pick a specialty
 * (frequent list or full list), choose payment, pick a doctor and time slot, then confirm. One
 * Appointment draft is filled in by the public listener methods that the sub-views call
 * (selectPacient, selectSpecialty, selectHealthInsurance, selectAppointment and others). Each
 * listener ends in nextStep, which validates the visible view, advances appointmentStep, and lets
 * redrawView swap the matching PSBindableView into the layout. Insurance launches and BRAND 136
 * skip the payment step. Confirming submits through the controller; on success an alarm is set and
 * the activity finishes with RESULT_OK.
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
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.broadcasts.AgendaReceiver;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.AuthorizedPractice;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.HealthInsurance;
import ar.com.dorravan.doc24commons.model.SearchFilter;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.AppointmentConfirm;
import ar.com.dorravan.doc24commons.views.AppointmentDoctors;
import ar.com.dorravan.doc24commons.views.ConsultationFrecuentSpecialties;
import ar.com.dorravan.doc24commons.views.ConsultationPacient;
import ar.com.dorravan.doc24commons.views.ConsultationPayment;
import ar.com.dorravan.doc24commons.views.ConsultationSpecialty;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class AddAppointmentActivity extends AuthActivity {

    /**
     * Step ids are only switch labels and are not contiguous; the number shown to the user comes
     * from setStep in redrawView, not from these values.
     */
    public static final int STEP_CHOOSE_PACIENT = 1;
    public static final int STEP_FRECUENT_SPECIALTY = 2;
    public static final int STEP_SPECIALTY = 3;
    public static final int STEP_PAYMENT = 7;
    public static final int STEP_DOCTORS = 8;
    public static final int STEP_CONFIRM = 9;

    /**
     * Request codes for startActivityForResult, matched against requestCode in onActivityResult.
     */
    private static final int INTENT_ADDHEALTHINSURANCE = 18;
    private static final int INTENT_ADDPERSON = 17;
    private static final int INTENT_COMPLETE_PERSON_DATA = 19;

    /**
     * Public static, so other code can set it before launch; it is read only in
     * addAppointmentSuccess when a free consultation must be consumed.
     */
    public static int HEALTH_INSURANCE_ID;
    /**
     * When non-null, it preselects the doctor: a single specialty is chosen automatically, and the
     * doctor search starts with a fixed, non-editable doctor filter. onDestroy clears it so a
     * later launch does not inherit it.
     */
    public static Doctor.Doc DOCTOR;
    /**
     * Static, so the value outlives this instance; onPostCreate overwrites it from the launching
     * intent's "isInsurance" extra.
     */
    private static boolean isInsurance;
    /**
     * Custom result codes that the health-insurance screen may return besides RESULT_OK.
     */
    private static final int RESULT_NO_AGREEMENT = -2;
    private static final int RESULT_FREE_CONSULTATION = -3;

    @BindView(R2.id.linear_add_appointment)
    LinearLayout consultationLayout;
    @BindView(R2.id.next_icon_APPOINT)
    PSBarIcon nextIcon;
    @BindView(R2.id.next_text_APPOINT)
    PSTextView nextText;

    // Estas son las sub views que se van alternando
    private AppointmentDoctors doctorsView;
    private ConsultationSpecialty specialtyView;
    private ConsultationFrecuentSpecialties frecuentSpecialtiesView;
    private AppointmentConfirm confirmView;
    private ConsultationPayment paymentView;
    private ConsultationPacient pacientView;

    /**
     * Callbacks are created once and reused across requests; onAuthorizePractice is created lazily
     * on first authorization.
     */
    private AppointmentCallback appointmentCallback;
    private OnAuthorizePractice onAuthorizePractice;
    private PacientSelected pacientSelected;

    /**
     * The single mutable draft. It is passed to every sub-view constructor, so the sub-views and
     * the listener methods here work on the same object.
     */
    private Appointment appointment;
    private User pacient;
    /**
     * The wizard starts at patient selection unless onPostCreate jumps ahead.
     */
    private int appointmentStep = STEP_CHOOSE_PACIENT;
    /**
     * One blocking dialog at a time; most paths dismiss the old one before creating a new one.
     */
    private Dialog preloader;
    private UserFreeConsultationCallback userFreeConsultationCallback;

    @BindView(R2.id.bar_back_icon)
    PSBarIcon cancelIcon;

    /**
     * The view currently attached to consultationLayout, and the one nextStep validates, so a view
     * must have been added before nextStep is called.
     */
    private PSBindableView currentView = null;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addappointment);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Five visible steps by default; insurance and BRAND 136 reduce this to four because the
        // payment step is skipped.
        setBarStepsTitle(R.string.new_appointment);
        setSteps(5, 1);

        // The right bar icon is hidden at start; addView still restyles it when it is present.
        if (barRightIcon != null)
            barRightIcon.setVisibility(View.GONE);
        appointment = new Appointment();
        // Appointment type "P" is also what selectPacient sends to authorizePractice.
        appointment.type = "P";
        appointmentCallback = new AppointmentCallback();
        pacientSelected = new PacientSelected();
        // Language tag rule: a mobile language of "EN" is sent as "ES", and any other value is
        // used as is, so "PT" stays "PT".
        appointment.consultationLanguageTag = (Utils.getMobileLanguage().equals("EN") ? "ES" : Utils.getMobileLanguage());
        userFreeConsultationCallback = new UserFreeConsultationCallback();

        // Insurance launches preset the payment, since no payment step is shown: payment type "F"
        // with the 9999999 id.
        isInsurance = getIntent().getBooleanExtra("isInsurance", false);
        if (isInsurance) {
            setSteps(4, 1);
            appointment.paymentTypeId = 9999999; // aseguradora
            appointment.paymentType = "F";
        }
        // BRAND 136 presets the same values as selectElectronicPayment. Because this runs after
        // the insurance block, it overrides that block's payment fields when both apply.
        if (CommonApp.BRAND == 136) {
            setSteps(4, 1);
            appointment.paymentTypeId = Doc24Constants.Payment.MERCADO_PAGO;
            appointment.paymentType = "P";
            appointment.paymentName = getResources().getString(R.string.particular);
            // A cost of -1.00 is the value used for electronic payment here and in
            // selectElectronicPayment.
            appointment.consultationCost = -1.00;
        }

        // A launch from the consultation flow brings the specialty and the patient. With a patient
        // present it jumps straight to STEP_DOCTORS. Without the "user" extra, the step stays at
        // patient selection with the specialty already stored.
        boolean fromAddConsultation = getIntent().getBooleanExtra("from_add_consultation", false);
        if (fromAddConsultation) {
            appointment.specialtyId = getIntent().getIntExtra("id_specialty", 0);
            appointment.specialtyName = getIntent().getStringExtra("specialty_name");

            User user = getIntent().getParcelableExtra("user");
            this.pacient = user;
            if (this.pacient != null) {
                appointment.pacientId = pacient.id_persona;
                appointment.pacientName = pacient.nombre;
                appointment.pacientLastName = pacient.apellido;
                appointment.pacientAge = pacient.edad;
                this.appointmentStep = STEP_DOCTORS;
                redrawView();
            }
        }
        // The bottom next button stays hidden; moving forward is driven by the sub-views calling
        // the listener methods.
        nextIcon.setVisibility(View.GONE);
        nextText.setVisibility(View.GONE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Every resume redraws the current step. If the doctors view already exists, this also
        // resets its filter and searches again. After a jump from onPostCreate, the second redraw
        // takes that refresh branch.
        redrawView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs owned by this activity and its sub-views are dismissed so none outlives the
        // window.
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        if (pacientView != null) {
            pacientView.dismissPreloader();
        }
        if (doctorsView != null) {
            doctorsView.dismissPreloader();
        }
        if (frecuentSpecialtiesView != null) {
            frecuentSpecialtiesView.dismissPreloader();
        }
        if (paymentView != null) {
            paymentView.dismissPreloader();
        }
        if (DOCTOR != null) {
            DOCTOR = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A newly added person makes the patient list rebuild so it shows the new entry.
        if (requestCode == INTENT_ADDPERSON && resultCode == RESULT_OK) {
            reAddPcientsView();
        } else if (requestCode == INTENT_ADDHEALTHINSURANCE && resultCode == RESULT_OK) {
            reAddPaymentView();
        } else if (requestCode == INTENT_ADDHEALTHINSURANCE && resultCode == RESULT_NO_AGREEMENT) {
            if (paymentView != null) {
                paymentView.clear();
            } else {
                reAddPaymentView();
            }
        } else if (requestCode == INTENT_ADDHEALTHINSURANCE && resultCode == RESULT_FREE_CONSULTATION) {
            appointmentStep = STEP_DOCTORS;
            appointment.paymentType = "F";
            appointment.paymentTypeId = 9999999;
            appointment.paymentName = getString(R.string.voucher);
            appointment.consultationCost = 0.00;
        } else if (requestCode == INTENT_COMPLETE_PERSON_DATA && resultCode == RESULT_OK) {
            CommonApp.controller().updateUser(EditPersonActivity.PACIENT);
            user = CommonApp.controller().getCurrentUser();
            reAddPcientsView();
        }
    }

    @Override
    public void kickout() {
        super.kickout();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Mirrors nextStep in reverse and redraws at the end. At the first step it asks before
        // leaving instead of stepping back.
        switch (appointmentStep) {
            case STEP_CHOOSE_PACIENT:
                confirmCancel();
                break;
            case STEP_FRECUENT_SPECIALTY:
                appointmentStep = STEP_CHOOSE_PACIENT;
                break;
            case STEP_SPECIALTY:
                appointmentStep = STEP_FRECUENT_SPECIALTY;
                break;
            case STEP_PAYMENT:
                // While the payment view is in a sub-screen, back only resets that view and keeps
                // the step.
                if (!paymentView.isOnPaymentType()) {
                    paymentView.clear();
                    break;
                }
                // With a preselected single-specialty doctor, the specialty step is skipped
                // backwards too. redrawView would auto-select that specialty and move forward
                // again at once.
                if (DOCTOR != null && DOCTOR.specialties.size() == 1)
                    appointmentStep = STEP_CHOOSE_PACIENT;
                else
                    appointmentStep = STEP_FRECUENT_SPECIALTY;
                break;
            case STEP_DOCTORS:
                // Without a payment step, doctors go back to the specialty or patient step.
                // Otherwise they go back to payment.
                if (isInsurance || CommonApp.BRAND == 136) {
                    if (DOCTOR != null && DOCTOR.specialties.size() == 1)
                        appointmentStep = STEP_CHOOSE_PACIENT;
                    else
                        appointmentStep = STEP_FRECUENT_SPECIALTY;
                } else {
                    appointmentStep = STEP_PAYMENT;
                }
                break;
            case STEP_CONFIRM:
                appointmentStep = STEP_DOCTORS;
                break;
        }
        redrawView();
    }

    @OnClick({R2.id.bar_back_text, R2.id.bar_back_icon})
    public void confirmCancel () {
        String msj = getString(R.string.r_u_sure_want_2_exit_consultation_form);
        String okButton = getString(R.string.procced_modal);
        String cancelButton = getString(R.string.dismiss_modal);
        showErrorModalWithCallable(msj, () -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return null;
        }, null, null, okButton,
                cancelButton, null, null, null,
                false, "cancel_dialog", "ConfirmCancel");
    }

    /**
     * Always builds a fresh patient view, unlike redrawView, which reuses an existing one. This is
     * how newly added or edited people appear.
     */
    private void reAddPcientsView() {
        pacientView = new ConsultationPacient(this, appointment, user, pacientSelected);
        pacientView.init();
        addView(pacientView);
    }

    /**
     * The only path that calls loadInsurances after building the payment view.
     */
    private void reAddPaymentView() {
        paymentView = new ConsultationPayment(this, appointment, DOCTOR, user, pacient);
        paymentView.init();
        paymentView.loadInsurances();
        addView(paymentView);
    }

    private void redrawView() {
        redrawView(null);
    }

    /**
     * Builds each step's view on first visit and refreshes it on later visits. Then it sets the
     * step indicator, attaches the view, and reports the screen name to analytics. data is used
     * only when the full specialty list is first created.
     */
    private void redrawView(ArrayList<?> data) {
        if (appointmentStep == STEP_CHOOSE_PACIENT) {
            if (pacientView == null) {
                pacientView = new ConsultationPacient(this, appointment, user, pacientSelected);
                pacientView.init();
            }
            setStep(1);
            addView(pacientView);
            CommonApp.sendScreenToAnalytics(getApplication(),"Scheduled Patient");
        } else if (appointmentStep == STEP_FRECUENT_SPECIALTY) {
            // A preselected doctor with exactly one specialty never shows this screen.
            // selectSpecialty stores it and advances, which validates the still-attached patient
            // view and redraws the next step from inside this call.
            if (DOCTOR != null && DOCTOR.specialties.size() == 1) {
                selectSpecialty(DOCTOR.specialties.get(0));
            } else {
                if (frecuentSpecialtiesView == null) {
                    frecuentSpecialtiesView = new ConsultationFrecuentSpecialties(this, user, DOCTOR, appointment);
                    frecuentSpecialtiesView.init();
                } else {
                    frecuentSpecialtiesView.refresh();
                }
                setStep(2);
                addView(frecuentSpecialtiesView);
                CommonApp.sendScreenToAnalytics(getApplication(),"Scheduled Specialty");
            }
        } else if (appointmentStep == STEP_SPECIALTY) {
            // The list passed in is applied only when the view is first created.
            if (specialtyView == null) {
                specialtyView = new ConsultationSpecialty(this, appointment);
                specialtyView.init();
                specialtyView.refresh(data);
            }
            setStep(2);
            addView(specialtyView);
            CommonApp.sendScreenToAnalytics(getApplication(),"Scheduled All Specialty");
        } else if (appointmentStep == STEP_PAYMENT) {
            if (paymentView == null) {
                paymentView = new ConsultationPayment(this, appointment, DOCTOR, user, pacient);
                paymentView.init();
            } else {
                paymentView.selectPacient(pacient);
            }
            setStep(3);
            addView(paymentView);
            CommonApp.sendScreenToAnalytics(getApplication(),"Scheduled Payment");
        } else if (appointmentStep == STEP_DOCTORS) {
            if (doctorsView == null) {
                // The search filter for a preselected doctor: his room code, current payment type,
                // name and lender id, a locked doctor field, and dates from now.
                if (DOCTOR != null) {
                    SearchFilter filter = new SearchFilter();
                    filter.docCode = DOCTOR.appointmentRoom.doc24Code;
                    filter.paymentType = appointment.paymentType;
                    filter.docName = DOCTOR.name;
                    filter.pId = DOCTOR.lenderId;
                    filter.isDocEditable = false;
                    filter.fromDate = Calendar.getInstance();
                    doctorsView = new AppointmentDoctors(this, appointment, user, filter);
                } else {
                    doctorsView = new AppointmentDoctors(this, appointment, user);
                }
                doctorsView.init();
            } else {
                // A reused doctors view drops earlier filters, takes the payment type chosen
                // since, and searches again from page or mode 1. BRAND 18 also refreshes
                // notifications.
                if (CommonApp.BRAND == 18) {
                    doctorsView.getUserNotifications();
                }
                doctorsView.cleanSearchFilter();
                doctorsView.setPaymentType(appointment.paymentType);
                doctorsView.filter(1);
            }
            // The doctors step is third of four without payment, otherwise fourth of five. Confirm
            // is last in both cases.
            if (isInsurance || CommonApp.BRAND == 136) {
                setStep(3);
            } else {
                setStep(4);
            }
            addView(doctorsView);
            CommonApp.sendScreenToAnalytics(getApplication(),"Schedule Doctor");
        } else if (appointmentStep == STEP_CONFIRM) {
            if (confirmView == null) {
                confirmView = new AppointmentConfirm(this, appointment, user);
                confirmView.init();
            } else {
                confirmView.updateView();
            }

            if (isInsurance || CommonApp.BRAND == 136) {
                setStep(4);
            } else {
                setStep(5);
            }
            addView(confirmView);
            CommonApp.sendScreenToAnalytics(getApplication(),"Scheduled Confirm");
        }
    }

    /**
     * A null selection means "add a new person". A person with complete == 0 must have their data
     * completed first, behind a modal. Anyone else is selected at once.
     */
    private class PacientSelected implements ObjectSelected {
        @Override
        public void select(Object object) {
            if (object == null) {
                newPacient();
            } else {
                User user = (User)object;
                if (user.complete == 0) {
                    String msj = getString(R.string.complete_user_info);
                    String acceptTE = getString(R.string.confirm_data);
                    Callable<Void> callback = () -> {
                        completeUserInfo((User) object);
                        return null;
                    };
                    showErrorModalWithCallable(msj, callback, acceptTE,"complete_user_info_dialog","SelectPatient");
                } else {
                    selectPacient(user);
                }
            }
        }
    }

    /**
     * The edit screen receives a copy built from the account user and the chosen person. The copy
     * carries the account's id and email, and "main_person" is true when the chosen person is the
     * account holder. Nothing happens when there is no current user.
     */
    private void completeUserInfo(User user) {
        User userC = CommonApp.controller().getCurrentUser();
        if (userC != null) {
            user.id_usuario = userC.id_usuario;
            user.email = userC.email;
            Intent intent = new Intent(this, EditPersonActivity.class);
            EditPersonActivity.PACIENT = Utils.copyUserParameters(userC, user);
            intent.putExtra("main_person", (userC.id_persona == user.id_persona));
            startActivityForResult(intent, INTENT_COMPLETE_PERSON_DATA);
        }
    }

    /**
     * The next controls are reset to "next" on every swap before the confirm check. Leaving the
     * confirm step therefore restores them from the check/confirm look.
     */
    private void addView (PSBindableView frame) {
        nextIcon.beNext();
        nextText.setText(R.string.next);

        if (barRightIcon != null) {
            barRightIcon.beNext();
        }

        if (currentView != null) {
            consultationLayout.removeView(currentView.view());
        }
        currentView = frame;
        consultationLayout.addView(frame.view());
        if (frame instanceof AppointmentConfirm) {
            nextIcon.beCheck();
            nextText.setText(R.string.confirm);
            if (barRightIcon != null)
                barRightIcon.beCheck();
        }
    }

    /**
     * The isFinishing guard drops late results. Server codes are compared case-insensitively and
     * mapped to localized text. A StateException goes through resolveErrorComponentToShow, with
     * back navigation as its action.
     */
    private void addAppointmentError(Exception error) {
        if (isFinishing()) return;

        if (preloader != null && preloader.isShowing())
            preloader.dismiss();

        if (error instanceof StateException) {
            StateException actualError = (StateException) error;
            if ("WRONGTURNOYAASIGNADO".equalsIgnoreCase(error.getMessage()))
                actualError.setMessage(getString(R.string.sorry_appointment_already_assign));

            if ("WRONGIDTIPOPAGO".equalsIgnoreCase(error.getMessage()))
                actualError.setMessage(getString(R.string.sorry_appointment_limit_reached));

            resolveErrorComponentToShow(actualError, () -> {
                onBackPressed();
                return null;
            });
        } else if (error.getMessage() != null && error.getMessage().equalsIgnoreCase("WRONGTURNOYAASIGNADO")) {
            Utils.ShowSnackBarWithError(this ,
                    getString(R.string.sorry_appointment_already_assign));
            onBackPressed();
        } else if (error.getMessage() != null && error.getMessage().equalsIgnoreCase("WRONGIDTIPOPAGO")) {
            Utils.ShowSnackBarWithError(this ,
                    getString(R.string.sorry_appointment_limit_reached), 0);
        } else {
            // An auth failure logs the user out. Any other error shows its own message, or the
            // generic one when it has none.
            if (error instanceof MethodAuthException) {
                Utils.ShowSnackBarWithError(this ,
                        getString(R.string.private_method_auth_exception));
                kickout();
                finish();
                return;
            }

            if (error.getMessage() != null) {
                Log.e("AddAppointmentActivity ", error.getMessage());
                Utils.ShowSnackBarWithError(this , error.getMessage());
            } else {
                Utils.ShowSnackBarWithError(this , getString(R.string.error_generic));
            }
        }
    }

    /**
     * The parameter is the same draft that AppointmentCallback passes in, while the
     * free-consultation check reads the field directly.
     */
    private void addAppointmentSuccess (Appointment appointment) {

        if (isFinishing()) return;

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        // Type "F" with id 9999999 is set by insurance launches, selectAffiliate and the
        // free-consultation result. In those cases the insurance usage is reported, and only
        // errors are surfaced.
        if (this.appointment.paymentTypeId == 9999999
                && this.appointment.paymentType.equalsIgnoreCase("F")) {
            HealthInsurance healthInsurance = new HealthInsurance();
            healthInsurance.id = HEALTH_INSURANCE_ID;
            CommonApp.controller().useFreeConsultation(user, healthInsurance, userFreeConsultationCallback);
        }

        // The reminder is built from the draft's date, split on "-", and its "HH:mm" time, then
        // moved one minute earlier. For example, "14:30" on that date fires at 14:29; seconds keep
        // the current clock's value.
        Calendar date = Utils.GetDate(appointment.appointmentDate, "-");
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.set(Calendar.YEAR, date.get(Calendar.YEAR));
        alarmTime.set(Calendar.MONTH, date.get(Calendar.MONTH));
        int day = date.get(Calendar.DAY_OF_MONTH);
        String[] time = appointment.appointmentTime.split(":");

        alarmTime.set(Calendar.DAY_OF_MONTH, day);
        alarmTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        alarmTime.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        alarmTime.add(Calendar.MINUTE, -1);

        Intent intent = new Intent(this, AgendaReceiver.class);
        intent.putExtra("appointment-id", appointment.apppointmentId);
        intent.putExtra("appointment-specialty", appointment.specialtyName);
        // The request code is derived from the time and appointment id, so different appointments
        // get separate PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of a matching one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Doc24Constants.Agenda.ALARMID(appointment.appointmentTime, appointment.apppointmentId), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast to
        // AgendaReceiver.
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);

        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Both state and authorized must equal 1 to advance; otherwise the server message is shown, or
     * a generic refusal text.
     */
    private void authorizeSuccess (AuthorizedPractice practice) {
        if (practice.state == 1 && practice.authorized == 1) {
            nextStep();
        } else {
            if (practice.message != null) {
                Utils.ShowSnackBarWithError(this ,practice.message);
            } else {
                Utils.ShowSnackBarWithError(this ,getString(R.string.practice_not_authorized));
            }
        }
    }

    /**
     * An auth failure logs the user out; any other failure is logged and shown as the generic
     * error.
     */
    private void authorizeError(Exception error) {
        if (isFinishing()) return;

        if (error instanceof MethodAuthException) {
            Utils.ShowSnackBarWithError(this ,getString(R.string.private_method_auth_exception));
            kickout();
            finish();
            return;
        }

        if (error.getMessage() != null)
            Log.e("AddConsultationAct ", error.getMessage());
        Utils.ShowSnackBarWithError(this ,getString(R.string.error_generic));
    }

    /**
     * Callbacks
     */

    private class UserFreeConsultationCallback implements Callback {

        @Override
        public void done (Exception error) {
            if (error != null) {
                Log.e("AddAppointmentActivity ", error.getMessage() != null ? error.getMessage() : getString(R.string.error_generic));
                Utils.ShowSnackBarWithError(AddAppointmentActivity.this ,
                        getString(R.string.error_generic));
                if (error instanceof MethodAuthException) {
                    Utils.ShowSnackBarWithError(AddAppointmentActivity.this ,getString(R.string.private_method_auth_exception));
                    kickout();
                }
            }
        }
    }

    /**
     * Routes the booking result to the success or error handler.
     */
    private class AppointmentCallback implements Callback {

        @Override
        public void done (Exception error) {
            if (error != null) {
                addAppointmentError(error);
            } else {
                addAppointmentSuccess(appointment);
            }
        }
    }

    /**
     * Dismisses the preloader on every result before routing it.
     */
    private class OnAuthorizePractice implements ObjectCallback {

        @Override
        public void done (Exception error, Object object) {
            if (preloader != null)
                preloader.dismiss();

            if (error != null) {
                authorizeError(error);
            } else {
                authorizeSuccess((AuthorizedPractice) object);
            }
        }
    }

    /**
     *
     * Method listeners
     */

    public void openSpecialtes (ArrayList<Specialty> list) {
        // Switches from the frequent list to the full specialty list that the frequent view
        // supplies.
        appointmentStep = STEP_SPECIALTY;
        redrawView(list);
    }

    /**
     * Stores the specialty in the draft. Under BRAND 18 the practice must be authorized for this
     * patient and specialty first, and nextStep runs only from authorizeSuccess. pacient must
     * already be set here.
     */
    public void selectSpecialty (Specialty specialty) {

        appointment.specialtyId = specialty.id;
        appointment.specialtyName = specialty.name;

        if (CommonApp.BRAND == 18) {
            if (preloader != null)
                preloader.dismiss();

            preloader = Utils.Preloader(this,R.string.prevalidating_attention_request);
            if (onAuthorizePractice == null)
                onAuthorizePractice = new OnAuthorizePractice();
            CommonApp.controller().authorizePractice(user, pacient.id_persona, "P", specialty.id, onAuthorizePractice);
        } else {
            nextStep();
        }
    }

    /**
     * Only meaningful while the doctors step is shown.
     */
    public void openSearch () {
        if (appointmentStep != STEP_DOCTORS)
            return;

        if (doctorsView != null)
            doctorsView.openSearch();
    }

    /**
     * The current view's validate() gates every advance. At confirm, the booking is submitted
     * instead, and no redraw happens; the result handlers finish the activity or go back.
     */
    public void nextStep () {
        if (!currentView.validate())
            return;

        switch (appointmentStep) {
            case STEP_CHOOSE_PACIENT:
                appointmentStep = STEP_FRECUENT_SPECIALTY;
                break;
            case STEP_FRECUENT_SPECIALTY:
            case STEP_SPECIALTY:
                // Insurance launches and BRAND 136 jump past payment because onPostCreate already
                // filled it.
                if (isInsurance || CommonApp.BRAND == 136) {
                    appointmentStep = STEP_DOCTORS;
                } else {
                    appointmentStep = STEP_PAYMENT;
                }
                break;
            case STEP_PAYMENT:
                appointmentStep = STEP_DOCTORS;
                break;
            case STEP_DOCTORS:
                appointmentStep = STEP_CONFIRM;
                break;
            case STEP_CONFIRM:
                addAppointment();
                return;
        }
        redrawView();
    }

    /**
     * The insurance plan id becomes the payment type id, with type "F".
     */
    public void selectHealthInsurance (HealthInsurance insurance) {
        appointment.paymentTypeId = insurance.planId;
        appointment.paymentType = "F";
        appointment.paymentName = insurance.name;
        nextStep();
    }

    /**
     * The copayment becomes the cost. The 9999999 id with "F" makes addAppointmentSuccess consume
     * the free consultation.
     */
    public void selectAffiliate (Double copayment) {
        appointment.paymentType = "F";
        appointment.paymentTypeId = 9999999;
        appointment.affiliate = 1;
        appointment.consultationCost = copayment;
        nextStep();
    }

    /**
     * Same values that onPostCreate presets for BRAND 136.
     */
    public void selectElectronicPayment () {
        appointment.paymentTypeId = Doc24Constants.Payment.MERCADO_PAGO; // mercado pago
        appointment.paymentType = "P";
        appointment.paymentName = getResources().getString(R.string.particular);
        appointment.consultationCost = -1.00;
        nextStep();
    }

    /**
     * Copies the person's id, names and age into the draft. Insurance launches, outside BRANDs 2
     * and 18, first authorize the practice with specialty 0, and advancing waits for
     * authorizeSuccess.
     */
    public void selectPacient(User pacient) {
        this.pacient = pacient;
        this.appointment.pacientId = pacient.id_persona;
        this.appointment.pacientName = pacient.nombre;
        this.appointment.pacientLastName = pacient.apellido;
        this.appointment.pacientAge = pacient.edad;

        if (isInsurance && CommonApp.BRAND != 2 && CommonApp.BRAND != 18) {
            if (preloader != null)
                preloader = null;
            preloader = Utils.Preloader(this,R.string.prevalidating_attention_request);
            if (onAuthorizePractice == null)
                onAuthorizePractice = new OnAuthorizePractice();
            CommonApp.controller().authorizePractice(user, pacient.id_persona, appointment.type, 0, onAuthorizePractice);
        } else {
            nextStep();
        }
    }

    /**
     * The result comes back as INTENT_ADDPERSON and rebuilds the patient list.
     */
    public void newPacient() {
        Intent intent = new Intent(this, AddPersonActivity.class);
        startActivityForResult(intent, INTENT_ADDPERSON);
    }

    /**
     * Shows the saving preloader; the result reaches addAppointmentSuccess or addAppointmentError
     * through appointmentCallback.
     */
    public void addAppointment () {
        if (preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(this,R.string.adding_appointment);
        CommonApp.controller().addAppointment(user, appointment, appointmentCallback);
    }

    /**
     * The patient is handed to the insurance screen through its static PERSON field before launch.
     */
    public void newHealthInsurance () {
        Intent intent = new Intent(this, AddHealthInsuranceActivity.class);
        AddHealthInsuranceActivity.PERSON = this.pacient;
        startActivityForResult(intent, INTENT_ADDHEALTHINSURANCE);
    }

    /**
     * A validated voucher sets type "V" with zero cost.
     */
    public void setVoucherOk (Consultation voucher) {
        appointment.paymentType = "V";
        appointment.voucher = voucher.voucher;
        appointment.paymentName = getString(R.string.voucher);
        appointment.consultationCost = 0.00;
        nextStep();
    }

    /**
     * Copies the chosen slot's time, date, id, clinic and picture into the draft. The alarm in
     * addAppointmentSuccess is built from these values.
     */
    public void selectAppointment (Appointment app) {
        appointment.appointmentTime = app.appointmentTime;
        appointment.appointmentDate = app.appointmentDate;
        appointment.apppointmentId = app.apppointmentId;
        appointment.clinicId = app.clinicId;
        appointment.clinicName = app.clinicName;
        appointment.picture = app.picture;
        nextStep();
    }
}
