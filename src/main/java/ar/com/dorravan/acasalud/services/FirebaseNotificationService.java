/*
 * Handles incoming Firebase data messages. It reads the type, body and two numeric ids from the
 * payload and acts only when the type matches Notification.NOTIFICATION_TYPE_VC, ignoring case.
 * For such messages it reports the receipt to the backend with device details. It then either
 * marks an existing notification for the same consultation as read, or stores a new unread one. In
 * that second case, once active consultations load, it shows a system notification or hands the
 * first consultation to an open waiting room. All shared state passes through the static CommonApp
 * and App controllers and the current activity.
 */
package ar.com.dorravan.acasalud.services;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import ar.com.dorravan.acasalud.App;
import ar.com.dorravan.acasalud.R;
import ar.com.dorravan.acasalud.activities.SplashActivity;
import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity;
import ar.com.dorravan.doc24commons.model.Notification;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.services.Doc24Constants;
import ar.com.dorravan.doc24commons.utils.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseNotificationService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        final Map<String, String> data = remoteMessage.getData();

        // Only the data payload is read, so a message with an empty data map is dropped here.
        if (!data.isEmpty()) {
            final String type = (data.containsKey("type") ? data.get("type") : "");
            // A missing type becomes an empty string, and Utils.isValid alone decides whether
            // processing goes on.
            if (!Utils.isValid(type)) return;
            String body = (data.containsKey("body") ? data.get("body") : "");

            // Both ids stay 0 when their key is absent or maps to null.
            int idAtencion = 0;
            int idNotificacion = 0;
            if (data.containsKey("id_atencion") && data.get("id_atencion") != null) {
                idAtencion = Integer.parseInt(data.get("id_atencion"));
            }
            if (data.containsKey("id_notificacion") && data.get("id_notificacion") != null) {
                idNotificacion = Integer.parseInt(data.get("id_notificacion"));

            }

            final Notification notificationData = new Notification();
            notificationData.type = type;
            notificationData.text = body;
            // New notifications start with state true; the unread path below sets it to false
            // before storing.
            notificationData.time = System.currentTimeMillis();
            notificationData.state = true;

            // Screen state and foreground activity are captured now, so the async callback later
            // acts on their values at message arrival, not at callback time.
            boolean screenAwake = Utils.isScreenAwake(getApplicationContext());
            final android.app.Activity currentActivity = CommonApp.getCurrentActivity();

            if (type.equalsIgnoreCase(Notification.NOTIFICATION_TYPE_VC)) {

                String platform = String.valueOf(Build.VERSION.SDK_INT);
                // Each Build field falls back to a fixed label, so deviceData is always three
                // space-separated parts.
                String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "Manufacturer Unknown";
                String model = Build.MODEL != null ? Build.MODEL : "Model Unknown";


                TelephonyManager manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                String carrierName = manager.getNetworkOperatorName() != null ? manager.getNetworkOperatorName() : "Carrier Unknown";
                String deviceData = manufacturer + " " + model + " " + carrierName;

                // The completion callback is empty, so the result of reporting the push receipt is
                // not used here.
                CommonApp.controller().notifyPushReception(idNotificacion, "android", platform, deviceData, Doc24Constants.NotificationServiceType.FIREBASE, (exception, rta) -> {
                });

                notificationData.idConsultation = idAtencion;
                // A positive id means a notification already exists for this consultation; that
                // branch only marks it read and shows nothing to the user.
                int notifIdVc = App.controller().getNotifVcIfExist(notificationData.idConsultation);

                if (notifIdVc > 0) {
                    App.controller().setNotificationRead(notifIdVc, Notification.NOTIFICATION_READ);
                } else {
                    User currentUser = CommonApp.controller().getCurrentUser();
                    notificationData.state = false;
                    App.controller().createNotification(notificationData);

                    // Without a signed-in user the new notification is stored but no alert or
                    // waiting-room update happens.
                    if (currentUser != null) {
                        CommonApp.controller().getActiveConsultations(currentUser, (error, activeConsultations) -> {

                            // No activity in the foreground: wake the screen if needed and post a
                            // notification titled with the app name that opens SplashActivity.
                            if (currentActivity == null) {
                                if (!screenAwake) {
                                    Utils.turnOnScreen(getApplicationContext());
                                }
                                Utils.showNotification(getString(R.string.app_name), getString(R.string.notification_data),
                                        CommonApp.getNotificationIconSmall(), CommonApp.getNotificationIconLarge(), getApplicationContext(), SplashActivity.class);
                            } else if (currentActivity instanceof WaitingRoomActivity && !currentActivity.isFinishing()) {
                                // The waiting room is fed only when it has no consultation yet and
                                // the list is non-empty; it takes the first element, then rechecks
                                // access.
                                if (WaitingRoomActivity.CONSULTATION == null && activeConsultations != null && activeConsultations.size() > 0) {
                                    WaitingRoomActivity.CONSULTATION = (ar.com.dorravan.doc24commons.model.Consultation) activeConsultations.get(0);
                                    ((WaitingRoomActivity) currentActivity).checkConsultationAccess();
                                }
                            } else {
                                // Any other foreground activity gets the same alert, but titled
                                // with notification_title instead of the app name.
                                if (!screenAwake) {
                                    Utils.turnOnScreen(getApplicationContext());
                                }
                                Utils.showNotification(getString(R.string.notification_title), getString(R.string.notification_data),
                                        CommonApp.getNotificationIconSmall(), CommonApp.getNotificationIconLarge(), getApplicationContext(), SplashActivity.class);
                            }

                        });
                    }
                }

            }

        }
    }
}
