package com.android.altano;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.altano.safety";
  public static final String BUILD_TYPE = "master";
  public static final String FLAVOR = "safety";
  public static final int VERSION_CODE = 205;
  public static final String VERSION_NAME = "7.7.0";
  public static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
  public static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";
  public static final String UMENG_ID = "YOUR_UMENG_ID";
  public static final String XUNFEI_APP_ID = "YOUR_XUNFEI_APP_ID";
  public static final Boolean APP_MARKET = false;
  public static final Boolean IS_XINGONG = false;
  public static final boolean HOTFIX_TYPE = true;
  public static final boolean LOG_TYPE = true;
}
