/*
 * Two ways out of the app. One restarts into SplashActivity in a fresh task. The other records the
 * cause in Crashlytics and ends the process.
 */
package com.minovex.game.mobile.utils;

import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.func.SplashActivity;

public class ExitUtils {
    public static void exitApp(BaseActivity activity) {
        // Already on the splash screen there is nothing to restart, so the call does nothing.
        if(activity instanceof SplashActivity){
            return;
        }
        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity in the task, so SplashActivity becomes its
        // only entry.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void exitApp(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
        int exitCode = 0;
        // killProcess normally does not return. The exit call after it runs only if the process is
        // still alive.
        android.os.Process.killProcess(android.os.Process.myPid());
        Runtime.getRuntime().exit(exitCode);
    }
}
