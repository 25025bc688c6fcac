/*
 * A StateMachine listener that forwards each state change, as two states plus metadata, to a
 * static handler of an MRAID interactor, a system media player or a VAST video player presenter.
 * The target is held as a plain Object and cast in each branch to the type that case expects. The
 * two states are cast to that machine's own state type and passed in the order received.
 */
package app.richmedia.bridge;

import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.MediaPlayerState;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;

import videoplayer.VideoPlayerState;

public final /* synthetic */ class StateChangeListener implements StateMachine.Listener {
    public final /* synthetic */ int caseIndex;
    /**
     * Must match the case number: a target of another class throws ClassCastException on the first
     * state change, not at construction.
     */
    public final /* synthetic */ Object target;

    public /* synthetic */ StateChangeListener(Object target2, int i) {
        this.caseIndex = i;
        this.target = target2;
    }

    @Override // com.smaato.sdk.core.util.StateMachine.Listener
    public final void onStateChanged(Object obj, Object obj2, Metadata metadata) {
        switch (this.caseIndex) {
            case 0:
                MraidInteractor.s((MraidInteractor) this.target, (MraidStateMachineFactory.State) obj, (MraidStateMachineFactory.State) obj2, metadata);
                return;
            case 1:
                SystemMediaPlayer.b((SystemMediaPlayer) this.target, (MediaPlayerState) obj, (MediaPlayerState) obj2, metadata);
                return;
            default:
                VastVideoPlayerPresenter.b((VastVideoPlayerPresenter) this.target, (VideoPlayerState) obj, (VideoPlayerState) obj2, metadata);
                return;
        }
    }
}
