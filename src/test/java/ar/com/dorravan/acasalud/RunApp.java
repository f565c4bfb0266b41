package ar.com.dorravan.acasalud;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command (README): a plain main that runs AppLauncher, a Robolectric "test", through JUnitCore. */
public final class RunApp {
    public static void main(String[] args) {
        // Runs only the launch method, with the runner that AppLauncher declares.
        Result r = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("RunApp: " + (r.wasSuccessful() ? "ok" : "FAILED") + " in " + r.getRunTime() + " ms");
        // Exit status 1 on any failure, so the start command reports it.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
