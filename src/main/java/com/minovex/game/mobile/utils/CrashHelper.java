/*
 * Crashlytics helpers for caught failures. One records an exception and rethrows it only while
 * DebugInfoHelper.isShowDebugInfo() is true, so it is swallowed otherwise. The other makes sure
 * AppContext is initialised before use.
 */
package com.minovex.game.mobile.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.base.AppContext;

public class CrashHelper {

    public static void dealCatchException(Exception e) throws Exception {
        FirebaseCrashlytics.getInstance().recordException(e);
        //用于debug 包 先一直抛出 不吞异常
        if (DebugInfoHelper.isShowDebugInfo()) {
            throw e;
        }
    }

    public static void initBaseContext(Context it){
            try {
                // The call serves only as a probe: if it throws, AppContext counts as
                // uninitialised. When an Application or Activity was passed, the failure is
                // recorded and init runs with the owning Application. Any other Context type
                // rethrows the same exception.
                AppContext.getContext();
            } catch (Exception e) {
                if (it instanceof Application) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    AppContext.init((Application) it);
                } else if (it instanceof Activity) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    AppContext.init(((Activity) it).getApplication());
                } else {
                    throw e;
                }
            }
    }

}
