/*
 * Shows a patient's personal health record hub. After the layout is inflated, onPostCreate fills
 * the header from the static PACIENT user, sets the icons and titles on four section tiles, and
 * hides the "next" control. Clicking a tile hands the same PACIENT to the target screen through
 * that screen's static PACIENT field, then starts it for a result with its own request code. Back
 * and cancel both go through a confirmation dialog that finishes with RESULT_CANCELED. PACIENT
 * must be set before this activity starts; if it is not, the activity returns to the main
 * activity.
 */
package ar.com.dorravan.doc24commons.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSPHRInfo;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class HealthInformationActivity extends AuthActivity {
    // The caller passes the patient through this static field, not through the Intent. It is
    // shared by all instances and is never cleared here.
    public static User PACIENT;
    // Request codes for startActivityForResult. The four values, 3 to 6, are all distinct, so each
    // child screen's result can be told apart.
    private final static int INTENT_PACIENT_EXAMS = 5;
    private final static int INTENT_PACIENT_JOURNAL = 6;

    @BindView(R2.id.pacientPic)
    ImageView pacientPic;
    @BindView(R2.id.pacientName)
    PSTextView pacientName;
    @BindView(R2.id.pacientId)
    PSTextView pacientId;
    @BindView(R2.id.pacientAge)
    PSTextView pacientAge;
    @BindView(R2.id.params)
    PSPHRInfo params;
    @BindView(R2.id.pacientRecord)
    PSPHRInfo pacientRecord;
    @BindView(R2.id.studies)
    PSPHRInfo exams;
    @BindView(R2.id.healthJournal)
    PSPHRInfo healthJournal;
    @BindView(R2.id.nextIcon)
    PSBarIcon nextIcon;
    @BindView(R2.id.cancelIcon)
    PSBarIcon cancelIcon;
    @BindView(R2.id.nextText)
    PSTextView nextText;
    @BindView(R2.id.cancelText)
    PSTextView cancelText;

    private static final int INTENT_CHANGE_PARAMS = 3;
    private static final int INTENT_PACIENT_RECORD = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_information);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a patient, the PACIENT field reads below would throw a NullPointerException, so
        // this redirects to the main activity instead. The return is needed because finish() does
        // not stop this method.
        if (PACIENT == null) {
            CommonApp.callMainActivity();
            finish();
            return;
        }
        // simpleRightIcon comes from the AuthActivity base class and may be null for this layout.
        if (simpleRightIcon != null) {
            simpleRightIcon.setVisibility(View.GONE);
        }
        setBarTitle(R.string.personal_health_reg);
        // The format string takes two arguments in order: first name, then last name.
        pacientName.setText(String.format(getResources().getString(R.string.name_lastname), PACIENT.nombre, PACIENT.apellido));
        pacientId.setText(String.format(getResources().getString(R.string.dummy_document), PACIENT.tipo_identificacion, PACIENT.valor_identificacion));
        pacientAge.setText(String.format(getResources().getString(R.string.pacient_age_years), PACIENT.edad));
        // The picture is loaded only when Utils.isValid accepts the URL. Otherwise the ImageView
        // keeps its layout default.
        if (Utils.isValid(PACIENT.picUrl))
            Picasso.with(this).load(PACIENT.picUrl).into(pacientPic);
        params.getBarIcon().beHeart();
        pacientRecord.getBarIcon().beClipboard();
        exams.getBarIcon().beFolder();
        healthJournal.getBarIcon().bePencil();
        params.setInfoTitle(R.string.params);
        pacientRecord.setInfoTitle(R.string.pacient_record);
        exams.setInfoTitle(R.string.studies);
        healthJournal.setInfoTitle(R.string.health_journal);
        // Using INVISIBLE rather than GONE keeps their space in the bottom bar layout.
        nextIcon.setVisibility(View.INVISIBLE);
        nextText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from any child screen reports this screen again.
        CommonApp.sendScreenToAnalytics(getApplication(), "Personal Health");
    }

    @Override
    public void onBackPressed() {
        // Back uses the same confirmation dialog as the cancel controls instead of finishing
        // directly.
        confirmCancel();
    }

    @OnClick({R2.id.cancelIcon, R2.id.cancelText, R2.id.backBtt})
    public void confirmCancel() {
        String title = getString(R.string.r_u_sure_want_2_exit_health_info);
        String lButton = getString(R.string.procced_modal);
        String rButton = getString(R.string.dismiss_modal);
        // The callable sets RESULT_CANCELED and then finishes. It returns null only to satisfy
        // Callable's return type.
        showErrorModalWithCallable(title, () -> {
            setResult(RESULT_CANCELED);
            finish();
            return null;
        }, null, null, lButton, rButton, null, null, null, false, "exit_health_info_dialog", "ConfirmCancel");
    }

    @OnClick(R2.id.pacientRecord)
    public void launchPacientRecord() {
        Intent launchIntent = new Intent(this, PacientRecordActivity.class);
        // The static field must be set before startActivityForResult so the child screen finds the
        // patient when it is created.
        PacientRecordActivity.PACIENT = PACIENT;
        startActivityForResult(launchIntent, INTENT_PACIENT_RECORD);
    }

    @OnClick(R2.id.params)
    public void launchParams() {
        Intent launchIntent = new Intent(this, ParamsActivity.class);
        ParamsActivity.PACIENT = PACIENT;
        startActivityForResult(launchIntent, INTENT_CHANGE_PARAMS);
    }

    @OnClick(R2.id.studies)
    public void launchMedicalExams() {
        Intent launchIntent = new Intent(this, MedicalExamsActivity.class);
        MedicalExamsActivity.PACIENT = PACIENT;
        startActivityForResult(launchIntent, INTENT_PACIENT_EXAMS);
    }

    @OnClick(R2.id.healthJournal)
    public void launchHealthJournal() {
        Intent launchIntent = new Intent(this, PacientHealthJournalActivity.class);
        PacientHealthJournalActivity.PACIENT = PACIENT;
        startActivityForResult(launchIntent, INTENT_PACIENT_JOURNAL);
    }
}
