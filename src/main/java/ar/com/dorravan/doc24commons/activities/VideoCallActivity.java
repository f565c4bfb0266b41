/*
 * Runs the patient side of an OpenTok video consultation. onPostCreate checks that the static
 * CONSULTATION and ATENTION were set by the previous screen, builds the call and attachment
 * fragments, and calls connect once camera and audio permissions are granted; the session
 * callbacks then hand the session to VideoCallFragment for publishing and subscribing. While the
 * screen is resumed, a handler polls the consultation state every GET_TIME milliseconds, and each
 * answer decides whether the call continues, goes back to the waiting room, shows a cancellation
 * screen or moves on to the video poll. Chat text travels as session signals, and the control
 * buttons slide away after a Timer fires and come back on touch. Audio routing changes go through
 * an options dialog, with a chain of feature, permission and adapter checks before Bluetooth SCO
 * is used. Many asynchronous steps share the one preloader field, so each dismisses the current
 * dialog before showing another.
 */
package ar.com.dorravan.doc24commons.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.adapters.ChatMessageAdapter;
import ar.com.dorravan.doc24commons.adapters.OptionAdapter;
import ar.com.dorravan.doc24commons.audio.CustomAudioDevice;
import ar.com.dorravan.doc24commons.elements.PSAudioPick;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSEditText;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.exceptions.NullConsultationException;
import ar.com.dorravan.doc24commons.fragments.AttachFragment;
import ar.com.dorravan.doc24commons.fragments.ImageFragment;
import ar.com.dorravan.doc24commons.fragments.OptionsDialogFragment;
import ar.com.dorravan.doc24commons.fragments.VideoCallFragment;
import ar.com.dorravan.doc24commons.interfaces.AudioChangeListener;
import ar.com.dorravan.doc24commons.interfaces.AuthSessionClosed;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.ChatMessage;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.ConsultationState;
import ar.com.dorravan.doc24commons.model.Upload;
import ar.com.dorravan.doc24commons.model.VideoPollInfo;
import ar.com.dorravan.doc24commons.utils.OptionManager;
import ar.com.dorravan.doc24commons.utils.StorageUtils;
import ar.com.dorravan.doc24commons.utils.Utils;
import ar.com.dorravan.doc24commons.views.PseudoCameraView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.joanzapata.iconify.widget.IconTextView;
import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import pl.aprilapps.easyphotopicker.MediaFile;

/**
 * ************************************ Information ***********************************************
 * <p>
 * Activity in charge of video-call function and Tokbox callbacks.
 * This class handles the necessary logic to show one local view (the capture) and one remote view (the capture of the professional).
 *
 * The camera used for video-call is known as Publisher and the professional's one as Subscriber.
 *
 * Is responsible for:
 * - Drawing the fragments that represent these captures.
 * - The logic of call events when the Session is connected and disconnected.
 * - Construction and connection of Session object.
 * - Launch the toolbar showing professional data.
 * - Launch buttons to turn on/off microphone, camera, chat and show preview images.
 * - Toggle between front and back camera.
 * - Turning on/off the camera flash.
 * - Chat: send and receive messages and close chat.
 * - Permit picture attachment from camera or gallery.
 * - Receive the remote user's screenshot upload.
 * - Allow uploading opentok's errors to our platform.
 */
