/*
 * Runnable that runs one of five static VideoPlayerView helpers on the stored view.
 */
package videoplayer;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class ViewRunnable implements Runnable {

    public final int action;

    public final VideoPlayerView view;

    public ViewRunnable(VideoPlayerView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        // Actions 0 to 3 map to e, g, m and j in that order; any other value, a negative one
        // included, runs q.
        switch (action) {
            case 0:
                VideoPlayerView.e(view);
                return;
            case 1:
                VideoPlayerView.g(view);
                return;
            case 2:
                VideoPlayerView.m(view);
                return;
            case 3:
                VideoPlayerView.j(view);
                return;
            default:
                VideoPlayerView.q(view);
                return;
        }
    }

}
