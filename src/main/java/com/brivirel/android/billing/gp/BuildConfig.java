package com.brivirel.android.billing.gp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brivirel.android.billing.gp";
  public static final String BUILD_TYPE = "release";
  public static final String BILLING_VERSION = "5.2.1";
}
