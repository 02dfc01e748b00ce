package com.galveza.baseview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galveza.baseview";
  public static final String BUILD_TYPE = "master";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 205;
  public static final String VERSION_NAME = "7.7.0";
  // Fields from default config.
  public static final boolean UMENG_TYPE = true;
  public static final String UMENG_ID = "YOUR_UMENG_APP_KEY";
}
