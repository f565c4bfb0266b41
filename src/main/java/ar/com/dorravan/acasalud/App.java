/*
 * Acts as the application object: on start-up it sets up the shared commons library, icon fonts,
 * Branch, crash reporting, OneSignal push handling, analytics and the app language, then serves
 * the commons library through the PSApp callbacks. Static fields hold the context, the current
 * activity, the singleton instance and lazily built data and preference controllers, so onCreate
 * must run before any static accessor is used. Push payloads flow through two inner handlers. One
 * decides, while the app is running, whether a notification is shown and how it is stored; the
 * other marks it read and opens the splash screen when the user taps it.
 */
package ar.com.dorravan.acasalud;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import ar.com.dorravan.acasalud.activities.MainActivity;
import ar.com.dorravan.acasalud.activities.SplashActivity;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.controllers.DataController;
import ar.com.dorravan.doc24commons.controllers.SharedPreferencesController;
import ar.com.dorravan.doc24commons.interfaces.ObjectCallback;
import ar.com.dorravan.doc24commons.interfaces.PSApp;
import ar.com.dorravan.doc24commons.model.Notification;
import ar.com.dorravan.doc24commons.model.PushUser;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.yariksoffice.lingver.Lingver;

import io.branch.referral.Branch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application implements PSApp {

    /**
     * Built on the first call to controller() and reused after that; it needs _context to be set
     * already.
     */
    private static DataController _dataController;
    private static SharedPreferencesController _spController;
    /**
     * Set through setCurrentActivity. When it is null, the foreground handler posts a system
     * notification instead of acting on an open screen.
     */
    private static Activity currentActivity;
    /**
     * Application context assigned in onCreate; controller(), sp(), init() and the handlers all
     * read it.
     */
    private static Context _context;
    private static App _instance;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled lazily by getWatingRoomImages and returned as the same array on every later call.
     */
    private int[] waitingRoomImages;

    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that instance(), and the setters and getters that go
        // through it, work during the rest of start-up.
        _instance = this;

        //Common init
        CommonApp.init(_context = getApplicationContext(), "https://api.telemed-service.example", 23);
        // _context is assigned inside the argument list of the previous call, so init() passes a
        // non-null context to Branch only because it runs after that line.
        init();

        // OneSignal Initialization
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal needs the context and app id before the open and foreground handlers below can
        // receive events.
        OneSignal.initWithContext(this);
        OneSignal.setAppId(BuildConfig.ONESIGNAL_KEY);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());
        OneSignal.setNotificationWillShowInForegroundHandler(new NotificationReceivedHandler());

        // Unsubscribes the device while the user has notifications disabled, and keeps location
        // out of OneSignal.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        OneSignal.setLocationShared(false);

        // Kept for sendScreenToAnalytics, which dereferences this field and so depends on onCreate
        // having run.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
        // Sets the default app language through Lingver to the code given here.
        Lingver.init(this, "ES");
    }

    @Override
    public int[] getWatingRoomImages() {
        // Builds the six-image array only when it is null or empty. Later calls return the same
        // array, so a caller that edits it changes the cached copy.
        if(waitingRoomImages == null || waitingRoomImages.length==0) {
            waitingRoomImages = new int[]{R.drawable.img_aca_salud_sala_espera_01, R.drawable.img_aca_salud_sala_espera_02, R.drawable.img_aca_salud_sala_espera_03, R.drawable.img_aca_salud_sala_espera_04,
                    R.drawable.img_aca_salud_sala_espera_05, R.drawable.img_aca_salud_sala_espera_06};
        }
        return waitingRoomImages;
    }

    /**
     * Runs when a push arrives while the app is alive. It stores video-call and chat notifications
     * and decides whether OneSignal should display the push.
     */
    private class NotificationReceivedHandler implements OneSignal.OSNotificationWillShowInForegroundHandler {

        @Override
        public void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent) {
            OSNotification shownNotification = notificationReceivedEvent.getNotification();
            // Without additional data nothing is parsed, and the push is handed back unchanged at
            // the end.
            JSONObject data = notificationReceivedEvent.getNotification().getAdditionalData();
            if (data != null) {
                String body = notificationReceivedEvent.getNotification().getBody();
                int idTypeNotification = 0;
                String type = null;
                int idAttention = 0;
                int idConsultation = 0;
                // A grouped payload keeps its entries under stacked_notifications. Only type and
                // chat id are read from it, so idAttention and idTypeNotification stay 0 in this
                // branch.
                if(data.has("stacked_notifications")){
                    try{
                        JSONArray arrayNotifications = data.optJSONArray("stacked_notifications");
                        // Takes the newest entry. For an array of three entries the index is 3-1 =
                        // 2.
                        JSONObject tempObject = arrayNotifications.getJSONObject(arrayNotifications.length()-1);
                        type = tempObject.optString("type", null);
                        idConsultation = tempObject.optInt("id_consulta_chat", 0);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    type = data.optString("type", null);
                    idConsultation = data.optInt("id_consulta_chat", 0);
                    idAttention = data.optInt("id_atencion", 0);
                    idTypeNotification = data.optInt("id_notificacion", 0);
                }

                // A payload with no type is neither stored nor acted on, but it is still
                // displayed.
                if (type != null) {
                    Notification notification = new Notification();
                    notification.idConsultation = idConsultation;
                    notification.type = type;
                    notification.text = body;
                    notification.time = System.currentTimeMillis();
                    notification.state = true;

                    boolean isScreenAwake = Utils.isScreenAwake(_context);

                    // Video-call pushes are never shown by OneSignal. Any notifications it already
                    // shows are cleared, and the app posts its own instead.
                    if (type.equalsIgnoreCase(Notification.NOTIFICATION_TYPE_VC)) {
                        OneSignal.clearOneSignalNotifications();
                        // A null value passed to complete() tells OneSignal not to display this
                        // push.
                        shownNotification = null;

                        String firmwareVersion = String.valueOf(Build.VERSION.SDK_INT);
                        String manufacturer = Build.MANUFACTURER;
                        String model = Build.MODEL;

                        TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        String carrierName = manager.getNetworkOperatorName();

                        // Null device fields become placeholders. A null manufacturer, model X1
                        // and carrier C give the device model "Manufacturer Unknown X1 C".
                        manufacturer = manufacturer == null ?  "Manufacturer Unknown" : manufacturer;
                        model = model == null ? "Model Unknown" : model;
                        carrierName = carrierName == null ? "Carrier Unknown" : carrierName;

                        String deviceModel = manufacturer +" "+ model +" "+ carrierName;

                        // Reports the reception to the server with the notification id and device
                        // data; the callback ignores the response.
                        CommonApp.controller().notifyPushReception(idTypeNotification, "android", firmwareVersion, deviceModel, Doc24Constants.NotificationServiceType.ONESIGNAL ,(code, response) -> {

                        });
                        // For video calls the stored id is the attention id, not the chat
                        // consultation id, and it is used for the duplicate lookup below.
                        notification.idConsultation = idAttention;
                        // A positive id means this call was already recorded, so it is only marked
                        // read and no new alert is raised.
                        int idChat = controller().getNotifVcIfExist(notification.idConsultation);
                        if (idChat > 0) {
                            controller().setNotificationRead(idChat, Notification.NOTIFICATION_READ);
                        } else {
                            // A new call is stored as unread (state false) before the active
                            // consultations are fetched.
                            User user = CommonApp.controller().getCurrentUser();
                            notification.state = false;
                            controller().createNotification(notification);
                            if(user != null){
                                CommonApp.controller().getActiveConsultations(user, (error, result) -> {
                                    // Acts only when the fetch succeeds and returns at least one
                                    // consultation.
                                    if (error == null && result != null && result.size() > 0) {
                                        // With no registered activity, the screen is woken if
                                        // needed and a system notification titled with the app
                                        // name points to the splash screen.
                                        if (currentActivity == null) {
                                            if (!isScreenAwake) {
                                                Utils.turnOnScreen(_context);
                                            }
                                            Utils.showNotification(getString(R.string.app_name), getString(R.string.notification_data), getNotificationIconSmall(), getNotificationIconLarge(), _context, SplashActivity.class);
                                        } else if (currentActivity instanceof WaitingRoomActivity && !currentActivity.isFinishing()) {
                                            // If the waiting room already holds a consultation,
                                            // nothing happens.
                                            if(WaitingRoomActivity.CONSULTATION == null){
                                                WaitingRoomActivity.CONSULTATION = (ar.com.dorravan.doc24commons.model.Consultation) result.get(0);
                                                ((WaitingRoomActivity) currentActivity).checkConsultationAccess();
                                            }
                                        } else {
                                            if (!isScreenAwake) {
                                                Utils.turnOnScreen(_context);
                                            }
                                            Utils.showNotification(getString(R.string.notification_title), getString(R.string.notification_data), getNotificationIconSmall(), getNotificationIconLarge(), _context, SplashActivity.class);
                                        }
                                    }
                                });
                            }
                        }
                    } else if (type.equalsIgnoreCase(Notification.NOTIFICATION_TYPE_CHAT)) {
                        controller().createNotification(notification);
                    }
                }
            }
            // Must be called on every path. The value is the original notification, or null for
            // video calls.
            notificationReceivedEvent.complete(shownNotification);
        }
    }

    /**
     * Runs when the user taps a push. It marks the matching chat notification read and brings the
     * splash screen forward.
     */
    private class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            JSONObject data = null;
            // Additional data is read only when a raw payload exists; otherwise data stays null
            // and nothing happens.
            if (result.getNotification().getRawPayload() != null) {
                data = result.getNotification().getAdditionalData();
            }

            if (data != null) {
                int idConsultation = 0;
                String type = null;
                if(data.has("stacked_notifications")){
                    try{
                        JSONArray arrayNotifications = data.optJSONArray("stacked_notifications");
                        // Unlike the foreground handler, the first stacked entry is used here. For
                        // three entries that is index 0, not 2.
                        JSONObject tempObject = arrayNotifications.getJSONObject(0);
                        type = tempObject.optString("type", null);
                        idConsultation = tempObject.optInt("id_consulta_chat", 0);
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    type = data.optString("type", null);
                    idConsultation = data.optInt("id_consulta_chat", 0);
                }

                if (type != null) {
                    // Looks up the stored notification by chat consultation id and marks it read,
                    // whatever the type.
                    int idNotification = CommonApp.controller().getChatIfExist(idConsultation);
                    CommonApp.controller().setNotificationRead(idNotification, Notification.NOTIFICATION_READ);

                    // Both branches start SplashActivity with NEW_TASK, which is required when
                    // starting from the application context, and REORDER_TO_FRONT, so an existing
                    // instance is brought forward.
                    if (type.equalsIgnoreCase(Notification.NOTIFICATION_TYPE_VC)) {
                        Intent notificationIntent = new Intent(_instance, SplashActivity.class);
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(notificationIntent);

                    } else {
                        Intent notificationIntent = new Intent(_instance, SplashActivity.class);
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(notificationIntent);

                    }
                }
            }

        }
    }

    /**
     * Called once from onCreate after _context is set. It sets up the icon font, Branch logging
     * and session and Crashlytics collection.
     */
    private static void init() {
        Iconify.with(new FontAwesomeModule());
        Branch.enableLogging();
        Branch.getAutoInstance(_context);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    /**
     * Lazily creates the data controller with the endpoint held by CommonApp. It is not
     * synchronized, so two first calls from different threads could each build one.
     */
    public static DataController controller() {
        if (_dataController == null) {
            _dataController = new DataController(_context, CommonApp.WS_ENDPOINT);
        }
        return _dataController;
    }

    public static App instance() {
        return _instance;
    }

    /**
     * Lazily creates the preferences controller on the application context, in the same way as
     * controller().
     */
    public static SharedPreferencesController sp() {
        if (_spController == null) {
            _spController = new SharedPreferencesController(_context);
        }
        return _spController;
    }

    @Override
    public void CallMainDocCalling() {
    }

    /**
     * Writes the static field through the singleton, so the value is shared by every caller.
     */
    @Override
    public void setCurrentActivity(Activity currentActivity) {
        App.instance().currentActivity = currentActivity;
    }

    @Override
    public Activity getCurrentActivity() {
        return App.instance().currentActivity;
    }

    @Override
    public Class<MainActivity> getMainActivityReference() {
        return MainActivity.class;
    }

    @Override
    public Class<?> getSplashActivityReference() {
        return SplashActivity.class;
    }

    @Override
    public String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Restarts the process: it resets the commons state, schedules the splash screen and then
     * kills the current process.
     */
    @Override
    public void restartApp() {
        CommonApp.initializeApp();

        Intent mStartActivity = new Intent(_context, SplashActivity.class);
        // Request code of the PendingIntent. Together with FLAG_CANCEL_CURRENT, a repeated restart
        // replaces the earlier pending launch instead of reusing it.
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(_context, mPendingIntentId, mStartActivity, android.app.PendingIntent.FLAG_CANCEL_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires about 100 ms later and relaunches the app after the exit below.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        // Ends the process immediately, so nothing after this line runs.
        System.exit(0);
    }

    @Override
    public void sendScreenToAnalytics(Context context, String endpoint) {
        Bundle bundle = new Bundle();

        // Tags the screen with a category that depends on which of three endpoints is configured.
        // Any other endpoint matches no case, and no event is logged.
        switch (CommonApp.WS_ENDPOINT) {
            case "https://dapi.telemed-service.example":
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen_dev");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, endpoint);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                break;
            case "https://tapi.telemed-service.example":
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen_test");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, endpoint);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                break;
            case "https://api.telemed-service.example":
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen_prod");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, endpoint);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                break;
        }
    }

    @Override
    public void callMainActivity() {
        MainActivity.start(_context);
    }

    /**
     * Builds the push identity from OneSignal's device state and returns it to the callback at
     * once, with a null error.
     */
    public void getOneSignalPushUser(ObjectCallback objCallback) {
        PushUser pushUser = new PushUser();
        // When the device state is null, both ids fall back to empty strings instead of null.
        pushUser.userId = OneSignal.getDeviceState() != null ? OneSignal.getDeviceState().getUserId() : "" ;
        pushUser.registrationId = OneSignal.getDeviceState() != null ? OneSignal.getDeviceState().getPushToken() : "";
        objCallback.done(null, pushUser);
    }

    /**
     * Sends a handled exception to Crashlytics without crashing the app.
     */
    @Override
    public void sendCrashlyticsReport(Throwable e) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.recordException(e);
    }

    /**
     * The small, large and full-screen icon getters return fixed drawables, and the large and
     * full-screen ones share the same image.
     */
    @Override
    public int getNotificationIconSmall() {
        return R.drawable.ic_stat_onesignal_default;
    }

    @Override
    public int getNotificationIconLarge() {
        return R.drawable.ic_stat_onesignal_aca_salud_large;
    }

    @Override
    public int getIconNavBar() {
        return R.drawable.ic_icon_navbar_aca;
    }

    @Override
    public int getNotificationIconFullScreen() {
        return R.drawable.ic_stat_onesignal_aca_salud_large;
    }
}
