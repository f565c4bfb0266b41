/*
 * Runs a one-step wellness check: it picks a patient, checks that the camera permission is held,
 * asks the controller to open a bio-parameters study and opens the returned link in a measurement
 * web view. initialConfig either styles the toolbar for the wellness flow and goes straight on
 * with the signed-in user as patient, or shows an AIChoosePatient view whose PatientSelected
 * callback carries the chosen user into selectPatient. selectPatient stores the patient and shows
 * a preloader, which is later closed by the permission-denied branch or by the study callback.
 * When the permission is missing, the permission result re-enters callMeasurementActivity, so the
 * stored patient must be set before the request.
 */
package ar.com.dorravan.doc24commons.activities;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.interfaces.ObjectSelected;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.anura.ExternalStudyResponse;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.AIChoosePatient;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class AICheckActivity extends AuthActivity {

    private static final String TAG = "ANURA_AICheckActivity";

    @BindView(R2.id.cancelIcon)
    PSBarIcon cancelIcon;
    @BindView(R2.id.nextIcon)
    PSBarIcon nextIcon;
    @BindView(R2.id.nextText)
    PSTextView nextText;
    @BindView(R2.id.ai_views_layout)
    LinearLayout aiLayout;

    @BindView(R2.id.layout_toolbar)
    ConstraintLayout layoutToolbar;
    @BindView(R2.id.img_toolbar_step)
    ImageView imgToolbar;

    /**
     * The only step the activity has; redrawView acts only while aiCheckStep equals it.
     */
    public static final int STEP_CHOOSE_PATIENT = 1;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so both sides must
     * use this same value.
     */
    private static final int REQUEST_PERMISSIONS = 14;

    private int aiCheckStep = STEP_CHOOSE_PATIENT;
    private AIChoosePatient aiChoosePatientView;

    private PSBindableView currentView = null;
    private User patient;
    private PatientSelected patientSelected;
    private Dialog preloader;

    /**
     * Checked before each study request; an entry added here becomes required both in
     * callMeasurementActivity and in the result handler.
     */
    private final String[] permissions = {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_check);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setBarStepsTitle(R.string.anura_wellness_test);
        hideSteps();
        initialConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it goes through the same confirmation modal as the cancel
        // buttons.
        confirmCancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, this.permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // Re-checks the current state of each permission handed to this callback instead of
            // reading grantResults; the first one still denied stops the flow with a snackbar
            // naming it.
            for (String i : permissions) {
                if (!Utils.PermissionGranted(i, this)) {
                    // The preloader from selectPatient stayed up while the system dialog was open,
                    // so it is closed before the error is shown.
                    Utils.DismissPreloader(preloader);
                    Utils.ShowSnackBarWithError(this, String.format(getResources().getString(R.string.permission_denied), getResources().getString(Utils.ReadablePermission(i))));
                    return;
                }
            }
            // Every permission is now held, so the study request that was cut short is retried
            // with the patient stored earlier.
            callMeasurementActivity();
        }
    }

    @OnClick({R2.id.nextText, R2.id.nextIcon})
    public void footerNext(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        // Nothing has focus when no field was edited; a throwaway View keeps the token lookup from
        // dereferencing null.
        if (focusedView == null) {
            focusedView = new View(this);
        }
        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

        nextStep();
    }

    @OnClick({R2.id.cancelIcon, R2.id.cancelText, R2.id.iv_back_step})
    public void confirmCancel() {
        String msg = getString(R.string.anura_exit_measurement);
        String cont = getString(R.string.procced_modal);
        String dismiss = getString(R.string.dismiss_modal);
        // Only the proceed button has an action, which finishes the activity; dismissing leaves
        // the flow where it was.
        showErrorModalWithCallable(msg, () -> {
            finish();
            return null;
        }, null, null, cont, dismiss, null, null, null, false,"anura_exit_measurement_dialog", "ConfirmCancel");
    }

    // Activity Sequence
    public void nextStep() {
        // The wellness flow reaches here before any view has been added
        if (currentView != null && !currentView.validate()) return;

        // For wellness users the signed-in user is the patient. For other users this method does
        // nothing after validation, since their selection arrives through PatientSelected.
        if (user.getIsFromWellnessTest() == 1) {
            selectPatient(user);
        }
    }

    // Logout
    public void logout() {
        User currentUser = CommonApp.controller().getCurrentUser();
        if (currentUser != null) {
            // The logout result is ignored; the screen closes whether or not it succeeds.
            CommonApp.controller().logout(currentUser, exception -> {
            });
        }

        // Dismissed and cleared so that a preloader from a pending study request does not outlive
        // the activity.
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
            preloader = null;
        }

        closeActivity();
    }

    public void closeActivity() {
        // Callers get a cancel result, the same as when the user backs out.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**************************************************
     * Other
     **************************************************/
    private void initialConfig() {
        patientSelected = new PatientSelected();
        // The right bar icon stays hidden in every flow; addView later sets its next state but not
        // its visibility.
        if (barRightIcon != null) barRightIcon.setVisibility(View.INVISIBLE);
        if (imgToolbar != null) imgToolbar.setImageResource(CommonApp.getIconNavBar());
        if (user.getIsFromWellnessTest() == 1) {
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setContentInsetsAbsolute(0, 0);
                toolbar.setBackgroundColor(CommonApp.WELLNESS_COLOR_PRIMARY);
            }

            // The logo and secondary colors apply only when a logo URL is set and the primary
            // color is not -1; otherwise only the toolbar background set above changes.
            if (imgToolbar != null && layoutToolbar != null && CommonApp.WELLNESS_LOGO != null && CommonApp.WELLNESS_COLOR_PRIMARY != -1) {
                Picasso.with(this).load(Uri.parse(CommonApp.WELLNESS_LOGO)).into(imgToolbar);
                layoutToolbar.setBackgroundColor(CommonApp.WELLNESS_COLOR_PRIMARY);
                if (cancelIcon != null) cancelIcon.setTextColor(CommonApp.WELLNESS_COLOR_SECONDARY);
                if (nextIcon != null) nextIcon.setTextColor(CommonApp.WELLNESS_COLOR_SECONDARY);
            }
            // Skips the patient list entirely and goes straight to the study request with the
            // signed-in user.
            nextStep();
        } else {
            redrawView();
        }
    }

    private void redrawView() {
        if (aiCheckStep == STEP_CHOOSE_PATIENT) {
            if (aiChoosePatientView == null) {
                // Built once and reused, so returning to this step keeps the same view and its
                // callback.
                aiChoosePatientView = new AIChoosePatient(this, user, patientSelected);
                aiChoosePatientView.init();
            }
            addView(aiChoosePatientView);
            CommonApp.sendScreenToAnalytics(getApplication(), "AI Patient");
        }
    }

    private void addView(PSBindableView view) {
        // The footer is given its next state first and then hidden below, so on this step the only
        // way forward is picking a patient in the view.
        nextIcon.beNext();
        nextText.setText(R.string.next);
        if (barRightIcon != null) barRightIcon.beNext();

        // Only one step view is in the layout at a time; the old one is removed before the new one
        // is added.
        if (currentView != null) {
            aiLayout.removeView(currentView.view());
        }
        currentView = view;

        nextIcon.setVisibility(View.INVISIBLE);
        nextText.setVisibility(View.INVISIBLE);

        aiLayout.addView(currentView.view(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void selectPatient(User patient) {
        this.patient = patient;

        // Stays visible until the permission result or the study callback closes it.
        preloader = Utils.Preloader(this, R.string.loading);
        callMeasurementActivity();
    }

    private class PatientSelected implements ObjectSelected {
        @Override
        public void select(Object object) {
            // A null selection is ignored, and the stored patient stays unchanged.
            if (object == null) return;
            selectPatient((User) object);
        }
    }

    private void callMeasurementActivity() {
        boolean permissionGranted = true;
        // All permissions must be held; a single missing one sends the whole array to the system
        // dialog.
        for (String permission : permissions) {
            if (!Utils.PermissionGranted(permission, this)) {
                permissionGranted = false;
            }
        }
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            return;
        }
        CommonApp.controller().newBioParamsStudy(user, patient, (exception, result) -> {
            // The preloader is closed first, whatever the outcome; on an exception nothing further
            // is shown.
            Utils.DismissPreloader(preloader);
            if (exception != null) {
                return;
            }

            ExternalStudyResponse response = (ExternalStudyResponse) result;

            // With a link the measurement continues in the web view; without one the server's
            // status message is shown instead.
            if (response.getLink() != null) {
                MeasurementWebViewActivity.Companion.callWebView(this, response.getLink(), 1000);
            } else {
                Utils.ShowSnackBarWithInfo(this, response.getStatusMessage());
            }
        });
    }
}
