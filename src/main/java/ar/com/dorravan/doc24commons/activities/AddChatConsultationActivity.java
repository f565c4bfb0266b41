/*
 * Runs a step-by-step form for booking a chat consultation: pick a patient, pick a specialty from
 * a frequent list or the full list, pick a doctor's chat room, then confirm. The field chatStep
 * holds the current step. The view callbacks and nextStep move it forward, onBackPressed moves it
 * back, and redrawView builds or reuses the view for that step and swaps it into chatLayout
 * through addView. Each choice is written into one shared Appointment, which addChatConsultation
 * sends to the controller; InsertCallback then opens either the chat detail or the electronic
 * payment screen. The static fields FREE_CHAT_INFO, FREE_CHAT_TOKEN and DOCTOR are read from
 * outside state, which can preset the form, and are cleared when the activity ends.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.SharedChat;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.AppointmentConfirm;
import ar.com.dorravan.doc24commons.views.ChatConfirm;
import ar.com.dorravan.doc24commons.views.ChatDoctors;
import ar.com.dorravan.doc24commons.views.ConsultationFrecuentSpecialties;
import ar.com.dorravan.doc24commons.views.ConsultationPacient;
import ar.com.dorravan.doc24commons.views.ConsultationSpecialty;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 *
 * This is a class for making a chat
 * Pacient: Was the patient select
 * Specialties: Was the specialty selected
 * AllSpecialties: Was all specialties shown
 * Doctors: doctors that have chatrooms selected or not.
 * Confirm: are the data to confirm the chat creation?
 */
