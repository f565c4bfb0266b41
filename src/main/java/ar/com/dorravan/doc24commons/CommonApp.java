/*
 * Holds app-wide static state: a context, the service endpoint, brand and theme colours, plus
 * lazily built data and preferences controllers. init must run before controller() or sp(),
 * because both build their controllers from _context. Every delegate method casts _context, or the
 * given context, to PSApp, so the context passed to init must implement PSApp. initializeApp drops
 * both cached controllers so the next access rebuilds them.
 */
package ar.com.dorravan.doc24commons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ar.com.dorravan.doc24commons.controllers.DataController;
import ar.com.dorravan.doc24commons.controllers.SharedPreferencesController;
import ar.com.dorravan.doc24commons.interfaces.PSApp;

public class CommonApp extends Application {

    private static Context _context;
    private static DataController _dataController;
    private static SharedPreferencesController _spController;

    public static String WS_ENDPOINT;

    public static int BRAND;

    /**
     * -1 and a null logo mark the wellness theme as unset; resetColors restores exactly these
     * values.
     */
    public static int WELLNESS_COLOR_PRIMARY = -1;
    public static int WELLNESS_COLOR_SECONDARY = -1;
    public static int WELLNESS_COLOR_TEXT_PRIMARY = -1;
    public static int WELLNESS_COLOR_TEXT_SECONDARY = -1;
    public static String WELLNESS_LOGO = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * An endpoint saved in preferences wins over the argument whenever it is non-empty, which
     * means sp() is already built here from the new context.
     */
    public static void init(Context context, String wsEndpoint, int brand) {
        _context = context;
        BRAND = brand;

        // WS Url
        WS_ENDPOINT = !sp().getWsEndpoint().isEmpty() ? sp().getWsEndpoint() : wsEndpoint;
    }

    /**
     * The endpoint is read only when the controller is first built, so a later change to
     * WS_ENDPOINT has no effect until initializeApp clears the cache.
     */
    public static DataController controller() {
        if (_dataController == null) {
            _dataController = new DataController(_context, WS_ENDPOINT);
        }
        return _dataController;
    }

    public static SharedPreferencesController sp() {
        if (_spController == null) {
            _spController = new SharedPreferencesController(_context);
        }
        return _spController;
    }

    /**
     * Clearing the caches first makes controller() below a fresh instance; that instance is then
     * used to clear any existing session.
     */
    public static void initializeApp() {
        _dataController = null;
        _spController = null;

        if (controller().getCurrentUser() != null) {
            controller().clearSession();
        }
    }

    // Colores
    public static void resetColors() {
        WELLNESS_COLOR_PRIMARY = -1;
        WELLNESS_COLOR_SECONDARY = -1;
        WELLNESS_COLOR_TEXT_PRIMARY = -1;
        WELLNESS_COLOR_TEXT_SECONDARY = -1;
        WELLNESS_LOGO = null;
    }

    /**
     * This casts the passed-in context rather than _context, so the caller must pass the
     * application object.
     */
    public static void sendScreenToAnalytics(Context context, String screenName) {
        ((PSApp) context).sendScreenToAnalytics(context, screenName);
    }

    public static void callMainActivity() {
        ((PSApp) _context).callMainActivity();
    }

    // Activities
    public static void setCurrentActivity(Activity activity) {
        ((PSApp) _context).setCurrentActivity(activity);
    }

    /**
     * Callers such as the push handler treat a null result as no activity in the foreground.
     */
    public static Activity getCurrentActivity() {
        return ((PSApp) _context).getCurrentActivity();
    }

    public static Class<?> getMainActivityReference() {
        return ((PSApp) _context).getMainActivityReference();
    }

    public static Class<?> getSplashActivityReference() {
        return ((PSApp) _context).getSplashActivityReference();
    }

    public static String getAppVersionName() {
        return ((PSApp) _context).getAppVersionName();
    }

    public static void restartApp() {
        ((PSApp) _context).restartApp();
    }

    public static void CallMainDocCalling() {
        ((PSApp) _context).CallMainDocCalling();
    }

    // Icons
    public static int getNotificationIconSmall() {
        return ((PSApp) _context).getNotificationIconSmall();
    }

    public static int getNotificationIconLarge() {
        return ((PSApp) _context).getNotificationIconLarge();
    }

    public static int getIconNavBar() {
        return ((PSApp) _context).getIconNavBar();
    }

    /**
     * Delegates to getWatingRoomImages on PSApp, keeping that name as declared.
     */
    public static int[] getWaitingRoomImages() {
        return ((PSApp) _context).getWatingRoomImages();
    }

    public static int getNotificationIconFullScreen() {
        return ((PSApp) _context).getNotificationIconFullScreen();
    }

    // Crashlytics
    public static void sendCrashlyticsReport(Throwable error) {
        ((PSApp) _context).sendCrashlyticsReport(error);
    }
}
