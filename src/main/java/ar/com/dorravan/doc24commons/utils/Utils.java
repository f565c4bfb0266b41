/*
 * Static helpers shared by the library for connectivity, text checks, dates, views and dialogs,
 * notifications, permissions, model lookups and files. Text dates go through parseDate, which
 * tries a year-first regex and then a day-first one. Masks go through toPattern, which rewrites
 * the mask letters into SimpleDateFormat patterns. Dialog, snackbar and PDF helpers use
 * findActivity to reach the hosting Activity, and skip or fall back when there is none or it is
 * closing. The only mutable shared state is a SecureRandom for cache file names and an atomic
 * counter for upload notification ids.
 */
package ar.com.dorravan.doc24commons.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.R;
import ar.com.dorravan.doc24commons.activities.BaseActivity;
import ar.com.dorravan.doc24commons.activities.IncomingCallActivity;
import ar.com.dorravan.doc24commons.elements.SnackBar;
import ar.com.dorravan.doc24commons.exceptions.StateException;
import ar.com.dorravan.doc24commons.fragments.InfoDialogFragment;
import ar.com.dorravan.doc24commons.fragments.UserNotificationDialogFragment;
import ar.com.dorravan.doc24commons.model.Appointment;
import ar.com.dorravan.doc24commons.model.Chat;
import ar.com.dorravan.doc24commons.model.Consultation;
import ar.com.dorravan.doc24commons.model.User;
import ar.com.dorravan.doc24commons.model.UserNotification;

/**
 * Utilidades comunes de la librería.
 */
public class Utils {

    /**
     * Shared generator behind getSecureRandom, whose output names the files copyToCache writes
     * into the cache directory.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    // Notificación de llamada entrante (una sola a la vez) y notificaciones de progreso de subida
    private static final String CALL_CHANNEL_ID = "video_call_channel";
    /**
     * The tag and id pair identifies the call notification. showNotification posts with the same
     * pair that cancelNotification removes, so a new call replaces the previous one instead of
     * stacking.
     */
    private static final String CALL_NOTIFICATION_TAG = "video_call";
    private static final int CALL_NOTIFICATION_ID = 1;
    private static final String UPLOADS_CHANNEL_ID = "uploads_channel";
    /**
     * Upload notifications share one tag and differ by id. Several uploads can therefore be shown
     * at once and cancelled one by one.
     */
    private static final String PROGRESS_NOTIFICATION_TAG = "upload_progress";
    /**
     * Ids come from incrementAndGet, so the first progress notification gets 1 and each later one
     * the next integer.
     */
    private static final AtomicInteger PROGRESS_NOTIFICATION_IDS = new AtomicInteger();
    /**
     * Passed to WakeLock.acquire, so the lock releases itself after ten seconds and turnOnScreen
     * never has to keep or release it.
     */
    private static final long TURN_ON_SCREEN_TIMEOUT_MS = 10_000L;

    // Límites de archivos adjuntos: los equipos con poca memoria suben hasta 2 MB, el resto hasta 10 MB
    private static final long LOW_MEMORY_DEVICE_BYTES = 1014091776L;
    /**
     * getFile picks this cap when getMemorySize is below LOW_MEMORY_DEVICE_BYTES, and
     * MAX_FILE_BYTES otherwise.
     */
    private static final long MAX_FILE_BYTES_LOW_MEMORY = 2097152L;
    private static final long MAX_FILE_BYTES = 10485760L;
    /**
     * Compared with Bitmap.getByteCount, so it limits decoded pixel memory, not the size of the
     * file on disk. A 1600x1200 ARGB_8888 bitmap takes 1600*1200*4 = 7,680,000 bytes, which is
     * under 10,485,760.
     */
    private static final int MAX_IMAGE_BYTES = 10 * 1024 * 1024;
    /**
     * Target box for ScalingUtilities.decodeFile. The subsampling it applies keeps the image at
     * least this large on its limiting side.
     */
    private static final int IMAGE_MAX_WIDTH = 1600;
    private static final int IMAGE_MAX_HEIGHT = 1200;

    // Fechas como las manda el servidor ("yyyy-mm-dd[ HH:MM[:ss]]") o como se escriben ("dd/mm/yyyy")
    private static final Pattern YEAR_FIRST_DATE =
            Pattern.compile("^\\s*(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");
    /**
     * Tried only when YEAR_FIRST_DATE does not match. Both patterns are anchored at the start,
     * allow leading spaces and ignore anything after the optional time. Hour, minute and seconds
     * sit in groups 4 to 6 in both, so parseDate reads them the same way whichever one matched.
     */
    private static final Pattern DAY_FIRST_DATE =
            Pattern.compile("^\\s*(\\d{1,2})[-/](\\d{1,2})[-/](\\d{4})(?:[ T](\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?");

    /* ********************************************************
     *   CONEXIÓN
     ******************************************************** */

