/*
 * Serves as the shared base screen. It tints the status bar according to the configured
 * web-service endpoint and binds the common toolbar views once the subclass has built its layout.
 * It keeps a medic-call broadcast receiver registered only while the screen is visible, and wraps
 * camera, storage and notification permission requests. Image and document picks start in the
 * select methods, come back through onActivityResult and reach subclasses through the two
 * overridable hooks. Errors appear as a snackbar or an InfoDialogFragment, whose buttons call back
 * into this activity, which runs the Callable stored for that button.
 */
package ar.com.dorravan.doc24commons.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.broadcasts.MedicCallBroadcast;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSSteps;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.fragments.InfoDialogFragment;
import ar.com.dorravan.doc24commons.interfaces.OnNegativeButtonClickedInfoDialogListener;
import ar.com.dorravan.doc24commons.interfaces.OnNeutralButtonClickedInfoDialogListener;
import ar.com.dorravan.doc24commons.interfaces.OnPositiveButtonClickedInfoDialogListener;
import ar.com.dorravan.doc24commons.utils.StorageUtils;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.joanzapata.iconify.widget.IconTextView;

import java.util.concurrent.Callable;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * Base for the app's activities. Implementing the three dialog listeners lets every
 * InfoDialogFragment built here report its button clicks back to this instance, which then runs
 * the matching stored Callable.
 */
