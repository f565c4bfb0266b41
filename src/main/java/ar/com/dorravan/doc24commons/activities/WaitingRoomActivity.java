/*
 * Runs the waiting room for a video consultation. It takes the consultation from the static
 * CONSULTATION field, or fetches the active one, and polls the server until an attention is
 * assigned. Then it swaps the rotating timer and banner pager for a ringing call button. Server
 * calls go through CommonApp.controller(), and most of the small inner callback classes route each
 * result to a paired success or error method, which updates the views, shows a modal, or moves on
 * to CallTestActivity, the main activity or the appointment screen. A java.util.Timer ticks once
 * per second and posts its work to the UI thread. Static fields and the dialogShown flag are
 * shared across these paths, and onDestroy resets CONSULTATION and FIRST_CALL so the next waiting
 * room starts fresh.
 */
package ar.com.dorravan.doc24commons.activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.R2;
import ar.com.dorravan.doc24commons.elements.PSBarIcon;
import ar.com.dorravan.doc24commons.elements.PSButton;
import ar.com.dorravan.doc24commons.elements.PSNonSwipeableViewPager;
import ar.com.dorravan.doc24commons.elements.PSPhoneRinging;
import ar.com.dorravan.doc24commons.elements.PSTextView;
import ar.com.dorravan.doc24commons.exceptions.MethodAuthException;
import ar.com.dorravan.doc24commons.exceptions.NoConnectivityException;
import ar.com.dorravan.doc24commons.fragments.CancelConsultationDialogFragment;
import ar.com.dorravan.doc24commons.fragments.ContactConfirmDialogFragment;
import ar.com.dorravan.doc24commons.fragments.WaitingRoomInfoBannerFragment;
import ar.com.dorravan.doc24commons.interfaces.Callback;
import ar.com.dorravan.doc24commons.interfaces.ContactConfirmListener;
import ar.com.dorravan.doc24commons.interfaces.ListCallback;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.model.Atention;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.ConsultationState;
import ar.com.dorravan.doc24commons.model.InfoCancelConsultation;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.State;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

/**
 * Fields such as user and barRightIcon and helpers such as kickout(), keepScreenAwake() and
 * showErrorModalWithCallable() are not declared here and come from the superclass chain. The
 * ContactConfirmListener callbacks receive the phone number edited in the contact confirmation
 * dialog.
 */
public class WaitingRoomActivity extends AuthActivity implements ContactConfirmListener {

    /**
     * Ringing call button shown once an attention is assigned; tapping it runs openTest and enters
     * the consultation.
     */
    @BindView(R2.id.test_bt)
    PSPhoneRinging testBtt;
    /**
     * Shown only after the room is auto-canceled; tapping it restarts polling from zero.
     */
    @BindView(R2.id.reenter_consultation_button)
    PSButton reenterBtt;
    @BindView(R2.id.up_bar_icon)
    PSBarIcon nextIcon;
    /**
     * Upper bar text; only brand 2 makes it visible, as an mm:ss clock written by updateTimer.
     */
    @BindView(R2.id.up_bar_text)
    PSTextView nextText;
    @BindView(R2.id.rlWaiting)
    RelativeLayout rlWaiting;
    @BindView(R2.id.consultationInfo)
    LinearLayout llCalling;
    @BindView(R2.id.roomInfo)
    LinearLayout roomInfo;
    @BindView(R2.id.txt_waiting_info)
    PSTextView waitingTextView;
    @BindView(R2.id.professionalName)
    PSTextView professionalName;
    @BindView(R2.id.professionalPic)
    ImageView professionalPic;
    @BindView(R2.id.consultationSucceded)
    PSTextView consultationSucceded;
    /**
     * Tinted in onPostCreate and then set on imgTimer, which setRoomWaitingState spins
     * continuously.
     */
    @BindDrawable(R2.drawable.ic_rotating_timer)
    Drawable icRotatingPoint;
    @BindView(R2.id.waiting_circle_timer)
    ImageView imgTimer;
    /**
     * Non-swipeable pager whose page is advanced by pagerRunnable every 10 seconds instead of by
     * the user.
     */
    @BindView(R2.id.waiting_room_banner_pager)
    PSNonSwipeableViewPager bannerPager;
    /**
     * Static, so it lasts across activity instances until onDestroy sets it back to true. It
     * becomes false when retries exceed 1 or after an expired consultation. It chooses the banner
     * at position 0 and whether the contact confirmation dialog is shown.
     */
    private static boolean FIRST_CALL = true;
    /**
     * Static handoff of the consultation. When it is null at onPostCreate, the active consultation
     * is fetched instead. It is cleared in onDestroy and copied to CallTestActivity before that
     * screen starts.
     */
    public static Consultation CONSULTATION;
    /**
     * Set from the first element of the access result; its id and roomId are copied into
     * CONSULTATION, and it is passed on to CallTestActivity.
     */
    public static Atention ATENTION;
    /**
     * When true, setRoomToReadyCallState skips its foreground notification once and clears the
     * flag; onPause also clears it.
     */
    public static boolean ALREADY_CALL = false;

    //Para el preloader
    private Dialog preloader;
    //Thread que revisa si tenemos un turno asignado
    private Timer timer;
    //Contadores de la clínica y del usuario para ir tomando el tiempo de espera.
    private int millis = 0;
    /**
     * Seconds value taken from millis when the attention is assigned; EnterCountDown adds one per
     * tick, and openTest stores it as the consultation's waitingTime.
     */
    private int accessMillis = 0;
    /**
     * Set when the user chooses to cancel and schedule an appointment. accessSuccess then ignores
     * poll results and cancelSuccess opens the appointment screen instead of finishing.
     */
    private boolean showAppointment = false;
    //Objeto que se encarga de manejar el tiempo de espera de una consulta sin ser atendida.
    private EnterCountDown enterCountdown;
    //Objetos callback para despues de la obtención de informacion.
    private OnConsultationAccess onConsultationAccess;
    /**
     * These callback objects are created once, in onCreate or lazily before use, and reused for
     * every request of their kind.
     */
    private OnExpireCallback onExpireCallback;
    private OnConsultationCanceled consultationCanceled;
    private OnEnterCallback onEnterCallback;
    private OnActiveConsultationsCallback onActiveConsultationsCallback;
    private OnCancelConsultationInfo onCancelConsultationInfo;
    //Runnable para la iteración con la imagen de espera
    private Runnable timerRunnable;
    //Iteración con el pager view para el cambio de fragments
    private Handler hndPager;
    private Runnable pagerRunnable;
    /**
     * Guard shared by the modal methods: while true, exitError, showDialogSound and the
     * connectivity handlers do not open another dialog.
     */
    public boolean dialogShown = false;
    /**
     * True while the system sound settings screen is open, so that showDialogSound does not prompt
     * again; the result launcher resets it.
     */
    public boolean soundIsBeingConfigured = false;
    /**
     * Request code checked in onRequestPermissionsResult. askPermissions uses 1000 instead, and
     * the handler does not act on that code.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int INTENT_SOUND = 12;
    /**
     * Page count for BannerAdapter and the wrap point for pagerRunnable; getItem only has pages
     * for positions 0 to 5 and returns null beyond them.
     */
    public int NUM_ITEMS = 6;

