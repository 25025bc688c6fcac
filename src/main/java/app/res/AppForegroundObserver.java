package app.res;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.minovex.game.mobile.MyApplication;

/**
 * Watches the whole process (MyApplication adds it to ProcessLifecycleOwner): it notes in the
 * application when the app last came to the foreground and when it last went to the background.
 */
public class AppForegroundObserver implements DefaultLifecycleObserver {

    public final MyApplication application;

    public AppForegroundObserver(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        application.lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        application.lastSavedTime = System.currentTimeMillis();
    }
}
