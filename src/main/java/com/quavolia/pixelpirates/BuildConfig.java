package com.quavolia.pixelpirates;

public final class BuildConfig {
  public final static boolean DEBUG = true;
  public final static String VERSION_NAME = "1.0";
}
