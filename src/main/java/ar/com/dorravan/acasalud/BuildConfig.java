package ar.com.dorravan.acasalud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ar.com.dorravan.acasalud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodFlavor";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "1.5.0";
  // Fields from default config.
  public static final String ONESIGNAL_KEY = "YOUR_ONESIGNAL_APP_ID";
}