    /**
     * Created lazily in onPostCreate when a Firebase or OneSignal id is gathered, then sent by
     * updatePushData.
     */
    private PushUser pushUser;

    //Permisos para abrir la camara y el microfono
    private final String [] basicVCPermissions = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.RECORD_AUDIO
    };
    /**
     * Both launchers are registered in onCreate, because registerForActivityResult throws once the
     * activity has reached the started state.
     */
    private ActivityResultLauncher<Intent> soundSettingResultLauncher;
    private ActivityResultLauncher<Intent> fullScreenIntentSettingResultLauncher;

    /**
     * Creates the reusable callbacks and registers both activity-result launchers; the views are
     * set up later, in onPostCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_room);

        consultationCanceled = new OnConsultationCanceled();
        onConsultationAccess = new OnConsultationAccess();
        onExpireCallback = new OnExpireCallback();
        onEnterCallback = new OnEnterCallback();

        keepScreenAwake();
        setUpSoundSettingResultHandler();
        setUpFullScreenIntentSettingResultHandler();
    }

    /**
     * Configures the step bar and timer per brand. It then either fetches the consultation or
     * starts polling and the waiting layout, and finally fills in any missing push ids. The early
     * return when CONSULTATION is null also skips the push-id refresh at the end.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Setea el título de la barra.
        setBarStepsTitle(R.string.videocall);

        //Se setean los pasos que habrán arriba de la barra según cada brand.
        switch (CommonApp.BRAND) {
            // The step count depends on CommonApp.BRAND; any brand not listed gets 5 of 5.
            case 7:
            case 12:
            case 18:
                setSteps(4, 4);
                break;
            case 20:
                setSteps(2, 2);
                break;
            case 29:
            case 22:
            case 23:
                setSteps(4, 4);
                break;
            default:
                setSteps(5, 5);
                break;
        }

        //Setear el valor de los tiempos o bien quitarlo para que no se vea el timer.
        if (barRightIcon != null) {
            barRightIcon.setVisibility(View.GONE);
        }
        nextText.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
        // For brand 2 the bar text shows elapsed waiting time starting at "00:00", padded on the
        // right by 16 dp converted to pixels.
        if(CommonApp.BRAND == 2){
            nextText.setVisibility(View.VISIBLE);
            nextText.setText("00:00");
            nextText.setPadding(0, 0, Utils.dpToPx(this, 16), 0);
        }

        //Aplico los colores a los iconos
        int colorId = CommonApp.BRAND != 13
            ? R.color.colorPrimary : R.color.colorAccent;

        // Tinting with SRC_IN replaces the drawable's colours with colorAccent for brand 13 and
        // colorPrimary for every other brand.
        icRotatingPoint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, colorId),
                PorterDuff.Mode.SRC_IN));
        //Aplico los colores a al icono del banner
        imgTimer.setImageDrawable(icRotatingPoint);

        // Si no se tiene la consulta, se buscan las consultas activas
        if (CONSULTATION == null) {
            // OnActiveConsultationsCallback completes the setup once the server answers; the
            // return skips the contact dialog, the permission flow and the push-id code below.
            checkActiveConsultations();
            return;
        } else {
            // More than one retry means this is not the first call, which changes the first banner
            // and suppresses the contact confirmation dialog.
            if (CONSULTATION.retries > 1) {
                FIRST_CALL = false;
            }
            //Si la consulta no tiene id de atención (clinic id)
            if (CONSULTATION.atentionId == 0) {
                //Iniciar el timer con la consulta cada 1 segundos.
                startTimer();
            } else {
                //Obtener inmediatamente si tiene un turno ya asignado.
                checkConsultationAccess();
            }
            //Setear el estado de la pantalla para cuando es la sala de espera.
            setRoomWaitingState();
            //Si es el primer llamado y tiene que mostrar el dialogo de confirmación
            if (CONSULTATION.askContactConfirmation == 1 && FIRST_CALL) {
                // The dialog's continue action runs checkVersionAndroidForAskPermission, so the
                // permission flow starts only after the contact data is confirmed.
                showContactConfirmationDialog();
            } else {
                checkVersionAndroidForAskPermission();
            }
        }

        if (user != null) {
            if(!Utils.isValid(user.pushFirebaseToken)) {
                // Fetching the token is asynchronous: the user record and push data are updated
                // from the completion listener, and a failed task is only logged.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("FIREBASE", "getInstanceId failed", task.getException());
                    } else {
                        // Get new Instance ID token
                        user.pushFirebaseToken = task.getResult();
                        // Shared with the OneSignal branch below, so a single PushUser can carry
                        // both the Firebase token and the OneSignal ids.
                        if (pushUser == null) {
                            pushUser = new PushUser();
                        }
                        pushUser.firebaseToken = user.pushFirebaseToken;

                        CommonApp.controller().updateUser(user);
                        updatePushData();
                    }
                });
            }

            // Runs only when both stored OneSignal values are invalid. If getDeviceState() returns
            // null, empty strings are stored and sent.
            if(!Utils.isValid(user.pushRegistrationId) && !Utils.isValid(user.pushUserId)) {
                user.pushUserId = OneSignal.getDeviceState() != null
                        ? OneSignal.getDeviceState().getUserId()
                        : "";
                user.pushRegistrationId = OneSignal.getDeviceState() != null
                        ? OneSignal.getDeviceState().getPushToken()
                        : "";
                if (pushUser == null) {
                    pushUser = new PushUser();
                }
                pushUser.userId = user.pushUserId;
                pushUser.registrationId = user.pushRegistrationId;

                CommonApp.controller().updateUser(user);
                updatePushData();
            }
        }
    }

    /**
     * Both back buttons go through onBackPressed, which starts the cancellation flow rather than
     * just closing the screen.
     */
    @OnClick ({R2.id.toolbar_back_button, R2.id.bar_back_button})
    public void cancel(View v) {
        onBackPressed();
    }

    /**
     * Answers the ringing call. It clears the call notification, stops the poll timer and the
     * countdown, stores accessMillis as the wait time and checks camera and microphone access.
     * With both granted it goes to checkConsultationState; otherwise the answer arrives in
     * onRequestPermissionsResult under REQUEST_PERMISSIONS.
     */
    @OnClick (R2.id.test_bt)
    public void openTest(View v) {
        //Como el call está timbrando del lado del paciente (nosotros), debemos cancelar la notificación
        Utils.cancelNotification(this);
        //Cancelar el timer y el countdown
        if (timer != null) {
            timer.cancel();
        }
        if (enterCountdown != null) {
            enterCountdown.cancel();
        }
        testBtt.pickup();
        if (CONSULTATION != null) {
            CONSULTATION.waitingTime = accessMillis;
        }
        if (preloader != null) {
            preloader.dismiss();
        }
        //Si el usuario tiene los permisos, ir directo
        boolean hasPermissions = true;
        // The && short-circuits, so once one permission is found missing the remaining ones are
        // not queried.
        for (String permission: basicVCPermissions) {
            hasPermissions = hasPermissions && Utils.PermissionGranted(permission, this);
        }
        if (hasPermissions) {
            checkConsultationState();
        } else {
            ActivityCompat.requestPermissions(this, basicVCPermissions, REQUEST_PERMISSIONS);
        }
    }

    @OnClick (R2.id.reenter_consultation_button)
    public void reenterRoom(View v) {
        // Cancelamos las notificaciones
        Utils.cancelNotification(this);
        // startTimer puts a new Timer in the field and resets both counters, so the first tick
        // polls again at once.
        startTimer();
        setRoomWaitingState();
    }

    /**
     * Acts only on REQUEST_PERMISSIONS. It re-reads both permissions instead of reading
     * grantResults, then either sends the user to the settings modal or goes on to enter the
     * consultation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, basicVCPermissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            boolean hasPermissions = Utils.PermissionsGranted(basicVCPermissions, this);
            if (!hasPermissions) {
                showSettingsPermissionsModal();
            } else {
                checkConsultationState();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch carrying cancel-notification true clears the call notification; the new
        // intent is not otherwise used.
        if (intent.getBooleanExtra("cancel-notification", false)) {
            Utils.cancelNotification(this);
        }
    }

    @Override
    public void updateDialogShown(boolean dialogShown) {
        // Lets the contact confirmation dialog report whether it is open, which keeps other modals
        // from stacking on top of it.
        this.dialogShown = dialogShown;
    }

    /**
     * Asks the server whether an attention is assigned; the result reaches accessError or
     * accessSuccess. WaitTimer calls it every fifth tick, and so does the retry action of the
     * no-connection dialog.
     */
    public void checkConsultationAccess() {
        if (onConsultationAccess == null) {
            onConsultationAccess = new OnConsultationAccess();
        }
        CommonApp.controller().getConsultationAccess(user, CONSULTATION, onConsultationAccess);
    }

    public void updateContactInfo(User user, String phoneNumber, int idCountry) {
        // Joins the country id and number as text: idCountry 54 with phoneNumber "11223344" gives
        // "5411223344". The local user is updated before the server call, whose result is ignored.
        user.numero_telefono = idCountry + phoneNumber;
        CommonApp.controller().updateUser(user);
        CommonApp.controller().updateContactInfo(user.numero_telefono, user.email,
                this.user.id_usuario, this.user.ps_token, (e, o) -> {});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as current; setRoomToReadyCallState reads it back to choose what
        // the notification opens.
        CommonApp.setCurrentActivity(this);
        CommonApp.sendScreenToAnalytics(getApplication(), "Waiting Room");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ALREADY_CALL = false;
    }

    /**
     * Cancels the timer and countdown so no tick runs against a destroyed activity, and removes
     * the pending pager callback. It also resets the static consultation and first-call flag for
     * the next waiting room.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        CONSULTATION = null;
        FIRST_CALL = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (enterCountdown != null) {
            enterCountdown.cancel();
            enterCountdown = null;
        }
        if (hndPager != null) {
            hndPager.removeCallbacks(pagerRunnable);
        }
        destroyLock();
    }

    /**
     * Back never closes the screen directly. It requests the cancellation info with language code
     * "ES", and OnCancelConsultationInfo decides which dialog to show.
     */
    @Override
    public void onBackPressed() {
        Utils.cancelNotification(this);
        if (onCancelConsultationInfo == null) {
            onCancelConsultationInfo = new OnCancelConsultationInfo();
        }

        CommonApp.controller().getInfoCancelConsultation(user, "ES", onCancelConsultationInfo);
    }

    /**
     * Confirms cancelling the consultation in favour of booking an appointment. On proceed it sets
     * showAppointment, so that polling results are ignored and cancelSuccess opens
     * AddAppointmentActivity2. Without a consultation it re-fetches the active ones instead.
     */
    public void confirmCancelAndScheduleAppointmentDialog() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("cause_cancel");
        if (prev != null) {
            ft.detach(prev);
            ft.remove(prev);
        }
        String message = getString(R.string.r_u_sure_cancel_and_apointment);
        String procceedText = getString(R.string.procced_modal);
        String dismissText = getString(R.string.dismiss_modal);
        showErrorModalWithCallable(message,
                (Callable<Void>) () -> {
                    if (CONSULTATION != null) {
                        preloader = Utils.Preloader(this, R.string.cancel_consultation);
                        // Records millis, the seconds counted by WaitTimer, as the time waited
                        // before cancelling.
                        CONSULTATION.waitingTime = millis;

                        showAppointment = true;
                        if (consultationCanceled == null) {
                            consultationCanceled = new OnConsultationCanceled();
                        }
                        CommonApp.controller().cancelConsultation(user, CONSULTATION, consultationCanceled);
                    } else {
                        checkActiveConsultations();
                    }
                    return null;
                },
                null, null,  procceedText, dismissText, null, null, null, false,
                "cancel_schedule_appointment_dialog", "confirmCancelAndScheduleAppointmentDialog");
    }

    private void checkActiveConsultations() {
        if (onActiveConsultationsCallback == null) {
            onActiveConsultationsCallback = new OnActiveConsultationsCallback();
        }
        // OnActiveConsultationsCallback either sets the room up from the first result or finishes
        // with an error.
        CommonApp.controller().getActiveConsultations(user, onActiveConsultationsCallback);
    }

    /**
     * Requests camera and microphone with code 1000, which onRequestPermissionsResult does not act
     * on, so a denial here does not open the settings modal. The notification check runs whether
     * or not the request was made.
     */
    private void askPermissions() {
        boolean hasPermissions = true;
        for (String permission : basicVCPermissions) {
            hasPermissions = hasPermissions && Utils.PermissionGranted(permission, WaitingRoomActivity.this);
        }
        if (!hasPermissions) {
            ActivityCompat.requestPermissions(
                    this, basicVCPermissions, 1000
            );
        }
        showNotiaficationDialog();
    }

    /**
     * Sends device, carrier, OS and app version data together with pushUser. If the package lookup
     * fails, the version code is sent as "0"; the server result is ignored.
     */
    private void updatePushData() {
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String deviceManufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String telephonyManager = ((TelephonyManager)   getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkOperatorName();
        String osVersion = Build.VERSION.RELEASE;
        String appVersion = CommonApp.getAppVersionName();
        int versionCode = pinfo != null ? pinfo.versionCode : 0;
        CommonApp.controller().updatePushData(this.user, appVersion,
                String.valueOf(versionCode), "android", osVersion, deviceManufacturer, deviceModel,
                telephonyManager, pushUser, (e, o) -> {
                });
    }

    /**
     * With no causes and is_appointment_allowed equal to 0, a plain yes/no confirmation is enough.
     * Otherwise the cause fragment is shown.
     */
    private void showCauseCancelDialog(InfoCancelConsultation info) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("cause_cancel");
        if (prev != null) {
            ft.remove(prev);
        }

        if ((info.causes == null || info.causes.isEmpty()) && info.is_appointment_allowed == 0) {
            showConfirmCancelDialog();
        } else {
            CancelConsultationDialogFragment cancelFragment =
                    CancelConsultationDialogFragment.newInstance(this, info);
            try {
                // DialogFragment.show commits its own transaction and throws IllegalStateException
                // after the state has been saved; that case is logged and no dialog appears.
                cancelFragment.show(fm, "cause_cancel");
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException ex) {
                Log.e("AddConsultation", ex.toString());
            }
        }
    }

    private void showConfirmCancelDialog() {
        // A modal cannot be shown on a finishing activity. The proceed action cancels without a
        // cause.
        if (isFinishing()) return;
        String message = getString(R.string.r_u_sure_want_2_exit_consultation_form);
        String proceedText = getString(R.string.procced_modal);
        String dismissText = getString(R.string.dismiss_modal);
        showErrorModalWithCallable(message, () -> {
                cancelConsultation();
                return null;
            },
            null, null, proceedText, dismissText, null, null, null,
            false, "cancel_dialog", "ShowConfirmCancelDialogFragment");
    }

    private void showContactConfirmationDialog() {
        // The dialog opens only when country codes load and the list is non-empty; on any failure
        // neither the dialog nor the permission flow that its callback starts will run.
        CommonApp.controller().getCountryCodes((e, o) -> {
            if (e == null && o != null && !o.isEmpty()) {
                FragmentManager fm = this.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = fm.findFragmentByTag("contact_confirm");
                if (prev != null) {
                    ft.remove(prev);
                }
                ContactConfirmDialogFragment contactFragment =
                        ContactConfirmDialogFragment.newInstance(this, user,
                                CONSULTATION.patientEmail, CONSULTATION.patientPhoneNumber, (ArrayList) o,
                                () -> {
                                    checkVersionAndroidForAskPermission();
                                    return null;
                                }, this);
                try {
                    contactFragment.show(fm, "contact_confirm");
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();
                    // Set only after show() succeeds, so a failed show leaves other modals free to
                    // appear.
                    dialogShown = true;
                } catch (IllegalStateException ex) {
                    Log.e("AddConsultation", ex.toString());
                }
            }
        });
    }

    @Override
    public void executeNextAction(User user, int idCountry, String phoneNumber) {
        // Called by the contact dialog with the confirmed phone data; note the argument order
        // differs from updateContactInfo.
        updateContactInfo(user, phoneNumber, idCountry);
    }

    /**
     * When the cancellation causes cannot be loaded, the user still gets the plain confirmation
     * dialog after an error snackbar.
     */
    private void causesError(Exception e) {
        if (e.getMessage() != null) {
            Log.e("CancelConsultation", e.getMessage());
        }
        Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        showConfirmCancelDialog();
    }

    /**
     * A MethodAuthException logs the user out and finishes. A connectivity failure, detected by
     * exception type or by Utils.isOnline() returning false, opens one no-connection dialog. Other
     * errors show nothing, and the timer keeps polling every five seconds.
     */
    private void accessError(Exception e) {
        if (isFinishing()) return;
        if (e instanceof MethodAuthException) {
            //Volver al login
            Utils.ShowSnackBarWithError(this, getString(R.string.loggedout));
            kickout();
            finish();
        }
        if ((e instanceof NoConnectivityException || !Utils.isOnline()) && !dialogShown) {
            dialogShown = true;
            boolean cancelConsultation = false;
            // Passing false makes the dialog's retry action poll access again instead of resending
            // the cancellation.
            showNoConnectionDialog(cancelConsultation);
        }
    }

    /**
     * Runs for every poll result. The ringer check comes first, so even an empty result can
     * trigger the silent-mode prompt. An empty list means no attention yet, and showAppointment
     * means a cancel-and-schedule is in progress, so both cases stop here.
     */
    private void accessSuccess(ArrayList<?> result) {
        showDialogSound();
        if (result.size() == 0 || showAppointment) return;
            if (CONSULTATION == null) {
                    exitError();
                    return;
                }
                // Only the first element is treated as the assigned attention.
                ATENTION = (Atention) result.get(0);
                // A canceled attention ends the waiting room. Invitation consultations go to
                // EndConsultationActivity; others return to the main activity with CLEAR_TOP and
                // NEW_TASK.
                if (ATENTION.canceled) {
                    if(CONSULTATION.isFromInvitation == 1) {
                        if(!isFinishing()) {
                            Intent intent = new Intent(this, EndConsultationActivity.class);
                            Utils.ShowSnackBarWithInfo(this, getString(R.string.your_consultation_canceled));
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        Intent intent = new Intent(this, CommonApp.getMainActivityReference());
                        Utils.ShowSnackBarWithInfo(this, getString(R.string.your_consultation_canceled));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    return;
                }

                // A non-zero atentionId stops WaitTimer's polling, which only runs while it is 0;
                // the timer itself is also cancelled before the call-ready layout appears.
                CONSULTATION.atentionId = ATENTION.id;
                CONSULTATION.clinicId = ATENTION.roomId;
                accessMillis = millis; //Inicializo el tiempo del contador de enter con el tiempo actual para poder ser mostrado
                if (timer != null) {
                    timer.cancel();
                }
                setRoomToReadyCallState();
    }

    private void startTimer() {
        // Both counters restart at 0. The Timer runs WaitTimer with no delay and a 1000 ms period,
        // so tick 0 polls immediately. Each call builds a new Timer in the field.
        accessMillis = 0;
        millis = 0;
        timer = new Timer();
        timer.schedule(new WaitTimer(), 0, 1000);
        if (2 == CommonApp.BRAND) {
            updateTimer(millis);
        }
    }

    /**
     * The argument is a count of seconds. For 125, x is 2 and 5 seconds remain, giving "02:05".
     * Minutes are not capped, so 6000 gives "100:00".
     */
    private void updateTimer(int millis) {
        String minutes = "00";
        if (millis >= 60) {
            int x = millis/60;
            if (x < 10) {
                minutes = "0" + x;
            } else {
                minutes = String.valueOf(x);
            }
            millis -= x*60;
        }
        String seconds = "00";
        if (millis < 10) {
            seconds = "0" + millis;
        } else {
            seconds = String.valueOf(millis);
        }
        nextText.setText(minutes + ":" + seconds);
    }

    private void exitError() {
        // The dialogShown guard allows only one modal, even though WaitTimer calls this on every
        // tick while CONSULTATION is null. OK returns to the main activity.
        if (!dialogShown && !isFinishing()) {
            String message = getString(R.string.error_on_waitingroom);
            String okBtt = getString(R.string.ok);
            showErrorModalWithCallable(message, () -> {
                    CommonApp.callMainActivity();
                    finish();
                    return null;
                },
                    okBtt, "error_dialog", "ExitError");
            dialogShown = true;
        }
    }

    /**
     * Replaces any preloader with the expired message and reports the expiry. OnExpireCallback
     * switches to the auto-canceled state whether or not the call failed.
     */
    private void expireAtention() {
        if (preloader != null) {
            preloader.dismiss();
        }
        preloader = Utils.Preloader(this, R.string.waiting_room_time_expired);
        CommonApp.controller().expireConsultation(user, CONSULTATION, onExpireCallback);
    }

    /**
     * Sends the user to this app's details page in system settings to grant camera and microphone;
     * dialogShown is cleared when that button is used.
     */
    private void showSettingsPermissionsModal() {
        dialogShown = true;
        String text = getString(R.string.change_permissions_in_settings);
        String message = getString(R.string.allow_camera_and_mic_access);
        String  settingsText = getString(R.string.settings);
        showErrorModalWithCallable(message, (Callable<Void>) () -> {
                    Intent accessIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    accessIntent.setData(uri);
                    startActivityForResult(accessIntent, 1000);
                    dialogShown = false;
                    return null;
                },
                null, null,
                settingsText,
                null,
                null, text, null, false, "camera_mic_dialog",
                "ShowSettingsPermissionsModal");
    }

    private void showDialogSound() {
        if (!dialogShown && !isFinishing() && !isDestroyed()) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Ringer modes 0 and 1 are AudioManager's silent and vibrate modes, in which the
                // incoming call would not ring. Because the launcher callback calls this method
                // again, the prompt repeats after each return from settings while the mode stays
                // silent or vibrate.
                if ((audioManager.getRingerMode() == 0 || audioManager.getRingerMode() == 1) && !soundIsBeingConfigured) {
                    dialogShown = true;
                    String message = getString(R.string.sounds_notif_2);
                    String goToConfig = getString(R.string.go_to_sound_configuration);
                    String close = getString(R.string.close);
                    showErrorModalWithCallable(message, () -> {
                                dialogShown = false;
                                soundIsBeingConfigured = true;
                                Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                                soundSettingResultLauncher.launch(intent);
                                return null;
                            },
                             null, null,goToConfig,
                            close,
                            null, null, null, false, "sound_dialog",
                            "ShowDialogSound");
                }
            }
        }
    }

    private void showNotiaficationDialog() {
        // Prompts only when notifications are disabled for the app; accepting opens the app's
        // notification settings.
        if(!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            String modalText = getString(R.string.no_notification_permmission);
            String acceptText = getString(R.string.enable);
            String refuseText = getString(R.string.discard);
            showErrorModalWithCallable(modalText,(Callable<Void>)  () -> {
                openNotificationSettingsForApp();
                return null;
            }, null, null, acceptText, refuseText, null,null,null,false,"no_notification_dialog", "ShowNotificationDialog");
        }
    }

    private void mockConsultationAccess() {
        // Used only when Doc24Constants.Mock.ConsultationAccess is set and WaitTimer reaches tick
        // 8; its callback does nothing with the result.
        CommonApp.controller().mockConsultationAccess(user, CONSULTATION, new Callback() {

            @Override
            public void done(Exception e) {

            }
        });
    }

    /**
     * Timer threads cannot touch views, so each tick is posted to the UI thread, and millis is
     * read and incremented only there. Starting from 0, polls happen at ticks 0, 5, 10 and so on
     * while atentionId is 0.
     */
    private class WaitTimer extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                if (CONSULTATION == null) {
                    exitError();
                    return;
                }
                if (2 == CommonApp.BRAND) {
                    updateTimer(millis);
                }
                /*Cada 5 segundos se chequea el estado de la consulta*/
                if (millis % 5 == 0 && CONSULTATION.atentionId == 0) {
                    // millis is the tick count, which equals seconds here because the period is
                    // 1000 ms.
                    checkConsultationAccess();
                }
                if(millis == 8 && Doc24Constants.Mock.ConsultationAccess) {
                    if (CONSULTATION.atentionId == 0) {
                        mockConsultationAccess();
                    }
                }
                millis++;
            });
        }
    }

    /**
     * Shows the waiting layout: a new banner adapter, a timer image that turns once every 10
     * seconds without stopping, and a pager that advances every 10 seconds. The call and reenter
     * controls are hidden. Each call replaces hndPager and pagerRunnable with new instances.
     */
    private void setRoomWaitingState() {
        rlWaiting.setVisibility(View.VISIBLE);

        BannerAdapter bannerAdapter = new BannerAdapter(this.getSupportFragmentManager());
        bannerPager.removeAllViews();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setClickable(false);

        // Instanciar el runnable e iniciar la animación solo una vez
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // withEndAction(this) starts the same 360 degree, 10000 ms rotation again when one
                // finishes, and the linear interpolator keeps the speed constant.
                imgTimer.animate()
                        .rotationBy(360)
                        .withEndAction(this)
                        .setDuration(10000)
                        .setInterpolator(new LinearInterpolator())
                        .start();
            }
        };
        timerRunnable.run();

        // Iniciar el Handler para cambiar los items del ViewPager cada 10 segundos
        hndPager = new Handler();
        pagerRunnable = new Runnable() {
            public void run() {
                // With NUM_ITEMS 6, page 5 wraps back to page 0 instead of moving to 6.
                int nextItem = bannerPager.getCurrentItem() + 1;
                if (nextItem < NUM_ITEMS) {
                    bannerPager.setCurrentItem(nextItem);
                } else {
                    // Volver al item inicial si se alcanza el final del PagerView.
                    bannerPager.setCurrentItem(0);
                }
                // Reprogramar la tarea después de 10 segundos.
                hndPager.postDelayed(this, 10000);
            }
        };
        hndPager.postDelayed(pagerRunnable, 10000);

        reenterBtt.setVisibility(View.GONE);
        testBtt.setVisibility(View.GONE);
        roomInfo.setVisibility(View.GONE);
        llCalling.setVisibility(View.GONE);
    }

    /**
     * Switches to the call-ready layout, rings testBtt and fills in the professional's details
     * from ATENTION, which must already be set. Screen and background state are read first, before
     * the views change.
     */
    private void setRoomToReadyCallState() {
        boolean displayInUse = Utils.isScreenAwake(this);
        boolean appInBackground = Utils.appInBackground(this);
        int notificationIcon = CommonApp.getNotificationIconSmall();
        int notificationIconLarge = CommonApp.getNotificationIconLarge();
        String notificationTitle = getString(R.string.notification_title);

        rlWaiting.setVisibility(View.GONE);
        timerRunnable = null;
        if (hndPager != null) {
            hndPager.removeCallbacks(pagerRunnable);
        }


        llCalling.setVisibility(View.VISIBLE);
        testBtt.setVisibility(View.VISIBLE);
        testBtt.ring();
        reenterBtt.setVisibility(View.GONE);
        waitingTextView.setText(R.string.u_can_enter_the_consultation);
        waitingTextView.setGravity(Gravity.START);

        roomInfo.setVisibility(View.VISIBLE);

        if (CommonApp.BRAND == 2) {
            nextText.setVisibility(View.GONE);
        }

        // The name_lastname format is used twice. It first joins first and last name, then joins
        // the dr string, or dra when professsionalSex is "F", with that result.
        String lastname = String.format(getResources().getString(R.string.name_lastname),
                ATENTION.profressionalName, ATENTION.professionalLastname);

        String gnd = ATENTION.professsionalSex;
        String displayName = getResources().getString(R.string.dr);
        if ("F".equals(gnd)) {
            displayName = getResources().getString(R.string.dra);
        }

        professionalName.setText(String.format(getResources().getString(R.string.name_lastname),
                displayName, lastname));

        // The photo is loaded only for a valid value, and center-crop is applied only in that
        // case.
        if(Utils.isValid(ATENTION.professionalPic)) {
            Picasso.with(this)
                    .load(ATENTION.professionalPic)
                    .into(professionalPic);
            professionalPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        consultationSucceded.setText(String.format(getResources().getString(R.string.dummy_pacientes_attended),
                    String.valueOf(ATENTION.consultationSucceded)));



        if (CommonApp.BRAND == 20) {
            consultationSucceded.setVisibility(View.GONE);
        }

        // If the display is off, it is turned on so the ringing screen is visible; a failure here
        // is logged and does not stop the notification.
        if (!displayInUse) {
            try {
                Utils.turnOnScreen(this);
            } catch (Exception e) {
                Log.e("TURN ON THE SCREEN", e.toString());
            }
        }
        // In the background, the notification targets this activity when it is the current one,
        // and the main activity otherwise. In the foreground, ALREADY_CALL suppresses the
        // notification once; in all other cases it targets the current activity's class.
        if (appInBackground) {//Si esta en background, llamar a la notificacion
            if (CommonApp.getCurrentActivity() != null && CommonApp.getCurrentActivity() instanceof WaitingRoomActivity) {
                Utils.showNotification(notificationTitle, getString(R.string.notification_data),
                        notificationIcon, notificationIconLarge,
                        this, CommonApp.getCurrentActivity().getClass());
            } else {
                Utils.showNotification(notificationTitle, getString(R.string.notification_data),
                        notificationIcon, notificationIconLarge,
                        this, CommonApp.getMainActivityReference());
            }
        } else if (ALREADY_CALL) {//Si ya se llamó al paciente, no se muestra la notificación
            ALREADY_CALL = false;
        } else {
            Utils.showNotification(notificationTitle, getString(R.string.notification_data),
                    notificationIcon, notificationIconLarge,
                    this, CommonApp.getCurrentActivity().getClass());
        }
    }

    /**
     * Stops the timer and countdown and shows the reenter button, so polling resumes only when the
     * user taps it.
     */
    private void setRoomAutoCanceledState() {
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (enterCountdown != null) {
            enterCountdown.cancel();
        }

        testBtt.setVisibility(View.GONE);
        reenterBtt.setVisibility(View.VISIBLE);
        if (CommonApp.BRAND == 2) {
            waitingTextView.setText(R.string.waiting_time_access_finished);
        }
        roomInfo.setVisibility(View.GONE);

    }

    private class OnConsultationStateCallback implements ObjectCallback {
        @Override
        public void done(Exception error, Object result) {
            // The preloader from checkConsultationState is dismissed before either outcome is
            // handled.
            if (preloader != null && preloader.isShowing()) {
                preloader.dismiss();
            }
            if (error != null) {
                consultationStateError(error);
            } else {
                consultationStateOk((ConsultationState) result);
            }
        }
    }

    /**
     * Without a consultation there is nothing to cancel on the server, so the activity just
     * finishes. Otherwise waitingTime is set from millis, and consultationCanceled handles the
     * result.
     */
    public void cancelConsultation() {
        if (preloader != null) {
            preloader.dismiss();
        }
        if (CONSULTATION != null) {
            preloader = Utils.Preloader(this, R.string.cancel_consultation);
            CONSULTATION.waitingTime = millis;
            CommonApp.controller().cancelConsultation(user, CONSULTATION, consultationCanceled);
        } else {
            finish();
        }

    }

    /**
     * Same flow as above, but it forwards the chosen cause, message and refund percentage. Without
     * a consultation it also shows an error before finishing.
     */
    public void cancelConsultation(int cause, String message, double refundedPercentage) {
        if(preloader != null){
            preloader.dismiss();
        }
        if(CONSULTATION != null){
            preloader = Utils.Preloader(this, R.string.cancel_consultation);
            CONSULTATION.waitingTime = millis;
            CommonApp.controller().cancelConsultation(user, CONSULTATION,
                    cause,
                    message,
                    refundedPercentage,
                    consultationCanceled);
        }else {
            Utils.ShowSnackBarWithError(this, getString(R.string.error_getting_consultation_virtual_id));
            finish();
        }
    }

    private void cancelError(Exception e) {
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // Connectivity failures open one no-connection dialog whose retry calls the cause-less
        // cancelConsultation(). An auth failure logs the user out. Any other error finishes after
        // a snackbar.
        if (e instanceof NoConnectivityException || !Utils.isOnline()) {
            if (!dialogShown) {
                dialogShown = true;
                boolean cancelConsultation = true;
                showNoConnectionDialog(cancelConsultation);
            }
        } else if (e instanceof MethodAuthException) {
            //Volver al login
            Utils.ShowSnackBarWithError(this, getString(R.string.loggedout));
            kickout();
            finish();
        } else {
            if (e.getMessage() != null) {
                Log.e("WaitingRoomActivity ", e.getMessage());
            } else {
                Log.e("WaitingRoomActivity ", String.valueOf(R.string.error_generic));
            }
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
            finish();
        }
    }

    /**
     * Stops the poll timer, then either opens the appointment flow or leaves. The appointment path
     * first fetches the patient by pacientId.
     */
    private void cancelSuccess() {
        if (isFinishing()) return;
        if (timer != null) {
            timer.cancel();
        }

        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        if (showAppointment) {
            preloader = Utils.Preloader(this, R.string.loading);
            // The lambda's user parameter shadows the activity field and is the fetched patient.
            // For brands other than 1, isInsurance is true when paymentType is "F", ignoring case.
            CommonApp.controller().getPersonById(user, CONSULTATION.pacientId, (e, user) -> {
                if (preloader != null && preloader.isShowing()) {
                    preloader.dismiss();
                }
                if (e == null && user != null) {
                    Intent intent = new Intent(this, AddAppointmentActivity2.class);
                    if (1 != CommonApp.BRAND) {
                        intent.putExtra("isInsurance", CONSULTATION.paymentType.equalsIgnoreCase("F"));
                        intent.putExtra("user", (User) user);
                    }
                    intent.putExtra("from_add_consultation", true);
                    intent.putExtra("id_specialty", CONSULTATION.specialtyId);
                    intent.putExtra("specialty_name", CONSULTATION.specialtyName);
                    startActivity(intent);
                    finish();
                } else {
                    Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
                    finish();
                }
            });
        } else {
            // When ATENTION is already canceled, this returns without finishing or opening another
            // screen.
            if (ATENTION != null && ATENTION.canceled) {
                return;
            }

            if (CONSULTATION != null && CONSULTATION.isFromInvitation == 1) {
                startActivity(new Intent(this, EndConsultationActivity.class));
            }

            finish();
        }
    }

    private void enterSuccess(State state) {
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // On state 0 the OK action sets atentionId back to 0, so WaitTimer polls again. It also
        // marks FIRST_CALL false, so banner 0 changes, and restarts the waiting layout and timer.
        // Any other state opens CallTestActivity.
        if (state.state == 0) {
            //La consulta expiró
            String message = getString(R.string.this_consult_has_expired);
            String okButton = getString(R.string.accept);
            showErrorModalWithCallable(message, () -> {
                    //Reseteo el atentiondId
                    CONSULTATION.atentionId = 0;
                    FIRST_CALL = false;
                    setRoomWaitingState();
                    //Reinicio el timer
                    startTimer();
                    return null;
                },
                    okButton, "consult_expired_dialog", "EnterSuccess");
            //Continuar hasta que le asignen otro clinic id
        } else {
            //Redirigir a la pantalla que testea el audio y el video del usuario.
            Intent calltestIntent = new Intent(this, CallTestActivity.class);
            // The consultation and attention reach CallTestActivity through its static fields
            // rather than through intent extras, so they are set before startActivity.
            CallTestActivity.CONSULTATION = CONSULTATION;
            CallTestActivity.ATENTION = ATENTION;
            startActivity(calltestIntent);
            finish();
        }
    }

    /**
     * A connectivity failure offers a poll retry, and an auth failure logs the user out. Any other
     * error only shows a snackbar and keeps the activity open.
     */
    private void enterError(Exception e) {
        if (isFinishing()) return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        if (e instanceof NoConnectivityException || !Utils.isOnline()) {
            showNoConnectionDialog(false);
        } else if (e instanceof MethodAuthException) {
            //Volver al login
            Utils.ShowSnackBarWithError(this, getString(R.string.loggedout));
            kickout();
            finish();
        } else {
            if (e.getMessage() != null) {
                Log.e("WaitingRoomActivity ", e.getMessage());
            }
            Utils.ShowSnackBarWithError(this, getString(R.string.error_on_waitingroom));
        }
    }


    private void checkConsultationState() {
        if (preloader != null) {
            preloader.dismiss();
        }

        // The state request is sent after a fixed 3000 ms delay on a Handler bound to the current
        // thread. If CONSULTATION has been cleared by then, no request is made.
        preloader = Utils.Preloader(this, R.string.entering_consultation);
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (CONSULTATION != null) {
                CommonApp.controller().getConsultationState(user, CONSULTATION.id, new OnConsultationStateCallback());
            }
        }, 3000);
    }

    private void consultationStateOk(ConsultationState state) {
        // Only state 1 counts as success. The outer switch reads atentionState and the inner one
        // reads consultationState; codes that match no case do nothing.
        if (state.state == 1) { // Ok
            switch (state.atentionState) {
                case "C": //Canceled
                    switch (state.consultationState) {
                        case "C":
                            // Brand 20 finishes with a short two-line snackbar. Invitations open
                            // VcCanceledForRetriesActivity with FROM_INVITATION.
                            if (CommonApp.BRAND == 20) {
                                Utils.ShowSnackBarWithInfo(this, getString(R.string.your_consultation_canceled) + System.lineSeparator() + getString(R.string.operator_will_communicate_steps), Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                if(CONSULTATION != null && CONSULTATION.isFromInvitation == 1) {
                                    Intent intent = new Intent(this, VcCanceledForRetriesActivity.class);
                                    intent.putExtra("FROM_INVITATION", true);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // startActivities puts the last intent on top, so
                                    // VcCanceledForRetriesActivity shows first and back leads to
                                    // the main activity.
                                    Intent[] intents = {new Intent(this, CommonApp.getMainActivityReference()),
                                            new Intent(this, VcCanceledForRetriesActivity.class)};
                                    startActivities(intents);
                                    finish();
                                }

                            }
                            break;
                        // When the attention is canceled but the consultation is still active, the
                        // user goes back to waiting and polling restarts.
                        case "A":
                            Utils.ShowSnackBarWithInfo(WaitingRoomActivity.this, getString(R.string.go_to_waiting_room));
                            CONSULTATION.atentionId = 0;
                            startTimer();
                            setRoomWaitingState();
                            break;
                    }
                    break;
                case "A":
                    //Lanzar el otro intent, y entrar a la sala de la consulta.
                    Intent callstestIntent = new Intent(this, CallTestActivity.class);
                    // An active attention enters the consultation through CallTestActivity,
                    // passing data through its static fields.
                    CallTestActivity.CONSULTATION = CONSULTATION;
                    CallTestActivity.ATENTION = ATENTION;
                    startActivity(callstestIntent);
                    finish();
                    break;
                case "F":
                    finish();
                    break;
            }
        } else {
            String message = getString(R.string.error_on_waitingroom);
            String okBtt = getString(R.string.ok);
            showErrorModalWithCallable(message, () -> {
                        finish();
                        return null;
                    },
                    okBtt, "error_dialog", "ConsultationStateOk");
        }
    }

    private void consultationStateError(Exception e) {
        if (isFinishing())  return;
        if (preloader != null && preloader.isShowing()) {
            preloader.dismiss();
        }
        // Connectivity failures open at most one dialog thanks to dialogShown, and its retry polls
        // access. Generic errors only log and show a snackbar, leaving the activity open.
        if (e instanceof NoConnectivityException || !Utils.isOnline()) {
            if (!dialogShown) {
                dialogShown = true;
                showNoConnectionDialog(false);
            }
        } else if (e instanceof MethodAuthException) {
            //Volver al login
            Utils.ShowSnackBarWithError(this, getString(R.string.loggedout));
            kickout();
            finish();
        } else { //cualquier otro error
            if (e.getMessage() != null) {
                Log.e("WaitingRoomActivity ", e.getMessage());
            } else {
                Log.e("WaitingRoomActivity ", String.valueOf(R.string.error_generic));
            }
            Utils.ShowSnackBarWithError(this, getString(R.string.error_generic));
        }
    }

    /**
     * The first action clears dialogShown and either resends the cancellation or polls access. The
     * second action clears it, opens the main activity and finishes.
     */
    private void showNoConnectionDialog(boolean cancelConsultation) {
        Utils.showNoConnectionDialog(this, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dialogShown = false;
                if (cancelConsultation) {
                    cancelConsultation();
                } else {
                    checkConsultationAccess();
                }
                return null;
            }
        }, () -> {
            dialogShown = false;
            startActivity(new Intent(this, CommonApp.getMainActivityReference()));
            finish();
            return null;
        });
    }

    /**
     * Routes each poll result: an error goes to accessError and a success to accessSuccess.
     */
    private class OnConsultationAccess implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> result) {
            if (e != null) {
                accessError(e);
                return;
            }
            accessSuccess(result);
        }
    }

    /**
     * Counts down the time left to enter after a call. Each tick adds one to accessMillis, which
     * equals seconds only with a 1000 ms interval. For brand 2 it shows the remaining whole
     * seconds through updateTimer, and when the countdown finishes the attention is expired.
     */
    private class EnterCountDown extends CountDownTimer {

        public EnterCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            accessMillis++; //Intento de ir contando local
            runOnUiThread(() -> {
                if (2 == CommonApp.BRAND) {
                    updateTimer((int) (millisUntilFinished / 1000));
                }
            });
        }

        @Override
        public void onFinish() {
            runOnUiThread(() -> {
                expireAtention();
            });
        }
    }

    private class OnExpireCallback implements Callback {
        @Override
        public void done(Exception e) {
            // The error argument is ignored; success and failure both lead to the auto-canceled
            // layout.
            setRoomAutoCanceledState();
        }
    }

    private class OnConsultationCanceled implements Callback {
        @Override
        public void done(Exception e) {
            // Errors go to cancelError and success to cancelSuccess; both return early if the
            // activity is finishing.
            if (e != null) {
                cancelError(e);
                return;
            }
            cancelSuccess();
        }
    }

    private class OnEnterCallback implements ObjectCallback {
        @Override
        public void done(Exception e, Object result) {
            // The result is cast to State, and enterSuccess reads its state field.
            if (e != null) {
                enterError(e);
                return;
            }
            enterSuccess((State) result);
        }
    }

    private class OnActiveConsultationsCallback implements ListCallback {
        @Override
        public void done(Exception e, ArrayList<?> result) {
            // On an error, a null list or an empty list, the user sees an error snackbar. When
            // this activity is the task root, the main activity is started before finishing so a
            // screen remains.
            if (isFinishing()) {
                return;
            }
            if (e != null || result == null || result.size() == 0) {
                Utils.ShowSnackBarWithError(WaitingRoomActivity.this,
                        getString(R.string.error_getting_consultation_virtual_id));
                if (isTaskRoot()) {
                    CommonApp.callMainActivity();
                }
                finish();
            } else {
                CONSULTATION = (Consultation) result.get(0);
                // Repeats the setup from onPostCreate, but does not show the contact dialog or run
                // the permission flow. With an attention already set, it only polls access and
                // does not show the waiting layout first.
                if (CONSULTATION.retries > 1) {
                    FIRST_CALL = false;
                }
                //Si la consulta no tiene id de atención (clinic id)
                if (CONSULTATION.atentionId == 0) {
                    //Iniciar el timer con la consulta cada 1 segundos.
                    startTimer();
                    //Setear el estado de la pantalla para cuando es la sala de espera.
                    setRoomWaitingState();
                } else {
                    //Obtener inmediatamente si tiene un turno ya asignado.
                    checkConsultationAccess();
                }
            }
        }
    }

    private class OnCancelConsultationInfo implements  ObjectCallback {
        @Override
        public void done(Exception e, Object result) {
            if (e != null) {
                causesError(e);
                return;
            }
            // The result is cast to InfoCancelConsultation; its causes list and appointment flag
            // decide which dialog appears.
            showCauseCancelDialog((InfoCancelConsultation)result);
        }
    }

    /**
     * Creates the banner fragments lazily. FIRST_CALL is read when position 0's fragment is
     * created, not when the adapter is built.
     */
    private class BannerAdapter extends FragmentStatePagerAdapter {
        BannerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 1 to 5 map to banner types 2 to 6, and position 0 uses 1 on the first call
            // and 7 afterwards.
            switch (position) {
                case 0:
                    if (FIRST_CALL) {
                        return WaitingRoomInfoBannerFragment.newInstance(1);
                    } else {
                        return WaitingRoomInfoBannerFragment.newInstance(7);
                    }
                case 1:
                    return WaitingRoomInfoBannerFragment.newInstance(2);
                case 2:
                    return WaitingRoomInfoBannerFragment.newInstance(3);
                case 3:
                    return WaitingRoomInfoBannerFragment.newInstance(4);
                case 4:
                    return WaitingRoomInfoBannerFragment.newInstance(5);
                case 5:
                    return WaitingRoomInfoBannerFragment.newInstance(6);
                default:
                    return null;
            }
        }

        // Captura los errores al restaurar el estado de los fragments y avisa al usuario.
        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            // Any exception from restoring the saved fragment state is caught and logged, the user
            // gets a snackbar, and the pager keeps running.
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                runOnUiThread(() -> {
                    Log.e("TAG", "Error restoring state of Fragment: " + e.getMessage(), e);
                    Utils.ShowSnackBarWithError(WaitingRoomActivity.this,
                            getString(R.string.error_to_load_waiting_room_content), 0);
                });
            }
        }
    }

    private void checkVersionAndroidForAskPermission() {

        // Android 14 and later may first ask for permission to use full-screen intents. Every
        // branch ends in askPermissions, either directly or after the dialog or settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            boolean hasPermission = shouldAskForFullScreenPermission();
            if (hasPermission) {
                handleFullScreenPermission();
            } else {
                askPermissions();
            }
        } else {
            askPermissions();
        }
    }

    private boolean shouldAskForFullScreenPermission() {

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns true only when the app cannot use full-screen intents and fewer than 2 prompts
        // are recorded. canUseFullScreenIntent needs API 34, and this method is called only after
        // that version check.
        int deniedUserCount = CommonApp.sp().getFullScreenNotificationDeniedCount();

        return !notificationManager.canUseFullScreenIntent() && deniedUserCount < 2;
    }

    private void handleFullScreenPermission() {
        Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
        // If no activity handles this settings action, the prompt is skipped and the regular
        // permission flow starts.
        if (settingsIntent.resolveActivity(getPackageManager()) != null) {
            // The count goes up each time the dialog is shown, whatever the user picks, so after
            // two prompts it is not shown again.
            incrementFullScreenNotificationDeniedCount();
            showFullScreenIntentSettingDialog();
        } else {
            askPermissions();
        }
    }

    private void incrementFullScreenNotificationDeniedCount() {
        int deniedUserCount =
                CommonApp.sp().getFullScreenNotificationDeniedCount();
        CommonApp.sp().saveFullScreenNotificationDeniedCount(deniedUserCount + 1);
    }

    private void launchFullScreenIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
        // The settings screen's result goes to askPermissions through the launcher registered in
        // onCreate.
        fullScreenIntentSettingResultLauncher.launch(intent);
    }

    // Método para configurar el ResultLauncher en onCreate
    private void setUpSoundSettingResultHandler() {
        // Whatever result comes back from sound settings, the flag is cleared and the ringer check
        // runs again.
        soundSettingResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    soundIsBeingConfigured = false;
                    showDialogSound();
                }
        );
    }

    private void setUpFullScreenIntentSettingResultHandler() {
        // The result is ignored; returning from the full-screen setting always continues to the
        // camera, microphone and notification checks.
        fullScreenIntentSettingResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> askPermissions()
        );
    }

    private void showFullScreenIntentSettingDialog() {
        String modalText = getString(R.string.no_full_screen_notification);
        String acceptText = getString(R.string.enable);
        String refuseText = getString(R.string.discard);
        // Accept opens the full-screen setting, version-checked again because that settings action
        // exists only from Android 14. Refuse goes straight to askPermissions.
        showErrorModalWithCallable(modalText,
                (Callable<Void>) () -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        launchFullScreenIntentSetting();
                    }
                    return null;
                },
                (Callable<Void>)() -> {
                    askPermissions();
                    return null;
                 },
                null, acceptText, refuseText, null,null,null,false,
                "full_screen_notification", "ShowFullScreenIntentSettingDialog");
    }

}
