package com.minovex.game.mobile;

/**
 * Stands in for the class the Android Gradle build generates; this is a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
