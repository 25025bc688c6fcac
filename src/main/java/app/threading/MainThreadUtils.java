package app.threading;

import androidx.annotation.RestrictTo;

import app.helpers.TaskDispatcher2;
import app.plugins.MainThreadPlugins;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class MainThreadUtils {

    // One shared checker, created at class load. isMainThread() hands it to MainThreadPlugins,
    // which produces the result.
    public static final TaskDispatcher2 mainThreadChecker = new TaskDispatcher2(26);

    public static boolean isMainThread() {
        return MainThreadPlugins.onCheckMainThread(mainThreadChecker);
    }
}
