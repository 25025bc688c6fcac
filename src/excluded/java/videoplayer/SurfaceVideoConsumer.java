/*
 * Consumer that pairs a stored Surface with the accepted b_2 object and passes both to one of two
 * static VideoPlayerView helpers.
 */
package videoplayer;

import android.view.Surface;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;

public final class SurfaceVideoConsumer implements Consumer {

    public final int kind;

    public final Surface surface;

    public SurfaceVideoConsumer(Surface surface, int kind) {
        this.kind = kind;
        this.surface = surface;
    }

    @Override
    public final void accept(Object object) {
        // Kind 0 calls VideoPlayerView.i; any other value calls VideoPlayerView.p, with the same
        // arguments.
        switch (kind) {
            case 0:
                VideoPlayerView.i(surface, (b_2) object);
                return;
            default:
                VideoPlayerView.p(surface, (b_2) object);
                return;
        }
    }
}
