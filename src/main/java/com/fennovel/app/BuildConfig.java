package com.fennovel.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fennovel.carmatrix.vietmapicam";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vietmapicam";
  public static final int VERSION_CODE = 182;
  public static final String VERSION_NAME = "1.8.2";
  // Fields from build type: release
  public static final boolean DEBUG_LOG = false;
}
