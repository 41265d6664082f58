package com.lorrolor.busseatlk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorrolor.agent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "busAgent";
  public static final int VERSION_CODE = 15800;
  public static final String VERSION_NAME = "1.5.8";
  public static final boolean REPORT_CRASHES = true;
  public static final String API_URL = System.getProperty("api.url", "https://bookings.example/api/v2");
  public static final String APP_TYPE = "agent";
  public static final String APP_PACKAGE_NAME = "com.lorrolor.agent";
}