    /**
     * Indica si el dispositivo tiene una conexión de datos activa.
     */
    public static boolean isConnected(Context context) {
        // A missing ConnectivityManager or no active network both yield false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Igual que {@link #isConnected(Context)}, para quien no tiene un Context a mano:
     * usa el de la aplicación en curso.
     */
    public static boolean isOnline() {
        // The Context comes from reflection and is null when that lookup fails, in which case the
        // device is reported offline.
        Context context = currentApplication();
        return context != null && isConnected(context);
    }

    /**
     * Muestra el diálogo de "sin conexión" con las acciones Reintentar y Cancelar.
     */
    public static void showNoConnectionDialog(FragmentActivity activity, final Callable<Void> retry,
                                              final Callable<Void> cancel) {
        // retry and cancel may be null. call() skips a null callback and logs any exception, so a
        // failing callback does not escape the button listener.
        InfoDialogFragment dialog = new InfoDialogFragment.Builder()
                .setTitle(activity.getString(R.string.banner_title_1))
                .setMessage(activity.getString(R.string.no_connection))
                .setPositiveButtonText(activity.getString(R.string.try_again))
                .setNegativeButtonText(activity.getString(R.string.dismiss_modal))
                .setPositiveListener(() -> call(retry, "NoConnectionRetry"))
                .setNegativeListener(() -> call(cancel, "NoConnectionCancel"))
                .setCancelable(false)
                .build();
        // Nothing is shown if the activity is finishing or destroyed, or if a fragment tagged
        // "no_connection_dialog" is already present. Repeated calls therefore show at most one
        // dialog.
        showDialogFragment(activity, dialog, "no_connection_dialog", "ShowNoConnectionDialog");
    }

    /* ********************************************************
     *   IDIOMA, TEXTOS Y VALIDACIONES
     ******************************************************** */

    /**
     * Idioma del dispositivo en mayúsculas (ES, EN, PT...).
     */
    public static String getMobileLanguage() {
        // Uppercasing with Locale.ROOT avoids locale-specific case rules, so "es" always becomes
        // "ES" whatever the device language.
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
    }

    /**
     * Texto aleatorio seguro, para nombres de archivos temporales.
     */
    public static String getSecureRandom() {
        // Decimal digits of a random long, up to 19 of them, used as a unique part of cache file
        // names.
        return String.valueOf(Math.abs(RANDOM.nextLong()));
    }

    public static boolean isValid(String value) {
        // Returns false for null, "" and whitespace-only text such as "   ", and true for " a ".
        return value != null && !value.trim().isEmpty();
    }

    public static boolean IsValidEmail(String email) {
        // The address is trimmed before matching, so surrounding spaces do not make a valid email
        // fail.
        return isValid(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static String Join(String[] values, String separator) {
        // Null elements are written as "null". A null array or separator throws
        // NullPointerException.
        return String.join(separator, values);
    }

    /**
     * Reemplaza la parte del texto entre los delimitadores (incluidos) por el valor.
     * Ej.: replaceSubString("al {{teléfono}}.", "1155555555", "{{", "}}") da "al 1155555555.".
     */
    public static String replaceSubString(String text, String value, String start, String end) {
        // A null text gives "" rather than null, so callers can display the result directly.
        if (text == null) return "";
        int from = text.indexOf(start);
        if (from < 0) return text;
        // end is searched only after the start delimiter, and only the first start occurrence is
        // used. If either delimiter is missing the text comes back unchanged.
        int to = text.indexOf(end, from + start.length());
        if (to < 0) return text;
        // Trace for "al {{tel}}." with "{{" and "}}": from=3, to=8, so the result is "al " + value
        // + ".". A null value removes the placeholder.
        return text.substring(0, from) + (value != null ? value : "") + text.substring(to + end.length());
    }

    /**
     * Texto a mostrar para un error del servidor: el string de la app que nombra su clave
     * localizada, si existe; si no, el mensaje que vino del servidor.
     */
    public static String obtainMessage(Context context, StateException stateException) {
        String key = stateException.getLocalizedKey();
        if (isValid(key)) {
            // getIdentifier looks the key up as a string resource of this package and returns 0
            // when none exists. The code then falls through to the server message, and to
            // R.string.error_generic when that is blank.
            int id = context.getResources().getIdentifier(key.trim(), "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        String message = stateException.getMessage();
        return isValid(message) ? message : context.getString(R.string.error_generic);
    }

    /**
     * Id del string con el nombre legible del permiso, para completar R.string.permission_denied.
     */
    public static int ReadablePermission(String permission) {
        // Null and any permission not listed below both map to the generic name.
        if (permission == null) return R.string.permission_name_generic;
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.string.permission_name_camera;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.permission_name_microphone;
            case Manifest.permission.MODIFY_AUDIO_SETTINGS:
                return R.string.permission_name_audio_settings;
            case Manifest.permission.BLUETOOTH:
            case Manifest.permission.BLUETOOTH_ADMIN:
            case Manifest.permission.BLUETOOTH_CONNECT:
                return R.string.permission_name_bluetooth;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.ACCESS_MEDIA_LOCATION:
                return R.string.permission_name_storage;
            case Manifest.permission.POST_NOTIFICATIONS:
            case Manifest.permission.ACCESS_NOTIFICATION_POLICY:
                return R.string.permission_name_notifications;
            default:
                return R.string.permission_name_generic;
        }
    }

    public static void logError(User user, String tag, Exception e) {
        String message = e != null && e.getMessage() != null ? e.getMessage() : "";
        // The error is always written to the local log. It is sent to the server only when a user
        // is given.
        Log.e(tag, message, e);
        if (user != null) {
            // The server report includes the tag as a prefix. A failed report is only logged here,
            // so reporting never feeds back into logError.
            CommonApp.controller().logError(user, tag + ": " + message, error -> {
                if (error != null) Log.e(tag, "No se pudo enviar el error al servidor", error);
            });
        }
    }

    /* ********************************************************
     *   FECHAS
     ******************************************************** */

    /**
     * Formatea una fecha con una máscara al estilo "dd/mm/yyyy": dd día, ddd día abreviado, mm mes,
     * mmm mes abreviado, yyyy año, HH hora, MM minutos, ss segundos.
     */
    public static String DateFormatter(Calendar date, String mask) {
        // A null date gives "". A new SimpleDateFormat is built per call from the translated mask
        // in the default locale.
        if (date == null) return "";
        return new SimpleDateFormat(toPattern(mask), Locale.getDefault()).format(date.getTime());
    }

    /**
     * Igual que {@link #DateFormatter(Calendar, String)} para una fecha en texto
     * ("yyyy-mm-dd", con o sin hora, o "dd/mm/yyyy"). Si no se reconoce la fecha, la devuelve tal cual.
     */
    public static String DateFormatter(String date, String mask) {
        Calendar calendar = parseDate(date);
        // Text neither regex recognises is returned unchanged, and null becomes "", so a bad
        // server value still shows something.
        if (calendar == null) return date != null ? date : "";
        return DateFormatter(calendar, mask);
    }

    /**
     * Igual que {@link #DateFormatter(Calendar, String)} para milisegundos desde 1970.
     */
    public static String DateFormatter(long millis, String mask) {
        // The instant is read in the device's default time zone, because Calendar.getInstance uses
        // it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return DateFormatter(calendar, mask);
    }

    /**
     * Igual que {@link #DateFormatter(String, String)} pero con el idioma configurado en el Context,
     * para los nombres de días y meses (ddd, mmm).
     */
    public static String DateFormatter(String date, Context context, String mask) {
        Calendar calendar = parseDate(date);
        if (calendar == null) return date != null ? date : "";
        // The locale only affects weekday and month names (ddd, mmm). A null context falls back to
        // the default locale.
        Locale locale = context != null ? getLocale(context) : Locale.getDefault();
        return new SimpleDateFormat(toPattern(mask), locale).format(calendar.getTime());
    }

    /**
     * Convierte una fecha en texto separada por el separador dado: año primero ("1985-04-12")
     * o día primero ("12/04/1985", como viene en el DNI). Si el texto no tiene el separador
     * lanza ArrayIndexOutOfBoundsException (los que llaman prueban entonces con otro separador).
     */
    public static Calendar GetDate(String date, String separator) {
        // Pattern.quote makes separators such as "." or "|" literal instead of regex syntax. Fewer
        // than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        String[] parts = date.trim().split(Pattern.quote(separator));
        String first = parts[0].trim();
        String second = parts[1].trim();
        // Only the leading digits of the last part are kept, so a trailing time is dropped. For
        // example "dd/mm/yyyy HH:MM" yields "yyyy", and a "dd" followed by "T10:00" yields "dd".
        String third = leadingDigits(parts[2].trim());
        int year;
        int month;
        int day;
        // Order is chosen only by the length of the first part. Four characters means year, month,
        // day; anything else means day, month, year.
        if (first.length() == 4) {
            year = Integer.parseInt(first);
            month = Integer.parseInt(second);
            day = Integer.parseInt(third);
        } else {
            day = Integer.parseInt(first);
            month = Integer.parseInt(second);
            year = Integer.parseInt(third);
        }
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of that day. Calendar is
        // lenient by default, so a day such as 32 rolls into the next month instead of failing.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * Fecha "yyyy-mm-dd" en palabras: "12 de abril de 1985".
     */
    public static String DateHumanized(Context context, String date) {
        Calendar calendar = parseDate(date);
        if (calendar == null) return date != null ? date : "";
        // The months array is indexed by Calendar.MONTH, which starts at 0. January therefore
        // reads the first entry and the array needs twelve of them.
        String[] months = context.getResources().getStringArray(R.array.months);
        String month = months[calendar.get(Calendar.MONTH)].toLowerCase(getLocale(context));
        // The day, the lowercased month name and the year fill the three arguments of
        // R.string.date_humanized, in that order.
        return context.getString(R.string.date_humanized,
                calendar.get(Calendar.DAY_OF_MONTH), month, calendar.get(Calendar.YEAR));
    }

    /**
     * Edad en años cumplidos a hoy.
     */
    public static int calculateAge(Date birthDate) {
        // A null birth date gives age 0.
        if (birthDate == null) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar today = Calendar.getInstance();
        // Starts from the difference in years and subtracts one if this year's birthday has not
        // arrived yet. Born on the 12th and checked on the 11th of the same month, the year
        // difference is reduced by one.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Mask letters are processed in runs of the same character. The "dd/mm/yyyy HH:MM" mask
     * becomes "dd/MM/yyyy HH:mm": lowercase m means month and uppercase M means minutes, the
     * reverse of SimpleDateFormat.
     */
    private static String toPattern(String mask) {
        StringBuilder pattern = new StringBuilder();
        int i = 0;
        while (i < mask.length()) {
            char c = mask.charAt(i);
            int n = 1;
            while (i + n < mask.length() && mask.charAt(i + n) == c) n++;
            String run = mask.substring(i, i + n);
            switch (c) {
                // "d" or "dd" stays a day of month. Three d's become the abbreviated weekday
                // "EEE", and four or more become the full weekday "EEEE".
                case 'd': pattern.append(n <= 2 ? run : (n == 3 ? "EEE" : "EEEE")); break;
                case 'm': pattern.append(run.toUpperCase(Locale.ROOT)); break;
                case 'M': pattern.append(run.toLowerCase(Locale.ROOT)); break;
                case 'y': case 'H': case 'h': case 's': pattern.append(run); break;
                // A run of T or t becomes a single 'a', the AM/PM marker.
                case 'T': case 't': pattern.append('a'); break;
                default:
                    // Other letters are quoted so SimpleDateFormat prints them literally instead
                    // of reading them as pattern letters. Punctuation and spaces are copied as
                    // they are.
                    if (Character.isLetter(c)) pattern.append('\'').append(run).append('\'');
                    else pattern.append(run);
            }
            i += n;
        }
        return pattern.toString();
    }

    /**
     * Null gives null, which the callers treat as unrecognised text.
     */
    private static Calendar parseDate(String date) {
        if (date == null) return null;
        Matcher matcher = YEAR_FIRST_DATE.matcher(date);
        int year;
        int month;
        int day;
        // find() with the ^ anchor accepts text with anything after the date. The digit limits in
        // the regexes keep parseInt from overflowing.
        if (matcher.find()) {
            year = Integer.parseInt(matcher.group(1));
            month = Integer.parseInt(matcher.group(2));
            day = Integer.parseInt(matcher.group(3));
        } else {
            // matcher is reassigned here, so the time groups below are read from whichever pattern
            // matched.
            matcher = DAY_FIRST_DATE.matcher(date);
            if (!matcher.find()) return null;
            day = Integer.parseInt(matcher.group(1));
            month = Integer.parseInt(matcher.group(2));
            year = Integer.parseInt(matcher.group(3));
        }
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves hour, minute and seconds at zero when the text has no time, or has
        // a time without seconds.
        calendar.clear();
        calendar.set(year, month - 1, day);
        if (matcher.group(4) != null) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(matcher.group(4)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(matcher.group(5)));
            if (matcher.group(6) != null) {
                calendar.set(Calendar.SECOND, Integer.parseInt(matcher.group(6)));
            }
        }
        return calendar;
    }

    /**
     * "12T10" gives "12". Text that starts with a non-digit gives "", which then makes GetDate's
     * parseInt fail.
     */
    private static String leadingDigits(String value) {
        int end = 0;
        while (end < value.length() && Character.isDigit(value.charAt(end))) end++;
        return value.substring(0, end);
    }

    private static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the configuration holds a list of locales and the first one is the preferred
        // one. Older versions only have the single deprecated field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /* ********************************************************
     *   PANTALLA Y VISTAS
     ******************************************************** */

    /**
     * Convierte dp a píxeles según la densidad de la pantalla.
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 24 dp at density 2.75 gives 66 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int DIP(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean IsTablet(Context context) {
        // smallestScreenWidthDp does not change with rotation, so a device counts as a tablet in
        // both orientations once it reaches 600 dp.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the view's window token. A null view or input manager
        // does nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Carga la foto de la URL en la vista, o la silueta de usuario si no hay foto.
     */
    public static void setPicture(ImageView imageView, String url) {
        // With a URL the photo is cropped to fill the view and the silhouette shows while it
        // loads. Without one the silhouette resource is loaded directly.
        if (isValid(url)) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.user).into(imageView);
        } else {
            Picasso.with(imageView.getContext()).load(R.drawable.user).into(imageView);
        }
    }

    public static boolean isScreenAwake(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the screen is on and ready for input. A missing
        // PowerManager counts as asleep.
        return pm != null && pm.isInteractive();
    }

    /**
     * Enciende la pantalla unos segundos, para que se vea la llamada del profesional.
     */
    public static void turnOnScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) return;
        // The flags turn the screen on at full brightness when acquired and let it stay on briefly
        // after release. The lock is not stored, and the timeout below is what releases it.
        @SuppressWarnings("deprecation")
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "telehealthApp:TurnOnScreen");
        wakeLock.acquire(TURN_ON_SCREEN_TIMEOUT_MS);
    }

