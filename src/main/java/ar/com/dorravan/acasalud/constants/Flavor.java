/*
 * Holds build-wide constants: the base address of the web service, a debug switch, and the
 * analytics tracker id.
 */
package ar.com.dorravan.acasalud.constants;

/**
 * Abstract and made only of static members, so it is read through the class and never
 * instantiated.
 */
public abstract class Flavor {


    //////////////////////////////////////////////
    ///             Web Service                //
    //////////////////////////////////////////////
    public static final String WS_ENDPOINT = "https://api.telehealth.example";

    //////////////////////////////////////////////
    ///                  Debug                 //
    //////////////////////////////////////////////
    public static final boolean DEBUG = false;

    //////////////////////////////////////////////
    ///      Google Analytics Tracking ID      ///
    //////////////////////////////////////////////

    public static class Analytics {

        /**
         * Not final, so unlike the other constants it can be reassigned at runtime.
         */
        public static String TRACKER_ID = "UA-XXXXXXXX-X";

    }
}