public class VideoCallActivity extends AuthActivity implements
        AuthSessionClosed, Session.SessionListener, Session.SignalListener {

    /**
     * Delay before the control buttons slide off screen when the user is not interacting. Each
     * call to setInactiveTimer cancels the pending hide and starts this count again, so the
     * buttons stay visible while the user keeps touching the screen.
     */
    private static final long INACTIVE_TIMER_MS = 3000;
    /**
     * Much shorter hide delay, used when the chat message box is tapped or gains focus. The
     * buttons then leave the screen half a second after the message box is used, instead of after
     * three seconds.
     */
    private static final long INACTIVE_TIMER_CHAT_MS = 500;
    /**
     * Length of every slide animation in showButtons and hideButtons. Each animation also waits a
     * fixed 100 ms start delay, so a full slide takes about 400 ms.
     */
    private static final long ANIMATION_MS = 300;

    private final static int IMAGE_GALLERY = 0;
    /**
     * Request codes matched by onRequestPermissionsResult. Each branch there handles exactly one
     * of these values, so a new permission request needs its own code and its own branch.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_EXTERNAL_PERMISSION = 2;
    private static final int REQUEST_BLUETOOTH_PERMISSION = 3;
    private static final int REQUEST_BLUETOOTH_CONNECT_PERMISSION = 4;
    private static final int CAMERA_INTENT = 3;
    /**
     * Interval in milliseconds between consultation-state polls. The field is static and not
     * final, so changing it affects every instance of this screen, including a later one.
     */
    private static int GET_TIME = 5000;

    private static final int FILE_EXPLORER = 4;

    @BindView(R.id.btnChat)
    ImageButton btnChat;
    @BindView(R.id.videoCallFrame)
    FrameLayout videoCallFrame;
    @BindView(R.id.attachFrame)
    FrameLayout attachFrame;
    @BindView(R.id.hideCameraBtt)
    ImageButton hideCameraBtt;
    @BindView(R.id.mutePublisherBtt)
    ImageButton mutePublisherBtt;
    @BindView(R.id.hangupBtt)
    ImageButton hangupBtt;
    @BindView(R.id.attachBttLandscape)
    ImageButton attachBttLandscape;
    @BindView(R.id.btnMore)
    ImageButton btnMore;
    @BindView(R.id.chatExpand)
    IconTextView chatExpand;
    @BindView(R.id.rlChatContainer)
    RelativeLayout rlChatContainer;
    @BindView(R.id.rlMessageContainer)
    RelativeLayout rlMessageContainer;
    @BindView(R.id.btnSend)
    PSBarIcon btnSend;
    @BindView(R.id.txtMessage)
    PSEditText txtMessage;
    @BindView(R.id.listMessages)
    ListView listMessages;
    @BindView(R.id.videoBar)
    View videoBar;
    @BindView(R.id.videoBarDoc)
    TextView videoBarDoc;
    @BindView(R.id.videoBarMN)
    TextView videoBarMN;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.buttonsContainer)
    View buttonsContainer;
    @BindView(R.id.pseudoCameraView)
    LinearLayout pseudoCameraView;
    @BindView(R.id.callView)
    View callView;

    /**
     * Signal type written by sendMessage. onSignalReceived shows a signal as chat only when its
     * type equals this value, so signals of other types are dropped silently.
     */
    public static final String SIGNAL_TYPE_CHAT = "chat";

    /**
     * Shared with the screen that launches this one, which must set it before starting. It
     * supplies the OpenTok API key, session id and token, and the professional's data shown in the
     * bar; onPostCreate leaves at once when it is null.
     */
    public static Atention ATENTION;

    /**
     * Consultation handed in by static assignment and handed on the same way to the waiting room,
     * poll and call test screens. Its id drives every state poll, and closeConsultation writes the
     * call length into it.
     */
    public static Consultation CONSULTATION;

    public Bitmap imagePhoto;

    /**
     * Holds the OpenTok session id and access token copied from ATENTION in onPostCreate; connect
     * reads the id to build the session and the token to connect it.
     */
    private ar.com.dorravan.doc24commons.model.Session callSession;

    private VideoCallFragment videoCallFragment;
    private AttachFragment attachFragment;

    private ChatMessageAdapter chatAdapter;
    /**
     * Moment the call screen was set up, not the moment the stream arrived. closeConsultation
     * subtracts it from the current time to get the call length in seconds.
     */
    private Calendar startCall;

    /**
     * The one inactivity timer shared by setInactiveTimer and setInactiveTimerChat. Both cancel
     * the current timer before making a new one, so only the most recently scheduled hide can run.
     */
    private Timer timer;
    /**
     * Becomes true in publisherReady. Until then showButtons leaves the camera and microphone
     * buttons where they are, so they do not appear before the local stream can be controlled.
     */
    private boolean isPublisherReady = false;
    /**
     * Tracks whether onComplete is registered. Both onStop and the receiver itself check and clear
     * it, so the receiver is unregistered once and not twice, which would throw.
     */
    private boolean receiverRegistered = false;
    private Dialog preloader;
    private OnCancelConsultationCallback onCancelConsultation;
    private boolean audioOnly = false;
    /**
     * Id returned by DownloadManager.enqueue in openFile. onComplete passes it to the storage
     * helper on versions above Android 9 to open the finished download.
     */
    private long downloadId;
    /**
     * Lets the first stream drop be handled more gently. See the state A branch of
     * rnaConsultationStateOk, which clears this flag on the first poll after a drop.
     */
    private boolean isFirstStreamDropped = true;

    /**
     * Last flash state reported back by the fragment. It picks the turn on or turn off label in
     * the options menu and is reset to false when the camera is switched.
     */
    private boolean flashStatus = false;
    boolean isCaptureEnabled = true;
    @SuppressWarnings("CanBeFinal")
    private Handler hndConsultationState = new Handler();
    private RunnableConsultationStateCallback onRunnableConsultationStateCallback;
    /**
     * Set by onStreamDropped when a non-translator stream leaves. The next state polls read it to
     * decide between staying in the call and going back to the waiting room.
     */
    private boolean streamDropped = false;

    private Session session;
    private OnErrorTokboxCallback onErrorTokboxCallback;

    /**
     * One polling step. It asks the server for the consultation state and returns; the answer
     * reaches RunnableConsultationStateCallback, whose handlers post this runnable again, so the
     * loop goes on only as long as answers keep arriving and a handler re-posts.
     */
    private Runnable rnaGetConsultationSate = new Runnable() {
        @Override
        public void run() {
            // A post can still fire after finish has been called; returning here keeps a closing
            // screen from sending another request or starting navigation.
            if (isFinishing()) {
                return;
            }
            // Without a consultation there is no id to poll, so the call is torn down, the main
            // screen is opened and this screen finishes.
            if (CONSULTATION == null) {
                Utils.ShowSnackBarWithError(VideoCallActivity.this, getString(R.string.error_getting_consultation_virtual_id));
                CommonApp.callMainActivity();
                disconnect();
                finish();
            } else {
                CommonApp.controller().getConsultationState(user, CONSULTATION.id,
                        onRunnableConsultationStateCallback);
            }
        }
    };

    private String path;
    private OnAudioModeChange onAudioChange;
    /**
     * Camera, microphone and audio settings permissions. All of them must be granted before
     * connect runs; onPostCreate checks each and, if one is missing, requests the whole list with
     * REQUEST_PERMISSIONS.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS};
    /**
     * Requested when the SDK version is above R (API 30), where Bluetooth access is the runtime
     * permission BLUETOOTH_CONNECT. requestBluetoothPermissions picks between this array and the
     * legacy one by version.
     */
    private final String[] bluetoothPermissionsForHigherThanSdk30 = {
            Manifest.permission.BLUETOOTH_CONNECT
    };
    /**
     * Legacy Bluetooth permissions requested on R and below. resolveBluetoothPermissionRequest
     * treats the request as granted only when both results are granted.
     */
    private final String[] bluetoothPermissionsForLowerThanSdk30 = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
    };
    /**
     * Opens the downloaded PDF when DownloadManager reports a completed download: through the
     * download id on versions above Android 9, and through the file path built in openFile
     * otherwise. It then unregisters itself, so one registration opens one file.
     */
    private BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (StorageUtils.hasSdkHigherThanAndroid9()) {
                StorageUtils.openDownloadedAttachment(ctxt, downloadId);
            } else {
                Utils.openPdfFile(ctxt, path);
            }

            unregisterReceiver(onComplete);
            receiverRegistered = false;
        }
    };
    private DownloadManager dm;


    /**
     * While true, touches neither restart the hide timer nor bring the buttons back, and
     * toggleCapture does nothing. expandChat sets and clears it.
     */
    private boolean isChatInFullScreen = false;
    /**
     * MIME type of the last picked document. When the type cannot be resolved it falls back to
     * application/pdf, and it is passed with the file to the attach fragment.
     */
    private String type;
    /**
     * Set when the user confirms leaving or when a state poll reports the call as finished or
     * cancelled. onError checks it and stops reporting session errors after that point.
     */
    public boolean didUserFinish = false;
    /**
     * True after the user picks handset or Bluetooth in the audio dialog. While it is true, the
     * polling step does not turn the speakerphone back on; choosing speaker clears it.
     */
    private boolean audioManuallyChange;
    /**
     * Launcher for the system request to turn Bluetooth on. It is created in onCreate because the
     * Activity Result API throws when a launcher is registered after the activity has started.
     */
    private ActivityResultLauncher<Intent> bluetoothSettingLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        // Must run before the activity reaches the started state, so it sits in onCreate rather
        // than being done later when Bluetooth is first chosen.
        createBluetoothSettingsLauncher();
        keepScreenAwake();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        chatAdapter = new ChatMessageAdapter(this);

        listMessages.setAdapter(chatAdapter);

        // Call controls start disabled and only become usable in onStreamReceived, so the user
        // cannot hang up, chat or open the menu before the professional's stream arrives.
        hideCameraBtt.setEnabled(false);
        mutePublisherBtt.setEnabled(false);
        hangupBtt.setEnabled(false);
        btnChat.setEnabled(false);
        btnMore.setEnabled(false);

        // Loads the app's navigation bar icon into backBtt, which is cast to ImageView for
        // Picasso; the back action itself is overridden below to do nothing.
        Picasso.with(this)
                .load(CommonApp.getIconNavBar())
                .into((ImageView) backBtt);

        //Ajusto el layout de la llamada según la orientación.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the professional bar is hidden, the window goes full screen and the
            // separate attach button becomes visible in the control row.
            videoBar.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            attachBttLandscape.setVisibility(View.VISIBLE);

            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();

            // The attach drawer is made as wide as the display height minus 56 pixels, the height
            // being the short side in landscape. For a display 1080 pixels tall the drawer becomes
            // 1024 pixels wide.
            int margin = ((int) (metrics.heightPixels - 56));
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) attachFrame.getLayoutParams();
            params.width = margin;
            attachFrame.setLayoutParams(params);

            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) videoCallFrame.getLayoutParams();
            // The video frame gets no top margin because the bar above it is hidden in landscape;
            // the params object is changed in place.
            relativeLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            Resources resources = getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();

            // Same drawer sizing as in landscape, but based on the width, which is the short side
            // in portrait. A 1080 pixel wide display gives a 1024 pixel drawer.
            int margin = ((int) (metrics.widthPixels - 56));
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) attachFrame.getLayoutParams();
            params.width = margin;
            attachFrame.setLayoutParams(params);

            // Resolves the theme's action bar height to pixels. When the attribute cannot be
            // resolved the height stays 0 and the video starts at the top.
            TypedValue tv = new TypedValue();
            float actionBarHeight = 0;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }

            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) videoCallFrame.getLayoutParams();
            // Pushes the video frame down by the action bar height so it begins below the
            // professional bar instead of under it.
            relativeLayoutParams.setMargins(0, (int) actionBarHeight, 0, 0);
        }

        // Both statics are required; when either is missing the else branch shows an error, opens
        // the main screen and finishes without building anything.
        if (CONSULTATION != null && ATENTION != null) {
            // Falls back to a video call when reading the audio-only flag fails.
            try {
                audioOnly = CONSULTATION.isAudioOnly;
            } catch (Exception e) {
                audioOnly = false;
            }
            onCancelConsultation = new OnCancelConsultationCallback();
            onRunnableConsultationStateCallback = new RunnableConsultationStateCallback();
            startCall = Calendar.getInstance();
            // The call session object is filled from ATENTION: its session field holds the OpenTok
            // session id and its token field the access token used by connect.
            this.callSession = new ar.com.dorravan.doc24commons.model.Session();
            callSession.session = ATENTION.sessionToken;
            callSession.token = ATENTION.accessToken;
            onErrorTokboxCallback = new OnErrorTokboxCallback();

            // Builds the camera preview for capture mode. This local shadows the field of the same
            // name; the field is the container that receives the preview view below and stays
            // hidden until selectCameraPic.
            PseudoCameraView pseudoCameraView = new PseudoCameraView(this);
            pseudoCameraView.init();
            onAudioChange = new OnAudioModeChange();
            // The fragment owns the publisher and subscriber; this activity only receives session
            // callbacks and passes the session to it.
            videoCallFragment = new VideoCallFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.videoCallFrame, videoCallFragment)
                    .commit();

            // Professional's full name built from a string resource with the first and last name;
            // the bar text below puts the title in front of it.
            String fullName = String.format(getResources().getString(R.string.name_lastname), ATENTION.profressionalName, ATENTION.professionalLastname);
            String dr = getResources().getString(R.string.dr);

            //Agrego la posibilidad de que la profesional sea mujer.
            if (ATENTION.professsionalSex.equalsIgnoreCase("F")){
                dr = getResources().getString(R.string.dra);
            }

            // Bar text combines the title and full name, and the second line shows the
            // registration type and number from ATENTION.
            videoBarDoc.setText(String.format(getResources().getString(R.string.video_bar_doc), dr, fullName));
            videoBarMN.setText(String.format(getResources().getString(R.string.video_bar_mn), ATENTION.professionalMatType, ATENTION.professionalMatId));
            // Drawer content for previews of camera pictures, gallery images and files picked
            // during the call; the attachFile overloads feed it.
            attachFragment = new AttachFragment();
            fragmentManager.beginTransaction().replace(R.id.attachFrame, attachFragment)
                    .commit();

            drawer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean gainFocus) {
                    if (gainFocus) {
                        // Hide the virtual keyboard when the drawer gains focus.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });

            this.pseudoCameraView.addView(pseudoCameraView.view());

            // Every permission in the list must be granted; a single missing one sends the whole
            // list to the system dialog, whose answer arrives in onRequestPermissionsResult.
            boolean granted = true;

            for (String permission : this.permissions) {
                if (!Utils.PermissionGranted(permission, this)) {
                    granted = false;
                }
            }

            if (!granted) {
                // Connecting is deferred: onRequestPermissionsResult calls connect once the user
                // has granted everything.
                ActivityCompat.requestPermissions(this, this.permissions, REQUEST_PERMISSIONS);
            } else {
                // The session starts connecting before the buttons are shown; they remain disabled
                // until a stream arrives.
                connect();

                hideCameraBtt.setVisibility(View.VISIBLE);
                mutePublisherBtt.setVisibility(View.VISIBLE);
                hangupBtt.setVisibility(View.VISIBLE);
                btnChat.setVisibility(View.VISIBLE);
                btnMore.setVisibility(View.VISIBLE);
                showButtons();
                // Tapping the message box switches to the short hide delay so the buttons leave
                // quickly.
                txtMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setInactiveTimerChat();

                    }
                });
            }
        } else {
            // Nothing was connected on this path, so disconnect does nothing while session is
            // still null.
            disconnect();
            Utils.ShowSnackBarWithError(this, getString(R.string.error_getting_consultation_virtual_id));
            CommonApp.callMainActivity();
            finish();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        CommonApp.sendScreenToAnalytics(getApplication(), "Video Call");

        // Starts the polling loop each time the screen resumes; onStop removes pending posts, so a
        // stopped screen does not poll.
        hndConsultationState.postDelayed(rnaGetConsultationSate, GET_TIME);
        // The posted runnable would also notice a missing consultation, but only after GET_TIME;
        // this check ends the call at once.
        if (CONSULTATION == null) {
            disconnect();
            Utils.ShowSnackBarWithError(this, getString(R.string.error_getting_consultation_virtual_id));
            CommonApp.callMainActivity();
            finish();
        }
    }

    @Override
    protected void onPhotosReturned(MediaFile[] mediaFiles) {
        // Only the first returned file is used; any further files in the array are ignored.
        File file = mediaFiles[0].getFile();
        Uri uri = Uri.fromFile(file);

        if (uri == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
            return;
        }

        // On devices whose memory size is below the fixed threshold, images above 2097152 bytes (2
        // MiB) are refused; on any device, images above 10485760 bytes (10 MiB) are refused. A 3
        // MiB photo is therefore refused only on the smaller devices.
        long memorySize = Utils.getMemorySize(this);
        if ((memorySize < 1014091776L) && (file.length() > 2097152L)) {
            Utils.ShowSnackBarWithInfo(this, String.format(getResources().getString(R.string.msg_file_size), 2));
            return;
        }

        if (file.length() > 10485760L) {
            Utils.ShowSnackBarWithInfo(this, String.format(getResources().getString(R.string.msg_file_size), 10));
            return;
        }

        attachImage(uri);
    }

    @Override
    protected void onDocumentsReturned(Uri uri) {
        if (uri == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_file));
            return;
        }

        long memorySize = Utils.getMemorySize(this);
        // An unresolved MIME type becomes application/pdf, and an unresolved extension becomes
        // pdf, before the document is copied into a File.
        type = StorageUtils.getMimeType(uri, this);
        type = type == null ? "application/pdf" : type;
        ContentResolver cR = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        File selectedFile = Utils.getFile(this, uri, mime.getExtensionFromMimeType(cR.getType(uri)) == null ? "pdf" : mime.getExtensionFromMimeType(cR.getType(uri)), type);
        // A null file is reported with the size message; the same memory threshold as for photos
        // chooses between the 2 and the 10 limit shown.
        if (selectedFile == null) {
            if (memorySize < 1014091776L) {
                Utils.ShowSnackBarWithInfo(this, String.format(getResources().getString(R.string.msg_file_size), 2));
            } else {
                Utils.ShowSnackBarWithInfo(this, String.format(getResources().getString(R.string.msg_file_size), 10));
            }
            return;

        }
        attachFile(selectedFile, type);
    }


    /**
     * Logs out through the base class, shows the logged-out message and tears down the call. It
     * does not finish the screen itself; consultationStateError and cancelError finish after
     * calling it.
     */
    @Override
    public void kickout() {
        super.kickout();
        Utils.ShowSnackBarWithError(this, getString(R.string.loggedout));
        disconnect();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the download receiver while the screen is not visible; a download that
        // completes afterwards is not opened by this screen.
        if (receiverRegistered) {
            unregisterReceiver(onComplete);
            receiverRegistered = false;
        }
        // Dismissing the dialog here keeps it from leaking its window when the activity is stopped
        // and later destroyed.
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // Stops the polling loop while the screen is not visible; onResume posts it again.
        if (hndConsultationState != null && rnaGetConsultationSate != null) {
            hndConsultationState.removeCallbacks(rnaGetConsultationSate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Most exits disconnect earlier; this covers a destroy that happens with the session still
        // set.
        if (session != null) {
            disconnect();
        }
        destroyLock();
        // Puts the OpenTok audio device back on speaker output and the system audio mode back to
        // normal, so the next screen does not keep call routing. Failures are only printed since
        // the activity is going away.
        try {
            AudioDeviceManager.getAudioDevice().setOutputMode(BaseAudioDevice.OutputMode.SpeakerPhone);
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission's current state is read again rather than trusting grantResults. The
        // first denied one is reported and closes the session, and connect runs only when every
        // permission is granted.
        if (requestCode == REQUEST_PERMISSIONS) {
            boolean granted = true;

            for (String permission : permissions) {
                if (!Utils.PermissionGranted(permission, this)) {
                    granted = false;
                    permissionDenied(permission);
                    break;
                }
            }

            if (granted) {
                connect();
            }
        } else if (requestCode == REQUEST_EXTERNAL_PERMISSION) {
            // A denied storage permission is only reported; nothing is retried here.
            boolean granted = Utils.PermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE, this);

            if (!granted) {
                Utils.ShowSnackBarWithInfo(this, getString(R.string.read_external_permission_denied));
            }


        } else if (requestCode == REQUEST_BLUETOOTH_CONNECT_PERMISSION) {
            resolveBluetoothConnectPermissionRequest(grantResults);
        } else if (requestCode == REQUEST_BLUETOOTH_PERMISSION) {
            resolveBluetoothPermissionRequest(grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time: capture mode first, then the open drawer, then
        // full-screen chat, then visible chat, and only then asks whether to leave the call.
        if (videoCallFragment.isCaptureMode()) {
            setVideoMode();
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            // A MATCH_PARENT height marks full-screen chat; expandChat shrinks it back to the 250
            // dp panel.
            if (rlChatContainer.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                expandChat();
            } else if (rlChatContainer.getVisibility() == View.VISIBLE) {
                // With the chat panel visible, openChat hides it.
                openChat(null);
            } else {
                String title = getString(R.string.r_u_sure_want_2_exit);
                String positiveBtnTitle = getString(R.string.procced_modal);
                String negativeBtnTitle = getString(R.string.dismiss_modal);
                // On confirmation the call is first flagged as user-ended so onError stops
                // reporting, then disconnected, and closeConsultation reports the end to the
                // server.
                showErrorModalWithCallable(title, () -> {
                    didUserFinish = true;

                    disconnect();
                    closeConsultation();
                    return null;
                }, null, null, positiveBtnTitle, negativeBtnTitle, null, null, null, false, "finish_dialog", "onBackPressed");
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //Cuando se rota la pantalla, ajusto el layout a la nueva orientación.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Repeats the orientation layout from onPostCreate, since the activity receives this
            // call instead of being recreated on rotation.
            videoBar.setVisibility(View.GONE);

            // An open attach drawer is closed when turning to landscape.
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(attachFrame);
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            CommonApp.sendScreenToAnalytics(getApplication(), "Video Call Landscape");
            // After rotation the buttons are put back on screen and made visible, then the hide
            // timer starts again.
            hideCameraBtt.setTranslationY(0);
            mutePublisherBtt.setTranslationY(0);
            hangupBtt.setTranslationY(0);
            btnChat.setTranslationY(0);
            btnMore.setTranslationY(0);
            hideCameraBtt.setVisibility(View.VISIBLE);
            mutePublisherBtt.setVisibility(View.VISIBLE);
            hangupBtt.setVisibility(View.VISIBLE);
            btnChat.setVisibility(View.VISIBLE);
            btnMore.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) videoCallFrame.getLayoutParams();
            relativeLayoutParams.setMargins(0, 0, 0, 0);

            setInactiveTimer();
        } else {
            videoBar.setVisibility(View.VISIBLE);
            // Leaving landscape clears full screen and shows the professional bar again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            CommonApp.sendScreenToAnalytics(getApplication(), "Video Call Portrait");
            hideCameraBtt.setTranslationY(0);
            mutePublisherBtt.setTranslationY(0);
            hangupBtt.setTranslationY(0);
            btnChat.setTranslationY(0);
            btnMore.setTranslationY(0);
            hideCameraBtt.setVisibility(View.VISIBLE);
            mutePublisherBtt.setVisibility(View.VISIBLE);
            hangupBtt.setVisibility(View.VISIBLE);
            btnChat.setVisibility(View.VISIBLE);
            btnMore.setVisibility(View.VISIBLE);

            TypedValue tv = new TypedValue();
            float actionBarHeight = 0;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }

            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) videoCallFrame.getLayoutParams();
            relativeLayoutParams.setMargins(0, (int) actionBarHeight, 0, 0);
            setInactiveTimer();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onConnected(Session session) {
        // Publishing starts only here, once the session is connected; audioOnly tells the fragment
        // whether to publish video.
        if (session != null) {
            videoCallFragment.connectPublisher(session, this.audioOnly);
        }
        // Chat input is enabled once the session can send signals.
        enableDisableMessageViews(true);
    }

    @Override
    public void onDisconnected(Session session) {
        // Releases the fragment's publisher and subscriber when the session reports it is
        // disconnected.
        if (session != null) {
            disconnect();
        }
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        // A new stream ends any waiting dialog, such as the one shown by onStreamDropped.
        if (this.preloader != null && this.preloader.isShowing()) {
            this.preloader.dismiss();
        }

        Utils.ShowSnackBarWithInfo(this, getString(R.string.connecting_stream));
        videoCallFragment.connectSubscriber(session, stream, audioOnly);
        setInactiveTimer();
        // Call controls disabled in onPostCreate become usable with the first received stream.
        hideCameraBtt.setEnabled(true);
        mutePublisherBtt.setEnabled(true);
        hangupBtt.setEnabled(true);
        btnChat.setEnabled(true);
        btnMore.setEnabled(true);

        // Audio goes to the speaker unless wired headphones or a wired headset are connected, in
        // which case the speaker is turned off.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            boolean isHeadphonesPlugged = isHeadphonesPlugged(audioManager);
            audioManager.setSpeakerphoneOn(!isHeadphonesPlugged);
        }
    }


    @Override
    public void onStreamDropped(Session session, Stream stream) {
        // A stream named translator can leave without any effect on the call. Any other drop shows
        // a waiting dialog and sets streamDropped, which the following state polls resolve.
        if (!stream.getName().equalsIgnoreCase("translator")) {
            if (this.preloader != null && this.preloader.isShowing()) {
                this.preloader.dismiss();
            }
            streamDropped = true;
            preloader = Utils.Preloader(this, R.string.get_consultation_state);
        }
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        // Once the user or the server has ended the call, session errors are no longer reported.
        if (didUserFinish) {
            return;
        }

        logTokboxError(opentokError.getMessage());
    }

    public void logTokboxError(String error) {
        // Stops the polling loop before anything else, even when the screen is closing; nothing
        // here posts it again.
        hndConsultationState.removeCallbacks(rnaGetConsultationSate);
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // Reporting needs a network; without one the error is dropped.
        if (!Utils.isConnected(this)) return;
        // The server's answer goes to OnErrorTokboxCallback, which only dismisses the dialog or
        // logs.
        CommonApp.controller().logError(user, error, onErrorTokboxCallback);
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch restarts the three-second hide timer and brings the buttons back, except in
        // full-screen chat, where they stay hidden.
        if (!isChatInFullScreen) {
            setInactiveTimer();
            showButtons();
        }
    }

    @Override
    public void onSignalReceived(Session session, String type, String signal, Connection connection) {
        // Signals without a connection are ignored. A message counts as remote when its connection
        // differs from this session's own connection; the list is filled only here, so the
        // sender's own text appears when its signal comes back, marked as local.
        if (connection != null) {
            boolean fromOtherUser = !connection.equals(session.getConnection());
            if (type.equals(VideoCallActivity.SIGNAL_TYPE_CHAT)) {
                // An incoming chat message opens the chat panel when it is closed.
                if (rlChatContainer.getVisibility() == View.GONE) {
                    openChat(null);
                }
                showMessage(signal, fromOtherUser);
            }
        }
    }

    @OnClick(R.id.hangupBtt)
    public void hangup(View v) {
        // Hang-up goes through the layered back logic, so it may close a panel or the drawer
        // instead of showing the exit question.
        onBackPressed();
    }

    @Override
    @Optional
    @OnClick(R.id.backBtt)
    public void back() {
    }


    @OnClick(R.id.attachBttLandscape)
    public void showAttachLandscape(View v) {
        drawer.openDrawer(Gravity.END);
    }

    @OnClick(R.id.hideCameraBtt)
    public void toggleCapture(View v) {
        // Ignored in full-screen chat. The fragment returns the new capture state, and that state
        // picks the camera on or off icon.
        if (videoCallFragment != null && !isChatInFullScreen) {
            isCaptureEnabled = videoCallFragment.toggleCapture(true);
            int drawable = isCaptureEnabled ? R.drawable.videoon : R.drawable.videoff;
            hideCameraBtt.setImageResource(drawable);
        }
    }

    @OnClick(R.id.mutePublisherBtt)
    public void toogleAudioCapture(View v) {
        if (videoCallFragment != null) {
            // The fragment returns whether publisher audio is now enabled, and that value picks
            // the microphone icon.
            boolean isPublisherAudioEnabled = videoCallFragment.toggleAudioCapture();
            int drawable = isPublisherAudioEnabled ? R.drawable.micon : R.drawable.micoff;
            mutePublisherBtt.setImageResource(drawable);
        }
    }

    @OnClick(R.id.btnSend)
    public void sendMessage(View v) {
        // The input is disabled around the send and re-enabled at once, since sendSignal is not
        // awaited. The text is trimmed before it goes out as a chat signal.
        enableDisableMessageViews(false);
        session.sendSignal(VideoCallActivity.SIGNAL_TYPE_CHAT, txtMessage.getText().toString().trim());
        txtMessage.setText("");
        enableDisableMessageViews(true);
        txtMessage.clearFocus();
    }

    @OnClick(R.id.btnChat)
    public void openChat(View v) {
        if (videoCallFragment != null) {
            // Each call sets a fresh focus listener; focusing the message box switches to the
            // short hide delay.
            txtMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        setInactiveTimerChat();
                    }
                }
            });
            // Orientation is first released to the sensor and locked to portrait again only when
            // the chat opens, so closing chat lets the screen rotate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            if (rlChatContainer.getVisibility() == View.VISIBLE) {
                // Closing chat reverses the opening branch: preview back, buttons to the bottom,
                // chat icon restored and both panels hidden.
                videoCallFragment.hideShowPreview(false);
                reorderConferenceButtons(false);
                btnChat.setImageResource(R.drawable.ic_vc_chat_on);
                rlChatContainer.setVisibility(View.GONE);
                rlMessageContainer.setVisibility(View.GONE);

            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoCallFragment.hideShowPreview(true);
                reorderConferenceButtons(true);
                btnChat.setImageResource(R.drawable.ic_vc_chat_off);
                rlChatContainer.setVisibility(View.VISIBLE);
                rlMessageContainer.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick(R.id.btnMore)
    public void openMoreOptions() {
        // The flash label names the action that would change the current state, so a lit flash
        // shows the turn off text.
        String turnFlashOffTxt = flashStatus ? getString(R.string.flashlight_turn_off) : getString(R.string.flashlight_turn_on);
        String soundModesTxt = getString(R.string.sound_modes);
        String attachFilesTxt = getString(R.string.attach_files);
        String changeCameraTxt = getString(R.string.change_camera);
        List<OptionManager> options = new ArrayList<>();
        // Each option pairs a label with a Callable run when it is picked; the methods return Void
        // so they fit that type.
        options.add(new OptionManager(soundModesTxt, this::openAudioModeDialog));
        options.add(new OptionManager(attachFilesTxt, this::resolveAttachFile));
        options.add(new OptionManager(changeCameraTxt, this::resolveCameraChange));
        // The flash option is added only when the brand value is 20.
        if (CommonApp.BRAND == 20) {
            options.add(new OptionManager(turnFlashOffTxt, this::resolveFlash));
        }


        OptionAdapter optionAdapter = new OptionAdapter(options);
        OptionsDialogFragment optionsDialogFragment = OptionsDialogFragment.newInstance(optionAdapter);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // A dialog already shown under this tag blocks a second one, so repeated taps open one
        // menu.
        Fragment prev = fm.findFragmentByTag("options_fragment_dialog");
        if (prev == null) {
            try {
                optionsDialogFragment.show(fm, "options_fragment_dialog");
                // The empty transaction is added to the back stack and committed allowing state
                // loss; an IllegalStateException from show is logged instead of crashing.
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Utils.logError(null, "OpenMoreOptions", e);
            }
        }

    }


    @OnClick(R.id.chatExpand)
    public void expandChat() {
        // Buttons are hidden in both directions; after shrinking, the next touch brings them back
        // through onUserInteraction.
        hideButtons();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlChatContainer.getLayoutParams();
        // Toggles between a 250 dp panel with a translucent background and a full-height panel
        // with a solid one; the icon text switches between the expand and compress glyphs.
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = Utils.dpToPx(this, 250);
            rlChatContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.blackTransparent));
            isChatInFullScreen = false;
            chatExpand.setText("{fa-expand}");
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlChatContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSecondaryDark));
            isChatInFullScreen = true;
            chatExpand.setText("{fa-compress}");
        }
        rlChatContainer.setLayoutParams(params);
    }

    private void setVideoMode() {
        // Undoes the capture mode set by selectCameraPic: the call view returns, the camera
        // preview is hidden and the drawer is enabled.
        callView.setVisibility(View.VISIBLE);
        pseudoCameraView.setVisibility(View.GONE);
        videoCallFragment.setVideoMode();
        drawer.setEnabled(true);
    }

    private boolean isHeadphonesPlugged(AudioManager audioManager) {
        AudioDeviceInfo[] audioDevices = null;
        // Scans all input and output devices; only wired headphones and wired headsets count, so a
        // Bluetooth or USB headset returns false.
        audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
        for (AudioDeviceInfo deviceInfo : audioDevices) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }
        return false;
    }

    private void screenshotError() {
        Utils.ShowSnackBarWithError(this, getString(R.string.error_trying_2_get_screenshot));
    }

    private void screenshotSuccess(String picturePath) {
        // Opens the drawer so the preview is visible, then passes the picture to the attach
        // fragment.
        drawer.openDrawer(Gravity.END);
        attachFile(Uri.parse(picturePath));
    }

    private void screenshotSuccess(Bitmap imagePhoto) {
        drawer.openDrawer(Gravity.END);
        attachFile(imagePhoto);
    }

    private void attachImage(Uri selectedImage) {
        try {
            // A failure resolving the path or decoding the bitmap ends in one gallery error
            // message.
            String path = Utils.getRealPathFromURI(this, selectedImage);
            // Versions above Android 9 decode through the storage helper with this context; older
            // ones decode straight from the file path.
            Bitmap bitmap = StorageUtils.hasSdkHigherThanAndroid9() ? StorageUtils.decodeFile(path, this) : Utils.decodeFile(path);
            attachFile(bitmap);
        } catch (Exception e) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_attach_image_gallery));
        }
    }

    private Session connect() {
        // When a session already exists it is returned unchanged; the info message shows either
        // way.
        Utils.ShowSnackBarWithInfo(this, getString(R.string.trying_2_login));

        if (this.session == null) {
            // Without a network no session is made and null is returned; nothing here retries.
            if (!Utils.isConnected(this)) {
                Utils.ShowSnackBarWithError(this, getString(R.string.no_connection));
                return null;
            }

            // The custom audio device is installed before the session is built and only when no
            // device was set before, because the OpenTok audio device is held statically by
            // AudioDeviceManager.
            CustomAudioDevice customAudioDevice = new CustomAudioDevice(this);

            //start with the renderer unmuted
            customAudioDevice.setRendererMute(false);

            //register the headset receiver to switch the speaker when a headphone is attached or detached
            customAudioDevice.registerHeadsetReceiver();

            if(AudioDeviceManager.getAudioDevice() == null) {
                AudioDeviceManager.setAudioDevice(customAudioDevice);
            }

            // Builds the session from the API key and session id, registers both listeners before
            // connecting, then connects with the access token; onConnected or onError follows.
            this.session = new Session.Builder(this,
                    ATENTION.tokboxApiKey,
                    this.callSession.session)
                    .build();
            session.setSessionListener(this);
            session.setSignalListener(this);
            session.connect(this.callSession.token);
        }


        return this.session;
    }


    private void setInactiveTimer() {
        // Cancelling before rescheduling leaves one pending hide. The task runs on the Timer's own
        // thread, which is why hideButtons posts its work to the main looper.
        if (this.timer != null) {
            this.timer.cancel();
        }

        this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hideButtons();
            }
        }, INACTIVE_TIMER_MS);
    }

    /**
     * Same as setInactiveTimer, but the hide fires after 500 ms.
     */
    private void setInactiveTimerChat() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                hideButtons();
            }
        }, INACTIVE_TIMER_CHAT_MS);
    }

    private void showButtons() {
        // Slides the buttons back to their resting position on the main looper. Camera and
        // microphone come back only after publisherReady, and the camera button never comes back
        // in an audio-only call.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isPublisherReady) {

                if (!audioOnly) {
                    hideCameraBtt.animate()
                            .translationY(0)
                            .setStartDelay(100)
                            .setDuration(ANIMATION_MS);
                }
                mutePublisherBtt.animate()
                        .translationY(0)
                        .setStartDelay(100)
                        .setDuration(ANIMATION_MS);
            }
            hangupBtt.animate()
                    .translationY(0)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
            attachBttLandscape.animate()
                    .translationY(0)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
            btnChat.animate()
                    .translationY(0)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
            btnMore.animate()
                    .translationY(0)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);

        });
    }

    private void hideButtons() {
        // Runs on the main looper because the timer calls it from a background thread. Each button
        // is moved 2500 pixels down, out of view.
        new Handler(Looper.getMainLooper()).post(() -> {
            hideCameraBtt.animate()
                    .translationY(2500)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
            mutePublisherBtt.animate()
                    .translationY(2500)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
            hangupBtt.animate()
                    .translationY(2500)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
            attachBttLandscape.animate()
                    .translationY(2500)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
            btnChat.animate()
                    .translationY(2500)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
            btnMore.animate()
                    .translationY(2500)
                    .setStartDelay(100)
                    .setDuration(ANIMATION_MS);
        });

    }

    /**
     * Reports the denied permission in readable form, then calls closeSession.
     */
    private void permissionDenied(String permission) {
        Utils.ShowSnackBarWithError(this, String.format(
                getResources().getString(R.string.permission_denied),
                getResources().getString(Utils.ReadablePermission(permission))));

        closeSession();
    }

    private void attachFile(Bitmap bitmap) {
        //Preview the captured image .
        attachFragment.previewCamera(bitmap);
    }

    private void attachFile(Uri pictureUri) {
        //Preview the gallery image.
        attachFragment.previewGallery(pictureUri);
    }


    private void attachFile(File file, String type) {
        //Preview the selected file.
        attachFragment.previewFile(file, type);
    }

    private void closeConsultation() {
        // Without call data only an error is shown and the screen finishes; nothing is sent to the
        // server.
        if (CONSULTATION == null || ATENTION == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_getting_consultation_virtual_id));
            finish();
        } else {
            // An earlier dialog is dismissed before the closing dialog takes its place in the
            // shared field.
            if (preloader != null) {
                preloader.dismiss();
            }
            preloader = Utils.Preloader(VideoCallActivity.this, R.string.closing_consultation);
            disconnect();

            Calendar today = Calendar.getInstance();
            // Call time is whole seconds since startCall, truncated: 125900 ms becomes 125.
            long difference = today.getTime().getTime() - startCall.getTime().getTime();
            CONSULTATION.callTime = (int) (difference / 1000);
            ATENTION.finishDate = Utils.DateFormatter(today, "yyyy-mm-dd");

            // The server answer reaches OnCancelConsultationCallback; success leads to the poll or
            // to finish, and an error still goes through cancelSuccess unless it is an auth
            // failure.
            CommonApp.controller()
                    .endConsultation(user, CONSULTATION, ATENTION, onCancelConsultation);
        }
    }

    private void enableDisableMessageViews(boolean enable) {
        btnSend.setEnabled(enable);
        txtMessage.setEnabled(enable);
    }

    private void showMessage(String txt, boolean fromOtherUser) {
        // Parses the signal text into a message, marks whether it came from the other side and
        // appends it through the adapter.
        ChatMessage message = ChatMessage.fromData(txt);
        message.setRemote(fromOtherUser);
        chatAdapter.add(message);
    }

    private void reorderConferenceButtons(boolean isChatON) {
        // New params replace the old ones, so earlier rules are dropped: with chat on, the buttons
        // sit 16 dp below the video bar, otherwise at the parent's bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isChatON) {
            params.addRule(RelativeLayout.BELOW, R.id.videoBar);
            params.topMargin = Utils.dpToPx(this, 16);
            buttonsContainer.setLayoutParams(params);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonsContainer.setLayoutParams(params);
        }
    }

    /**
     * Each option forwards one audio mode to onAudioChange; the returned null only satisfies the
     * Callable type.
     */
    private Void openAudioModeDialog() {
        String speakerTxt = getString(R.string.speaker);
        String headsetTxt = getString(R.string.headset);
        String bluetoothTxt = getString(R.string.bluetooth);
        List<OptionManager> options = new ArrayList<>();
        options.add(new OptionManager(speakerTxt, () -> {
            onAudioChange.select(PSAudioPick.AudioMode.SPEAKER);
            return null;
        }));
        options.add(new OptionManager(headsetTxt, () -> {
            onAudioChange.select(PSAudioPick.AudioMode.IN_COMUNICATION);
            return null;
        }));
        options.add(new OptionManager(bluetoothTxt, () -> {
            onAudioChange.select(PSAudioPick.AudioMode.BLUETOOTH);
            return null;
        }));

        OptionAdapter optionAdapter = new OptionAdapter(options);
        OptionsDialogFragment optionsDialogFragment = OptionsDialogFragment.newInstance(optionAdapter);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Same single-dialog guard as the options menu, under its own tag, so both menus can be
        // tracked apart.
        Fragment prev = fm.findFragmentByTag("audio_options_fragment_dialog");
        if (prev == null) {
            try {
                optionsDialogFragment.show(fm, "audio_options_fragment_dialog");
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Utils.logError(null, "OpenAudioModeDialog", e);
            }
        }
        return null;
    }

    private Void resolveFlash() {
        if (videoCallFragment != null) {
            // Flash needs the camera on and a video call. The requested state is flipped, and
            // whatever the fragment reports back becomes flashStatus.
            boolean enabled = videoCallFragment.isCameraEnabled();
            if (!enabled) {
                Utils.ShowSnackBarWithInfo(this, getString(R.string.must_enable_camera));
                return null;
            }

            if (!audioOnly) {
                flashStatus = !flashStatus;
                flashStatus = videoCallFragment.toggleFlash(flashStatus);
            } else {
                Utils.ShowSnackBarWithInfo(this, getString(R.string.only_audio_vc));
            }
        }
        return null;
    }

    private Void resolveCameraChange() {
        if (videoCallFragment != null) {
            boolean enabled = videoCallFragment.isCameraEnabled();
            if (!enabled) {
                Utils.ShowSnackBarWithInfo(this, getString(R.string.must_enable_camera));
                return null;
            }

            if (!audioOnly) {
                // flashStatus is reset on a camera switch, so the next menu shows the turn-on
                // label.
                flashStatus = false;
                videoCallFragment.changeCamera();
            } else {
                Utils.ShowSnackBarWithInfo(this, getString(R.string.only_audio_vc));
            }
        }
        return null;
    }

    private Void resolveAttachFile() {

        // Closes an open chat panel with the same steps as openChat before opening the drawer,
        // leaving the orientation lock as it is.
        if (rlChatContainer.getVisibility() == View.VISIBLE) {
            videoCallFragment.hideShowPreview(false);
            reorderConferenceButtons(false);
            btnChat.setImageResource(R.drawable.ic_vc_chat_on);
            rlChatContainer.setVisibility(View.GONE);
            rlMessageContainer.setVisibility(View.GONE);
        }
        drawer.openDrawer(Gravity.END);

        return null;
    }

    private void rnaConsultationStateOk(ConsultationState state) {
        if (isFinishing()) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // When the fragment reports SpeakerPhone output, the system speaker is turned on again
        // unless the user chose a mode, wired headphones are plugged or the speaker is already on.
        if (videoCallFragment != null && videoCallFragment.getAudioMode().toString() == "SpeakerPhone") {
            if (audioManuallyChange || audioManager.isSpeakerphoneOn() || isHeadphonesPlugged(audioManager)) {
            } else {
                videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.SpeakerPhone);
                audioManager.setSpeakerphoneOn(true);
            }
        }


        // Only a state of 1 reaches the switch; any other value shows a modal whose OK ends the
        // call and opens the main screen.
        if (state.state == 1) {
            switch (state.atentionState) {
                // After a drop, the first poll in state A only dismisses the dialog and clears
                // isFirstStreamDropped; streamDropped stays true, so the next poll in state A
                // disconnects and sends the patient to the waiting room.
                case "A":
                    if (streamDropped && isFirstStreamDropped) {
                        if (preloader != null && preloader.isShowing()) {
                            preloader.dismiss();
                        }
                        isFirstStreamDropped = false;

                    } else if (streamDropped) {
                        streamDropped = false;

                        if (preloader != null && preloader.isShowing()) {
                            preloader.dismiss();
                        }
                        Utils.ShowSnackBarWithInfo(VideoCallActivity.this, getString(R.string.go_to_waiting_room));
                        disconnect();
                        Intent intent = new Intent(this, WaitingRoomActivity.class);
                        // The consultation goes to the waiting room by static field with
                        // atentionId set to 0 and ALREADY_CALL false; the early return skips the
                        // next poll.
                        CONSULTATION.atentionId = 0;
                        WaitingRoomActivity.CONSULTATION = CONSULTATION;
                        WaitingRoomActivity.ALREADY_CALL = false;
                        startActivity(intent);
                        finish();
                        return;
                    }
                    break;
                // Marks the call as ended before disconnecting so later session errors are not
                // reported; the nested consultationState chooses the next screen.
                case "C": {
                    if (preloader != null && preloader.isShowing()) {
                        preloader.dismiss();
                    }
                    didUserFinish = true;
                    switch (state.consultationState) {
                        case "C":
                            disconnect();

                            // Brand 20 shows a long message and finishes; other brands open the
                            // canceled-for-retries screen, telling it when the consultation came
                            // from an invitation.
                            if (CommonApp.BRAND == 20) {
                                Utils.ShowSnackBarWithInfo(this, getString(R.string.your_consultation_canceled) + System.lineSeparator() + getString(R.string.operator_will_communicate_steps), 0);
                                finish();
                            } else {
                                Intent intent = new Intent(this, VcCanceledForRetriesActivity.class);
                                if (CONSULTATION != null && CONSULTATION.isFromInvitation == 1) {
                                    intent.putExtra("FROM_INVITATION", true);
                                }

                                startActivity(intent);
                                finish();
                            }
                            break;
                        // Goes back to the waiting room as after a dropped stream, but also sets
                        // retries to 2.
                        case "A":
                            Utils.ShowSnackBarWithInfo(VideoCallActivity.this, getString(R.string.go_to_waiting_room));
                            disconnect();
                            Intent intent = new Intent(this, WaitingRoomActivity.class);
                            CONSULTATION.atentionId = 0;
                            CONSULTATION.retries = 2;
                            WaitingRoomActivity.CONSULTATION = CONSULTATION;
                            WaitingRoomActivity.ALREADY_CALL = false;
                            startActivity(intent);
                            finish();
                            break;
                    }


                    break;
                }
                // Ends the call; brands other than 20 fetch the video poll options, and the result
                // callback chooses the poll screen.
                case "F":
                    if (preloader != null && preloader.isShowing()) {
                        preloader.dismiss();
                    }
                    didUserFinish = true;
                    disconnect();

                    if (CommonApp.BRAND == 20) {
                        finish();
                    } else {
                        if (CONSULTATION != null) {
                            preloader = Utils.Preloader(VideoCallActivity.this, R.string.loading);
                            CommonApp.controller()
                                    .getVideoPollOptions(user, CONSULTATION.id, new OnGetVideoPollOptionsCallback());
                        } else {
                            finish();
                        }
                    }

                    break;

            }
        } else {
            String title = getString(R.string.error_on_waitingroom);
            String positiveBtnTitle = getString(R.string.ok);
            showErrorModalWithCallable(title, () -> {
                disconnect();
                CommonApp.callMainActivity();
                finish();
                return null;
            }, positiveBtnTitle, "error_dialog", "rnaConsultationStateOk");
        }
        // Posted again on every path that does not return early, including those that called
        // finish; the runnable's isFinishing check and onStop's removeCallbacks end the loop
        // there.
        hndConsultationState.postDelayed(rnaGetConsultationSate, GET_TIME);
    }

    private void consultationStateError(Exception e) {

        if (isFinishing()) {
            return;
        }

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        // Lost connectivity keeps the call: a waiting dialog shows and polling continues. An auth
        // failure logs out and opens the main screen; other errors are logged and polling
        // continues.
        if (e instanceof NoConnectivityException || !Utils.isOnline()) {
            preloader = Utils.Preloader(VideoCallActivity.this, R.string.connecting_stream);
            hndConsultationState.postDelayed(rnaGetConsultationSate, GET_TIME);
        } else if (e instanceof MethodAuthException) {
            kickout();
            Intent intent = new Intent(this, CommonApp.getMainActivityReference());
            startActivity(intent);
            finish();
        } else {
            if (e.getMessage() != null) {
                Log.e("VideoCallActivity ", e.getMessage());
            } else {
                Log.e("VideoCallActivity ", String.valueOf(R.string.error_generic));
            }
            hndConsultationState.postDelayed(rnaGetConsultationSate, GET_TIME);
        }
    }

    private void consultationStateSuccess(ConsultationState state) {
        if (isFinishing()) {
            return;
        }

        // Used when leaving from the no-connection dialog: state 1 goes straight to the main
        // screen in a new task, any other state does the same after the modal's OK.
        if (state.state == 1) {
            disconnect();
            Intent intent = new Intent(this, CommonApp.getMainActivityReference());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            String title = getString(R.string.error_on_waitingroom);
            String positiveBtnTitle = getString(R.string.ok);
            showErrorModalWithCallable(title, () -> {
                disconnect();
                Intent intent = new Intent(this, CommonApp.getMainActivityReference());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return null;
            }, positiveBtnTitle, "error_dialog", "ConsultationStateSuccess");
        }
    }


    private void exitConsultationStateError(Exception e) {
        if (isFinishing()) {
            return;
        }

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        // An error while leaving still opens the main screen; disconnect runs after finish, which
        // only marks the activity as finishing.
        Intent intent = new Intent(this, CommonApp.getMainActivityReference());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        disconnect();

    }

    private void cancelError(Exception exception) {
        if (isFinishing()) {
            return;
        }

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }

        if (exception.getMessage() != null) {
            Log.e("VideoCallActivity ", exception.getMessage());
        } else {
            Log.e("VideoCallActivity ", String.valueOf(R.string.error_generic));
        }

        Utils.ShowSnackBarWithError(VideoCallActivity.this, getString(R.string.error_generic));

        // Only an auth failure stops the flow; any other error continues as if ending the call had
        // worked, after a generic error message.
        if (exception instanceof MethodAuthException) {
            kickout();
            finish();
        } else {
            cancelSuccess();
        }
    }

    private void cancelSuccess() {
        if (isFinishing()) {
            return;
        }

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // Brand 20 finishes at once; other brands fetch poll options when the consultation is
        // known, and finish otherwise.
        if (CommonApp.BRAND == 20) {
            finish();
        } else {
            if (CONSULTATION != null) {
                preloader = Utils.Preloader(VideoCallActivity.this, R.string.loading);
                CommonApp.controller()
                        .getVideoPollOptions(user, CONSULTATION.id, new OnGetVideoPollOptionsCallback());
            } else {
                finish();
            }
        }

    }

    private void videoPollOptionsError(Exception e) {
        if (e.getMessage() != null) {
            Log.e("VideoPollActivity ", e.getMessage());
        }

        Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));

        // An auth failure logs out and a NullConsultationException finishes; any other error
        // leaves the screen open with only the message.
        if (e instanceof MethodAuthException) {
            kickout();
        }

        if (e instanceof NullConsultationException) {
            finish();
        }
    }

    private void videoPollOptionsuccess(Object response) {
        //Si recibo respuesta y tiene poll options el paciente debe ir a VideoPollOptionsActivity.
        if (response != null) {
            // The response is cast without a type check, so the poll options request must deliver
            // a VideoPollInfo here.
            VideoPollInfo pollInfo = (VideoPollInfo) response;

            // Rate 1 with an empty list opens VideoPollActivity and with options opens
            // VideoPollOptionsActivity; any other rate with an empty list returns to the main
            // screen.
            if (pollInfo.rate == 1) {

                //Si es 1 se va a VideoPollOptions o a VideoPoll dependiendo de si tienen o no poll options la respuesta.
                if (pollInfo.poll == null || pollInfo.poll.size() <= 0) {
                    Intent intent = new Intent(this, VideoPollActivity.class);
                    VideoPollActivity.CONSULTATION = CONSULTATION;
                    VideoPollActivity.ATENTION = ATENTION;
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, VideoPollOptionsActivity.class);
                    VideoPollOptionsActivity.CONSULTATION = CONSULTATION;
                    VideoPollOptionsActivity.ATENTION = ATENTION;
                    VideoPollOptionsActivity.POLL_INFO = pollInfo;
                    startActivity(intent);
                    finish();
                }
            } else if (pollInfo.poll != null && pollInfo.poll.size() != 0) {
                //Sino, si hay al menos una poll option el paciente pasa por VideoPollOptions.
                Intent intent = new Intent(this, VideoPollOptionsActivity.class);
                VideoPollOptionsActivity.CONSULTATION = CONSULTATION;
                VideoPollOptionsActivity.ATENTION = ATENTION;
                VideoPollOptionsActivity.POLL_INFO = pollInfo;
                startActivity(intent);
                finish();
            } else {
                //Sino, el paciente es vuelto a la activity principal.
                CommonApp.callMainActivity();
                finish();
            }

        } else {
            //Si no se recibe respuesta, muestro el error y cierro la pantalla.
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
            finish();
        }


    }

    private void createBluetoothSettingsLauncher() {
        // On RESULT_OK the headset check runs 3000 ms later on the main looper; any other result
        // falls back to speaker output.
        bluetoothSettingLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        // Bluetooth está encendido
                        new Handler(Looper.getMainLooper()).postDelayed(this::activateBluetooth, 3000);
                    } else {
                        bluetoothDenied();
                    }
                }
        );
    }

    private void activateBluetooth() {
        // Asks for the headset profile proxy; the answer arrives asynchronously in
        // BluetoothProfileListener, which checks the connection and closes the proxy.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.getProfileProxy(this, new BluetoothProfileListener(), BluetoothProfile.HEADSET);
    }

    private void bluetoothPermissionDenied() {
        // Both denial paths fall back to speaker output and update the fragment on the UI thread.
        runOnUiThread(() -> {

            Utils.ShowSnackBarWithInfo(this, String.format(getResources().getString(R.string.bluetooth_permission_denied)));
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(true);
            videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.SpeakerPhone);

        });
    }

    private void bluetoothDenied() {
        runOnUiThread(() -> {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.bluetooth_denied));
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(true);
            videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.SpeakerPhone);
        });
    }

    private void resolveBluetoothPermissions() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Chain order: feature check, adapter check, permission dialog, enable dialog, then the
        // profile proxy. A missing feature or adapter falls back to speaker output.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_bluetooth_feature), 0);
            audioManager.setSpeakerphoneOn(true);
            videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.SpeakerPhone);

        } else {
            checkBluetoothEnabled();
        }
    }

    private void checkBluetoothEnabled() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_bluetooth_feature), 0);
            audioManager.setSpeakerphoneOn(true);
            videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.SpeakerPhone);
            return;
        }

        if (!areBluetoothPermissionsEnabled()) {
            showBluetoothPermissionsRequestDialog();
        } else if (!bluetoothAdapter.isEnabled()) {
            showBluetoothRequestDialog();
        } else {
            activateBluetooth();
        }
    }

    private boolean areBluetoothPermissionsEnabled() {
        // True below S when both legacy permissions are held, or on any version when
        // BLUETOOTH_CONNECT is held. The S threshold matches requestBluetoothPermissions, where
        // above R means S or higher.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED)
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }


    private void showBluetoothPermissionsRequestDialog() {
        String title = getString(R.string.bluetooth_permission_request);
        String positiveBtnTitle = getString(R.string.yes);
        String negativeBtnTitle = getString(R.string.no);

        // Only the positive answer runs an action; declining leaves audio routing as it was.
        showErrorModalWithCallable(title, () -> {
            requestBluetoothPermissions();
            return null;
        }, null, null, positiveBtnTitle, negativeBtnTitle, null, null, null, false, "bluetooth_permissions_dialog", "ShowBluetoothPermissionsRequestDialog");
    }

    private void requestBluetoothPermissions() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(this, bluetoothPermissionsForHigherThanSdk30, REQUEST_BLUETOOTH_CONNECT_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(this, bluetoothPermissionsForLowerThanSdk30, REQUEST_BLUETOOTH_PERMISSION);
        }
    }

    private void resolveBluetoothPermissionRequest(@NonNull int[] grantResults) {
        // Zero is PERMISSION_GRANTED. The first result must be granted and, when present, the
        // second too, so results 0 and -1 count as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == 0 && (grantResults.length < 2 || grantResults[1] == 0);
        if (granted) {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                showBluetoothRequestDialog();
            } else {
                activateBluetooth();
            }
        } else {
            bluetoothPermissionDenied();
        }
    }

    private void resolveBluetoothConnectPermissionRequest(@NonNull int[] grantResults) {
        // Only one permission was requested, so the first result decides.
        boolean granted = grantResults.length > 0 && grantResults[0] == 0;

        if (granted) {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                showBluetoothRequestDialog();
            } else {
                activateBluetooth();
            }
        } else {
            bluetoothPermissionDenied();
        }
    }

    private void showBluetoothRequestDialog() {
        String title = getString(R.string.bluetooth_request);
        String positiveBtnTitle = getString(R.string.yes);
        String negativeBtnTitle = getString(R.string.no);

        showErrorModalWithCallable(title, () -> {
            startBluetoothSettings();
            return null;
        }, null, null, positiveBtnTitle, negativeBtnTitle, null, null, null, false, "bluetooth_dialog", "ShowBluetoothRequestDialog");
    }

    private void startBluetoothSettings() {
        // Asks the system to turn Bluetooth on; the answer comes back through the launcher
        // registered in onCreate.
        Intent turnOnBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        bluetoothSettingLauncher.launch(turnOnBtIntent);
    }

    private void checkBluetoothHeadset(BluetoothProfile bluetoothProfile) {
        // Does nothing without Bluetooth permissions.
        if (areBluetoothPermissionsEnabled()) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Verificar si el Bluetooth está conectado y la conexión está activa.
            boolean isBluetoothConnected = isBluetoothConnected(bluetoothProfile);

            // A connected headset gets SCO audio with the speaker off and handset output;
            // otherwise SCO is stopped and the speaker restored.
            if (isBluetoothConnected) {
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                audioManager.setSpeakerphoneOn(false);
                videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.Handset);
                Utils.ShowSnackBarWithSuccess(this, "Conectado satisfactoriamente", 0);
            } else {
                // El Bluetooth no está conectado o la conexión no está activa.
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.SpeakerPhone);
                Utils.ShowSnackBarWithError(this, getString(R.string.error_connecting_bluetooth), 0);
            }
        }
    }

    private boolean isBluetoothConnected(BluetoothProfile bluetoothProfile) {
        // Only the first connected device is checked; an empty list counts as not connected.
        BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
        List<BluetoothDevice> bluetoothDevices = bluetoothHeadset.getConnectedDevices();

        return !bluetoothDevices.isEmpty() &&
                bluetoothHeadset.getConnectionState(bluetoothDevices.get(0)) == BluetoothProfile.STATE_CONNECTED;
    }


    //Switch to capture mode so a camera picture can be attached.
    public void selectCameraPic() {
        // Requires the camera to be on. A missing camera permission, or a needed legacy storage
        // permission, is requested instead and the method returns without entering capture mode.
        if (!videoCallFragment.isCameraEnabled()) {
            Utils.ShowSnackBarWithInfo(this, getString(R.string.must_enable_camera));
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionCamera();
        } else if (isLegacyExternalStoragePermissionRequired()) {
            requestLegacyWriteExternalStoragePermission();
        } else {
            // Capture mode hides the call view, shows the camera preview container and locks the
            // drawer until setVideoMode.
            videoCallFragment.setCaptureMode();
            callView.setVisibility(View.GONE);
            pseudoCameraView.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.END);
            drawer.setEnabled(false);
        }
    }

    public void changeCamera() {
        videoCallFragment.changeCamera();
    }

    public void takeCameraPicture() {
        // Returns to video mode before the shot; the callback is moved onto the UI thread before
        // it touches views.
        setVideoMode();
        drawer.setEnabled(true);
        Utils.ShowSnackBarWithInfo(this, getString(R.string.taking_picture));
        videoCallFragment.takePicture((error, imagePhoto) -> runOnUiThread(() -> {
            if (error != null) {
                screenshotError();
            } else {
                screenshotSuccess(imagePhoto);
            }
        }));
    }

    public void disconnect() {
        // Subscriber and publisher are released from the fragment before the session disconnects;
        // with no session it does nothing.
        if (session != null) {
            videoCallFragment.disconnectSubscriber(session);
            videoCallFragment.disconnectPublisher(session);
            session.disconnect();
        }
    }

    public void reconnect() {
        // Hands the call data to the call test screen by static fields; finish only marks the
        // activity, so startActivity still runs.
        Intent i = new Intent(this, CallTestActivity.class);
        CallTestActivity.ATENTION = ATENTION;
        CallTestActivity.CONSULTATION = CONSULTATION;
        finish();
        startActivity(i);
    }

    public void publisherReady() {
        // Unlocks the camera and microphone buttons in showButtons, resets every button offset and
        // restarts the hide timer.
        this.isPublisherReady = true;
        if (!audioOnly) {
            hideCameraBtt.setVisibility(View.VISIBLE);
        }
        mutePublisherBtt.setVisibility(View.VISIBLE);

        setInactiveTimer();
        hideCameraBtt.setTranslationY(0);
        mutePublisherBtt.setTranslationY(0);
        hangupBtt.setTranslationY(0);
        btnMore.setTranslationY(0);
        btnChat.setTranslationY(0);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attachBttLandscape.setVisibility(View.VISIBLE);
            attachBttLandscape.setTranslationY(0);
        }

    }

    public void subscriberReady() { }

    public void openFile(Upload upload) {
        // File uploads are downloaded as PDF; any other type opens in an image dialog.
        if (upload.fileType.equalsIgnoreCase(Upload.TYPEFILE)) {
            // The name joins upload_, the description without spaces, a timestamp and .pdf; Lab
            // result gives upload_Labresult followed by the timestamp.
            String title = "upload_" + upload.description.replace(" ", "") + StorageUtils.getTimestampString() + ".pdf";

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(upload.fileUrl));

            // Up to Android 9 the file goes to the public Downloads folder, and an existing copy
            // opens directly.
            if (!StorageUtils.hasSdkHigherThanAndroid9()) {
                path = Environment.getExternalStorageDirectory()
                        + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + title;

                File file = new File(path);
                if (file.exists()) {
                    Utils.openPdfFile(this, path);
                    return;
                }
                request.allowScanningByMediaScanner();
            }

            // Before Android 10 DownloadManager writes to public Downloads; from 10 on it writes
            // to the app's external files directory, again reusing an existing file.
            if (!StorageUtils.hasAndroid10()) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
            } else {


                path = getExternalFilesDir(null).getAbsolutePath() + "/"
                        + Environment.DIRECTORY_DOWNLOADS + "/" + title;

                File file = new File(path);
                Uri uri = Uri.fromFile(file);

                if (file.exists()) {
                    StorageUtils.openDownloadedAttachment(this, uri, "application/pdf");
                    return;
                }

                request.setDestinationUri(Uri.fromFile(new File(path)));
            }

            // The later setNotificationVisibility value is the one used.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(title);
            request.setMimeType("application/pdf");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


            dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // The receiver is registered before enqueue so a fast completion is not missed.
            resolveRegisterReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
            downloadId = dm.enqueue(request);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            Fragment prev = fm.findFragmentByTag("image_dialog");
            // An earlier image dialog is removed in the same transaction that shows the new one.
            if (prev != null) {
                ft.remove(prev);
            }

            ImageFragment imageFragment = ImageFragment.newInstance(upload);
            imageFragment.show(ft, "image_dialog");
        }
    }

    public void getExitConsultationState() {
        // The answer goes to OnExitConsultationStateCallback, which ends on the main screen,
        // directly or after a modal; nothing happens without a consultation.
        if (CONSULTATION != null) {
            CommonApp.controller().getConsultationState(user, CONSULTATION.id,
                    new OnExitConsultationStateCallback());
        }
    }

    public void showNoConnectionDialog() {

        // The dialog gets two actions: reconnect through the call test screen, or leave through
        // getExitConsultationState.
        Utils.showNoConnectionDialog(this, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                reconnect();
                return null;
            }
        }, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getExitConsultationState();
                return null;
            }
        });
    }

    public void hideDrawer() {
        drawer.closeDrawer(Gravity.END);
    }

    private void tokboxErrorSuccess() {
        if (this.preloader != null && this.preloader.isShowing()) {
            this.preloader.dismiss();
        }

    }

    private void tokboxError(Exception exception) {
        if (this.preloader != null && this.preloader.isShowing()) {
            this.preloader.dismiss();
        }

        // A message is logged; only an error without a message is shown to the user.
        if (exception.getMessage() != null) {
            Log.e("VideoCallActivityTokBox", exception.getMessage());
        } else {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        }
    }


    /**
     * Routes the end-consultation answer: errors to cancelError, success to cancelSuccess.
     */
    private class OnCancelConsultationCallback implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) {
                cancelError(e);
            } else {
                cancelSuccess();
            }
        }
    }

    private class OnExitConsultationStateCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object response) {
            if (e != null) {
                exitConsultationStateError(e);
            } else {
                consultationStateSuccess((ConsultationState) response);
            }
        }
    }

    /**
     * Answer to each poll step; the dialog is dismissed first because both handlers may show a new
     * one.
     */
    private class RunnableConsultationStateCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object response) {
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }

            if (e != null) {
                consultationStateError(e);
            } else {
                rnaConsultationStateOk((ConsultationState) response);
            }
        }
    }

    private class OnErrorTokboxCallback implements Callback {
        @Override
        public void done(Exception e) {
            if (e != null) {
                tokboxError(e);
            } else {
                tokboxErrorSuccess();
            }
        }
    }

    private class OnAudioModeChange implements AudioChangeListener {
        @Override
        public void select(PSAudioPick.AudioMode audioMode) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Sets the music stream volume to 100 without sound or vibration before switching
            // routes.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            // Marks a manual choice first; the speaker branch clears it again, so polling may turn
            // the speaker back on.
            audioManuallyChange = true;

            if (audioMode == PSAudioPick.AudioMode.SPEAKER) {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.SpeakerPhone);
                audioManuallyChange = false;
            } else if (audioMode == PSAudioPick.AudioMode.IN_COMUNICATION){
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.Handset);
            } else {
                // Bluetooth goes through the permission and adapter chain; the audio change
                // happens later, in the headset check or a fallback.
                resolveBluetoothPermissions();
            }
        }
    }

    private class OnGetVideoPollOptionsCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object response) {
            // Ignores late answers after finishing, clears the loading dialog and routes to the
            // error or success handler.
            if (isFinishing()) {
                return;
            }
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }
            if (e != null) {
                videoPollOptionsError(e);
            } else {
                videoPollOptionsuccess(response);
            }

        }
    }

    /**
     * Its fields are set when activateBluetooth creates it; the proxy is closed right after the
     * check, so each Bluetooth choice uses a fresh proxy.
     */
    private class BluetoothProfileListener implements BluetoothProfile.ServiceListener {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) proxy;
                checkBluetoothHeadset(proxy);
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);

            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                // Losing the headset service falls back to speaker output and shows the connection
                // error.
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                videoCallFragment.setAudioMode(BaseAudioDevice.OutputMode.SpeakerPhone);
                Utils.ShowSnackBarWithError(VideoCallActivity.this, getString(R.string.error_connecting_bluetooth), 0);
            }
        }
    }
}
