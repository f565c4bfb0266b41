// Stand-in for Lingver (com.yariksoffice.lingver), which is not served: only the members this project calls.
// init() sets the app's language for real (the default Locale and the application's resources configuration)
// and keeps it: it is put back when the system configuration changes and given to every activity created.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import java.util.Locale;

public class Lingver {

    private final Locale locale;

    private Lingver(Locale locale) {
        this.locale = locale;
    }

    /** Sets the app's language (e.g. "ES") and keeps it for the life of the application. */
    public static Lingver init(Application application, String language) {
        Lingver lingver = new Lingver(new Locale(language));
        lingver.apply(application.getResources());
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                lingver.apply(application.getResources());
            }

            @Override
            public void onLowMemory() { }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                lingver.apply(activity.getResources());
            }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
        return lingver;
    }

    @SuppressWarnings("deprecation")
    private void apply(Resources resources) {
        Locale.setDefault(locale);
        Configuration current = resources.getConfiguration();
        Locale shown;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.setDefault(new LocaleList(locale));
            shown = current.getLocales().get(0);
        } else {
            shown = current.locale;
        }
        if (locale.equals(shown)) {
            return;
        }
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
