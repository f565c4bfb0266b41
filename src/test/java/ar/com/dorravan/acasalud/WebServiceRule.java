package ar.com.dorravan.acasalud;

import android.app.Application;

import ar.com.dorravan.doc24commons.CommonApp;
import ar.com.dorravan.doc24commons.controllers.SharedPreferencesController;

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
        server = WebService.start();
        Application app = RuntimeEnvironment.getApplication();
        new SharedPreferencesController(app).saveWsEndpoint(server.url());
        // drops the controllers an earlier test cached (they keep its context, so its saved endpoint)
        CommonApp.initializeApp();
        CommonApp.init(app, "https://api.telemed-service.example", 23);
        CommonApp.initializeApp();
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
