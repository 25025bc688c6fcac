/*
 * Runnable that calls one of two static VastVideoAdPlayerView methods on the stored view, picked
 * by type.
 */
package video.player;

import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class PlayerViewTask implements Runnable {

    public final int type;
    public final VastVideoAdPlayerView playerView;

    public PlayerViewTask(VastVideoAdPlayerView vastVideoAdPlayerView, int i) {
        this.type = i;
        this.playerView = vastVideoAdPlayerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A type of 0 calls d. Every other value, including negatives, falls to default and calls
        // b.
        switch (this.type) {
            case 0:
                VastVideoAdPlayerView.d(this.playerView);
                return;
            default:
                VastVideoAdPlayerView.b(this.playerView);
                return;
        }
    }
}
