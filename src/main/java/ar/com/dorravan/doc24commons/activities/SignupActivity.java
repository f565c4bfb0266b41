/*
 * Runs a signup wizard. The signupStep counter picks which form view is shown in the layout. The
 * footer and bar buttons move it forward, and each step's view must validate before the wizard
 * advances. Step views are built lazily around the static USER object and kept, so entered data
 * survives moving back and forth. An optional camera scan of a PDF417 barcode writes fields into
 * USER and sets a flag that makes the name and personal views refill themselves. The account step
 * asks the controller for a password strength check before moving on. The final submit revalidates
 * the earlier views and waits briefly on a worker thread for push ids. It then calls the
 * controller's signup, whose callback either jumps back to the failing step or starts a session
 * and shows the done view.
 */
package ar.com.dorravan.doc24commons.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.errors.SignupErrors;
import ar.com.dorravan.doc24commons.fragments.ScanDniFragment;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserModules;
import ar.com.dorravan.doc24commons.utils.BarcodeTrackerFactory;
import ar.com.dorravan.doc24commons.utils.CameraSourcePreview;
import ar.com.dorravan.doc24commons.utils.GraphicOverlay;
import ar.com.dorravan.doc24commons.utils.GraphicTracker;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.SignupDone;
import ar.com.dorravan.doc24commons.views.SignupTerms;
import ar.com.dorravan.doc24commons.views.UserAccountInfo;
import ar.com.dorravan.doc24commons.views.UserNameInfo;
import ar.com.dorravan.doc24commons.views.UserPersonalInfo;
import ar.com.dorravan.doc24commons.views.UserProfilePic;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiDetector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;

import java.io.IOException;

import pl.aprilapps.easyphotopicker.MediaFile;

public class SignupActivity extends BaseActivity {

    /**
     * Request code passed to the Play services error dialog shown by startCameraSource.
     */
    private static final int RC_HANDLE_GMS = 9001;
	/**
	 * Request code matched in onRequestPermissionsResult; results with other codes go to the
	 * superclass instead.
	 */
	private static final int RC_HANDLE_CAMERA_PERM = 2;
    private static final String TAG = "MultiTracker";

    /**
     * Step ids are stored in signupStep and passed to setStep and setSteps. nextStep and
     * onBackPressed move between them, and SignupErrors.getView returns a value assigned to
     * signupStep.
     */
    public static final int STEP_TERMS = 0;
    public static final int STEP_PERSON_NAME = 1;
    public static final int STEP_PERSONAL_INFO = 2;
    public static final int STEP_DOC24_USER = 3;
    public static final int STEP_PROFILE_PIC = 4;
    public static final int STEP_FINAL = 5;

    /**
     * Static and shared: every step view receives it, the barcode scan writes into it, and signup
     * sends it. onCreate only replaces it when null, so data from an earlier instance of the
     * activity is kept.
     */
    public static User USER;

    /**
     * Each view is created on first display by redrawView and then reused. signup() calls validate
     * on the first four, which exist once the wizard has reached the picture step through
     * nextStep.
     */
    private SignupTerms termsView;
    private UserNameInfo personNameView;
    private UserPersonalInfo personalInfoView;
    private UserAccountInfo userInfoView;
    private UserProfilePic profilePicView;
    private SignupDone signupDoneView;

    @BindView(R2.id.signupLayout)
    LinearLayout signupLayout;
    @BindView(R2.id.graphicOverlay)
    GraphicOverlay mGraphicOverlay;
    @BindView(R2.id.scan)
    CameraSourcePreview mPreview;
    @BindView(R2.id.cancelScan)
    PSBarIcon cancelScan;
    @BindView(R2.id.bCheck)
    PSBarIcon nextIcon;
    @BindView(R2.id.nTextView)
    PSTextView nextText;
    @BindView(R2.id.bCancelText)
    View cancelText;
    @BindView(R2.id.bCancel)
    View cancelIcon;
    @BindView(R2.id.codeBorder)
    View codeBorder;

    private int signupStep = STEP_TERMS;

