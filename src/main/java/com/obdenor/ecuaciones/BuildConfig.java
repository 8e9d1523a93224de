package com.obdenor.ecuaciones;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
