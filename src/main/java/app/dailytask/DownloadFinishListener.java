/*
 * Download completion callback with two behaviours chosen by the constructor. The (helper, key,
 * fallback) constructor sets mode 1: the status is passed to each callback in the helper's
 * finishCallbacks, and then the task is removed from ThumbnailTaskManager. The (key, onSuccess,
 * activity) constructor sets mode 0: the status goes through EnterGameLoader.handOn. If the result
 * still applies and the loading overlay is up, it either runs onSuccess or hides the overlay with
 * a connection error toast.
 */
package app.dailytask;

import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.utils.ImageDownloadHelper;
import com.minovex.game.mobile.utils.ImageLoader;
import com.minovex.game.mobile.utils.OverlayUtilsKtKt;
import com.minovex.game.mobile.utils.ThumbnailTaskManager;
import com.minovex.game.mobile.widget.IToast;

import java.util.ArrayList;

import app.res.StringResources;
import kotlin.jvm.functions.Function0;

public final class DownloadFinishListener implements ImageLoader.DownloadCallback {
    // 0: pending stage request behind the loading overlay; 1: forwards the result to a download task's listeners
    public final int mode;
    /**
     * target and extra hold the success function and activity in mode 0, or the helper and
     * fallback key in mode 1; downLoadFinish casts them according to mode.
     */
    public final Object target;
    public final String taskKey;
    public final Object extra;

    public DownloadFinishListener(ImageDownloadHelper task, String taskKey, String fallbackKey) {
        this.mode = 1;
        this.target = task;
        this.taskKey = taskKey;
        this.extra = fallbackKey;
    }

    @Override
    public final void downLoadFinish(int status) {
        switch (this.mode) {
            case 0:
                final Function0<kotlin.Unit> func = (Function0) this.target;
                final com.minovex.game.mobile.base.BaseActivity activity = (BaseActivity) this.extra;
                // The request is removed from the pending map before the overlay check, so it is
                // cleared even when loading is no longer shown. A listener stored for this key
                // after this one takes the result instead.
                if (EnterGameLoader.handOn(this.taskKey, this, status)) {
                    return;
                }
                if (!OverlayUtilsKtKt.isShowLoading()) {
                    return;
                }
                // Any positive status counts as success; zero or less is a failure.
                if (status > 0) {
                    func.invoke();
                } else {
                    OverlayUtilsKtKt.hideFullLoading(activity, false);
                    IToast.showLong(StringResources.connect_error);
                }
                return;
            default:
                final ImageDownloadHelper task = (ImageDownloadHelper) this.target;
                final String fallbackKey = (String) this.extra;
                ArrayList<ImageLoader.DownloadCallback> listeners = task.finishCallbacks;
                // Callbacks run in list order, each receiving the same status.
                if (!listeners.isEmpty()) {
                    for (ImageLoader.DownloadCallback listener : listeners) {
                        listener.downLoadFinish(status);
                    }
                }
                // When taskKey is null, the fallback key names the task to remove.
                String key = (this.taskKey != null) ? this.taskKey : fallbackKey;
                ThumbnailTaskManager.getInstance().removeOneTask(key);
                return;
        }
    }

    public DownloadFinishListener(String taskKey, Function0 onSuccess, BaseActivity activity) {
        this.mode = 0;
        this.taskKey = taskKey;
        this.target = onSuccess;
        this.extra = activity;
    }
}
