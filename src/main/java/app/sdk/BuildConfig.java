package app.sdk;

/**
 * Build configuration constants.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.nznhfl.quick";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "quick";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.1";
  public static final boolean LOG_ENABLED = false;
}
