package ar.com.dorravan.acasalud;

import android.app.Application;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.controllers.SharedPreferencesController;
import ar.com.dorravan.doc24commons.persistent.SQLiteHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.WebService;

/**
 * Starts the web-service stand-in and points the app at it through its own saved-endpoint setting.
 */
public class WebServiceRule extends ExternalResource {

    public WebService server;

    @Override
    protected void before() throws Throwable {
        // Started first, because its URL is saved as the endpoint below, before the app is
        // initialized.
        server = WebService.start();
        // as in a new process: no database, preferences or controllers bound to the last test's application,
        // no message bar of the last test's screens still showing (a new one would wait behind it), and
        // ButterKnife's clicks enabled
        reset(SQLiteHelper.class, "_instance", null);
        reset(CommonApp.class, "_spController", null);
        reset(CommonApp.class, "_dataController", null);
        reset(App.class, "_spController", null);
        reset(App.class, "_dataController", null);
        // Loaded by name, so a missing or renamed library class throws ClassNotFoundException and
        // stops the rule.
        reset(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        reset(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        new SharedPreferencesController(app).saveWsEndpoint(server.url());
        CommonApp.init(app, "https://api.telemed-service.example", 23);
        CommonApp.initializeApp();
    }

    /**
     * Works for static fields only, where the null target is ignored. A missing or renamed field
     * throws NoSuchFieldException and fails the test before it starts.
     */
    private static void reset(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (where Retrofit delivers its callbacks) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // The limit is 10 s of wall-clock time. The 5 ms sleep gives background threads time to
        // post their results to the looper between passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