    /**
     * The view now attached to signupLayout. addView removes it before attaching the next one, and
     * nextStep validates it.
     */
    private PSBindableView currentView = null;

    private SignupCallback signupListener;

    /**
     * Loading dialog. A new one is only created after the old one is dismissed, and it is
     * dismissed again by the result handlers and onDestroy.
     */
    private Dialog preloader;

    /**
     * Built only by showScan once camera permission is granted. While it is null,
     * startCameraSource in onResume starts no preview.
     */
    private CameraSource mCameraSource = null;

    /**
     * Push ids are captured in onCreate. The signup thread waits for both to be non-null, and
     * signupSuccess copies them into the session user.
     */
    private PushUser mPushUser;
    private String[] userValuesRead;
    /**
     * Counts the one-second waits in signup's worker thread and is reset to 0 afterwards, so every
     * attempt gets the full wait.
     */
    private int retriesPushUser;

    public Boolean hasCameraPermission = true;
    /**
     * Set only after a barcode parses into USER; redrawView then refills the name and personal
     * views from USER and stops offering the scan dialog.
     */
    public Boolean hasScannedDoc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        if (USER == null) {
            SignupActivity.USER = new User();
        }

        signupListener = new SignupCallback();

        mPushUser = new PushUser();
        // When OneSignal has no device state yet, both ids fall back to empty strings.
        mPushUser.userId = OneSignal.getDeviceState() != null ? OneSignal.getDeviceState().getUserId() : "";
        mPushUser.registrationId = OneSignal.getDeviceState() != null ? OneSignal.getDeviceState().getPushToken() : "";
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setBarStepsTitle(R.string.signup);
        setSteps(STEP_FINAL, STEP_PERSON_NAME);
        // barRightIcon comes from the base class and may be null, so the top-bar action is wired
        // only when it exists. It shares nextStep with the footer buttons.
        if(barRightIcon != null) {
            barRightIcon.setOnClickListener(v -> nextStep());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the scanner preview if showScan already built a camera source; otherwise nothing
        // starts.
        startCameraSource();
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Attaches the current step's view after every resume, which is also how the terms view
        // first appears.
        redrawView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped but mCameraSource is kept, so onResume can restart it; the source
        // is only released in onDestroy.
        mPreview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preloader != null
                && preloader.isShowing()) {
            preloader.dismiss();
        }

        if(termsView != null) {
            termsView.dismissPreloader();
        }