public class AddChatConsultationActivity extends AuthActivity {
    /**
     * Copied into the appointment by setupFreeChat; reset to an empty string, not null, when the
     * form ends or a chat is created.
     */
    public static String FREE_CHAT_TOKEN;
    /**
     * When non-null at onCreate, the form is prefilled from it and opens on the confirm step.
     */
    public static SharedChat FREE_CHAT_INFO;
    /**
     * A preset doctor: the doctor list is skipped, and a one-specialty doctor also skips the
     * specialty step; cleared in onDestroy.
     */
    public static Doctor.Doc DOCTOR;
    /**
     * Compared with the created chat's paymentState in insertSuccess; only this value opens the
     * chat directly instead of the payment screen.
     */
    public static final String PAYMENT_STATE_APPROVED = "A";
    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int INTENT_ADDPERSON = 0x04;
    private static final int INTENT_COMPLETE_PERSON_DATA = 19;
    /**
     * Step ids held in chatStep. They are not shown to the user; redrawView maps them to progress
     * numbers 1 to 4 through setStep.
     */
    public static final int STEP_CHOOSE_PACIENT = 0x01;
    public static final int STEP_CONFIRM = 0x09;
    public static final int STEP_FRECUENT_SPECIALTY = 0x02;
    public static final int STEP_SPECIALTY = 0x03;
    public static final int STEP_DOCTORS = 0x08;
    @BindView(R.id.chatLayout)
    LinearLayout chatLayout;
    @BindView(R.id.nextText)
    PSTextView nextText;
    @BindView(R.id.nextIcon)
    PSBarIcon nextIcon;
    @BindView(R.id.cancelIcon)
    PSBarIcon cancelIcon;
    private ChatConfirm confirmView;
    private PSBindableView currentView;
    private PacientSelected pacientSelected;
    private InsertCallback insertCallback;
    private Dialog preloader;
    private ConsultationFrecuentSpecialties frecuentSpecialtiesView;
    private ConsultationPacient pacientView;
    private ConsultationSpecialty specialtyView;
    private ChatDoctors doctorsView;
    private Appointment appointment;
    private ChatRoomCallback onChatRoomCallback;
    private User pacient;
    private View.OnClickListener confirmListener;
    /**
     * Starts at STEP_CHOOSE_PACIENT; onCreate moves it to STEP_CONFIRM for a free chat.
     */
    private int chatStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);setContentView(R.layout.activity_add_chat_consultation);
        // Default appointment values; every later step only adds to this single instance.
        appointment = new Appointment();
        appointment.type = "T";
        appointment.paymentType = "P";
        appointment.paymentTypeId = Doc24Constants.Payment.MERCADO_PAGO;
        appointment.paymentName = getResources().getString(R.string.particular);
        pacientSelected = new PacientSelected();
        insertCallback = new InsertCallback();
        confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChatConsultation();
            }
        };
        onChatRoomCallback = new ChatRoomCallback();
        // A free chat already carries patient, room and specialty, so the form jumps straight to
        // confirmation.
        if (FREE_CHAT_INFO != null) {
            setupFreeChat();
            chatStep = STEP_CONFIRM;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setBarStepsTitle(R.string.new_chat_consultation);
        setSteps(5, 1);
        if (barRightIcon != null) {
            barRightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // The bar's next controls start hidden; the step views advance the form by calling
        // selectPacient, selectSpecialty or selectAppointment, which end in nextStep.
        nextIcon.setVisibility(View.GONE);
        nextText.setVisibility(View.GONE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, including returns from child activities, so the view for the
        // current chatStep is always shown again.
        redrawView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static presets so a later launch does not reuse this form's free chat or
        // doctor.
        FREE_CHAT_INFO = null;
        FREE_CHAT_TOKEN = "";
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
        if (DOCTOR != null) {
            DOCTOR = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rebuilds the patient list after a person was added, so the new person appears in it.
        if (requestCode == INTENT_ADDPERSON && resultCode == RESULT_OK) {
            reAddPcientsView();
        }
        else if (requestCode == INTENT_COMPLETE_PERSON_DATA && resultCode == RESULT_OK){
            // EditPersonActivity.PACIENT holds the edited person; the controller is updated first,
            // and then the local user is reloaded from it.
            CommonApp.controller().updateUser(EditPersonActivity.PACIENT);
            user = CommonApp.controller().getCurrentUser();
            reAddPcientsView();
        }
    }

    @Override
    public void onBackPressed() {
        // Each case steps back one screen and then redraws. From the doctor list the form always
        // returns to the frequent specialties, even when the full list was used. On the patient
        // step it only asks to cancel; chatStep stays the same and the patient view is shown
        // again.
        switch (chatStep) {
            case STEP_CHOOSE_PACIENT:
                confirmCancel();
                break;
            case STEP_FRECUENT_SPECIALTY:
                chatStep = STEP_CHOOSE_PACIENT;
                break;
            case STEP_SPECIALTY:
                chatStep = STEP_FRECUENT_SPECIALTY;
                break;
            case STEP_DOCTORS:
                chatStep = STEP_FRECUENT_SPECIALTY;
                break;
            case STEP_CONFIRM:
                if (DOCTOR != null){
                    // A preset doctor with one specialty would select that specialty again and
                    // jump forward, so the form goes back to the patient step. With several
                    // specialties it goes back to the specialty step. Without a preset doctor it
                    // returns to the doctor list.
                    chatStep = DOCTOR.specialties.size() == 1 ? STEP_CHOOSE_PACIENT : STEP_FRECUENT_SPECIALTY;
                } else {
                    chatStep = STEP_DOCTORS;
                }
                break;
        }
        redrawView();
    }

    @Override
    public void kickout() {
        super.kickout();
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick({ R.id.cancelIcon, R.id.cancelText })
    public void confirmCancel() {
        String message = getString(R.string.r_u_sure_want_2_exit_consultation_form);
        String btnAccept = getString(R.string.procced_modal);
        String btnCancel = getString(R.string.dismiss_modal);
        showErrorModalWithCallable(message, new Callable<Void>() {
            @Override
            public Void call() {
                setResult(RESULT_CANCELED);
                FREE_CHAT_INFO = null;
                FREE_CHAT_TOKEN = "";
                finish();
                return null;
            }
        }, null, null, btnAccept, btnCancel, null, null, null, false, "cancel_dialog", "ConfirmCancel");
    }

    /**
     * Unlike redrawView, this always builds a new patient view, so the list is reloaded, and makes
     * it the current view.
     */
    private void reAddPcientsView() {
        pacientView = new ConsultationPacient(this, appointment, user, pacientSelected);
        pacientView.init();
        addView(pacientView);
    }

    /**
     * Redraw the views
     */
    private void redrawView() {
        redrawView(null);
    }

    /**
     * Redraw the views
     * @param specialties
     */
    private void redrawView(ArrayList<?> specialties) {
        // Each step view is created lazily once and reused on later visits.
        if (chatStep == STEP_CHOOSE_PACIENT) {
            if (pacientView == null) {
                pacientView = new ConsultationPacient(this, appointment, user, pacientSelected);
                pacientView.init();
            }

            setStep(1);
            addView(pacientView);
            CommonApp.sendScreenToAnalytics(getApplication(), "New Chat Patient");
        }
        else if (chatStep == STEP_FRECUENT_SPECIALTY) {
            // A preset doctor with one specialty selects it at once. selectSpecialty then calls
            // nextStep, so the specialty screen is never added.
            if (DOCTOR != null && DOCTOR.specialties.size() == 1){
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
                CommonApp.sendScreenToAnalytics(getApplication(), "New Chat Specialty");
            }
        }
        else if (chatStep == STEP_SPECIALTY) {
            // The list passed from openSpecialtes is applied only when this view is first built;
            // later visits reuse it unchanged.
            if (specialtyView == null) {
                specialtyView = new ConsultationSpecialty(this, appointment);
                specialtyView.init();
                specialtyView.refresh(specialties);
            }
            setStep(2);
            addView(specialtyView);
            CommonApp.sendScreenToAnalytics(getApplication(), "New Chat All Specialty");
        }
        else if (chatStep == STEP_DOCTORS) {
            // With a preset doctor, its chat room is fetched instead of listing doctors.
            // ChatRoomCallback continues the flow, and the current view stays in place meanwhile.
            if (DOCTOR != null) {
                preloader = Utils.Preloader(this, R.string.getting_chat);
                CommonApp.controller().getChatRoomById(user, DOCTOR.chatRoom.id, appointment.specialtyId, onChatRoomCallback);
                return;
            }
            if (doctorsView == null) {
                doctorsView = new ChatDoctors(this, appointment, user);
                doctorsView.init();
            } else {
                // An existing doctor list is refiltered instead of rebuilt.
                doctorsView.filter(1);
            }
            setStep(3);
            addView(doctorsView);
            CommonApp.sendScreenToAnalytics(getApplication(), "New Chat Doctor");
        }
        else if (chatStep == STEP_CONFIRM) {
            if (confirmView == null) {
                confirmView = new ChatConfirm(this, appointment, user, confirmListener);
                confirmView.init();
            } else {
                confirmView.updateView();
            }
            setStep(4);
            addView(confirmView);
            CommonApp.sendScreenToAnalytics(getApplication(), "New Chat Confirm");
            // The free chat notice is shown each time the confirm step is drawn.
            if (FREE_CHAT_INFO != null) {
                Utils.showInfoDialog(FREE_CHAT_INFO.title, FREE_CHAT_INFO.subtitle, FREE_CHAT_INFO.getMessage(), this);
            }
        }
    }

    /**
     * Redraw the view with the buttons next and back, which changes.
     * @param view
     */
    private void addView(PSBindableView view) {
        // Resets the next controls to their "next" look before swapping in the new view, so a
        // previous confirm state does not remain.
        nextIcon.beNext();
        nextText.setText(R.string.next);
        if (barRightIcon != null) {
            barRightIcon.beNext();
        }
        if (currentView != null) {
            chatLayout.removeView(currentView.view());
        }
        currentView = view;
        chatLayout.addView(currentView.view());

        // Only an AppointmentConfirm view turns the controls into a check with the confirm label.
        if (view instanceof AppointmentConfirm) {
            nextIcon.beCheck();
            nextText.setText(R.string.confirm);
            if (barRightIcon != null)
                barRightIcon.beCheck();
        }
    }

    /**
     * Chat created successfully
     * @param chat
     */
    private void insertSuccess(Chat chat) {
        // The result can arrive after the activity has started finishing; it is then ignored.
        if (isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        FREE_CHAT_TOKEN = "";
        FREE_CHAT_INFO = null;
        //Go to the chat room view or go to a MP's link for electronic payment
        if (chat.paymentState.equals(PAYMENT_STATE_APPROVED)) {
            Intent detailAppointment = new Intent(this, ChatConsultationDetailActivity.class);
            ChatConsultationDetailActivity.CHAT = chat;
            startActivity(detailAppointment);
            finish();
        }
        else {
            Intent i = new Intent(this, ElectronicPaymentActivity.class);
            appointment.apppointmentId = chat.chatId;
            appointment.electronicLink = chat.electronicLink;
            appointment.id = chat.chatId;
            appointment.electronicReference = chat.electronicReference;
            appointment.type = "T";
            ElectronicPaymentActivity.CONSULTATION = appointment;
            i.putExtra("callFromChat", true);
            setResult(RESULT_OK);
            finish();
            startActivity(i);
        }
    }

    /**
     * Problem adding consultation. Anouncing to the user the error.
     * (Snackbar)
     * @param error
     */
    private void insertError(Exception error) {
        // Logs the error and shows a generic snackbar; an authentication failure also triggers
        // kickout, which closes the form with RESULT_CANCELED.
        if (isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        Log.e("AddChatConsultation ", String.valueOf(error.getMessage()));
        Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        if (error instanceof MethodAuthException) {
            kickout();
        }
    }

    /**
     * Called to leave the frequent list for the full specialty list; the given list is shown only
     * if that view is new.
     */
    public void openSpecialtes(ArrayList<Specialty> specialties) {
        chatStep = STEP_SPECIALTY;
        redrawView(specialties);
    }

    /**
     * Selects a specialty
     * @param specialty
     */
    public void selectSpecialty(Specialty specialty) {
        // Stores the specialty and then advances; from either specialty step the next step is the
        // doctor list.
        appointment.specialtyId = specialty.id;
        appointment.specialtyName = specialty.name;
        nextStep();
    }

    /**
     * Chats selected
     * @param chatSelected
     */
    public void selectAppointment(Chat chatSelected) {
        // A missing chat shows an error and moves chatStep back to the frequent specialties; no
        // redraw happens here.
        if (chatSelected == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
            chatStep = STEP_FRECUENT_SPECIALTY;
            return;
        }
        // Copies the room's clinic, start date, picture and cost into the appointment; nextStep
        // then moves from the doctor step to confirmation.
        appointment.appointmentDate = chatSelected.initDate;
        appointment.apppointmentId = chatSelected.chatId;
        appointment.clinicId = chatSelected.clinicId;
        appointment.clinicName = chatSelected.clinicName;
        appointment.professionalPicture = chatSelected.professionalPicture;
        appointment.picture = chatSelected.professionalPicture;
        appointment.consultationCost = chatSelected.consultationCost;
        nextStep();
    }

    /**
     * Receives the chat room fetched for a preset doctor. On error it shows a snackbar and falls
     * back to the frequent specialty step; otherwise it hands the result, cast to Chat, to
     * selectAppointment.
     */
    private class ChatRoomCallback implements ObjectCallback {
        @Override
        public void done(Exception error, Object object) {
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }
            if (error != null) {
                Log.e("AddChatConsultation ", String.valueOf(error.getMessage()));
                Utils.ShowSnackBarWithError(AddChatConsultationActivity.this, getString(R.string.error_generic));
                chatStep = STEP_FRECUENT_SPECIALTY;
                return;
            }
            selectAppointment((Chat) object);
        }
    }

    /**
     * Select/add pacient
     */
    private class PacientSelected implements ObjectSelected{
        @Override
        public void select(Object object) {
            // A null selection means "add a new person". A patient with complete equal to 0 must
            // fill in missing data first through a modal, and only complete patients go on to
            // selectPacient.
            if (object == null) {
                newPacient();
            } else {
                User pacient = (User) object;
                if (pacient.complete == 0) {
                    String message = getString(R.string.complete_user_info);
                    String btnText = getString(R.string.confirm_data);
                    String getText = "complete_user_info_dialog";
                    String className = "SelectPatient";
                    Callable<Void> verificationCallback = (Callable) () -> {
                        completeUserInfo((User) object);
                        return null;
                    };
                    showErrorModalWithCallable(message, verificationCallback, btnText, getText, className);
                } else {
                    selectPacient(pacient);
                }
            }
        }
    }

    /**
     * Keeps the patient for addChatConsultation and copies its identity fields into the
     * appointment before advancing.
     */
    public void selectPacient(User pacient) {
        this.pacient = pacient;
        appointment.pacientId = pacient.id_persona;
        appointment.pacientName = pacient.nombre;
        appointment.pacientLastName = pacient.apellido;
        appointment.pacientAge = pacient.edad;
        appointment.pacientPicture = pacient.picUrl;

        nextStep();
    }

    public void newPacient() {
        Intent addPacient = new Intent(this, AddPersonActivity.class);
        startActivityForResult(addPacient, INTENT_ADDPERSON);
    }

    /**
     * The current view must pass validate before the step changes, so a view must already have
     * been added by redrawView. Every step moves forward except confirm, which submits the
     * consultation and returns without redrawing.
     */
    public void nextStep() {
        if (!currentView.validate()) {
            return;
        }
        switch (chatStep) {
            case STEP_CHOOSE_PACIENT:
                chatStep = STEP_FRECUENT_SPECIALTY;
                break;
            case STEP_FRECUENT_SPECIALTY:
                chatStep = STEP_DOCTORS;
                break;
            case STEP_SPECIALTY:
                chatStep = STEP_DOCTORS;
                break;
            case STEP_DOCTORS:
                chatStep = STEP_CONFIRM;
                break;
            case STEP_CONFIRM:
                addChatConsultation();
                return;
        }
        redrawView();
    }

    /**
     * Add the chat to the system
     */
    public void addChatConsultation() {
        // Dismisses any earlier preloader first, so the one held in the field is always the one
        // InsertCallback closes.
        if (preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(this, R.string.adding_chat_consultation);
        CommonApp.controller().addChatConsultation(user, pacient, appointment, insertCallback);
    }

    /**
     * Configuration for free chat
     */
    public void setupFreeChat() {
        // Called from onCreate after the appointment exists, so the null check normally finds it
        // set. Every value comes from FREE_CHAT_INFO, whose cost must be numeric text, since
        // Double.parseDouble throws NumberFormatException otherwise.
        if (pacient == null){
            pacient = new User();
        }
        pacient.id_persona = FREE_CHAT_INFO.personData.personId;
        pacient.nombre = FREE_CHAT_INFO.personData.firstName;
        pacient.apellido = FREE_CHAT_INFO.personData.lastName;
        if (appointment == null){
            appointment = new Appointment();
        }
        appointment.clinicId = FREE_CHAT_INFO.chatData.roomId;
        appointment.specialtyId = FREE_CHAT_INFO.chatData.specialtyId;
        appointment.clinicName = FREE_CHAT_INFO.medicareData.name;
        appointment.specialtyName = FREE_CHAT_INFO.medicareData.specialty;
        appointment.namePacient = FREE_CHAT_INFO.personData.firstName;
        appointment.lastNamePacient = FREE_CHAT_INFO.personData.lastName;
        appointment.picture = FREE_CHAT_INFO.medicareData.logo;
        appointment.consultationCost = Double.parseDouble(FREE_CHAT_INFO.cost);
        appointment.chatToken = FREE_CHAT_TOKEN;
    }

    /**
     * Redirect to the view where the user insert his missing personal information.
     * @param pacient
     */
    private void completeUserInfo(User pacient) {
        // Does nothing when there is no current user. Otherwise it adds the account id and email
        // to the patient, passes a merged copy through EditPersonActivity.PACIENT and flags
        // whether the patient is the account holder; the result returns as
        // INTENT_COMPLETE_PERSON_DATA.
        User userData = CommonApp.controller().getCurrentUser();
        if (userData != null) {
            pacient.id_usuario = userData.id_usuario;
            pacient.email = userData.email;
            Intent intent = new Intent(AddChatConsultationActivity.this, EditPersonActivity.class);
            EditPersonActivity.PACIENT = Utils.copyUserParameters(userData, pacient);
            intent.putExtra("main_person", userData.id_persona == pacient.id_persona);
            startActivityForResult(intent, INTENT_COMPLETE_PERSON_DATA);
        }
    }

    /**
     * Handles the result of adding the chat consultation.
     */
    private class InsertCallback implements ObjectCallback {
        /**
         * A non-null error goes to insertError; otherwise the result is treated as the created
         * Chat.
         */
        @Override
        public void done(Exception error, Object object) {
            if (error != null) {
                insertError(error);
            } else {
                insertSuccess((Chat) object);
            }
        }
    }
}
