/*
 * Displays a doctor's profile fetched from the server and lets the user start an appointment or a
 * chat consultation with that doctor. A caller sets the static DOCTOR_ID before launching.
 * onPostCreate then calls getDoctorById while a preloader shows, and DoctorCallback routes the
 * result to doctorSuccess, which fills the views and hides the appointment or chat section that is
 * not enabled. A button click either opens the next screen directly or, for a private room, first
 * asks for a code; checkCode verifies it and CheckCodeCallback opens the screen. Returning from a
 * new appointment opens the agenda, and returning from the agenda closes this screen.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.elements.PSIconifyTextButton;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Doctor;
import ar.com.dorravan.doc24commons.model.Specialty;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class DoctorActivity extends AuthActivity {
    /**
     * Request code for the agenda screen; a return with this code finishes this activity whatever
     * the result.
     */
    private static final int INTENT_APPOINTMENTS_AGENDA = 8;
    /**
     * Read in onPostCreate. A value of 0 makes the screen back out without a request. Because the
     * field is static, it keeps its value across instances until a caller changes it.
     */
    public static int DOCTOR_ID = 0;
    public static final int INTENT_ADD_APPOINTMENT = 7;
    @BindView(R2.id.docPic)
    ImageView docPic;
    @BindView(R2.id.doc_name)
    PSTextView docName;
    @BindView(R2.id.doc_age)
    PSTextView docAge;
    @BindView(R2.id.doc_language)
    PSTextView docLanguage;
    @BindView(R2.id.doc_degree)
    PSTextView docDegree;
    @BindView(R2.id.doc_degree_number)
    PSTextView docDegreeNumber;
    @BindView(R2.id.specialty_content)
    LinearLayout contentSpecialty;
    @BindView(R2.id.doc_ages)
    PSTextView docAges;
    @BindView(R2.id.doc_payment)
    PSTextView docPayment;
    @BindView(R2.id.doc_ob)
    PSTextView docOb;
    @BindView(R2.id.doc_payment_chat)
    PSTextView docPaymentChat;
    @BindView(R2.id.doc_ob_chat)
    PSTextView docObChat;
    @BindView(R2.id.ll_info_appointment)
    LinearLayout contentInfoAppointent;
    @BindView(R2.id.ll_info_chat)
    LinearLayout contentInfoChat;
    @BindView(R2.id.chatBtt)
    PSIconifyTextButton chatBtt;
    @BindView(R2.id.appointmentBtt)
    PSIconifyTextButton appointmentBtt;

    /**
     * Stays null until doctorSuccess runs, which is why each click handler checks it first.
     */
    private Doctor doctor;
    /**
     * The doctor fetch and the code check share this progress dialog; each callback dismisses it
     * if it is still showing.
     */
    private Dialog preloader;
    private DoctorCallback onDoctorCallback;
    /**
     * Copied from the launching intent's "isInsurance" extra and forwarded to the appointment
     * screen by openAppointment.
     */
    private boolean isInsurance = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);

        onDoctorCallback = new DoctorCallback();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The inherited simpleRightIcon is hidden only when it is present.
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }

        // With no doctor id set, the screen goes back instead of issuing a request.
        if (DOCTOR_ID == 0) {
            onBackPressed();
        } else {
            isInsurance = getIntent().getBooleanExtra("isInsurance", false);
            preloader = Utils.Preloader(this, R.string.getting_doctor);
            CommonApp.controller().getDoctorById(user, DOCTOR_ID, onDoctorCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful appointment creation leads to the agenda, which is started with
        // INTENT_APPOINTMENTS_AGENDA so that its return reaches the next branch.
        if (requestCode == INTENT_ADD_APPOINTMENT && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, AppointmentsAgendaActivity.class);
            intent.putExtra("isInsurance", true);
            startActivityForResult(intent, INTENT_APPOINTMENTS_AGENDA);
        }
        // The screen finishes after any return from the agenda; if it is the root of its task,
        // CommonApp.callMainActivity is invoked first.
        if (requestCode == DoctorActivity.INTENT_APPOINTMENTS_AGENDA) {
            if (isTaskRoot()) {
                CommonApp.callMainActivity();
            }
            finish();
        }
    }

    @OnClick(R2.id.appointmentBtt)
    public void addAppointment() {
        // Covers clicks that arrive before the doctor has loaded, or a doctor with no details.
        if (doctor == null || doctor.doc == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        } else if (doctor.doc.enableAppointment == 1) {
            if (doctor.doc.appointmentRoom.isPrivate == 1) {
                openDialogDocCode(false);
            } else {
                openAppointment();
            }
        } else {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.appointment_disable));
        }
    }

    @OnClick(R2.id.chatBtt)
    public void addChat() {
        if (doctor == null || doctor.doc == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        } else if (doctor.doc.enableChat == 1) {
            if (doctor.doc.chatRoom.isPrivate == 1) {
                openDialogDocCode(true);
            } else {
                openChat();
            }
        } else {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.chat_disable));
        }
    }

    @OnClick(R2.id.miniCv)
    public void openMiniCv(View v) {
        if (doctor == null || doctor.doc == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        } else {
            // An untitled dialog that shows the doctor's miniCv text.
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_mini_cv);
            ((PSTextView) dialog.findViewById(R.id.txt_mini_cv)).setText(doctor.doc.miniCv);
            dialog.show();
        }
    }

    private void doctorError(Exception e) {
        // The callback can arrive after the activity has started finishing; in that case the views
        // are left alone.
        if (isFinishing()) {
            return;
        }
        String message = getString(R.string.error_generic);
        // Logs the exception message, or the generic text when the message is null; the user sees
        // only the generic message.
        Log.e("DoctorActivity ", e.getMessage() != null ? e.getMessage() : message);
        Utils.ShowSnackBarWithError(this, message);
        // An authentication failure also logs the user out through kickout.
        if (e instanceof MethodAuthException) {
            kickout();
        }
    }

    private void doctorSuccess(Doctor result) {

        if (isFinishing()) {
            return;
        }
        doctor = result;
        setBarTitle(R.string.doc_microsite);
        docName.setText(doctor.doc.name);
        // age arrives as a string and is parsed to an int for the format; a non-numeric value
        // makes parseInt throw NumberFormatException.
        docAge.setText(String.format(getString(R.string.pacient_age_years), Integer.parseInt(doctor.doc.age)));
        docLanguage.setText(doctor.doc.language);
        docDegree.setText(doctor.doc.degree);
        docDegreeNumber.setText(doctor.getEnrollments());
        // The picture loads asynchronously, and only when the URL passes Utils.isValid; otherwise
        // the view keeps whatever the layout set.
        if (Utils.isValid(doctor.doc.docPic)) {
            Picasso.with(this).load(doctor.doc.docPic).into(docPic);
        }
        // One item_specialty row is inflated for each specialty and appended to contentSpecialty.
        for (Specialty specialty : doctor.doc.specialties) {
            View view = getLayoutInflater().inflate(R.layout.item_specialty, null, false);
            PSTextView txtspecialty = (PSTextView) view.findViewById(R.id.specialty);
            txtspecialty.setText(specialty.name);
            contentSpecialty.addView(view);
        }

        // The appointment section shows only when the doctor enables appointments and the user's
        // getProgramada flag is 1; otherwise its button and info block are hidden. For example,
        // initAge 18 and endAge 65 go into doc_range_ages as the strings "18" and "65".
        if (doctor.doc.enableAppointment == 1 && user.getProgramada() == 1) {
            docAges.setText(String.format(getString(R.string.doc_range_ages), String.valueOf(doctor.doc.appointmentRoom.initAge), String.valueOf(doctor.doc.appointmentRoom.endAge)));
            docPayment.setText(String.valueOf(doctor.doc.appointmentRoom.consultationCost));
            docOb.setText(getString(doctor.doc.appointmentRoom.acceptFinancier == 1 ? R.string.yes : R.string.no));
        } else {
            appointmentBtt.setVisibility(View.GONE);
            contentInfoAppointent.setVisibility(View.GONE);
        }
        // Chat follows the same rule, gated on the user's getTexto flag.
        if (doctor.doc.enableChat == 1 && user.getTexto() == 1) {
            docPaymentChat.setText(String.valueOf(doctor.doc.chatRoom.consultationCost));
            docObChat.setText(getString(doctor.doc.chatRoom.acceptFinancier == 1 ? R.string.yes : R.string.no));
        } else {
            chatBtt.setVisibility(View.GONE);
            contentInfoChat.setVisibility(View.GONE);
        }
    }

    private void openAppointment() {
        Intent intent = new Intent(this, AddAppointmentActivity2.class);
        // isInsurance is forwarded only when CommonApp.BRAND is not 1; otherwise the extra is
        // absent.
        if (CommonApp.BRAND != 1) {
            intent.putExtra("isInsurance", isInsurance);
        }
        // The doctor is handed over through a static field rather than the intent, so it must be
        // set before the activity starts.
        AddAppointmentActivity2.DOCTOR = doctor.doc;
        // Started for a result so that RESULT_OK leads to the agenda step in onActivityResult.
        startActivityForResult(intent, INTENT_ADD_APPOINTMENT);
    }

    private void openChat() {
        Intent intent = new Intent(this, AddChatConsultationActivity.class);
        // The chat screen is started without a result, so nothing runs here when it closes.
        AddChatConsultationActivity.DOCTOR = doctor.doc;
        startActivity(intent);
    }

    /**
     * callFromChatRoom selects which room id checkCode sends and which screen opens once the code
     * is accepted.
     */
    private void openDialogDocCode(final boolean callFromChatRoom) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_doc_code);

        final PSEditText docCode = (PSEditText) dialog.findViewById(R.id.doc_code);
        Button accept = (Button) dialog.findViewById(R.id.dialog_accept);

        accept.setOnClickListener(view -> {
            // Blank or whitespace-only input keeps the dialog open and shows a hint. Otherwise the
            // dialog closes and verification begins.
            String code = docCode.getText().toString().trim();
            if (!code.isEmpty()) {
                checkCode(callFromChatRoom, code);
                dialog.dismiss();
            } else {
                Utils.ShowSnackBarWithInfo(DoctorActivity.this, getString(R.string.enter_doc_code));
            }
        });
        dialog.show();
    }

    private void checkCode(boolean callFromChatRoom, String code) {
        // A preloader still on screen is dismissed, so the field tracks only one at a time.
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(this, R.string.checking_doc_code);
        if (callFromChatRoom) {
            // The code is checked against the id of the chosen room, and the callback carries the
            // same flag to pick the screen to open.
            CommonApp.controller().checkDoc24Code(user, code, doctor.doc.chatRoom.id, new CheckCodeCallback(true));
        } else {
            CommonApp.controller().checkDoc24Code(user, code, doctor.doc.appointmentRoom.id, new CheckCodeCallback(false));
        }
    }

    /**
     * Passes the controller's doctor fetch back to the activity, casting the result to Doctor.
     */
    private class DoctorCallback implements ObjectCallback {

        @Override
        public void done(Exception e, Object result) {
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }
            if (e != null) {
                doctorError(e);
            } else {
                doctorSuccess((Doctor) result);
            }
        }
    }

    /**
     * Any error shows the code-rejected message; on success, the remembered flag picks between
     * opening the chat and the appointment screen.
     */
    private class CheckCodeCallback implements Callback {
        boolean callFromChatRoom;

        CheckCodeCallback(boolean callFromChatRoom) {
            this.callFromChatRoom = callFromChatRoom;
        }

        @Override
        public void done(Exception e) {
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }
            if (e != null) {
                Utils.ShowSnackBarWithError(DoctorActivity.this, getString(R.string.error_code_doc24));
            } else {
                if (callFromChatRoom) {
                    openChat();
                } else {
                    openAppointment();
                }
            }
        }
    }
}
