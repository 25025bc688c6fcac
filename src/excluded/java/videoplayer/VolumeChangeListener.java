/*
 * Volume listener that turns a new volume into a muted flag and pushes it to the presenter's view
 * and to its field e.
 */
package videoplayer;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;

import volume.MuteStateConsumer;

public final class VolumeChangeListener implements VideoPlayer.OnVolumeChangeListener {

    public final b_2 presenter;

    public VolumeChangeListener(final b_2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onVolumeChanged(final float volume) {
        // The comparison is exact: only 0.0 counts as muted, so 0.01 is reported as not muted.
        final boolean isMuted = volume == 0;
        // The view is read from g on each call and handed on with MuteStateConsumer mode 1; e gets
        // mode 2.
        Objects.onNotNull((VideoPlayerView) presenter.g.get(), new MuteStateConsumer(isMuted, 1));
        Objects.onNotNull(presenter.e, new MuteStateConsumer(isMuted, 2));
    }
}
