/*
 * Runnable that applies a stored int to a VideoPlayerView through one of two static helpers chosen
 * by kind.
 */
package videoplayer;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class ViewActionRunnable implements Runnable {

    public final int kind;

    public final VideoPlayerView view;

    public final int value;

    public ViewActionRunnable(VideoPlayerView view, int value, int kind) {
        this.kind = kind;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind 0 calls VideoPlayerView.b; any other kind calls VideoPlayerView.f, both with view
        // and value.
        switch (kind) {
            case 0:
                VideoPlayerView.b(view, value);
                return;
            default:
                VideoPlayerView.f(view, value);
                return;
        }
    }
}
