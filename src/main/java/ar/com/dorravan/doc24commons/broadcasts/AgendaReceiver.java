/*
 * Turns the reminder alarm into a notification. onReceive reads the appointment extras and returns
 * early when no user is logged in. showReminder then builds and posts the notification, creating
 * its channel first on Android 8 and later. The appointment id serves both as the PendingIntent
 * request code and as the notification id, so reminders for different appointments do not replace
 * each other.
 */
package ar.com.dorravan.doc24commons.broadcasts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.utils.Utils;

/**
 * Appointment reminder. AddAppointmentActivity / AddAppointmentActivity2 set an alarm one minute
 * before a booked appointment (extras "appointment-id" and "appointment-specialty");
 * AppointmentActivity cancels it when the appointment is cancelled. When it goes off, this shows
 * a notification that opens the app, from where the patient enters the appointment.
 */
public class AgendaReceiver extends BroadcastReceiver {

    private static final String EXTRA_APPOINTMENT_ID = "appointment-id";
    private static final String EXTRA_APPOINTMENT_SPECIALTY = "appointment-specialty";

    private static final String CHANNEL_ID = "appointment_reminders";
    /**
     * Used as the notification id when the alarm carries no appointment id.
     */
    private static final int DEFAULT_NOTIFICATION_ID = 4700;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which later selects DEFAULT_NOTIFICATION_ID.
        int appointmentId = intent.getIntExtra(EXTRA_APPOINTMENT_ID, 0);
        String specialty = intent.getStringExtra(EXTRA_APPOINTMENT_SPECIALTY);

        // Nobody is logged in any more: the reminder is not shown
        try {
            if (CommonApp.controller().getCurrentUser() == null) {
                return;
            }
        } catch (Exception e) {
            Log.e("AgendaReceiver ", e.getMessage() != null ? e.getMessage() : "getCurrentUser");
        }

        showReminder(context, appointmentId, specialty);
    }

    private void showReminder(Context context, int appointmentId, String specialty) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // When the user has blocked the app's notifications, nothing is built or posted.
        if (!manager.areNotificationsEnabled()) {
            return;
        }
        // On Android 8 and later the channel must exist before notify, or the notification is not
        // shown.
        createChannel(context);

        String title = context.getString(R.string.appointment_reminder_title);
        // With a specialty the text includes it; otherwise the generic text is used.
        String text = Utils.isValid(specialty)
                ? context.getString(R.string.appointment_reminder_text, specialty)
                : context.getString(R.string.appointment_reminder_text_generic);

        Intent openApp = new Intent(context, CommonApp.getSplashActivityReference());
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP reuses an
        // existing splash instance and removes the activities above it.
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The appointment id as request code keeps one PendingIntent per appointment.
        // UPDATE_CURRENT refreshes an existing one, and an explicit mutability flag is required
        // when targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, appointmentId, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(CommonApp.getNotificationIconSmall())
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        // decodeResource returns null when the resource cannot be decoded as a bitmap, such as a
        // vector drawable, and then no large icon is set.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), CommonApp.getNotificationIconLarge());
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        try {
            // For example, appointment 57 posts notification 57, and a missing id posts 4700. A
            // SecurityException from notify is logged instead of crashing the receiver.
            manager.notify(appointmentId != 0 ? appointmentId : DEFAULT_NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            Log.e("AgendaReceiver ", e.getMessage() != null ? e.getMessage() : "notify");
        }
    }

    private void createChannel(Context context) {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // An existing channel is left as it is; it is only created the first time.
        if (notificationManager == null || notificationManager.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.notification_channel_appointments),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(context.getString(R.string.notification_channel_appointments_description));
        notificationManager.createNotificationChannel(channel);
    }
}
