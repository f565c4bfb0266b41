/*
 * Runs a three-step form for adding a person: name data, personal data, then a profile picture,
 * each shown by a bindable view swapped into one layout. The step counter addPersonStep drives
 * redrawView, which builds the view for the current step on first use and reports the screen to
 * analytics. nextStep validates the current view before advancing, and onBackPressed steps back.
 * On the name step the activity may offer a scan fragment; showScan starts a back-camera barcode
 * reader whose result fills the shared person object and sets hasScannedDoc, so the step views are
 * filled from it. The last step sends the person to the controller, and the callback returns the
 * new id and names as the activity result.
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
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSBindableView;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.fragments.ScanDniFragment;
import ar.com.dorravan.doc24commons.interfaces.SimpleCallback;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.utils.BarcodeTrackerFactory;
import ar.com.dorravan.doc24commons.utils.CameraSourcePreview;
import ar.com.dorravan.doc24commons.utils.GraphicOverlay;
import ar.com.dorravan.doc24commons.utils.GraphicTracker;
import ar.com.dorravan.doc24commons.utils.Utils;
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

import java.io.IOException;

import pl.aprilapps.easyphotopicker.MediaFile;

/**
 * Members used here but not declared, such as user, kickout, setSteps, setStep and barRightIcon,
 * come from AuthActivity or its ancestors.
 */
public class AddPersonActivity extends AuthActivity {

    @BindView(R2.id.addpersonLayout)
    LinearLayout addPersonLayout;

    @BindView(R2.id.preview)
    CameraSourcePreview mPreview;

    @BindView(R2.id.faceOverlay)
    GraphicOverlay mGraphicOverlay;

    @BindView(R2.id.cancelScan)
    PSBarIcon cancelScan;

    @BindView(R2.id.codeBorder)
    View codeBorder;

    @BindView(R2.id.nextText)
    PSTextView nextText;

    /**
     * One User instance is shared by all three step views and the scan callback, so scanned values
     * reach views that were already built. onCreate replaces it when a patient extra is passed,
     * and addPerson submits it.
     */
    private User person;

    /**
     * Progress dialog shown while a submission is pending; success, error and onDestroy dismiss
     * it.
     */
    private Dialog preloader;

    /**
     * Parts of the last barcode's raw text after splitting on '@'. Only the part count and fixed
     * indices are used to fill person.
     */
    private String[] userValuesRead;

    /**
     * createCameraSource builds a new one on each granted showScan call. It is set to null when
     * the preview fails to start, and released in onDestroy.
     */
    private CameraSource mCameraSource = null;

    private int addPersonStep = STEP_NAME_INFO;

    /**
     * The view currently attached to addPersonLayout. addView detaches it before attaching the
     * next one, and nextStep validates it.
     */
    private PSBindableView currentView = null;

    private UserNameInfo nameInfoView;

    private UserPersonalInfo personalInfoView;

    private UserProfilePic profilePicView;

    /**
     * Read from the intent; it retitles the name step and is copied into the personal info view
     * before that view's init.
     */
    private boolean disableIdentificationFields = false;

    /**
     * Successive values of addPersonStep. nextStep and onBackPressed move one step at a time, and
     * redrawView passes the step number plus one to setStep.
     */
    public final static int STEP_NAME_INFO = 0;
    public final static int STEP_PERSONAL_INFO = 1;
    public final static int STEP_PROFILE_PIC = 2;

    private final static int RC_HANDLE_GMS = 9001;

