/*
 * A three-step editor for the person held in the static PACIENT, covering name, personal info and
 * profile picture. editStep picks which view redrawView shows inside editLayout. nextStep
 * validates the current view and moves forward, and back moves one step down. On the last step,
 * update checks the first two views again and sends PACIENT to the controller. The controller's
 * callbacks dismiss the shared preloader, then either show an error or finish with RESULT_OK.
 * Removing the person goes through a confirmation modal before removePacient is called.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.errors.SignupErrors;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.SignupDone;
import ar.com.dorravan.doc24commons.views.UserNameInfo;
import ar.com.dorravan.doc24commons.views.UserPersonalInfo;
import ar.com.dorravan.doc24commons.views.UserProfilePic;

import butterknife.BindView;
import butterknife.OnClick;

import pl.aprilapps.easyphotopicker.MediaFile;

/**
 * Edit Person Activity
 */
public class EditPersonActivity extends AuthActivity {


    //to save and recover other person
    public static User PACIENT;

    //Steps to edit
    final public static int STEP_PERSON_NAME = 1;
    /**
     * The step values are 1 to 3. updateError copies SignupErrors.getView straight into editStep,
     * and redrawView's switch only handles these three values, so any other number draws nothing.
     */
    final public static int STEP_PERSONAL_INFO = 2;
    final public static int STEP_PROFILE_PIC = 3;

    //bound views
    @BindView(R2.id.cancelIcon)
    View cancelIcon;

    @BindView(R2.id.cancelText)
    View cancelText;

    @BindView(R2.id.nextIcon)
    PSBarIcon nextIcon;

    @BindView(R2.id.nextText)
    PSTextView nextText;

    @BindView(R2.id.editLayout)
    LinearLayout editLayout;


    /**
     * The step view now attached to editLayout. addView detaches it before attaching the next one,
     * and nextStep validates it.
     */
    private PSBindableView currentView;

    //layouts
    private UserNameInfo personNameView;
    /**
     * Each step view is built once, the first time redrawView reaches its step, and is then kept.
     * This means entered data survives moving back and forth, and update can validate the name and
     * personal views after the user has passed through them.
     */
    private UserPersonalInfo personalInfoView;
    private UserProfilePic profilePicView;

    //callbacks
    private UpdateCallback updateCallback;
    private RemoveCallback removeCallback;
    private ProfileCallback profileCallback;

    /**
     * Taken from the "main_person" extra. When it is true, the trash icon is hidden, so this
     * person cannot be removed from here.
     */
    private boolean principalPacient = false;

    /**
     * Starts on the name step. nextStep, onBackPressed and updateError all change it, and
     * redrawView reads it.
     */
    private int editStep = STEP_PERSON_NAME;