        if (mCameraSource != null) {
            mCameraSource.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves one step earlier, and leaving the name step also hides the scanner. At the
        // terms or final step the activity finishes, but redrawView still runs afterwards.
        switch (signupStep)  {
            case STEP_PERSON_NAME:
                cancelScan();
                signupStep = STEP_TERMS;
                break;
            case STEP_PERSONAL_INFO:
                signupStep = STEP_PERSON_NAME;
                break;
            case STEP_DOC24_USER:
                signupStep = STEP_PERSONAL_INFO;
                break;
            case STEP_PROFILE_PIC:
                signupStep = STEP_DOC24_USER;
                break;
            case  STEP_FINAL:
                finish();
                break;
            case STEP_TERMS:
                finish();
        }
        redrawView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Only the flag is updated. The scanner is not opened from here, so it stays closed until
        // showScan runs again.
        hasCameraPermission = (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onPhotosReturned(MediaFile[] photos){
        // Only the first returned photo is used. As with documents, the uri is forwarded only if
        // the picture view has already been built.
        Uri uri = Uri.fromFile(photos[0].getFile());
        if(uri == null){
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
            return;
        }

        if(profilePicView != null) {
            profilePicView.selectedFromGallery(uri);
        }
    }

    @Override
    protected void onDocumentsReturned(Uri uri){
        if(uri == null){
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
            return;
        }

        if(profilePicView != null) {
            profilePicView.selectedFromGallery(uri);
        }
    }

    @SuppressWarnings("unused")
    @OnClick({R2.id.bCheck, R2.id.nTextView })
    public void footerNext(View view) {
        nextStep();
    }

    @SuppressWarnings("unused")
    @OnClick({R2.id.bCancel, R2.id.bCancelText})
    public void confirmCancel(){
        String message = getString(R.string.r_u_sure_want_2_exit_signup_form);
        String positive = getString(R.string.procced_modal);
        String negative = getString(R.string.dismiss_modal);
        // The positive action's callable finishes the activity; it returns null because a Callable
        // must return a value.
        showErrorModalWithCallable(message, () -> {
            finish();
            return null;
        }, null, null,  positive, negative, null, null, null, false, "exit_singup_dialog", "ConfirmCancel");
    }

    @SuppressWarnings("unused")
    @OnClick(R2.id.cancelScan)
    public void cancelScan() {
        // Hides the preview, its cancel button and the frame and stops the preview. The camera
        // source stays allocated for a later showScan or resume.
        mPreview.setVisibility(View.GONE);
        cancelScan.setVisibility(View.GONE);
        codeBorder.setVisibility(View.GONE);
        mPreview.stop();
    }

    /**
     * Chooses the view for signupStep, creating and initialising it once. It refills the name and
     * personal views from USER after a scan, updates the step indicator, swaps the view in through
     * addView and reports the screen name to analytics. A value outside the six steps changes
     * nothing.
     */
    private void redrawView() {
        if(signupStep == STEP_TERMS) {
            if (termsView == null) {
                termsView = new SignupTerms(this, USER);
                termsView.init();
            }
            setStep(STEP_PERSON_NAME);
            addView(termsView);

            CommonApp.sendScreenToAnalytics(getApplication(), "Terms of Service");

        } else if(signupStep == STEP_PERSON_NAME) {
            if (personNameView == null) {
                personNameView = new UserNameInfo(this, USER);
                personNameView.init();
            }
            if(hasScannedDoc) {
                personNameView.fill(USER);
            } else {
                // Offers the scan dialog only on Spanish-language devices, only while the activity
                // is alive and only until a document has been scanned. Because it sits in
                // redrawView, it reappears each time the name step is redrawn without a scan, for
                // example after every resume.
                if(Utils.getMobileLanguage().equalsIgnoreCase("ES") && !this.isFinishing() && !this.isDestroyed()){
                    FragmentManager fm = getSupportFragmentManager();
                    ScanDniFragment scanDniFragment = new ScanDniFragment();
                    scanDniFragment.show(fm, "");
                }
            }

            setStep(STEP_PERSONAL_INFO);
            addView(personNameView);

            CommonApp.sendScreenToAnalytics(getApplication(), "Registration Personal Data 1");

        } else if(signupStep == STEP_PERSONAL_INFO) {
            if (personalInfoView == null) {
                personalInfoView = new UserPersonalInfo(this, USER);
                personalInfoView.init();
            }
            if(hasScannedDoc) {
                personalInfoView.fill(USER);
            }
            setStep(STEP_PERSONAL_INFO);
            addView(personalInfoView);

            CommonApp.sendScreenToAnalytics(getApplication(), "Registration Personal Data 2");

        } else if(signupStep == STEP_DOC24_USER) {
            if (userInfoView == null) {
                userInfoView = new UserAccountInfo(this, USER);
                userInfoView.init();
            }
            setStep(STEP_DOC24_USER);
            addView(userInfoView);

            CommonApp.sendScreenToAnalytics(getApplication(), "Registration Personal Data 3");

        } else if(signupStep == STEP_PROFILE_PIC) {
            if (profilePicView == null) {
                profilePicView = new UserProfilePic(this, USER);
                profilePicView.init();
            }
            setStep(STEP_PROFILE_PIC);
            addView(profilePicView);

            CommonApp.sendScreenToAnalytics(getApplication(), "Registration Personal Data 4");

        } else if(signupStep == STEP_FINAL) {
            if (signupDoneView == null) {
                signupDoneView = new SignupDone(this, USER);
                signupDoneView.init();
            }
            setStep(STEP_FINAL);
            addView(signupDoneView);

            CommonApp.sendScreenToAnalytics(getApplication(), "Registration Confirmation");
        }
    }

    /**
     * Resets the footer and bar icons to "next" before swapping views. That way, leaving the
     * picture step restores them, while the picture step shows check/confirm and the done view
     * shows close/exit and hides the cancel controls.
     */
    private void addView(PSBindableView nextView) {
        nextIcon.beNext();
        nextText.setText(R.string.next);

        if(barRightIcon != null) {
            barRightIcon.beNext();
        }

        if(currentView != null) {
            signupLayout.removeView(currentView.view());
        }

        currentView = nextView;
        signupLayout.addView(currentView.view());

        if(currentView instanceof UserProfilePic) {
            nextIcon.beCheck();
            nextText.setText(R.string.confirm);
            if(barRightIcon != null) {
                barRightIcon.beCheck();
            }
        }else if(currentView instanceof SignupDone) {
            nextIcon.beClose();
            nextText.setText(R.string.exit);
            if(barRightIcon != null) {
                barRightIcon.beClose();
            }
            cancelIcon.setVisibility(View.INVISIBLE);
            cancelText.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Creates the camera source used to scan the document barcode.
     */
    private void createCameraSource() {
        Context context = getApplicationContext();

        // A barcode detector is created to track barcodes.  An associated multi-processor instance
        // is set to receive the barcode detection results, track the barcodes, and maintain
        // graphics for each barcode on screen.  The factory is used by the multi-processor to
        // create a separate tracker instance for each barcode.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(context).build();
        // The factory's callback runs once per barcode the tracker finds. Its work is posted to
        // the UI thread because it changes views and USER.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, new GraphicTracker.Callback() {
            @Override
            public void onFound(Barcode barcode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw value is split on '@', and the number of fields picks the
                        // mapping. With 8 or 9 fields, indices 1, 2, 3, 4 and 6 go to apellido,
                        // nombre, sexo, valor_identificacion and fecha_nacimiento. With 17 fields,
                        // indices 4, 5, 8, 1 (trimmed) and 7 go to the same fields. Any other
                        // count, for example "a@b@c" giving 3 fields, shows the scan error, leaves
                        // hasScannedDoc false and leaves the preview already stopped.
                        userValuesRead = barcode.rawValue.split("@");

                        // Only text PDF417 barcodes are recognized
                        if (barcode.valueFormat == Barcode.TEXT && barcode.format == Barcode.PDF417){
                            mPreview.setVisibility(View.GONE);
                            cancelScan.setVisibility(View.GONE);
                            codeBorder.setVisibility(View.GONE);
                            mPreview.stop();
                            if(userValuesRead.length == 8 || userValuesRead.length == 9) {
                                USER.apellido = userValuesRead[1];
                                USER.nombre = userValuesRead[2];
                                USER.sexo = userValuesRead[3];
                                USER.valor_identificacion = userValuesRead[4];
                                USER.fecha_nacimiento = userValuesRead[6];

                            }else if (userValuesRead.length == 17) {
                                USER.apellido = userValuesRead[4];
                                USER.nombre = userValuesRead[5];
                                USER.sexo = userValuesRead[8];
                                USER.valor_identificacion = userValuesRead[1].trim();
                                USER.fecha_nacimiento = userValuesRead[7];

                            } else {
                                Utils.ShowSnackBarWithError(SignupActivity.this, getString(R.string.scan_error));
                                return;
                            }

                            hasScannedDoc = true;

                            redrawView();
                        }
                    }
                });
            }
        });
        // The MultiProcessor asks the factory for a separate tracker for each barcode it detects.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());

