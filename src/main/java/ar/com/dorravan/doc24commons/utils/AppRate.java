package ar.com.dorravan.doc24commons.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ar.com.dorravan.doc24commons.R;

/**
 * Invitación a calificar la app en la tienda. Se ofrece después de que el usuario califica bien
 * la plataforma (al menos {@link #platformRate} estrellas en la encuesta de la videoconsulta)
 * varias veces, y no se vuelve a ofrecer si ya la calificó o pidió que no se lo invite más.
 */
public class AppRate {

    /**
     * Calificación mínima de la plataforma que cuenta como buena.
     */
    public static final double platformRate = 4;

    /**
     * Cantidad de calificaciones buenas a partir de la cual se invita a calificar la app.
     */
    private static final int PLATFORM_RATE_NUMBER = 3;

    private static final String MARKET_URI = "market://details?id=";
    private static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Se llama cuando el usuario elige cualquiera de las opciones del diálogo.
     */
    public interface OnClickButtonListener {
        void onClickButton();
    }

    private final Context context;
    private OnClickButtonListener listener;

    private AppRate(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static AppRate with(Context context) {
        return new AppRate(context);
    }

    /**
     * false si el usuario ya calificó la app o eligió no hacerlo.
     */
    public boolean shouldShowRateDialog() {
        return PreferenceHelper.getIsAgreeShowDialog(context);
    }

    /**
     * true cuando el usuario ya calificó bien la plataforma las veces necesarias.
     */
    public boolean isOverPlatformRateNumber() {
        return PreferenceHelper.getPlatformRateNumber(context) >= PLATFORM_RATE_NUMBER;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public void showRateDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String title = activity.getString(R.string.rate_dialog_title, activity.getString(R.string.app_name));
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.rate_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.rate_dialog_ok, (dialog, which) -> {
                    PreferenceHelper.setAgreeShowDialog(context, false);
                    openStore(activity);
                    notifyClick();
                })
                .setNeutralButton(R.string.rate_dialog_later, (dialog, which) -> {
                    // Se vuelve a invitar después de otras tantas calificaciones buenas
                    PreferenceHelper.setPlatformRateNumber(context, 0);
                    notifyClick();
                })
                .setNegativeButton(R.string.rate_dialog_no, (dialog, which) -> {
                    PreferenceHelper.setAgreeShowDialog(context, false);
                    notifyClick();
                })
                .show();
    }

    private void notifyClick() {
        if (listener != null) {
            listener.onClickButton();
        }
    }

    private void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_URL + packageName)));
            } catch (ActivityNotFoundException e2) {
                Log.e("AppRate", "No hay una app para abrir la tienda", e2);
            }
        }
    }
}
