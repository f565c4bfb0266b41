package ar.com.dorravan.doc24commons.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferencias de la invitación a calificar la app (AppRate). Van en un archivo propio
 * para que no se borren al cerrar la sesión.
 */
public class PreferenceHelper {

    private static final String PREF_FILE_NAME = "app_rate_pref_file";
    private static final String PREF_KEY_PLATFORM_RATE_NUMBER = "platform_rate_number";
    private static final String PREF_KEY_IS_AGREE_SHOW_DIALOG = "is_agree_show_dialog";

    /**
     * Cantidad de veces que el usuario calificó bien la plataforma desde la última invitación.
     */
    public static int getPlatformRateNumber(Context context) {
        return getPreferences(context).getInt(PREF_KEY_PLATFORM_RATE_NUMBER, 0);
    }

    public static void setPlatformRateNumber(Context context, int number) {
        getPreferences(context).edit().putInt(PREF_KEY_PLATFORM_RATE_NUMBER, number).apply();
    }

    /**
     * false cuando el usuario ya calificó la app o pidió que no se lo vuelva a invitar.
     */
    static boolean getIsAgreeShowDialog(Context context) {
        return getPreferences(context).getBoolean(PREF_KEY_IS_AGREE_SHOW_DIALOG, true);
    }

    static void setAgreeShowDialog(Context context, boolean agree) {
        getPreferences(context).edit().putBoolean(PREF_KEY_IS_AGREE_SHOW_DIALOG, agree).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }
}
