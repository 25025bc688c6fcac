/*
 * Keeps the Application in a static field for code that has no Context of its own; init must run
 * first, because every getter throws RuntimeException while the field is null.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public class AppContext {

    @SuppressLint("StaticFieldLeak")
    public static Application application;

    public static void init(Application app) {
        // A null argument is rejected here instead of surfacing later in a getter.
        if (app == null) {
            throw new RuntimeException("base library not init exception");
        }
        AppContext.application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            throw new RuntimeException("base library not init exception");
        }
        return application;
    }

    @NonNull
    public static Context getContext() {
        if (application == null) {
            throw new RuntimeException("base library not init exception");
        }
        return application;
    }

}
