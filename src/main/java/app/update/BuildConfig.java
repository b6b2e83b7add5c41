package app.update;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.azhon.appupdate";
  public static final String BUILD_TYPE = "release";
}
