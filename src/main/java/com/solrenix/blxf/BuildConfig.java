package com.solrenix.blxf;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solrenix.blxf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ZSRY";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0";
}
