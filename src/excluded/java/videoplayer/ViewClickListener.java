/*
 * Click listener that forwards the clicked View and the stored VideoPlayerView to one of two
 * static helpers.
 */
package videoplayer;

import android.view.View;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class ViewClickListener implements View.OnClickListener {

    public final int kind;

    public final VideoPlayerView videoPlayerView;

    public ViewClickListener(VideoPlayerView videoPlayerView, int kind) {
        this.kind = kind;
        this.videoPlayerView = videoPlayerView;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 calls VideoPlayerView.t; every other kind calls VideoPlayerView.d, passing the
        // clicked view v along in both cases.
        switch (kind) {
            case 0:
                VideoPlayerView.t(videoPlayerView, v);
                return;
            default:
                VideoPlayerView.d(videoPlayerView, v);
                return;
        }
    }
}
