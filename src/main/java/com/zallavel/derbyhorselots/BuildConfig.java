package com.zallavel.derbyhorselots;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean(null);
}
