/*
 * Consumer that pushes one progress snapshot to a VideoPlayerView: it updates the progress bar,
 * then lets the presenter's skip button manager react.
 */
package videoplayer;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class ProgressViewConsumer implements Consumer {

    public final b_2 presenter__;

    public final long progress;

    public final long viewReference;

    public ProgressViewConsumer(final b_2 presenter__, final long progress, final long viewReference) {
        this.presenter__ = presenter__;
        this.progress = progress;
        this.viewReference = viewReference;
    }

    @Override
    public final void accept(final Object object){
        final VideoPlayerView videoPlayerView = (VideoPlayerView) object;
        final b_2 presenter_ = presenter__;
        final SkipButtonVisibilityManager skipButtonVisibilityManager = presenter_.c;
        final long progress__ = progress;
        // The bar is updated in both branches below; only the skip button handling depends on f.
        videoPlayerView.updateProgressBar(progress__, viewReference);
        // While f is false the manager gets the progress value; once f is true it gets
        // onVideoComplete instead, and the progress value is not passed to it.
        if (!presenter_.f) {
            skipButtonVisibilityManager.onProgressChange(progress__, videoPlayerView);
        } else {
            skipButtonVisibilityManager.onVideoComplete(videoPlayerView);
        }
    }
}
