/*
 * Static helpers that show a custom-layout toast centered on screen. Every overload funnels into
 * the six-argument show, which inflates the toast layout, sets the text and shows the toast;
 * resource overloads resolve their strings through the application context first. When a host
 * activity is passed, lifecycle callbacks registered on its application cancel the toast once that
 * activity stops. Overloads without offsets pass 0 and 0, which means dead center.
 */
package com.minovex.game.mobile.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.minovex.game.mobile.MyApplication;
import log.Logger2;

import java.lang.ref.WeakReference;

public class IToast {
    /**
     * Long toast tied to the given activity; unlike the string overload it returns nothing, so the
     * caller cannot cancel it.
     */
    public static void showLong(final @StringRes int resId, Activity activity) {
        show(MyApplication.getContext().getResources().getString(resId), Toast.LENGTH_LONG, activity);
    }

    /**
     * Returns the shown toast so the caller can cancel it early; no host activity is passed, so it
     * is not cancelled when an activity stops.
     */
    public static Toast showLong(final String message) {
        return show(message, Toast.LENGTH_LONG);
    }

    private static Toast show(final String message, int duration) {
        return show(message, duration, null);
    }

    private static Toast show(final String message, int duration, Activity activity) {
        return show(message, duration, activity, 0, 0);
    }

    public static void showShort(final String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(final @StringRes int resId) {
        showShort(MyApplication.getContext().getResources().getString(resId));
    }

    public static void showLong(final @StringRes int resId) {
        showLong(MyApplication.getContext().getResources().getString(resId));
    }

    /**
     * Offsets are in pixels from the screen center, because show always uses Gravity.CENTER.
     */
    public static void showShort(final @StringRes int resId, int xOffset, int yOffset) {
        show(MyApplication.getContext().getResources().getString(resId), Toast.LENGTH_SHORT, null, xOffset, yOffset);
    }

    public static void showLong(final @StringRes int resId, int xOffset, int yOffset) {
        show(MyApplication.getContext().getResources().getString(resId), Toast.LENGTH_LONG, null, xOffset, yOffset);
    }

    public static Toast show(final String message, int duration, Activity hostActivity, int xOffset, int yOffset) {

        return show(message, duration, hostActivity, xOffset, yOffset, false);
    }

    public static Toast show(final String message, int duration, Activity hostActivity, int xOffset, int yOffset, boolean centerInHorizontal) {
        Logger2.e("aqerggwe", "message show " + message);   
        Application application = MyApplication.getContext();
        LayoutInflater layoutInflate = LayoutInflater.from(application);
        // Inflated with the application context and no parent, so the view is not tied to any
        // activity's theme or view hierarchy.
        View messageLayout = layoutInflate.inflate(LayoutIds.toast_layout, null);
        TextView tvMessage = messageLayout.findViewById(ViewIds.toast_tv);
        tvMessage.setText(message);
        // Changes only the text alignment inside the view; the toast itself is centered either
        // way.
        if (centerInHorizontal) {
            tvMessage.setGravity(Gravity.CENTER);
        }
        Toast toast = new Toast(application);
        toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        toast.setDuration(duration);
        toast.setView(messageLayout);
        toast.show();
        // The lifecycle callback keeps only a weak reference, so a registered callback does not
        // keep a finished toast alive.
        WeakReference<Toast> toastRef = new WeakReference<>(toast);
        if (hostActivity != null) {
            hostActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // Callbacks fire for every activity of the application, so the host is matched
                    // by identity before cancelling.
                    if (hostActivity == activity) {
                        Toast currentToast = toastRef.get();
                        if (currentToast != null) {
                            currentToast.cancel();
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    // Removes this callback from the application so it stops receiving lifecycle
                    // events.
                    hostActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            });
        }
        return toast;
    }
}
