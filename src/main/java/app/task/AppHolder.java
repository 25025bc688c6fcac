package app.task;

import android.app.Application;

import app.base.AppContext;

/**
 * Gives the SDK parts the application that AppContext holds.
 */
public final class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder get() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContext.getApplication();
    }
}