public class BaseActivity extends AppCompatActivity implements
                                                    OnPositiveButtonClickedInfoDialogListener,
                                                    OnNeutralButtonClickedInfoDialogListener,
                                                    OnNegativeButtonClickedInfoDialogListener{
    /**
     * Request codes handed to the permission and activity-result APIs, so results can be told
     * apart. Only the camera permission code and FILE_EXPLORER are acted on in this class.
     */
    protected static final int REQUEST_CAMERA_PERMISSION = 150;
    protected static final int INTENT_CAMERA = 17;
    protected static final int IMAGE_GALLERY = 18;
    private static final int FILE_EXPLORER = 190;
    protected static final int REQUEST_EXTERNAL_PERMISSION = 160;

    /**
     * Bound by ButterKnife in onPostCreate. Every helper below checks these fields for null before
     * use, so calling a helper before binding does nothing rather than crashing.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.barTitle)
    public TextView barTitle;
    @BindView(R.id.backBtt)
    public View backBtt;
    @BindView(R.id.backBttIcon)
    public IconTextView backBttIcon;
    @BindView(R.id.steps)
    public PSSteps steps;
    @BindView(R.id.stepsIcon)
    public PSBarIcon barRightIcon;
    @BindView(R.id.barStepsTitle)
    public PSTextView stepsTitle;
    @BindView(R.id.rightBarIcon)
    public PSBarIcon simpleRightIcon;
    @BindView(R.id.img_toolbar)
    public ImageView imgToolbar;
    @BindView(R.id.toolbar_content)
    public LinearLayout toolbar_content;


    /**
     * Picker for the pick in progress. Each select method builds a new one and sets it back to
     * null when the pick cannot start. onActivityResult clears it after handing over a result, so
     * it is non-null only while a pick is pending.
     */
    private EasyImage easyImage;
    /**
     * Wake lock taken in keepScreenAwake and released in destroyLock. It stays null until
     * keepScreenAwake has been called.
     */
    private PowerManager.WakeLock awake;
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Created only for brand 2. While it is null, onRestart and onStop skip registering and
     * unregistering.
     */
    private MedicCallBroadcast medicCallBroadcast;
    /**
     * Actions for the dialog buttons, run by the launch methods. A null value makes the matching
     * button run nothing here.
     */
    private Callable<Void> positiveCallable;
    private Callable<Void> negativeCallable;
    private Callable<Void> neutralCallable;

    /***************************************************
     *                  ACTIVITY
     **************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // setStatusBarColor only takes effect when the window draws its own system-bar background
        // and the status bar is not translucent, so both flags are adjusted first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Each branch matches a pair of endpoint hosts, ignoring case, and gives it its own color:
        // green, the googleColor resource, or orange. Any other endpoint falls back to
        // colorPrimary.
        if (CommonApp.WS_ENDPOINT.equalsIgnoreCase("https://dapi.telehealth.example") ||
                CommonApp.WS_ENDPOINT.equalsIgnoreCase("https://dapiaws.telehealth.example")) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.background_green));
        } else if (CommonApp.WS_ENDPOINT.equalsIgnoreCase("https://tapi.telehealth.example") ||
                CommonApp.WS_ENDPOINT.equalsIgnoreCase("https://tapiaws.telehealth.example")) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.googleColor));
        } else if (CommonApp.WS_ENDPOINT.equalsIgnoreCase("https://demoapi.telehealth.example") ||
                CommonApp.WS_ENDPOINT.equalsIgnoreCase("https://demoapiaws.telehealth.example")) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.orange));
        } else {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        // Runs only from API 35 on. Older versions keep the platform's default status-bar icon
        // appearance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            //  access the insets controller for the Activity's window
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
            //  set the status bar icons dark (for light backgrounds)
            windowInsetsController.setAppearanceLightStatusBars(true);
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_DEFAULT);
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Binding happens here rather than in onCreate because onPostCreate runs after the
        // subclass's onCreate has set its content view. The toolbar setup below reads the bound
        // fields, so binding must come first.
        new BaseActivity_ViewBinding(this);
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Zero content insets let the custom toolbar content reach both edges.
            toolbar.setContentInsetsAbsolute(0, 0);
        }

        if (simpleRightIcon != null) {
            // The simple right icon starts hidden on every screen built on this class.
            simpleRightIcon.setVisibility(View.GONE);
        }

        // With RECEIVER_NOT_EXPORTED, the receiver accepts only broadcasts that come from this app
        // itself.
        if (CommonApp.BRAND == 2) {
            IntentFilter intentFilter = new IntentFilter("com.assistcard.medicoonline.broadcast.mediccall");
            medicCallBroadcast = new MedicCallBroadcast();
            ContextCompat.registerReceiver(this, medicCallBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // The navigation-bar image comes from CommonApp, so all screens show the same icon.
        if (imgToolbar != null)
            imgToolbar.setImageResource(CommonApp.getIconNavBar());
    }

    @Override
    protected void onRestart() {
        // onRestart follows onStop, which unregistered the receiver, so registering here keeps the
        // pair balanced across stop and restart cycles.
        super.onRestart();
        if (medicCallBroadcast != null) {
            IntentFilter intentFilter = new IntentFilter("com.assistcard.medicoonline.broadcast.mediccall");
            ContextCompat.registerReceiver(this, medicCallBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (medicCallBroadcast != null) {
            try {
                // Any exception thrown while unregistering, such as for a receiver that is not
                // currently registered, is ignored so that onStop always completes.
                unregisterReceiver(medicCallBroadcast);
            } catch (Exception e) {

            }
        }
    }

    /**********************************************
     *              SYSTEM COMPONENTS
     *********************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read. An empty array, which the system delivers when the
        // request is cancelled, counts as denied. For example, the camera code with an empty array
        // shows the camera snackbar.
        boolean granted = false;
        if (grantResults.length != 0) {
            granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }

        // Only the camera code has a branch. Results for REQUEST_EXTERNAL_PERMISSION and any other
        // code are received but not acted on.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (!granted) {
                    Utils.ShowSnackBarWithInfo(this, getString(R.string.permission_camera));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // While a pick is pending, EasyImage is given the result whatever its request code. The
        // FILE_EXPLORER branch is reached only when no picker is set.
        if (easyImage != null) {
            easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                    // Logs the path of each returned file, then hands the whole array to the
                    // subclass hook.
                    for (int i = 0; i < imageFiles.length; i++) {
                        Log.d("EasyImage", "Image file returned: " + imageFiles[i].getFile().toString());
                    }
                    onPhotosReturned(imageFiles);
                }

                @Override
                public void onImagePickerError(Throwable error, MediaSource source) {
                    // A picker failure shows a generic attach-file error to the user and prints
                    // the stack trace.
                    Utils.ShowSnackBarWithError(BaseActivity.this, getString(R.string.error_attach_file));
                    error.printStackTrace();
                }

                // Cancelling the picker produces no message and no hook call.
                @Override
                public void onCanceled(MediaSource source) {

                }
            });

            // Cleared so that a later, unrelated activity result is not routed to EasyImage.
            easyImage = null;
        } else if (requestCode == FILE_EXPLORER && resultCode == RESULT_OK) {
            // A successful result with no data returns without calling the hook.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();

            // Only the single URI from getData is passed on. The hook receives null if the intent
            // carried no data URI.
            onDocumentsReturned(uri);
        }
    }

    @Override
    public void onClickPositive() {
        // Button clicks from any InfoDialogFragment built here arrive in these three methods and
        // run whichever Callable is stored at that moment.
        launchPositiveCallable();
    }

    @Override
    public void onClickNegative() {
        launchNegativeCallable();
    }

    @Override
    public void onCLickNeutral() {
        launchNeutralCallable();
    }

    /************************************** ON CLICKS ******************************/

    @OnClick(R.id.backBtt)
    @Optional
    public void back(){
        // @Optional lets the click binding go ahead on layouts that have no back button.
        onBackPressed();
    }

    /************************************* ACTIVITY UI METHODS *************************************/

    /**
     * Sets the title of the bar on the top of the activity
     * with a text resource in its respective place. Most of
     * the times this text resources come from Strings.xml file.
     *
     * @param title -> The text resource on the top of the activity
     */
    protected void setBarTitle(int title) {
        if (barTitle != null) {
            barTitle.setText(title);
        }
    }

    /**
     * Sets the steps title of the bar on the top of the activity
     * with a text resource in its respective place. Most of
     * the times this text resources come from Strings.xml file.
     *
     * @param stepsTitle -> The text resource on the top of the activity
     */
    protected void setBarStepsTitle(int stepsTitle) {
        if (this.stepsTitle != null) {
            this.stepsTitle.setText(stepsTitle);
        }
    }

    /**
     * Hide the right icon at the top right corner
     * of the activity.
     *
     * @param disabletouch -> Not used
     */
    protected void hideBarRightIcon(boolean disabletouch) {
        if (barRightIcon != null) {
            barRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the number of step indicators on the bar
     *
     * @param size -> The number of steps the indicator has
     */
    protected void setSteps(int size) {
        if (steps != null) {
            steps.setSteps(size);
        }
    }

    /**
     * Sets the step in the bar steps line
     *
     * @param step -> The position in which the current steps it
     */
    protected void setStep(int step) {
        if (steps != null)
            steps.setStep(step);
    }

    /**
     * Sets the value of steps in the indicator
     *
     * @param stepsValue    -> The value of indicators that must have
     * @param currentSteps  -> The position in which the current step is
     */
    protected void setSteps(int stepsValue, int currentSteps) {
        // We check if the indicator exists on the current xml
        if (steps != null) {
            steps.setSteps(stepsValue, currentSteps);
        }
    }


    /**
     * Hide the step mark
     */
    protected void hideSteps(){
        if (steps != null) {
            steps.setVisibility(View.GONE);
        }
    }

    /**
     * Indicate whether the legacy write external storage permission must be requested.
     *
     * @return -> <code>true</code> below Android 10 when the permission is not granted, otherwise <code>false</code>.
     */
    protected boolean isLegacyExternalStoragePermissionRequired() {
        // For example, on API 28 without the permission this returns true. On API 29 or higher it
        // returns false whether or not the permission is held.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q &&
                !Utils.PermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
    }

    /**
     * Request the legacy [Manifest.permission.WRITE_EXTERNAL_STORAGE] permission.
     */
    protected void requestLegacyWriteExternalStoragePermission() {
        // The answer arrives in onRequestPermissionsResult under REQUEST_EXTERNAL_PERMISSION,
        // which takes no action. The pick that asked for it has already cleared its picker, so the
        // user must start the pick again.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_PERMISSION);
    }

    @SuppressLint("InlinedApi")
    protected void openNotificationSettingsForApp() {
        // The action and extra are the literal values of Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // and Settings.EXTRA_APP_PACKAGE, so the settings page opens on this app's own entry.
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        startActivity(intent);
    }

    protected void requestNotificationPermission() {
        // From Android 13, request the POST_NOTIFICATIONS permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A new launcher is registered on each call. Its callback ignores the result, so
            // nothing follows whether the user grants or denies.
            if (!Utils.PermissionGranted(Manifest.permission.POST_NOTIFICATIONS, this)) {
                ActivityResultLauncher<String> requestPermissionLauncher =
                    registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {});
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * Requests the permission to use the camera
     * by android standards
     */
    protected void requestPermissionCamera() {

        String[] permissions = new String[]{
                Manifest.permission.CAMERA
        };
        //Request the permission
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA_PERMISSION);
        } else if(CommonApp.sp().isFirstTimeAskingPermission(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CAMERA_PERMISSION);
            CommonApp.sp().setFirstTimeAskingPermission(Manifest.permission.CAMERA, false);
        } else {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.permission_camera_take_picture));
        }
    }

    private Intent registerReceiverForAndroidLowerThanAndroid13(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // On older versions the receiver is registered without any export flag.
        return registerReceiver(broadcastReceiver, intentFilter);
    }

    /**********************************************************
     *                     ERROR METHODS
     *********************************************************/

    /**
     * Displays a SnackBar with the error information of the server
     * and then calls the positive callable
     *
     * @param stateException -> The exception with the information of the error
     */
    private void showErrorSnackBar(StateException stateException) {
        // Obtains the information of the error from server
        String message = Utils.obtainMessage(this, stateException);
        // The positive callable runs right after the snackbar appears, not on any user action.
        Utils.ShowSnackBarWithError(this, message);

        launchPositiveCallable();
    }

    /**
     * Creates a @InfoDialogFragment with the information about the error
     * of the server
     *
     * @param stateException -> The exception with the information of the error
     * @return -> The dialog to show
     */
    private InfoDialogFragment createInfoDialogFragment(StateException stateException) {
        String message = Utils.obtainMessage(this, stateException);
        // The message comes from Utils.obtainMessage, and the exception says whether it is HTML.
        // All three listeners are this activity, so clicks come back to the onClick methods above.
        return new InfoDialogFragment.Builder()
                .isHtml(stateException.isHtml())
                .setMessage(message)
                .setPositiveListener(this)
                .setNegativeListener(this)
                .setNeutralListener(this)
                .build();
    }

    /**
     * Failures from the callable are logged and not rethrown. An exception with a null message
     * logs an empty string.
     */
    private void launchPositiveCallable() {
        if (positiveCallable != null) {
            try {
                positiveCallable.call();
            } catch (Exception e) {
                String message = e.getMessage() == null ? "" : e.getMessage();
                Log.e("Response execution", message);
            }
        }
    }

    /**
     * Same handling as launchPositiveCallable, for the negative button's callable.
     */
    private void launchNegativeCallable() {
        if (negativeCallable != null) {
            try {
                negativeCallable.call();
            } catch (Exception e) {
                String message = e.getMessage() == null ? "" : e.getMessage();
                Log.e("Response execution", message);
            }
        }
    }

    /**
     * Same handling as launchPositiveCallable, for the neutral button's callable.
     */
    private void launchNeutralCallable() {
        if (neutralCallable != null) {
            try {
                neutralCallable.call();
            } catch (Exception e) {
                String message = e.getMessage() == null ? "" : e.getMessage();
                Log.e("Response execution", message);
            }
        }
    }

    /*****************************************************
     *                  DIALOGS METHODS
     ****************************************************/

    protected void showInfoDialog(InfoDialogFragment fragment, String fragmentTag, String logTag) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(fragmentTag);
        // If a fragment with the same tag already exists, nothing is shown, so repeated calls with
        // one tag never stack duplicate dialogs.
        if (prev == null) {
            try {
                fragment.show(fragmentManager, fragmentTag);
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                // An IllegalStateException from showing or committing, for example after the
                // activity's state has been saved, is logged under logTag instead of crashing the
                // screen.
                Utils.logError(null, logTag, e);
            }
        }
    }

    /******************************************************
     *                DOCUMENT INTENT
     *****************************************************/

    /**
     * Opens the document picker for PDF files, requesting
     * the storage permission first when it is needed
     */
    public void selectDocuments() {
        // Storage permission is requested only on Android 9 and lower when it is missing. In that
        // case the picker is not opened in the same call.
        if (!StorageUtils.hasSdkHigherThanAndroid9() && !StorageUtils.hasStoragePermission(this)) {
            StorageUtils.requestStoragePermission(this, REQUEST_EXTERNAL_PERMISSION);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            // The broad type is narrowed to PDF through EXTRA_MIME_TYPES. The chosen document
            // comes back in onActivityResult under FILE_EXPLORER.
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf"});
            startActivityForResult(intent, FILE_EXPLORER);
        }
    }

    /******************************************************
     *                EASY IMAGE
     ******************************************************/

    public void selectPicFromCamera() {
        // Picked images are not copied to the public gallery, and only one file can be chosen.
        easyImage = new EasyImage
                .Builder(this)
                .setCopyImagesToPublicGalleryFolder(false)
                .allowMultiple(false)
                .build();

        // Camera permission is checked first, then legacy storage. Each failed check clears the
        // picker so that the next activity result is not taken for a pick.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionCamera();
            easyImage = null;
        } else if (isLegacyExternalStoragePermissionRequired()) {
            requestLegacyWriteExternalStoragePermission();
            easyImage = null;
        } else {
            // The camera result comes back through onActivityResult, which hands it to EasyImage.
            easyImage.openCameraForImage(BaseActivity.this);
        }
    }

    public void selectPicFromGallery() {
        easyImage = new EasyImage
                .Builder(this)
                .setCopyImagesToPublicGalleryFolder(false)
                .allowMultiple(false)
                .build();

        // Gallery support is checked first. No camera permission is needed on this path.
        if (!easyImage.canDeviceHandleGallery()) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.no_galery));
            easyImage = null;
        } else if (isLegacyExternalStoragePermissionRequired()) {
            requestLegacyWriteExternalStoragePermission();
            easyImage = null;
        } else {
            easyImage.openGallery(this);
        }
    }

    public void selectPicsFromDocuments() {
        // Same flow as selectPicFromGallery, but it opens the document picker and uses the
        // camera-and-documents chooser type.
        easyImage = new EasyImage
                .Builder(this)
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_DOCUMENTS)
                .allowMultiple(false)
                .build();

        if (!easyImage.canDeviceHandleGallery()) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.no_galery));
            easyImage = null;
        } else if (isLegacyExternalStoragePermissionRequired()) {
            requestLegacyWriteExternalStoragePermission();
            easyImage = null;
        } else {
            easyImage.openDocuments(this);
        }
    }

    public void openCameraAndGalleryChooser() {
        // Unlike the single-source pickers, this builder leaves the public-gallery copy setting at
        // its library default.
        easyImage = new EasyImage
                .Builder(this)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .allowMultiple(false)
                .build();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionCamera();
            easyImage = null;
        }
        else if (isLegacyExternalStoragePermissionRequired()) {
            requestLegacyWriteExternalStoragePermission();
            easyImage = null;
        }
        else if (!easyImage.canDeviceHandleGallery()) {
            // Without gallery support it falls back to the documents chooser. That method builds a
            // new picker and repeats both permission checks, which pass at this point.
            openCameraAndDocumentsChooser();
        }
        else {
            easyImage.openChooser(this);
        }
    }

    public void openCameraAndDocumentsChooser() {
        easyImage = new EasyImage
                .Builder(this)
                .setChooserType(ChooserType.CAMERA_AND_DOCUMENTS)
                .allowMultiple(false)
                .build();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionCamera();
            easyImage = null;
        }
        else if (isLegacyExternalStoragePermissionRequired()) {
            requestLegacyWriteExternalStoragePermission();
            easyImage = null;
        }
        else {
            easyImage.openChooser(this);
        }
    }

    /**
     * Empty here. Subclasses override it to receive the picked document URI.
     */
    protected void onDocumentsReturned(Uri imageFiles) {
    }

    /**
     * Empty here. Subclasses override it to receive the picked images.
     */
    protected void onPhotosReturned(MediaFile[] imageFiles) {
    }

    protected static final String WAKE_LOCK_TAG = "telehealthApp:VideoCallWakeLock";
    public void keepScreenAwake() {
        // The window flag keeps the display on, and the partial wake lock keeps the CPU running.
        // The lock is acquired without a timeout and is held until destroyLock is called.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        awake = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG);
        awake.acquire();
    }

    public void destroyLock(){
        // Releases the lock only if keepScreenAwake created one. It leaves the keep-screen-on
        // window flag in place.
        if (awake != null) {
            awake.release();
        }
    }

    public Intent resolveRegisterReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // From API 33 on, the receiver is registered as exported, so it can accept broadcasts from
        // other apps. On older versions it goes through the helper without flags. Either way the
        // return value is the current sticky intent for the filter, or null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return registerReceiver(broadcastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
        } else {
            return registerReceiverForAndroidLowerThanAndroid13(broadcastReceiver, intentFilter);
        }
    }

    public void resolveErrorComponentToShow(StateException stateException, Callable<Void> callable) {
        // Only the positive callable is replaced here. The negative and neutral callables keep
        // whatever an earlier showErrorModalWithCallable call stored. In the modal case the
        // callable runs when the positive button is clicked; in the snackbar case it runs at once.
        // The fixed tag allows only one error dialog at a time.
        positiveCallable = callable;
        if (stateException.showModal()) {
            InfoDialogFragment infoDialogFragment = createInfoDialogFragment(stateException);
            showInfoDialog(infoDialogFragment, "error_response_dialog", "ShowDialogFragmentError");
        } else {
            showErrorSnackBar(stateException);
        }
    }

    public void showErrorModalWithCallable(String message, Callable<Void> callable, String btnText,
                                           String fragmentTag, String logTag) {
        // The short form stores just the positive callable and its button text. It clears the
        // negative and neutral callables, leaves title and subtitle unset, and makes the dialog
        // non-cancelable.
        showErrorModalWithCallable(message, callable, null, null, btnText, null, null, null, null, false, fragmentTag, logTag);
    }

    public void showErrorModalWithCallable(String message,
                                           Callable<Void> positive,
                                           Callable<Void> negative,
                                           Callable<Void> neutral,
                                           String positiveButtonText,
                                           String negativeButtonText,
                                           String neutralButtonText,
                                           String title,
                                           String subtitle,
                                           boolean cancelable,
                                           String fragmentTag,
                                           String logTag) {
        // All three callables are replaced, including with null, before the dialog is built, so
        // clicks always run the actions given to this call.
        this.positiveCallable = positive;
        this.negativeCallable = negative;
        this.neutralCallable = neutral;

        InfoDialogFragment fragment = new InfoDialogFragment.Builder()
                .setMessage(message)
                .setPositiveListener(this)
                .setNegativeListener(this)
                .setNeutralListener(this)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setPositiveButtonText(positiveButtonText)
                .setNegativeButtonText(negativeButtonText)
                .setNeutralButtonText(neutralButtonText)
                .setCancelable(cancelable)
                .build();
        showInfoDialog(fragment, fragmentTag, logTag);
    }
}
