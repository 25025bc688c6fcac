package app.dailytask;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.data.entity.StageBasicEntity;
import com.minovex.game.mobile.utils.EventUtil;
import com.minovex.game.mobile.utils.ImageLoader;
import com.minovex.game.mobile.utils.OverlayUtilsKtKt;
import com.minovex.game.mobile.widget.IToast;

import app.res.StringResources;

/**
 * Opens the stage once its download finishes, but only if the loading overlay is still showing and
 * no later listener took its place for the url.
 */
public final class StageDownloadListener implements ImageLoader.DownloadCallback {
    public final String taskKey;

    public final long startTime;

    public final com.minovex.game.mobile.base.BaseActivity activity;

    public final com.minovex.game.mobile.data.entity.StageBasicEntity stage;

    public final boolean autoStart;

    public final int levelIndex;

    public StageDownloadListener(final String taskKey, final long startTime, final com.minovex.game.mobile.base.BaseActivity baseActivity, final StageBasicEntity stageBasicEntity, final boolean autoStart, final int levelIndex) {
        super();
        this.taskKey = taskKey;
        this.startTime = startTime;
        this.activity = baseActivity;
        this.stage = stageBasicEntity;
        this.autoStart = autoStart;
        this.levelIndex = levelIndex;
    }

	@Override
    public final void downLoadFinish(int status) {
        // Cleared first, so a later request for this key is not blocked even when the overlay is
        // already gone. A listener stored for this key after this one takes the result instead.
        if (EnterGameLoader.handOn(this.taskKey, this, status)) {
            return;
        }
        if (!OverlayUtilsKtKt.isShowLoading()) {
            return;
        }
        final BaseActivity activity = this.activity;
        if (status > 0) {
            // Milliseconds since the request started.
            int elapsedMs = (int) (System.currentTimeMillis() - startTime);
            // Timing is reported only for result 1. Other positive results still open the stage.
            if (status == 1) {
                EventUtil.sendReqDetail(elapsedMs, elapsedMs);
            }
            // keep the loading overlay up for at least 300 ms
            int delayMs = 0;
            // Example: a 120 ms download waits 180 ms more. Anything over 300 ms is posted with no
            // delay.
            if (elapsedMs <= 300) {
                delayMs = 300 - elapsedMs;
            }
            MyApplication.mainHandler.postDelayed(new GameEnterRunnable(stage, activity, autoStart, levelIndex), delayMs);
        } else {
            OverlayUtilsKtKt.hideFullLoading(activity, false);
            IToast.showLong(StringResources.connect_error);
        }
    }
}