    /**
     * Indica si la app no está en primer plano.
     */
    public static boolean appInBackground(Context context) {
        // Looks for this app's own process, matched by pid or by package name, in the running
        // list. A missing ActivityManager or list, or no match, counts as background.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid() || context.getPackageName().equals(process.processName)) {
                // Only IMPORTANCE_FOREGROUND counts as foreground. Visible, service and lower
                // levels are reported as background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /* ********************************************************
     *   PRELOADER, SNACKBARS Y DIÁLOGOS
     ******************************************************** */

    /**
     * Muestra un diálogo de espera, que no se puede cerrar, con el texto dado.
     *
     * @return el diálogo ya mostrado, para cerrarlo con {@link #DismissPreloader(Dialog)}
     */
    public static Dialog Preloader(Context context, int stringRes) {
        // The waiting dialog is built in code: a horizontal row with an indeterminate spinner and
        // the text, padded by 24 dp on every side.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dpToPx(context, 24);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);

        TextView message = new TextView(context);
        message.setText(stringRes);
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);

        dialog.setContentView(layout);
        // Neither back nor an outside touch closes it, so the caller must pass the returned dialog
        // to DismissPreloader.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Activity activity = findActivity(context);
        // The dialog is shown when no Activity is found or when the Activity is still alive. It is
        // returned even when not shown, which is why DismissPreloader checks isShowing.
        if (activity == null || (!activity.isFinishing() && !activity.isDestroyed())) {
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                Log.e("Preloader", e.toString());
            }
        }
        return dialog;
    }

    /**
     * Cierra el diálogo de espera si está abierto (sin fallar si su pantalla ya no está).
     */
    public static void DismissPreloader(Dialog preloader) {
        // Null is ignored, so callers can dismiss a preloader that was never created.
        if (preloader == null) return;
        try {
            if (preloader.isShowing()) {
                preloader.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Log.e("DismissPreloader", e.toString());
        }
    }

    /**
     * The one-argument versions default to Snackbar.LENGTH_SHORT. The kinds differ only in
     * background color: googleColor for errors, colorPrimary for info and background_green for
     * success.
     */
    public static void ShowSnackBarWithError(Context context, String message) {
        ShowSnackBarWithError(context, message, Snackbar.LENGTH_SHORT);
    }

    public static void ShowSnackBarWithError(Context context, String message, int duration) {
        showSnackBar(context, message, duration, R.color.googleColor);
    }

    public static void ShowSnackBarWithInfo(Context context, String message) {
        ShowSnackBarWithInfo(context, message, Snackbar.LENGTH_SHORT);
    }

    public static void ShowSnackBarWithInfo(Context context, String message, int duration) {
        showSnackBar(context, message, duration, R.color.colorPrimary);
    }

    public static void ShowSnackBarWithSuccess(Context context, String message) {
        ShowSnackBarWithSuccess(context, message, Snackbar.LENGTH_SHORT);
    }

    public static void ShowSnackBarWithSuccess(Context context, String message, int duration) {
        showSnackBar(context, message, duration, R.color.background_green);
    }

    public static void Toast(Context context, int stringRes, int duration) {
        // A null context is ignored.
        if (context == null) return;
        android.widget.Toast.makeText(context, stringRes, duration).show();
    }

    /**
     * Muestra un diálogo informativo (InfoDialogFragment) con título, subtítulo y mensaje.
     */
    public static void showInfoDialog(String title, String subtitle, String message, FragmentActivity activity) {
        InfoDialogFragment dialog = new InfoDialogFragment.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setMessage(message != null ? message : "")
                .build();
        showDialogFragment(activity, dialog, "info_dialog", "ShowInfoDialog");
    }

    /**
     * Muestra los avisos al usuario que vinieron del servidor (UserNotification).
     */
    public static void showUserNotificationsModal(FragmentActivity activity, List<?> notifications) {
        // Returns without showing anything when the activity is null or finishing, or when the
        // list is null or empty.
        if (activity == null || activity.isFinishing() || notifications == null || notifications.isEmpty()) {
            return;
        }
        ArrayList<String> texts = new ArrayList<>();
        for (Object item : notifications) {
            // The list is untyped, so only UserNotification items with non-blank text are kept. If
            // none remain, nothing is shown.
            if (item instanceof UserNotification && isValid(((UserNotification) item).notificationText)) {
                texts.add(((UserNotification) item).notificationText);
            }
        }
        if (texts.isEmpty()) return;

        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("user_notifications");
        // Unlike showDialogFragment, an earlier dialog with the same tag is removed so the new
        // list replaces it. commitAllowingStateLoss lets the removal run even after state was
        // saved.
        if (prev != null) {
            fm.beginTransaction().remove(prev).commitAllowingStateLoss();
        }
        try {
            UserNotificationDialogFragment.newInstance(texts).show(fm, "user_notifications");
        } catch (IllegalStateException e) {
            logError(null, "ShowUserNotifications", e);
        }
    }

    private static void showSnackBar(final Context context, final String message, final int duration,
                                     final int backgroundColor) {
        if (context == null || message == null) return;
        // Off the main thread the call re-posts itself to the main looper and returns. The second
        // run passes this check and builds the bar on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showSnackBar(context, message, duration, backgroundColor));
            return;
        }
        Activity activity = findActivity(context);
        // The Activity's content view is the parent for the bar. A Context with no Activity, such
        // as the application, leads to the Toast fallback.
        View parent = activity != null ? activity.findViewById(android.R.id.content) : null;
        if (parent == null) {
            // Sin pantalla donde mostrarlo (p. ej. el Context de la aplicación)
            android.widget.Toast.makeText(context, message, duration == Snackbar.LENGTH_SHORT
                    ? android.widget.Toast.LENGTH_SHORT : android.widget.Toast.LENGTH_LONG).show();
            return;
        }
        new SnackBar.Builder(activity)
                .setMessage(message)
                .setDuration(duration)
                .setIcon(ContextCompat.getDrawable(activity, R.drawable.info_icon))
                .setBackgroundColor(backgroundColor)
                .build()
                .show(parent);
    }

    private static void showDialogFragment(FragmentActivity activity, InfoDialogFragment dialog,
                                           String tag, String logTag) {
        // Dialogs are skipped for a missing, finishing or destroyed activity, or when a fragment
        // with the same tag already exists, so a second call never stacks a duplicate.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(tag) != null) return;
        try {
            // show() after onSaveInstanceState throws IllegalStateException; it is logged with no
            // user.
            dialog.show(fm, tag);
        } catch (IllegalStateException e) {
            logError(null, logTag, e);
        }
    }

    /**
     * Runs a dialog callback. Null is skipped, the Void result is ignored, and any exception is
     * logged and swallowed.
     */
    private static void call(Callable<Void> callable, String tag) {
        if (callable == null) return;
        try {
            callable.call();
        } catch (Exception e) {
            Log.e(tag, e.getMessage() != null ? e.getMessage() : "", e);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. A chain that ends in a context
        // that is neither an Activity nor a wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static Context currentApplication() {
        try {
            // currentApplication is a static method reached by reflection, hence invoke(null). Any
            // reflective or runtime failure is logged and gives null.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e("Utils", "No se pudo obtener la aplicación", e);
            return null;
        }
    }

    /* ********************************************************
     *   NOTIFICACIONES
     ******************************************************** */

    /**
     * Publica la notificación de llamada del profesional: de prioridad alta y con pantalla completa
     * (IncomingCallActivity, que al deslizar abre activityToOpen). Al tocarla abre activityToOpen
     * con el extra "cancel-notification".
     */
    public static void showNotification(String title, String text, int smallIcon, int largeIcon,
                                        Context context, Class<?> activityToOpen) {
        // A null context or NotificationManager posts nothing.
        if (context == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // The channel is created on every call. Creating a channel whose id already exists does
        // not change the importance the user already has.
        createChannel(nm, CALL_CHANNEL_ID, context.getString(R.string.notification_channel_calls),
                context.getString(R.string.notification_channel_calls_description),
                NotificationManager.IMPORTANCE_HIGH);

        // The tap target is the given activity, then the app's launcher intent, and
        // IncomingCallActivity as a last resort. The "cancel-notification" extra is added
        // whichever is chosen.
        Intent openIntent = activityToOpen != null
                ? new Intent(context, activityToOpen)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (openIntent == null) openIntent = new Intent(context, IncomingCallActivity.class);
        openIntent.putExtra("cancel-notification", true);
        // NEW_TASK is needed to start an activity from outside an Activity. SINGLE_TOP reuses the
        // instance already on top instead of stacking another.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 0 and 1 keep the two PendingIntents apart even when both point to
        // IncomingCallActivity, since extras do not make PendingIntents distinct.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent, pendingIntentFlags());

        Intent incomingIntent = new Intent(context, IncomingCallActivity.class);
        incomingIntent.putExtra("notification_title", title);
        // The class name travels as a string so IncomingCallActivity can open that screen. It is
        // "" when no activity was given.
        incomingIntent.putExtra("activity_to_call", activityToOpen != null ? activityToOpen.getName() : "");
        incomingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        PendingIntent fullScreenIntent = PendingIntent.getActivity(context, 1, incomingIntent, pendingIntentFlags());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALL_CHANNEL_ID)
                .setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.sym_call_incoming)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setFullScreenIntent(fullScreenIntent, true);
        // A missing or unreadable large icon is simply left out.
        Bitmap large = drawableToBitmap(context, largeIcon);
        if (large != null) builder.setLargeIcon(large);

        // The fixed tag and id replace any call notification that is still showing.
        nm.notify(CALL_NOTIFICATION_TAG, CALL_NOTIFICATION_ID, builder.build());
    }

    /**
     * Quita la notificación de llamada del profesional.
     */
    public static void cancelNotification(Context context) {
        // Removes only the call notification; upload notifications use a different tag.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(CALL_NOTIFICATION_TAG, CALL_NOTIFICATION_ID);
    }

    /**
     * Publica una notificación con progreso indeterminado mientras se sube un archivo.
     *
     * @return el id, para quitarla con {@link #CancelProgressNotification(Context, int)}
     */
    public static int ProgressNotification(Context context, String title, String description) {
        // The id is taken before the null checks, so the caller gets an id even when nothing was
        // posted. Cancelling that id later does nothing.
        int id = PROGRESS_NOTIFICATION_IDS.incrementAndGet();
        if (context == null) return id;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return id;
        createChannel(nm, UPLOADS_CHANNEL_ID, context.getString(R.string.notification_channel_uploads),
                context.getString(R.string.notification_channel_uploads_description),
                NotificationManager.IMPORTANCE_LOW);
        // Indeterminate progress (max 0, progress 0, indeterminate true). Ongoing keeps the user
        // from swiping it away, so the uploader must call CancelProgressNotification.
        Notification notification = new NotificationCompat.Builder(context, UPLOADS_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(title)
                .setContentText(description)
                .setProgress(0, 0, true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        nm.notify(PROGRESS_NOTIFICATION_TAG, id, notification);
        return id;
    }

    public static void CancelProgressNotification(Context context, int notificationId) {
        if (context == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(PROGRESS_NOTIFICATION_TAG, notificationId);
    }

    private static void createChannel(NotificationManager nm, String id, String name, String description,
                                      int importance) {
        // Channels only exist from API 26. Below that the builder's channel id is ignored and
        // nothing is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        nm.createNotificationChannel(channel);
    }

    private static int pendingIntentFlags() {
        // UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists.
        // IMMUTABLE is added from API 23, where the flag exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        return flags;
    }

    private static Bitmap drawableToBitmap(Context context, int drawableRes) {
        // A resource id of 0 means no icon.
        if (drawableRes == 0) return null;
        try {
            Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
            if (drawable == null) return null;
            // A BitmapDrawable's own bitmap is returned directly. Other drawables, such as
            // vectors, are drawn into a new ARGB_8888 bitmap.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int defaultSize = dpToPx(context, 64);
            // A drawable with no intrinsic size reports -1, so 64 dp is used for that side
            // instead.
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : defaultSize;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : defaultSize;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Resources.NotFoundException e) {
            Log.e("Notification", e.toString());
            return null;
        }
    }

    /* ********************************************************
     *   PERMISOS
     ******************************************************** */

    public static boolean PermissionGranted(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean PermissionsGranted(String[] permissions, Context context) {
        for (String permission : permissions) {
            // Stops at the first permission not granted. An empty array gives true.
            if (!PermissionGranted(permission, context)) return false;
        }
        return true;
    }

    /* ********************************************************
     *   DATOS
     ******************************************************** */

    /**
     * Lee un Parcelable de un Bundle con la llamada adecuada al nivel de API.
     */
    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        if (bundle == null) return null;
        // From API 34 the typed call is used. Earlier versions read the value untyped and return
        // null for a wrong type instead of throwing ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return bundle.getParcelable(key, clazz);
        }
        Parcelable value = bundle.getParcelable(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    /**
     * Copia a la persona los módulos habilitados y parámetros del usuario (to), para
     * editarla con los permisos de la cuenta.
     *
     * @return la persona (to) con los parámetros copiados
     */
    public static User copyUserParameters(User from, User to) {
        // If either user is null, to is returned untouched, which may be null.
        if (from == null || to == null) return to;
        to.parameters = from.parameters;
        to.setGuardia(from.getGuardia());
        to.setProgramada(from.getProgramada());
        to.setTexto(from.getTexto());
        to.setMicrositio(from.getMicrositio());
        to.setHistorial(from.getHistorial());
        to.setAgregarPersonas(from.getAgregarPersonas());
        to.setHealthcheck(from.getHealthcheck());
        to.setOfflinePrescription(from.getOfflinePrescription());
        return to;
    }

    /**
     * Nombre del paciente de la consulta (en un turno, el del turno si vino).
     */
    public static String getPacientName(Consultation consultation) {
        if (consultation == null) return "";
        // For an Appointment, its own non-blank name wins. Otherwise the consultation field is
        // used, and null becomes "".
        if (consultation instanceof Appointment && isValid(((Appointment) consultation).namePacient)) {
            return ((Appointment) consultation).namePacient;
        }
        return consultation.pacientName != null ? consultation.pacientName : "";
    }

    public static String getPacientLastName(Consultation consultation) {
        if (consultation == null) return "";
        // Same order as getPacientName: the Appointment's non-blank last name first, then the
        // consultation's, and "" for null.
        if (consultation instanceof Appointment && isValid(((Appointment) consultation).lastNamePacient)) {
            return ((Appointment) consultation).lastNamePacient;
        }
        return consultation.pacientLastName != null ? consultation.pacientLastName : "";
    }

    /**
     * Nombre del paciente del chat: el chat sólo trae el id de la persona, así que se conoce
     * cuando es el usuario de la sesión.
     */
    public static String getPacientName(Chat chat) {
        // Gives "" whenever the chat's patient is not the session user or the name is null.
        User user = chatPacient(chat);
        return user != null && user.nombre != null ? user.nombre : "";
    }

    public static String getPacientLastName(Chat chat) {
        User user = chatPacient(chat);
        return user != null && user.apellido != null ? user.apellido : "";
    }

    private static User chatPacient(Chat chat) {
        if (chat == null) return null;
        User user = CommonApp.controller().getCurrentUser();
        // The session user is returned only when its id_persona equals the chat's pacientId;
        // otherwise null.
        return user != null && user.id_persona == chat.pacientId ? user : null;
    }

    /* ********************************************************
     *   ARCHIVOS E IMÁGENES
     ******************************************************** */

    /**
     * Memoria RAM total del dispositivo, en bytes.
     */
    public static long getMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager gives 0, which makes getFile use the low-memory limit.
        if (am == null) return 0;
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Copia el documento elegido a la caché de la app, para adjuntarlo.
     *
     * @return el archivo copiado, o null si supera el tamaño permitido (2 MB en equipos con
     * poca memoria, 10 MB en el resto) o no se pudo leer
     */
    public static File getFile(Context context, Uri uri, String extension, String mimeType) {
        // The given extension wins. Otherwise it comes from the MIME type, and a null result
        // leaves the cached file without an extension.
        String ext = isValid(extension) ? extension
                : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // Total RAM below LOW_MEMORY_DEVICE_BYTES selects the 2 MB cap, and anything else the 10
        // MB one.
        long maxBytes = getMemorySize(context) < LOW_MEMORY_DEVICE_BYTES ? MAX_FILE_BYTES_LOW_MEMORY : MAX_FILE_BYTES;
        return copyToCache(context, uri, ext, maxBytes);
    }

    /**
     * Ruta en disco del contenido de la uri; si el proveedor no la da, la de una copia en la caché.
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) return null;
        // A uri with no scheme or the file scheme already is a path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Asks the provider for the DATA column, and uses that path only if it exists and is
        // readable. try-with-resources closes the cursor and accepts a null one.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            Log.e("getRealPathFromURI", e.toString());
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        // The fallback copy has no size limit, since Long.MAX_VALUE can never be exceeded.
        File copy = copyToCache(context, uri, extension, Long.MAX_VALUE);
        return copy != null ? copy.getAbsolutePath() : null;
    }

    /**
     * Decodifica la foto del archivo reducida (hasta 1600x1200 y menos de 10 MB)
     * y derecha según su orientación EXIF.
     *
     * @return el bitmap, o null si el archivo no es una imagen
     */
    public static Bitmap decodeFile(String path) {
        if (path == null) return null;
        // Power-of-two subsampling keeps the image at least 1600x1200 on its limiting side, so it
        // can be larger than the box.
        Bitmap unscaledBitmap = ScalingUtilities.decodeFile(path, IMAGE_MAX_WIDTH, IMAGE_MAX_HEIGHT,
                ScalingUtilities.ScalingLogic.FIT);
        if (unscaledBitmap == null) return null;

        // Mientras pese más de 10 MB, se achica el original un 5% más por vuelta
        Bitmap scaledBitmap = unscaledBitmap;
        int i = 0;
        // Each pass rescales the decoded original, not the last result, to 1 - 0.05*i of its size.
        // A 2000x1500 decode takes 12,000,000 bytes; at 95% it is 1900x1425 = 10,830,000 bytes; at
        // 90% it is 1800x1350 = 9,720,000, and the loop stops. After 19 passes, at 5% size, it
        // stops whatever the size.
        while (sizeOf(scaledBitmap) > MAX_IMAGE_BYTES && i < 19) {
            double scalingFactor = 1 - ++i * 0.05;
            scaledBitmap = ScalingUtilities.createScaledBitmap(unscaledBitmap,
                    (int) (unscaledBitmap.getWidth() * scalingFactor),
                    (int) (unscaledBitmap.getHeight() * scalingFactor),
                    ScalingUtilities.ScalingLogic.FIT);
        }

        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            // An unreadable EXIF block leaves ORIENTATION_NORMAL, so the bitmap comes back
            // unrotated.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            Log.e("decodeFile", e.toString());
        }
        // Only the three rotations are undone. Mirrored and other orientations return the scaled
        // bitmap as it is.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateBitmap(scaledBitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateBitmap(scaledBitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateBitmap(scaledBitmap, 270);
            default:
                return scaledBitmap;
        }
    }

    /**
     * Devuelve una copia del bitmap girada los grados dados (en sentido horario).
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Null, or an angle that is a multiple of 360, returns the same instance. Any other angle
        // gives a new bitmap, and a negative angle such as -90 turns counterclockwise.
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the result. For 90 and 270 degrees width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Bytes que ocupan los píxeles del bitmap.
     */
    public static int sizeOf(Bitmap bitmap) {
        // getByteCount is the row byte size times the height, for example 4 bytes per pixel in
        // ARGB_8888. Null gives 0.
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    /**
     * Abre el PDF con la app que el usuario tenga para verlo; si no tiene ninguna,
     * le sugiere descargar una.
     */
    public static void openPdfFile(Context context, String path) {
        if (context == null || path == null) return;
        Uri uri;
        try {
            // The authority must match a FileProvider declared as package + ".fileprovider". A
            // path outside its configured roots throws IllegalArgumentException, which shows the
            // generic error.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            Log.e("openPdfFile", e.toString());
            ShowSnackBarWithError(context, context.getString(R.string.error_generic));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The viewer gets read access to this uri only.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting from a non-Activity context requires NEW_TASK.
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Activity activity = findActivity(context);
            // Only a BaseActivity can show the modal offering a store page for a PDF viewer. Any
            // other context gets an error snackbar with the same text.
            if (activity instanceof BaseActivity) {
                // Runs on the positive button. It returns null because Callable<Void> must return
                // something.
                Callable<Void> openStore = () -> {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en")));
                    return null;
                };
                ((BaseActivity) activity).showErrorModalWithCallable(
                        context.getString(R.string.download_app_read_pdf), openStore, null, null,
                        context.getString(R.string.procced_modal), context.getString(R.string.dismiss_modal),
                        null, null, null, false, "download_pdf_dialog", "OpenPdfFile");
            } else {
                ShowSnackBarWithError(context, context.getString(R.string.download_app_read_pdf));
            }
        }
    }

    private static File copyToCache(Context context, Uri uri, String extension, long maxBytes) {
        // The random digits keep names from colliding. The extension is added only when non-blank.
        String name = "file_" + getSecureRandom() + (isValid(extension) ? "." + extension : "");
        File file = new File(context.getCacheDir(), name);
        boolean copied = false;
        // The output file is created only after the input opens. A failed open leaves nothing to
        // delete, and the delete below is harmless.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream leaves copied false, so the empty file is deleted and null returned.
            if (in != null) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int read;
                copied = true;
                while ((read = in.read(buffer)) != -1) {
                    total += read;
                    // The count is checked before writing, so the file never holds more than
                    // maxBytes. With the 2,097,152 cap, 256 full 8192-byte reads still fit
                    // exactly, and one more byte aborts.
                    if (total > maxBytes) {
                        copied = false;
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | SecurityException e) {
            Log.e("copyToCache", e.toString());
            copied = false;
        }
        // An oversized, unreadable or denied source deletes the partial file and returns null.
        if (!copied) {
            file.delete();
            return null;
        }
        return file;
    }
}
