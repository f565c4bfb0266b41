/*
 * Handles OneSignal pushes as they arrive by reading the payload's additional data and building a
 * local Notification record. For video-call messages it clears OneSignal's own tray entry, reports
 * receipt to the backend, and either marks an existing record read or saves a new one. After
 * saving, it alerts the user according to which activity is in front. Every non-null event ends in
 * complete, which decides whether OneSignal shows the original notification.
 */
package ar.com.dorravan.acasalud.services

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import ar.com.dorravan.acasalud.App
import ar.com.dorravan.acasalud.R
import ar.com.dorravan.acasalud.activities.SplashActivity
import ar.com.dorravan.doc24commons.CommonApp
import ar.com.dorravan.doc24commons.activities.WaitingRoomActivity
import ar.com.dorravan.doc24commons.model.Consultation
import ar.com.dorravan.doc24commons.model.Notification
import ar.com.dorravan.doc24commons.services.Doc24Constants
import ar.com.dorravan.doc24commons.utils.Utils

import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

import org.json.JSONException
import org.json.JSONObject

class OneSignalNotificationService : OneSignal.OSRemoteNotificationReceivedHandler {
    override fun remoteNotificationReceived(
        context: Context,
        notificationReceivedEvent: OSNotificationReceivedEvent?
    ) {
        if (notificationReceivedEvent != null) {
            // Starts as the incoming notification, so pushes of other types are displayed
            // unchanged; only the video-call branch sets it to null.
            var shownNotification: OSNotification? = notificationReceivedEvent.notification
            if (notificationReceivedEvent.notification != null) {
                @Suppress("SpellCheckingInspection")
                val additionalData: JSONObject? = notificationReceivedEvent.notification.additionalData
                if (additionalData != null) {
                    val message: String = notificationReceivedEvent.notification.body
                    var type: String? = null
                    var idChat = 0
                    var idConsultation: Int
                    var idNotification: Int

                    // When pushes are stacked, the type and chat id come from the last array
                    // element. If the array is empty, getJSONObject(-1) throws JSONException,
                    // which is caught, so type stays null and nothing below runs.
                    if (additionalData.has("stacked_notifications")) {
                        // Stacked notifications: only the most recent one is used
                        try {
                            val stackedNotifications = additionalData.optJSONArray("stacked_notifications")
                            val lastElement = stackedNotifications.getJSONObject((stackedNotifications.length() - 1))
                            type = lastElement.optString("type",null)
                            idChat = lastElement.optInt("id_consulta_chat",0)
                        } catch (e: JSONException) {
                            @Suppress("CallToPrintStackTrace")
                            e.printStackTrace()
                        }
                        // The stacked branch never reads id_atencion or id_notificacion. So a
                        // stacked video-call push reports notification id 0 and looks up
                        // consultation 0.
                        idConsultation = 0
                        idNotification = 0
                    } else {
                        // The null fallback means a payload without "type" skips all processing
                        // and is simply displayed.
                        type = additionalData.optString("type",null)
                        idChat = additionalData.optInt("id_consulta_chat",0)
                        idConsultation = additionalData.optInt("id_atencion",0)
                        idNotification = additionalData.optInt("id_notificacion",0)
                    }

                    if (type != null) {
                        val notification = Notification()
                        // Holds the chat id for now; the video-call branch overwrites it with
                        // id_atencion before saving.
                        notification.idConsultation = idChat
                        notification.type = type
                        notification.text = message
                        notification.time = System.currentTimeMillis()
                        notification.state = true

                        // Sampled on arrival, before the asynchronous consultation lookup, so the
                        // later callback wakes the screen based on its state when the push came
                        // in.
                        val isScreenAwake = Utils.isScreenAwake(App.instance().applicationContext)
                        // The comparison ignores case.
                        if (type.equals(Notification.NOTIFICATION_TYPE_VC, true)) {
                            // Together with the null assignment, this makes complete display
                            // nothing, so only the app's own notification, shown below, can
                            // appear.
                            OneSignal.clearOneSignalNotifications()
                            shownNotification = null
                            // Builds manufacturer, model and carrier joined by single spaces, with
                            // a placeholder for any part that is null.
                            var deviceInfo = Build.MANUFACTURER ?: "Manufacturer Unknown"
                            deviceInfo = deviceInfo + " " + (Build.MODEL ?: "Model Unknown")
                            val telephonyManager = App.instance().applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            deviceInfo = deviceInfo + " " + (telephonyManager.networkOperatorName ?: "Carrier Unknown")
                            // The reply callback ignores both arguments, so a failed report
                            // changes nothing here.
                            CommonApp.controller().notifyPushReception(idNotification, "android",
                                Build.VERSION.SDK_INT.toString(), deviceInfo,Doc24Constants.NotificationServiceType.ONESIGNAL) { _, _ -> }

                            notification.idConsultation = idConsultation
                            // A positive result identifies an existing video-call record for this
                            // consultation. A repeated push then marks that record read instead of
                            // creating a duplicate.
                            val isAlreadySavedNotification = App.controller().getNotifVcIfExist(notification.idConsultation)
                            if (isAlreadySavedNotification > 0) {
                                App.controller().setNotificationRead(isAlreadySavedNotification,Notification.NOTIFICATION_READ)
                            } else {
                                val user = CommonApp.controller().currentUser
                                // A new record is saved with state false, whereas 68 set it to
                                // true.
                                notification.state = false
                                App.controller().createNotification(notification)
                                if (user != null) {
                                    // The callback handles three cases. With no current activity,
                                    // it wakes the screen and notifies under the app name. With an
                                    // unfinished WaitingRoomActivity in front, it may attach a
                                    // consultation and shows no notification. With any other
                                    // activity, it notifies using the notification_title string.
                                    CommonApp.controller().getActiveConsultations(user) { _, activeConsultations ->
                                        if (CommonApp.getCurrentActivity() == null) {
                                            if (!isScreenAwake) {
                                                Utils.turnOnScreen(App.instance().applicationContext)
                                            }
                                            Utils.showNotification(
                                                App.instance().applicationContext.getString(R.string.app_name),
                                                App.instance().applicationContext.getString(R.string.notification_data),
                                                CommonApp.getNotificationIconSmall(), CommonApp.getNotificationIconLarge(),
                                                App.instance().applicationContext,
                                                SplashActivity::class.java)
                                        } else if (CommonApp.getCurrentActivity() is WaitingRoomActivity && !CommonApp.getCurrentActivity()!!.isFinishing) {
                                            // An already selected consultation is kept; otherwise
                                            // the first active one is used, but only if the list
                                            // is non-empty.
                                            if (WaitingRoomActivity.CONSULTATION == null && activeConsultations != null && activeConsultations.size > 0) {
                                                WaitingRoomActivity.CONSULTATION = activeConsultations[0] as Consultation
                                                (CommonApp.getCurrentActivity() as WaitingRoomActivity).checkConsultationAccess()
                                            }
                                        } else {
                                            if (!isScreenAwake) {
                                                Utils.turnOnScreen(App.instance().applicationContext)
                                            }
                                            Utils.showNotification(
                                                App.instance().applicationContext.getString(R.string.notification_title),
                                                App.instance().applicationContext.getString(R.string.notification_data),
                                                CommonApp.getNotificationIconSmall(), CommonApp.getNotificationIconLarge(),
                                                App.instance().applicationContext, SplashActivity::class.java)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs for every non-null event, including ones with no notification or no additional
            // data, which pass through with the original notification.
            notificationReceivedEvent.complete(shownNotification)
        }
    }
}
