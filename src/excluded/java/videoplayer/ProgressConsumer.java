/*
 * Consumer that reports a stored playback progress pair to a b_2.a_2 listener through
 * onVideoProgressChange.
 */
package videoplayer;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class ProgressConsumer implements Consumer {

    public final long progress;

    public final long viewReference;

    public ProgressConsumer(long progress, long viewReference) {
        this.progress = progress;
        this.viewReference = viewReference;
    }

    @Override
    public final void accept(Object object) {
        // Both longs are fixed at construction, so each instance reports one snapshot.
        b_2.a_2 listener =  (b_2.a_2) object;
        listener.onVideoProgressChange(progress, viewReference);
    }
}
