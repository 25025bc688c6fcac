package app.threading;

import androidx.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicBoolean;

import app.background.TaskDispatcher;
import com.uber.autodispose.android.internal.AutoDisposeAndroidUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A helper class that make disposing a resource on main thread easy.
 *
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public abstract class MainThreadDisposable implements Disposable {

    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose() call, from any thread, go further. Later
        // calls do nothing.
        if (disposed.compareAndSet(false, true)) {
            if (AutoDisposeAndroidUtil.isMainThread()) {
                onDispose();
            } else {
                // Off the main thread, the work is posted to the main scheduler instead of running
                // here. isDisposed() already returns true before that runs.
                AndroidSchedulers.mainThread()
                        .scheduleDirect(new TaskDispatcher(this, 1));
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }

    /**
     * Called in a main thread when this Disposable is first disposed.
     */
    public abstract void onDispose();
}
