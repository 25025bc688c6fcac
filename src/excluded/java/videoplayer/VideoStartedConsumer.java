/*
 * Consumer that tells a VideoPlayerListener the video has started, passing the two stored floats
 * and a runnable tied to the model.
 */
package videoplayer;

import app.dispatch5.DispatchRunnable;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.ad.VideoAdViewFactory;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;

public final class VideoStartedConsumer implements Consumer {

    public final VastVideoPlayerModel model;

    public final float first;

    public final float second;

    public VideoStartedConsumer(
            final VastVideoPlayerModel model,
            final float first,
            final float second
    ) {
        this.model = model;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object object) {
        final VideoAdViewFactory.VideoPlayerListener listener =  (VideoAdViewFactory.VideoPlayerListener) object;
        // Each accept call creates a new DispatchRunnable with model and action 3, so two calls
        // never share one runnable instance.
        listener.onVideoStarted(
                first,
                second,
                new DispatchRunnable(
                        model,
                        3
                )
        );
    }
}
