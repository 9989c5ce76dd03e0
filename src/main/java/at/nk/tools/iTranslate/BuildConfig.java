package at.nk.tools.iTranslate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "at.nk.tools.iTranslate";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "iTranslateGoogle";
  public static final int VERSION_CODE = 364;
  public static final String VERSION_NAME = "3.2";
  // Fields from product flavor: iTranslate
  public static final String FLAVOR_app = "iTranslate";
  // Fields from product flavor: Google
  public static final String FLAVOR_store = "Google";
}
