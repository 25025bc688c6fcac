/*
 * Records throwables to Firebase Crashlytics through reflection. On first use it looks up the
 * getInstance and recordException methods and keeps them in static fields for later calls.
 */
package app.util4;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.reflect.Method;

public class CrashReporter {

    public static Object crashlyticsInstance;
    public static Method recordExceptionMethod;

    /**
     * Any failure, such as the class, the method or the invocation being unavailable, is caught
     * and logged as "no FirebaseCrashlytics". The throwable is then dropped.
     */
    public static void recordError(Throwable error) {
        try {
            if (crashlyticsInstance == null) {
                Method getInstanceMethod = FirebaseCrashlytics.class.getDeclaredMethod("getInstance", new Class[0]);
                crashlyticsInstance = getInstanceMethod.invoke(null);
                Class<?>[] paramCls = new Class[]{Throwable.class};
                recordExceptionMethod = FirebaseCrashlytics.class.getMethod("recordException", paramCls);
            }
            Object[] objects = new Object[]{error};
            recordExceptionMethod.invoke(crashlyticsInstance, objects);
        } catch (Throwable e) {
            PushLog.logError("no FirebaseCrashlytics");
        }
    }
}
