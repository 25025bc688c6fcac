/*
 * Immutable bundle that groups the PlayerFactories pair with companion and icon presenter
 * factories and a state machine factory, so all of them travel as one value.
 */
package videoplayer;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerStateMachineFactory;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

public final class PresenterFactories {

    /**
     * Nested holder, giving access to the preparer and the repeatable action factory through one
     * more level.
     */
    @NonNull
    public final PlayerFactories playerFactories;
    @NonNull
    public final CompanionPresenterFactory companionPresenterFactory;
    @NonNull
    public final IconPresenterFactory iconPresenterFactory;
    @NonNull
    public final VastVideoPlayerStateMachineFactory stateMachineFactory;

    public PresenterFactories(@NonNull final PlayerFactories playerFactories,
                              @NonNull final CompanionPresenterFactory companionPresenterFactory,
                              @NonNull final IconPresenterFactory iconPresenterFactory,
                              @NonNull final VastVideoPlayerStateMachineFactory stateMachineFactory) {
        // All four fields are final and set only here, so a caller that needs different factories
        // must build a new instance.
        this.playerFactories = Objects.requireNonNull(playerFactories);
        this.companionPresenterFactory = Objects.requireNonNull(companionPresenterFactory);
        this.iconPresenterFactory = Objects.requireNonNull(iconPresenterFactory);
        this.stateMachineFactory = Objects.requireNonNull(stateMachineFactory);
    }
}
