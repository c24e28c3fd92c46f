package com.quavolia.pixelpirates;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
