/*
 * Static pass-throughs to Glide's static entry points, each forwarding its arguments unchanged and
 * returning Glide's result. The with overloads cast Glide's request manager to
 * GlideRequestManager, so they only succeed when Glide is set up to produce that type. Otherwise
 * each cast throws ClassCastException.
 */
package com.minovex.game.mobile.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideUtils {

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void enableHardwareBitmaps() {
        Glide.enableHardwareBitmaps();
    }

    @NonNull
    public static Glide get(@NonNull Context context) {
        // Glide.get creates and initializes the Glide singleton on its first call, so the first
        // caller pays the setup cost.
        return Glide.get(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Returns Glide's default disk cache directory under the app cache, or null when no cache
        // directory is available.
        return Glide.getPhotoCacheDir(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide builder) {
        Glide.init(builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void isInitialized() {
        Glide.isInitialized();
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequestManager with(@NonNull Context context) {
        // The context decides which lifecycle the loads follow. An application context keeps
        // requests alive for the whole process.
        return (GlideRequestManager) Glide.with(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        // cacheName names a subdirectory of the app cache directory, so different names give
        // separate disk caches.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Glide.init replaces the singleton built from this builder, so it must run before any
        // call that creates Glide.
        Glide.init(context, builder);
    }

    @Deprecated
    @NonNull
    public static GlideRequestManager with(@NonNull Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }

    /**
     * Loads started here pause, resume and clear with this fragment's lifecycle.
     */
    @NonNull
    public static GlideRequestManager with(@NonNull Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static GlideRequestManager with(@NonNull android.app.Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static GlideRequestManager with(@NonNull View view) {
        // Glide walks from the view to its owning fragment or activity to pick the lifecycle,
        // falling back to the application when it finds neither.
        return (GlideRequestManager) Glide.with(view);
    }
}
