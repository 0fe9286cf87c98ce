package com.ralsalio.precision;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.niugis.precision";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.3";
  public static final String API_BASE_URL = "https://api.example/webservice/survey/";
  public static final String API_DATE_FORMAT = "ddMMyyyy'T'HH:mm:ss";
  public static final long API_TIMEOUT = 30L;
  public static final int API_VERSION = 1;
  public static final long START_DELAY = 3000L;
}
