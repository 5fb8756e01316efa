package com.selvotec.android.doctor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selvotec.android.doctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hd";
  public static final int VERSION_CODE = 614;
  public static final String VERSION_NAME = "6.1.4";
  // Fields from build type: release
  public static final long BUILD_TIME = 1549968631298L;
}
