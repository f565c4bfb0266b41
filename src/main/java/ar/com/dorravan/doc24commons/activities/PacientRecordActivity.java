/*
 * Shows and edits the health record of the patient held in the static PACIENT. onPostCreate fills
 * a summary header and three yes/no questions, shows a preloader and asks the controller for the
 * full person info. FullPersonInfoCallback passes the result to personSuccess, which presets the
 * answers, or to personError. saveData reads the answers back into pacientInfo and sends them with
 * updatePacient; UpdateCallback then calls updateSuccess, which finishes, or updateError. Both
 * requests share one preloader field and both error paths kick out on MethodAuthException, while
 * back and cancel controls go through confirmCancel.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSQuestionBinaryDescripted;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.PersonInfo;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class PacientRecordActivity extends AuthActivity {
    /**
     * Static, so it outlives this instance. onSaveInstanceState stores it, and onPostCreate
     * restores it only when it is null and a saved bundle exists. It must be non-null by the time
     * onPostCreate builds the summary.
     */
    public static User PACIENT = null;
    /**
     * Starts empty, is replaced by the server's record in personSuccess, and is overwritten from
     * the answers in saveData before being sent.
     */
    private PersonInfo pacientInfo;
    /**
     * Single loading dialog shared by the fetch and the save. Each callback hides it if it is
     * still showing.
     */
    private Dialog preloader;
    private FullPersonInfoCallback fullPersonInfoCallback;
    private UpdateCallback updateCallback;

    @BindView(R2.id.nextIcon)
    PSBarIcon nextIcon;

    @BindView(R2.id.nextText)
    PSTextView nextText;

    @BindView(R2.id.cancelIcon)
    PSBarIcon cancelIcon;

    @BindView(R2.id.cancelText)
    PSTextView cancelText;

    @BindView(R2.id.pacientPic)
    ImageView pacientPic;

    @BindView(R2.id.pacientName)
    PSTextView pacientName;

    @BindView(R2.id.pacientId)
    PSTextView pacientId;

    @BindView(R2.id.pacientAge)
    PSTextView pacientAge;

    @BindView(R2.id.alergies)
    PSQuestionBinaryDescripted alergies;

    @BindView(R2.id.medication)
    PSQuestionBinaryDescripted medication;

    @BindView(R2.id.cronic_disease)
    PSQuestionBinaryDescripted cronicDisease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pacient_record);
        // Both callbacks are created once here and reused for every request this activity makes.
        fullPersonInfoCallback = new FullPersonInfoCallback();
        updateCallback = new UpdateCallback();
        pacientInfo = new PersonInfo();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (PACIENT == null && savedInstanceState != null) {
            // Setting the class loader lets the bundle rebuild the Parcelable User when it is read
            // back.
            savedInstanceState.setClassLoader(this.getClassLoader());
            PACIENT = savedInstanceState.getParcelable(getString(R.string.patient_key));
        }

        // Show Bar
        setBarTitle(R.string.pacient_record);
        nextIcon.beCheck();
        nextText.setText(R.string.save_changes);

        // Pacient Summary
        pacientName.setText(String.format(getResources().getString(R.string.name_lastname), PACIENT.nombre, PACIENT.apellido));
        pacientId.setText(String.format(getResources().getString(R.string.dummy_document), PACIENT.tipo_identificacion, PACIENT.valor_identificacion));
        pacientAge.setText(String.format(getResources().getString(R.string.pacient_age_years), PACIENT.edad));
        // The picture is loaded only when the URL passes Utils.isValid; otherwise the image view
        // keeps its layout content.
        if(Utils.isValid(PACIENT.picUrl))
            Picasso.with(this).load(PACIENT.picUrl).into(pacientPic);

        // Populate Questions
        alergies.setQuestion(getString(R.string.has_alergies_question));
        medication.setQuestion(getString(R.string.medication_question));
        cronicDisease.setQuestion(getString(R.string.chronic_disease_question));

        alergies.setIconColor(ContextCompat.getColor(this, R.color.causeQuestionIconColor));
        medication.setIconColor(ContextCompat.getColor(this, R.color.causeQuestionIconColor));
        cronicDisease.setIconColor(ContextCompat.getColor(this, R.color.causeQuestionIconColor));

        // Retrieve Full Person Info
        if(preloader != null)
            preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.getting_personal_info);

        // The answer arrives in fullPersonInfoCallback, which calls personSuccess or personError.
        CommonApp.controller().getFullPersonInfo(user, PACIENT, fullPersonInfoCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Personal Health Record");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog keeps its window from staying attached to the
        // destroyed activity.
        if(preloader != null && preloader.isShowing())
            preloader.dismiss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(getString(R.string.patient_key), PACIENT);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void kickout() {
        super.kickout();
        // Closes this screen after the base handling for a lost session.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it opens the same exit confirmation as the
        // cancel controls.
        confirmCancel();
    }

    @OnClick({R2.id.nextIcon, R2.id.nextText})
    public void 
    saveData() {
       // Alergy
       if (alergies.getAnswer() != null && alergies.getAnswer().equals("SI")) {
           pacientInfo.hasAlergies = 1;
           pacientInfo.alergies = alergies.getComment();
       } else {
            pacientInfo.hasAlergies = 0;
            pacientInfo.alergies = "";
       }
       // Medication
       if (medication.getAnswer() != null && medication.getAnswer().equals("SI")) {
            pacientInfo.hasMedication = 1;
            pacientInfo.medication = medication.getComment();
        } else {
            pacientInfo.hasMedication = 0;
            pacientInfo.medication = "";
       }
       // Cronic Disease
       if (cronicDisease.getAnswer() != null && cronicDisease.getAnswer().equals("SI")) {
           pacientInfo.hasDeseases = 1;
           pacientInfo.deseases = cronicDisease.getComment();
       } else {
            pacientInfo.hasDeseases = 0;
            pacientInfo.deseases = "";
       }

        // Send to server
        if(preloader != null)
            preloader.dismiss();
        preloader = Utils.Preloader(this, R.string.saving_params);

        // The result arrives in updateCallback, which calls updateSuccess or updateError.
        CommonApp.controller().updatePacient(user, PACIENT, pacientInfo, updateCallback);
    }

    @OnClick({R2.id.cancelIcon,R2.id.cancelText,R2.id.backBtt})
    public void confirmCancel() {
        String msg = getString(R.string.r_u_sure_want_2_exit_health_info);
        String procced = getString(R.string.procced_modal);
        String dismiss = getString(R.string.dismiss_modal);
        // Runs only when the user picks the proceed option. It reports RESULT_CANCELED to the
        // caller and closes the screen.
        Callable<Void> proccedHandler = () -> {
            setResult(RESULT_CANCELED);
            finish();
            return null;
        };
        showErrorModalWithCallable(msg, proccedHandler,null,null,
                procced,dismiss,null,null,null,false,
                "exit_health_info_dialog","ConfirmCancel");
    }

    private void personSuccess(PersonInfo info) {
        // A response can arrive after the activity has started finishing; in that case the UI is
        // left untouched.
        if(isFinishing())
            return;

        if(preloader != null && preloader.isShowing())
            preloader.dismiss();

        // A null record comes from an empty result list. The preloader is already hidden, and the
        // questions keep the state they had.
        if(info == null)
            return;

        pacientInfo = info;

        // Any nonzero flag is shown as "SI" together with its stored text; zero shows "NO" and
        // leaves the comment as it was.
        if (pacientInfo.hasAlergies != 0) {
            alergies.setAnswer("SI");
            alergies.setComment(pacientInfo.alergies);
        } else {
            alergies.setAnswer("NO");
        }

        if (pacientInfo.hasMedication != 0) {
            medication.setAnswer("SI");
            medication.setComment(pacientInfo.medication);
        } else {
            medication.setAnswer("NO");
        }

        if (pacientInfo.hasDeseases != 0) {
            cronicDisease.setAnswer("SI");
            cronicDisease.setComment(pacientInfo.deseases);
        } else {
            cronicDisease.setAnswer("NO");
        }

    }

    private void personError(Exception e) {
        if(isFinishing())
            return;

        // Remove Preloader
        if(preloader != null && preloader.isShowing())
            preloader.dismiss();

        // Send Error
        String msg = getString(R.string.error_generic);
        // The log gets the exception's message, or the generic text when that is null; the user
        // sees only the generic text.
        Log.e("PacientRecordActivity ", e.getMessage() != null ? e.getMessage() : msg);
        Utils.ShowSnackBarWithError(this, msg);
        // An auth failure also kicks the user out, which finishes this screen.
        if(e instanceof MethodAuthException) {
            kickout();
        }

    }

    private void updateSuccess(){
        if (isFinishing())
            return;

        // Remove Preloader
        if(preloader != null && preloader.isShowing())
            preloader.dismiss();

        // Mark Ok
        Utils.ShowSnackBarWithSuccess(this, getString(R.string.data_updated_ok));
        // Closes right after showing the confirmation; no result code is set on this path.
        finish();

    }

    private void updateError(Exception e) {
        if(isFinishing())
            return;

        // Remove Preloader
        if(preloader != null && preloader.isShowing())
            preloader.dismiss();

        // Send Error
        String msg = getString(R.string.error_generic);
        // Same handling as personError: log the cause, show the generic error, and kick out on
        // auth failures.
        Log.e("PacientRecordActivity ", e.getMessage() != null ? e.getMessage() : msg);
        Utils.ShowSnackBarWithError(this, msg);
        if(e instanceof MethodAuthException) {
            kickout();
        }

    }

    /**
     * Any data returned by the update is ignored; only the presence of an exception decides the
     * path taken.
     */
    private class UpdateCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object data) {
            if(e != null) {
                updateError(e);
                return;
            }

            updateSuccess();
        }
    }

    private class FullPersonInfoCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> returnedInfo) {
            if(e != null) {
                personError(e);
                return;
            }

            // Only the first element is used, cast to PersonInfo. An empty list passes null, which
            // just hides the preloader.
            personSuccess((returnedInfo.size() > 0)? (PersonInfo) returnedInfo.get(0) : null);
        }
    }
}
