/*
 * Starts a click-through for a video ad and refuses a second one while a click is already marked
 * in progress. handleClick picks the URL and checks the shared clickInProgress flag. It then
 * either reports failure at once, or sets the flag and hands the URL, with success and failure
 * callbacks, to the link handler for background handling.
 */
package videoplayer;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback2.ActionConsumer;
import app.reward.DispatchRunnable;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VideoClicks;

import io.appmetrica.analytics.impl.jp_2;

import java.util.concurrent.atomic.AtomicReference;

public final class ClickHandler {

    @NonNull
    public final LinkHandler linkHandler;
    @NonNull
    public final AtomicReference<Boolean> clickInProgress;
    @Nullable
    public final VideoClicks videoClicks;
    @NonNull
    public final Logger logger;

    public ClickHandler(@NonNull Logger logger, @NonNull LinkHandler linkHandler, @Nullable VideoClicks videoClicks) {
        this.clickInProgress = new AtomicReference<>(Boolean.FALSE);
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.logger = Objects.requireNonNull(logger);
        this.videoClicks = videoClicks;
    }

    public final void handleClick(@Nullable final String url, @NonNull final Runnable mainThreadSuccessRunnable, @Nullable final Runnable mainThreadFailureRunnable) {
        // Without a given url the clickthrough uri of the ad is used
        final String finalUrl = TextUtils.isEmpty(url) ? videoClicks == null ? null : videoClicks.clickThrough == null ? null : videoClicks.clickThrough.uri : url;

        final AtomicReference<Boolean> atomicReference = clickInProgress;
        // A click already marked in progress is not forwarded; the failure runnable, if any, goes
        // to an ActionConsumer with action 18 instead.
        if (atomicReference.get()) {
            Objects.onNotNull(mainThreadFailureRunnable, new ActionConsumer(18));
        } else {
            // The flag is set before the background request starts, so a repeat call arriving
            // meanwhile takes the failure branch.
            atomicReference.set(Boolean.TRUE);
            linkHandler.handleUrlOnBackGround(
                    finalUrl,
                    new jp_2(11, this, mainThreadSuccessRunnable),
                    new DispatchRunnable(this, 9, mainThreadFailureRunnable, finalUrl));
        }
    }
}