        MultiDetector multiDetector = new MultiDetector.Builder()
                .add(barcodeDetector)
                .build();

        // A detector that is not yet operational only logs and, on low storage, warns; the camera
        // source below is built either way.
        if (!multiDetector.isOperational()) {
            Log.w(TAG, "Detector dependencies are not yet available.");

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // Registering a null receiver returns the current sticky broadcast for the filter, so
            // a non-null result means the low-storage state is active.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Utils.ShowSnackBarWithError(this, getString(R.string.low_storage_error), 0);
            }
        }

        // Uses the back camera at 15 fps with autofocus. 1600x1024 is a requested preview size, so
        // the camera may pick the closest size it supports.
        CameraSource.Builder builder = new CameraSource.Builder(getApplicationContext(), multiDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true);


        mCameraSource = builder.build();
    }

    /**
     * Starts or restarts the camera source, if it exists.  If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    private void startCameraSource() {
        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        // A missing or outdated Play services only triggers the error dialog; the code still goes
        // on to start the preview.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                // On failure the source is released and nulled, so later resumes start nothing
                // until showScan builds a new one.
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // With no rationale needed, the permission is requested at once. Otherwise an indefinite
        // snackbar is shown whose OK action sends the same request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = v -> ActivityCompat.requestPermissions(thisActivity, permissions,
                RC_HANDLE_CAMERA_PERM);

        Snackbar.make(mGraphicOverlay, R.string.prompt_camera_permission_scan,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    /**
     * Does nothing once the activity is finishing. A blank exception message becomes the generic
     * register error. Messages that SignupErrors recognises map to a localised string and a step,
     * and the wizard jumps back to that step so the user can correct it; other messages are shown
     * verbatim.
     */
    private void signupFailed(Exception e) {
        if (this.isFinishing()) {
            return;
        }

        if(preloader != null
                && preloader.isShowing()){
            preloader.dismiss();
        }
        String message;

        if(!Utils.isValid(e.getMessage())){
            message = getString(R.string.register_generic_error);
        } else {
            message = e.getMessage();
        }

        if(SignupErrors.hasError(message)){
            int errorView = SignupErrors.getView(message);
            @StringRes int stringId = SignupErrors.getMessage(message);
            Utils.ShowSnackBarWithError(this, getString(stringId));
            signupStep = errorView;
            redrawView();
        } else {
            Utils.ShowSnackBarWithError(this, message);
        }
    }

    private void signupSuccess(User user) {
        if (this.isFinishing()) {
            return;
        }
        if(preloader != null
                && preloader.isShowing()){
            preloader.dismiss();
        }

        // Module flags are copied onto the user only when the response carries parameters with
        // modules; the push ids are attached in every case.
        UserModules.Modules modules = user.parameters != null ? user.parameters.modules : null;

        if(modules != null){
            user.setGuardia(modules.guard);
            user.setHistorial(modules.previousConsultations);
            user.setMicrositio(modules.phr);
            user.setProgramada(modules.scheduled);
            user.setTexto(modules.chatConsultation);
            user.setHealthcheck(modules.healthcheck);
        }
        user.pushUserId = mPushUser.userId;
        user.pushRegistrationId = mPushUser.registrationId;

        // The wizard moves to the done step only if the controller accepts the session; otherwise
        // it stays on the picture step with an error.
        if (!CommonApp.controller().startSession(user)) {
            Utils.ShowSnackBarWithError(SignupActivity.this, getString(R.string.failed_2_login));
        } else {
            signupStep = STEP_FINAL;
            redrawView();
        }
    }

    /**
     * An invalid account form sends no request. Otherwise a fresh preloader is shown, and
     * OnCheckPasswordStrengthCallback later routes the result to the error or success handler.
     */
    private void checkPasswordStrength() {
        if(!userInfoView.validate()) {
            return;
        }
        if(preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(SignupActivity.this,
                R.string.loading);

        CommonApp.controller().checkPasswordStrength(SignupActivity.USER.getPass(), CommonApp.BRAND,
                new OnCheckPasswordStrengthCallback());
    }

    private void passwordStrengthError(Exception e) {

        if(preloader != null
                && preloader.isShowing()){
            preloader.dismiss();
        }

        String message = e.getMessage();

        if (message != null) {
            // This exact server message, compared without case, is replaced by the localised
            // insecure-password text; other messages are shown as received, and a null message
            // becomes the generic error.
            if (message.equalsIgnoreCase("Password no valida")){
                Utils.ShowSnackBarWithError(this, getString(R.string.insecure_pass));
            } else {
                Utils.ShowSnackBarWithError(this, message);
            }
        } else {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        }
    }

    private void passwordStrengthSuccess() {

        if(preloader != null
                && preloader.isShowing()){
            preloader.dismiss();
        }

        // A passed strength check is the only way nextStep reaches the picture step.
        signupStep = STEP_PROFILE_PIC;
        redrawView();
    }


    /**
     * Posts the signup result to the UI thread, because signup is started from a worker thread; on
     * success the object is cast to User.
     */
    private class SignupCallback implements ObjectCallback {

        @Override
        public void done(Exception e, final Object object) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (e != null) {
                        signupFailed(e);
                    } else {
                        signupSuccess((User) object);
                    }
                }
            });
        }
    }

    private class OnCheckPasswordStrengthCallback implements Callback {

        @Override
        public void done(Exception e) {
            if (e != null) {
                passwordStrengthError(e);
            } else {
                passwordStrengthSuccess();
            }
        }
    }

    /**
     * With permission, each call builds a new camera source, shows the preview and sizes the frame
     * to 80% of the display width and 30% of its height, centred. For a 1080x1920 display that is
     * 864x576 pixels. Without permission it clears the flag and asks for it.
     */
    public void showScan(){
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // We have permission, so create the camerasource
            createCameraSource();
            mPreview.setVisibility(View.VISIBLE);

            cancelScan.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    (int) (getResources().getDisplayMetrics().widthPixels * 0.8f),
                    (int) (getResources().getDisplayMetrics().heightPixels * 0.3f));

            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            codeBorder.setLayoutParams(params);

            codeBorder.setVisibility(View.VISIBLE);

            startCameraSource();
        } else {
            hasCameraPermission = false;
            requestCameraPermission();
        }
    }

    /**
     * Hides the keyboard and refuses to move while the current view is invalid. Terms, name and
     * personal steps just advance. The account step waits for the password check, the picture step
     * submits, and the final step opens the main activity.
     */
    public void nextStep(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if(!currentView.validate()) {
            return;
        }
        switch (signupStep){
            case STEP_PERSON_NAME:
                signupStep = STEP_PERSONAL_INFO;
                break;
            case STEP_PERSONAL_INFO:
                signupStep = STEP_DOC24_USER;
                break;
            case STEP_DOC24_USER:
                checkPasswordStrength();
                return;
            case STEP_PROFILE_PIC:
                signup();
                return;
            case STEP_FINAL:
                CommonApp.callMainActivity();
                return;
            case STEP_TERMS:
                signupStep = STEP_PERSON_NAME;
                break;
        }
        redrawView();
    }

    public void signup() {

    	// Revalidates the earlier views in wizard order and jumps back to the first invalid one.
    	// The picture view was already validated by nextStep before this call.
    	if(!termsView.validate()) {
    		signupStep = STEP_TERMS;
            redrawView();
            return;
    	}
        if(!personNameView.validate()) {
        	signupStep = STEP_PERSON_NAME;
            redrawView();
            return;
        }

        if(!personalInfoView.validate()) {
            signupStep = STEP_PERSONAL_INFO;
            redrawView();
            return;
        }

        if(!userInfoView.validate()) {
            signupStep = STEP_DOC24_USER;
            redrawView();
            return;
        }
        if(preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(SignupActivity.this,
                R.string.signin_up);
        new Thread(new Runnable() {
            public void run() {

                // Give the push registration up to three seconds to provide its ids
                while(retriesPushUser < 3) {

                    synchronized(this)
                    {
                        try {
                            this.wait(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if(mPushUser != null && mPushUser.userId != null && mPushUser.registrationId != null) {
                        break;
                    }
                    retriesPushUser++;
                }

                retriesPushUser = 0;

                // Device and app details are gathered on this thread and sent along with the
                // signup request.
                String os = Build.VERSION.RELEASE;
                String version = CommonApp.getAppVersionName();
                String brand = Build.MANUFACTURER;
                String model = Build.MODEL;

                TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
                String carrier = telephonyManager.getNetworkOperatorName();

                // The result goes to signupListener, which moves it back to the UI thread before
                // the success or failure handler runs.
                CommonApp.controller().signup(USER, USER.getPicture(),
                        String.valueOf(CommonApp.BRAND), version, "android", os, brand, model, carrier, mPushUser,
                        signupListener);
            }
        }).start();

    }

}
