/*
 * Runnable that acts on the owner's enclosing presenter, chosen by kind; both kinds hide the ad
 * player view's progress indicator.
 */
package videoplayer;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter$c;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class PresenterActionRunnable implements Runnable {

    public final int kind;

    public final VastVideoPlayerPresenter$c owner;

    public PresenterActionRunnable(VastVideoPlayerPresenter$c owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kind 0 first sends CLICKED to the state machine, then passes the view read from
                // the reference, which may be null, to onNotNull with DispatchConsumer(3).
                owner.this$0.vastVideoPlayerStateMachine.onEvent(VideoPlayerEvent.CLICKED);
                Objects.onNotNull((VastVideoAdPlayerView) owner.this$0.vastVideoPlayerViewReference.get(), new DispatchConsumer(3));
                return;
            default:
                // Any other kind skips the state machine; DispatchConsumer(4) hides the indicator
                // just as case 3 does.
                Objects.onNotNull((VastVideoAdPlayerView) owner.this$0.vastVideoPlayerViewReference.get(), new DispatchConsumer(4));
                return;
        }
    }
}