    /**
     * A single loading dialog shared by the update, remove and country-loading flows. Each place
     * that creates a new one dismisses the old one first, so two are never stacked.
     */
    private Dialog preloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_person);

        // If the extra is absent, principalPacient stays false, which is the same value the
        // getBooleanExtra default would give.
        if (getIntent().hasExtra("main_person")) {
            this.principalPacient = getIntent().getBooleanExtra("main_person", false);
        }

        //initialize callbacks
        updateCallback = new UpdateCallback();
        removeCallback = new RemoveCallback();
        profileCallback = new ProfileCallback();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        //prepare top bar
        setBarStepsTitle(R.string.edit_person);
        setSteps(3, 1);

        if(barRightIcon != null) {
            // The remove action is hidden for the main person or when CommonApp.BRAND is 23.
            // Otherwise the right bar icon becomes a trash icon that opens confirmRemove.
            if (this.principalPacient || CommonApp.BRAND == 23) {
                barRightIcon.setVisibility(View.GONE);
            } else {
                barRightIcon.setOnClickListener(view -> {
                    confirmRemove();
                });
                barRightIcon.beTrash();
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // redrawView runs on every resume, not only after creation, so the current step view is
        // attached again when returning from another screen. It also ends the activity if PACIENT
        // is null.
        redrawView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preloader != null && preloader.isShowing())
            preloader.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back on the first step asks before cancelling. On later steps it only steps back one.
        // redrawView runs in every case, so the first step is still drawn while the cancel modal
        // is open.
        switch (editStep) {
            case STEP_PERSON_NAME:
                confirmCancel();
                break;
            case STEP_PERSONAL_INFO:
                editStep = STEP_PERSON_NAME;
                break;
            case STEP_PROFILE_PIC:
                editStep = STEP_PERSONAL_INFO;
                break;
            default:
                break;
        }
        redrawView();
    }

    @Override
    public void kickout() {
        super.kickout();
        finish();
    }

    @Override
    protected void onPhotosReturned(MediaFile[] mediaFiles) {
        // Only the first returned file is used. The picture is handed to the profile picture view
        // only if that step has already been built.
        Uri photoUri = Uri.fromFile(mediaFiles[0].getFile());
        if (photoUri == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
        } else {
            if (profilePicView != null) {
                profilePicView.selectedFromGallery(photoUri);
            }
        }
    }

    @Override
    protected void onDocumentsReturned(Uri photoUri) {
        if (photoUri == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
        } else {
            if (profilePicView != null) {
                profilePicView.selectedFromGallery(photoUri);
            }
        }
    }

    /**
     * The next icon and the next text both trigger nextStep.
     */
    @OnClick({R2.id.nextIcon, R2.id.nextText})
    public void footerNext(View v) {
        nextStep();
    }

    @OnClick({R2.id.cancelIcon, R2.id.cancelText})
    public void confirmCancel() {
        String message = getString(R.string.do_u_want_2_cancel_profile);
        String proceedLabel = getString(R.string.procced_modal);
        String dismissLabel = getString(R.string.dismiss_modal);
        // Proceeding closes with RESULT_CANCELED and sends nothing to the server.
        showErrorModalWithCallable(message,
                () -> {
                    setResult(RESULT_CANCELED);
                    finish();
                    return null;
                },
                null,
                null,
                proceedLabel,
                dismissLabel,
                null,
                null,
                null, false,
                "cancel_dialog", "ConfirmCancel");
    }









    /**
     * Methods executed upon response callback from server
     */

    private void updateError(Exception error) {
        // Server results can come back after the activity has started finishing. In that case
        // nothing is shown.
        if (this.isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        String msg = error.getMessage();
        // The error message is used as a key into SignupErrors. A known key gives both a localized
        // text and the step to jump back to, for example a name error returns the user to the name
        // step. Any other message is shown as it is, and an auth failure calls kickout, which also
        // finishes this activity.
        if (SignupErrors.hasError(msg)) {
            int view = SignupErrors.getView(msg);
            Utils.ShowSnackBarWithError(this, getString(SignupErrors.getMessage(msg)));
            editStep = view;
            redrawView();
        } else {
            Utils.ShowSnackBarWithError(this, msg);
            if (error instanceof MethodAuthException) kickout();
        }
    }

    private void updateSuccess() {
        if (this.isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        Utils.ShowSnackBarWithSuccess(this, getString(R.string.person_info_updated));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Callback for user updates
     */
    private class UpdateCallback implements Callback {

        @Override
        public void done(Exception e) {
            // The result is moved onto the UI thread before the preloader, the snackbar or the
            // views are touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (e != null) updateError(e);
                    else updateSuccess();
                }
            });
        }
    }

    private void update() {
        //
        // validate data
        //
        boolean validate = personNameView.validate();
        if (!validate) {
            editStep = STEP_PERSON_NAME;
            redrawView();
            return;
        }

        validate = personalInfoView.validate();
        if (!validate) {
            editStep = STEP_PERSONAL_INFO;
            redrawView();
            return;
        }

        if (preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(this, R.string.updating_person_info);

        // When PACIENT is the same person as user, compared by id_persona, the profile endpoint is
        // used, and it returns the updated User to profileCallback. Any other person goes through
        // updatePacient and updateCallback. Both calls send PACIENT.getPicture().
        if (PACIENT.id_persona == user.id_persona) {
            CommonApp.controller().updateProfile(PACIENT, user, PACIENT.getPicture(), profileCallback);
        }else{
            CommonApp.controller().updatePacient(PACIENT, user, PACIENT.getPicture(), updateCallback);
        }

    }




    /**
     * Callback for profile updates
     */
    private class ProfileCallback implements ObjectCallback {

        @Override
        public void done(Exception e, Object object) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success the returned object is cast to User for profileSuccess.
                    if (e != null) profileError(e);
                    else profileSuccess((User) object);
                }
            });
        }
    }


    private void profileError(Exception e) {
        if (this.isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        String genericError = getString(R.string.error_generic);
        // The real message, or the generic text when it is null, goes only to the log. The user
        // always sees the generic error.
        Log.e("EditPersonActivity ", e.getMessage() != null ? e.getMessage() : genericError);
        Utils.ShowSnackBarWithError(this, genericError);
        if (e instanceof MethodAuthException) kickout();
    }

    private void profileSuccess(User profileUser) {
        if (this.isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // Only the picture URL is copied back onto the static PACIENT, so whoever reads PACIENT
        // after RESULT_OK sees the new picture.
        PACIENT.picUrl = profileUser.picUrl;
        setResult(RESULT_OK);
        finish();
    }










    /**
     * Views
     */

    private void redrawView() {
        // The caller must set PACIENT before starting this activity. Without it, an error is shown
        // and the activity finishes.
        if(PACIENT == null){
            Utils.ShowSnackBarWithError(this, getString(R.string.missing_person_info));
            finish();
            return;
        }
        switch (editStep) {
            case STEP_PERSON_NAME:
                if (personNameView == null) {
                    personNameView = new UserNameInfo(this, PACIENT);
                    personNameView.init();
                    personNameView.fill(PACIENT);
                }
                setStep(STEP_PERSON_NAME);
                addView(personNameView);
                //analytics event
                CommonApp.sendScreenToAnalytics(this.getApplication(), "Profile Personal Data 1");
                break;
            case STEP_PERSONAL_INFO:
                // Unlike the other two steps, this view is not filled here. A countries preloader
                // is shown after init, and finishLoadSpinner later dismisses it and fills the view
                // from PACIENT.
                if (personalInfoView == null) {
                    personalInfoView = new UserPersonalInfo(this, PACIENT);
                    personalInfoView.init();

                    //waiting countries
                    if (preloader != null) {
                        preloader.dismiss();
                    }
                    preloader = Utils.Preloader(this, R.string.getting_countries);
                }
                setStep(STEP_PERSONAL_INFO);
                addView(personalInfoView);
                //analytics event
                CommonApp.sendScreenToAnalytics(this.getApplication(), "Profile Personal Data 2");
                break;
            case STEP_PROFILE_PIC:
                if (profilePicView == null) {
                    profilePicView = new UserProfilePic(this, PACIENT);
                    profilePicView.init();
                    profilePicView.fill(PACIENT);
                }
                setStep(STEP_PROFILE_PIC);
                addView(profilePicView);
                //analytics event
                CommonApp.sendScreenToAnalytics(this.getApplication(), "Profile Personal Data 3");
                break;
        }
    }

    private void addView(PSBindableView view) {

        // The footer is reset to Next each time a view is swapped in. It then changes to Confirm
        // for the picture view, or to Exit, with cancel hidden, for a SignupDone view.
        nextIcon.beNext();
        nextText.setText(R.string.next);

        if (currentView != null) {
            editLayout.removeView(currentView.view());
        }
        currentView = view;
        editLayout.addView(currentView.view());

        if (view instanceof UserProfilePic) {
            nextIcon.beCheck();
            nextText.setText(R.string.confirm);
        } else if (view instanceof SignupDone) {
            nextIcon.beClose();
            nextText.setText(R.string.exit);
            cancelIcon.setVisibility(View.INVISIBLE);
            cancelText.setVisibility(View.INVISIBLE);
        }
    }






    /**
     * Removing Pacient
     */

    private class RemoveCallback implements Callback {

        @Override
        public void done(Exception error) {
            // A failure is routed to removeError and a success to removeSuccess.
            if (error != null) {
                removeError(error);
            } else {
                removeSuccess();
            }
        }
    }

    private void removeError(Exception error) {
        if (this.isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        String genericError = getString(R.string.error_generic);
        Log.e("EditPersonActivity ", error.getMessage() != null ? error.getMessage() : genericError);
        Utils.ShowSnackBarWithError(this, genericError);
        if (error instanceof MethodAuthException) kickout();
    }

    private void removeSuccess() {
        if (this.isFinishing()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // Removal also reports RESULT_OK, the same result as a successful update.
        setResult(RESULT_OK);
        finish();
    }

    private void removePacient() {
        if (preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(this, R.string.removing_pacient);
        // The preloader stays on screen until RemoveCallback reports back.
        CommonApp.controller().removePacient(PACIENT, user, removeCallback);
    }


    private void confirmRemove() {

        String message = getString(R.string.r_u_sure_want_2_remove_person);
        String proceedLabel = getString(R.string.procced_modal);
        String dismissLabel = getString(R.string.dismiss_modal);
        showErrorModalWithCallable(message,
                () -> {
                    // The person is removed only after the user confirms in the modal.
                    removePacient();
                    return null;
                },
                null,
                null,
                proceedLabel,
                dismissLabel,
                null,
                null,
                null, false,
                "remove_person_dialog", "ConfirmRemove");
    }


    /**
     * Moves to the next step
     */
    public void nextStep() {

        //
        // hide keyboard
        //
        View v = getCurrentFocus();
        // The keyboard is hidden before validating and switching views, so it does not stay over
        // the next step.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        //
        // validate data
        //
        if (!currentView.validate()) {
            return;
        }

        //decide next step
        switch (editStep) {
            // Name moves to personal info, and personal info moves to the picture. On the picture
            // step, the save starts instead of moving on.
            case STEP_PERSON_NAME:
                editStep = STEP_PERSONAL_INFO;
                break;
            case STEP_PERSONAL_INFO:
                editStep = STEP_PROFILE_PIC;
                break;
            case STEP_PROFILE_PIC:
                update();
                return; // this returns while waiting for server response
        }

        redrawView();
    }

    /**
     * Dismisses the country-loading preloader and fills the personal info view from PACIENT.
     * personalInfoView must already exist, because it is dereferenced here.
     */
    public void finishLoadSpinner() {
        if (preloader != null)
            preloader.dismiss();
        personalInfoView.fill(PACIENT);
    }

    /**
     * Dismisses the shared preloader without touching any view. It is public so other code can
     * close it.
     */
    public void dismissPreloader() {
        if (preloader != null)
            preloader.dismiss();
    }

}