    // permission request codes need to be < 256
    private static final int RC_HANDLE_CAMERA_PERM = 2;
    /**
     * A single instance receives the controller's result for every submission.
     */
    private OnSimpleCallback callback;
    /**
     * True once person holds data from a scan or from a patient extra. It makes redrawView fill
     * the views from person and stop offering the scan fragment.
     */
    public Boolean hasScannedDoc = false;
    /**
     * Starts true so the scan fragment can be offered before any request. showScan sets it false
     * when permission is missing, and onRequestPermissionsResult sets it from the grant.
     */
    public Boolean hasCameraPermission = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        callback = new OnSimpleCallback();
        person = new User();
        // A patient extra replaces the empty User and counts as scanned data, so the views are
        // filled from it and no scanner is offered.
        if (getIntent().hasExtra("patient")){
            person = (User) getIntent().getExtras().get("patient");
            hasScannedDoc = true;
        }
        if(getIntent().hasExtra("disable_identifications_fields"))
            disableIdentificationFields = getIntent().getExtras().getBoolean("disable_identifications_fields");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setBarStepsTitle(R.string.add_person);
        // Three steps in total, starting at step one; redrawView moves the marker with setStep.
        setSteps(3 , 1);
        if(barRightIcon != null)
            barRightIcon.setOnClickListener(v -> nextStep());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        redrawView();
    }

    @Override
    public void onBackPressed() {
        // On the first step Back only asks for confirmation and skips the redraw. From the
        // personal step it also stops any running scan preview.
        switch(addPersonStep){
            case STEP_NAME_INFO:
                confirmCancel();
                return;
            case STEP_PERSONAL_INFO:
                cancelScan();
                addPersonStep = STEP_NAME_INFO;
                break;
            case STEP_PROFILE_PIC:
                addPersonStep = STEP_PERSONAL_INFO;
                break;
        }
        redrawView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array counts as denied. The scan is not restarted here; a later redraw
        // may offer the fragment again.
        hasCameraPermission = (grantResults.length != 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity dies would leak its window, so it is dismissed
        // first.
        if(preloader != null && preloader.isShowing()){
            preloader.dismiss();
        }
        if(mCameraSource != null) {
            mCameraSource.release();
        }
    }

    @Override
    protected void onPhotosReturned(MediaFile[] photo) {
        // Only the first returned file is used. Its Uri goes to the picture view, which exists
        // only once the third step has been drawn.
        Uri uri = Uri.fromFile(photo[0].getFile());
        if(uri == null){
            Utils.ShowSnackBarWithError(AddPersonActivity.this, getString(R.string.error_attach_file));
            return;
        }

        if(profilePicView != null)
            profilePicView.selectedFromGallery(uri);
    }

    @Override
    protected void onDocumentsReturned(Uri uri) {
        if(uri == null){
            Utils.ShowSnackBarWithError(AddPersonActivity.this, getString(R.string.error_attach_file));
            return;
        }

        if(profilePicView != null)
            profilePicView.selectedFromGallery(uri);
    }

    /**
     * Bound to both cancel controls and also called by onBackPressed on the first step. Accepting
     * the modal finishes with RESULT_CANCELED.
     */
    @OnClick({R2.id.cancelIcon , R2.id.cancelText }) public void confirmCancel() {
        String buttonDescription, message;
        message = getString(R.string.r_u_sure_want_2_exit_addperson_form);
        buttonDescription = getString(R.string.procced_modal);
        String declineButton = getString(R.string.dismiss_modal);

        showErrorModalWithCallable(message, () -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return null;
        }, null, null, buttonDescription, declineButton, null, null, null, false, "person_dialog", "ConfirmCancel");
    }

    @OnClick({R2.id.nextIcon, R2.id.nextText}) public void footerNext(View view) {
        nextStep();
    }

    /**
     * Hides the preview, its close button and the framing border, and stops the preview.
     * mCameraSource itself is kept until onDestroy.
     */
    @OnClick(R2.id.cancelScan) public void cancelScan() {
        mPreview.setVisibility(View.GONE);
        cancelScan.setVisibility(View.GONE);
        codeBorder.setVisibility(View.GONE);
        mPreview.stop();
    }

    /**
     * Hands the controller's result to the UI. An id means success; a non-null exception means
     * failure; a null exception is treated as success with id 0.
     */
    private class OnSimpleCallback implements SimpleCallback {

        @Override
        public void done(int userId) {
            addPersonSuccess(userId);
        }

        @Override
        public void done(Exception e) {
            // The error path is posted to the UI thread because addPersonError touches views
            // without posting itself.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(e != null)
                        addPersonError(e);
                    else
                        addPersonSuccess(0);
                }
            });
        }
    }


    /**
     * Posts to the UI thread, so any thread may call it. It returns patientId, patientName and
     * patientLastName to the caller, then finishes.
     */
    private void addPersonSuccess(int id){

        runOnUiThread(() -> {

            // If the activity is already closing, for example cancelled while the request ran, no
            // result is set.
            if(isFinishing()) {
                return;
            }
            if(preloader != null && preloader.isShowing())
                preloader.dismiss();

            Utils.ShowSnackBarWithSuccess(AddPersonActivity.this, getString(R.string.person_add_success));

            Intent returnIntent = new Intent();

            returnIntent.putExtra("patientId", id);
            returnIntent.putExtra("patientName", person.nombre);
            returnIntent.putExtra("patientLastName", person.apellido);

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        });

    }

    /**
     * Callers must be on the UI thread. Any exception with a message only shows that message,
     * leaving the form open, even for a MethodAuthException. A message-less MethodAuthException
     * logs out and closes with RESULT_CANCELED. Any other message-less exception only dismisses
     * the preloader.
     */
    private void addPersonError(Exception exception){

        if(isFinishing())
            return;

        if(preloader != null && preloader.isShowing())
            preloader.dismiss();

        if(exception.getMessage() != null){
            Log.e("AddPersonActivity ", exception.getMessage());
            Utils.ShowSnackBarWithError(AddPersonActivity.this, exception.getMessage());
        } else if(exception instanceof MethodAuthException){
            kickout();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Each step view is built and initialised once, on its first visit, and the same instance is
     * reattached on later visits.
     */
    private void redrawView(){
        if(addPersonStep == STEP_NAME_INFO){
            if(nameInfoView == null){
                nameInfoView = new UserNameInfo(this, person);
                nameInfoView.init();
            }
            if(disableIdentificationFields)
                nameInfoView.changeTitle(getString(R.string.complete_patient_data));

            // Without scan data, a new scan fragment is shown every time this step is drawn while
            // the conditions hold, including on each resume. With scan data, the view is filled
            // from person instead.
            if(!hasScannedDoc){
                // The document scanner is offered only on Spanish-language devices, except for brands 2 and 8
                if (CommonApp.BRAND != 2
                        && CommonApp.BRAND != 8
                        && Utils.getMobileLanguage().equalsIgnoreCase("ES") && hasCameraPermission) {
                    FragmentManager fm = getSupportFragmentManager();
                    ScanDniFragment editNameDialogFragment = new ScanDniFragment();
                    editNameDialogFragment.show(fm, "");
                }
            } else {
                nameInfoView.fill(person);
            }
            // The step marker is one-based: STEP_NAME_INFO 0 shows as 1.
            setStep(1);
            addView(nameInfoView);
            CommonApp.sendScreenToAnalytics(getApplication(),"New Patient Data 1");
        } else if(addPersonStep == STEP_PERSONAL_INFO) {
            if (personalInfoView == null) {
                personalInfoView = new UserPersonalInfo(this, person);
                personalInfoView.disableIdentificationFields = disableIdentificationFields;
                personalInfoView.init();
            }
            // This view is filled only from scanned or passed-in data; otherwise it keeps what it
            // was built with.
            if (hasScannedDoc)
                personalInfoView.fill(person);

            setStep(2);
            addView(personalInfoView);
            CommonApp.sendScreenToAnalytics(getApplication(),"New Patient Data 2");
        } else if(addPersonStep == STEP_PROFILE_PIC){
            if(profilePicView == null) {
                profilePicView = new UserProfilePic(this, person);
                profilePicView.init();
            }
            setStep(3);
            addView(profilePicView);
            CommonApp.sendScreenToAnalytics(getApplication(),"New Patient Data 3");
        }

    }

    /**
     * Keeps exactly one step view in addPersonLayout. The footer reads next for the first two
     * steps and switches to the add-person label on the picture step.
     */
    private void addView(PSBindableView view){
        if(currentView != null){
            addPersonLayout.removeView(currentView.view());
        }
        currentView = view;
        addPersonLayout.addView(view.view());

        nextText.setText(R.string.next);

        if(view instanceof UserProfilePic)
            nextText.setText(R.string.add_person);
    }

    /**
     * Hides the keyboard, then advances only if the current view validates. From the last step it
     * submits instead of redrawing.
     */
    private void nextStep(){

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if(!currentView.validate()){
            return;
        }

        switch (addPersonStep){
            case STEP_NAME_INFO:
                addPersonStep = STEP_PERSONAL_INFO;
                break;
            case STEP_PERSONAL_INFO:
                addPersonStep = STEP_PROFILE_PIC;
                break;
            case STEP_PROFILE_PIC:
                addPerson();
                return;
        }

        redrawView();
    }

    /**
     * An earlier preloader is dismissed first so at most one shows. The result arrives on
     * callback, possibly off the UI thread.
     */
    private void addPerson(){
        if(preloader != null){
            preloader.dismiss();
        }
        preloader = Utils.Preloader(this, R.string.trying_2_add_person);
        CommonApp.controller().addPerson(user, person, person.getPicture(), callback);
    }

    /**
     * Starts the camera preview if a camera source exists.
     */
    private void startCameraSource() {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // The Play services error dialog is shown, but the code still goes on to try starting the
        // camera below.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        // If the start fails, the source is released and cleared, so the next showScan builds a
        // fresh one.
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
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

        // When no rationale is needed, the system request is made at once. Otherwise the request
        // waits for the OK action of a snackbar that stays until dismissed. Either way the outcome
        // lands in onRequestPermissionsResult.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(thisActivity, permissions,
                        RC_HANDLE_CAMERA_PERM);
            }
        };

        Snackbar.make(mGraphicOverlay, R.string.permission_camera_rationale,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    /**
     * Creates the camera source with a barcode detector that reads the document's PDF417 code.
     */
    private void createCameraSource() {

        Context context = getApplicationContext();

        // The detector is built with no format filter; onFound filters the results instead.
        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(context)
                        .build();

        // Each detected barcode is handled on the UI thread because the handler changes views and
        // person.
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(mGraphicOverlay, new GraphicTracker.Callback() {
            @Override
            public void onFound(final Barcode barcode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The split runs for every barcode, before the format check.
                        userValuesRead = barcode.rawValue.split("@");

                        // Only text-valued PDF417 codes are accepted; any other code is ignored
                        // and scanning continues.
                        if(barcode.valueFormat == Barcode.TEXT && barcode.format == Barcode.PDF417){

                            mPreview.setVisibility(View.GONE);
                            cancelScan.setVisibility(View.GONE);
                            codeBorder.setVisibility(View.GONE);
                            mPreview.stop();

                            // The part count picks the layout. With 8 or 9 parts, apellido,
                            // nombre, sexo, valor_identificacion and fecha_nacimiento come from
                            // indices 1, 2, 3, 4 and 6. With 17 parts they come from 4, 5, 8, 1
                            // (trimmed) and 7. String.split drops trailing empty parts, so a value
                            // ending in '@@' counts fewer parts. Scanning has already stopped, so
                            // any other count ends with an error snackbar and no data.
                            if(userValuesRead.length == 8 || userValuesRead.length == 9) {
                                person.apellido = userValuesRead[1];
                                person.nombre = userValuesRead[2];
                                person.sexo = userValuesRead[3];
                                person.valor_identificacion = userValuesRead[4];
                                person.fecha_nacimiento = userValuesRead[6];
                            } else if(userValuesRead.length == 17) {
                                person.apellido = userValuesRead[4];
                                person.nombre = userValuesRead[5];
                                person.sexo = userValuesRead[8];
                                person.valor_identificacion = userValuesRead[1].trim();
                                person.fecha_nacimiento = userValuesRead[7];
                            } else {
                                Utils.ShowSnackBarWithError(AddPersonActivity.this, getString(R.string.scan_error));
                                return;
                            }
                            // Marking the scan and redrawing makes the current step view fill
                            // itself from person.
                            hasScannedDoc = true;
                            redrawView();
                        }
                    }
                });
            }
        });

        // MultiProcessor asks the factory for a new tracker for each barcode it tracks.
        barcodeDetector.setProcessor(new MultiProcessor.Builder<>(barcodeFactory).build());
        MultiDetector multiDetector = new MultiDetector.Builder()
                .add(barcodeDetector)
                .build();
        // A detector that is not yet operational is only reported when storage is low; the camera
        // source is built either way.
        if (!multiDetector.isOperational()) {
            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                Utils.ShowSnackBarWithError(this, getString(R.string.low_storage_error));
            }
        }

        // Back camera with autofocus, requesting 1600x1024 at 15 fps; CameraSource picks the
        // closest size the camera supports.
        mCameraSource =
                new CameraSource.Builder(getApplicationContext(), multiDetector).setFacing(CameraSource.CAMERA_FACING_BACK).setRequestedPreviewSize(1600, 1024)
                        .setRequestedFps(15.0f)
                        .setAutoFocusEnabled(true)
                        .build();

    }

    /**
     * With permission granted, it builds a new camera source, shows the preview and its close
     * button, and centres a border sized to 80% of screen width by 30% of height. For example, a
     * 1080x1920 screen gives an 864x576 border. It then starts the camera.
     */
    public void showScan() {
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
            mPreview.setVisibility(View.VISIBLE);
            cancelScan.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8f), (int)(getResources().getDisplayMetrics().heightPixels * 0.3f));
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            codeBorder.setLayoutParams(params);
            codeBorder.setVisibility(View.VISIBLE);
            startCameraSource();
        } else {
            // The false flag stops redrawView from offering the scan fragment until a grant sets
            // it back to true.
            hasCameraPermission=false;
            requestCameraPermission();
        }
    }

}
