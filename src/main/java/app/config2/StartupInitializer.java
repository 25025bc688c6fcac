/*
 * Lazily created singleton that schedules startup work on the application's main handler, with
 * each task delayed by 650 after init is called.
 */
package app.config2;

import android.app.Activity;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.func.SplashActivity;
import com.minovex.game.mobile.widget.rank.AppStartupTask;
import com.smaato.sdk.richmedia.widget.ActionRunnable;

import app.sound2.SoundManager;

public final class StartupInitializer {

    public static volatile StartupInitializer instance;

    public static StartupInitializer getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully constructed instance, and the second check inside the lock stops two threads from
        // both creating one.
        if (instance == null) {
            synchronized (StartupInitializer.class) {
                if (instance == null) {
                    instance = new StartupInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        if (activity instanceof SplashActivity) {
            MyApplication.mainHandler.postDelayed(new ActionRunnable(this, 21), 650);
        }

        // Posted only while the sound manager reports that it is not initialized.
        if (!SoundManager.Companion.getInstance().isInit()) {
            MyApplication.mainHandler.postDelayed(new AppStartupTask(8), 650);
        }
    }
}
