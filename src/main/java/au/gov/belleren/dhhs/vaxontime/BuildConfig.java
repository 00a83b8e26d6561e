package au.gov.belleren.dhhs.vaxontime;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "au.gov.belleren.dhhs.vaxontime";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11018;
  public static final String VERSION_NAME = "1.1.0";
  public static final String BUILD_NUMBER = "18";
  public static final String GIT_SHA = "8b2d637";
  public static final long GIT_TIMESTAMP = 1491608475L;
}
