package ar.com.dorravan.acasalud;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Lets Retrofit find itself on Android, as it does on a device, so that it hands its callbacks to the main looper
 * (where the app's screens expect them) and not to OkHttp's threads. Retrofit tells Android by java.vm.name
 * ("Dalvik"), which this JVM does not have, and picks its platform once per sandbox, when first used: here, before
 * any test's application starts, and only it sees "Dalvik". Registered in META-INF/services for every test runner.
 */
public class RetrofitOnMainLooper implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        // Set only around the class loading below and restored in finally, so nothing else in the
        // sandbox sees "Dalvik".
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Initializing the class is what makes Retrofit pick its platform, through the
            // sandbox's class loader the app uses too.
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
