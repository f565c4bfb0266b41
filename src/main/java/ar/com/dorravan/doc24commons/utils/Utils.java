package ar.com.dorravan.doc24commons.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Utilidades comunes de la librería.
 */
public class Utils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Indica si el dispositivo tiene una conexión de datos activa.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Idioma del dispositivo en mayúsculas (ES, EN, PT...).
     */
    public static String getMobileLanguage() {
        return Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
    }

    /**
     * Texto aleatorio seguro, para nombres de archivos temporales.
     */
    public static String getSecureRandom() {
        return String.valueOf(Math.abs(RANDOM.nextLong()));
    }

    /**
     * Convierte dp a píxeles según la densidad de la pantalla.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int DIP(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean IsTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static String Join(String[] values, String separator) {
        return String.join(separator, values);
    }

    /**
     * Formatea una fecha con una máscara al estilo "dd/mm/yyyy": dd día, ddd día abreviado, mm mes,
     * mmm mes abreviado, yyyy año, HH hora, MM minutos, ss segundos.
     */
    public static String DateFormatter(Calendar date, String mask) {
        if (date == null) return "";
        return new SimpleDateFormat(toPattern(mask), Locale.getDefault()).format(date.getTime());
    }

    private static String toPattern(String mask) {
        StringBuilder pattern = new StringBuilder();
        int i = 0;
        while (i < mask.length()) {
            char c = mask.charAt(i);
            int n = 1;
            while (i + n < mask.length() && mask.charAt(i + n) == c) n++;
            String run = mask.substring(i, i + n);
            switch (c) {
                case 'd': pattern.append(n <= 2 ? run : (n == 3 ? "EEE" : "EEEE")); break;
                case 'm': pattern.append(run.toUpperCase(Locale.ROOT)); break;
                case 'M': pattern.append(run.toLowerCase(Locale.ROOT)); break;
                case 'y': case 'H': case 'h': case 's': pattern.append(run); break;
                case 'T': case 't': pattern.append('a'); break;
                default:
                    if (Character.isLetter(c)) pattern.append('\'').append(run).append('\'');
                    else pattern.append(run);
            }
            i += n;
        }
        return pattern.toString();
    }
}
