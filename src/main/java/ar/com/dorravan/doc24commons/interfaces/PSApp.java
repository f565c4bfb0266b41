/*
 * Contract an application object fulfils for shared code. It tracks and sets the current activity,
 * restarts the app, and supplies icon ids, the waiting-room image array, the version name and the
 * main and splash activity classes. It also forwards screen names to analytics and throwables to
 * crash reporting.
 */
package ar.com.dorravan.doc24commons.interfaces;

import android.app.Activity;
import android.content.Context;

public interface PSApp {
        Activity getCurrentActivity();

        void restartApp();

        int getIconNavBar();

        String getAppVersionName();

        void setCurrentActivity(Activity mCurrentActivity);

        void sendScreenToAnalytics(Context context, String Name);

        void sendCrashlyticsReport(Throwable e);

        Class<?> getMainActivityReference();

        Class<?> getSplashActivityReference();

        int getNotificationIconLarge();

        int getNotificationIconSmall();

        int getNotificationIconFullScreen();

        int[] getWatingRoomImages();

        void callMainActivity();

        void CallMainDocCalling();
}
