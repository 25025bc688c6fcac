/*
 * Immutable holder that keeps a video player preparer and a repeatable action factory together as
 * one constructor argument.
 */
package videoplayer;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer;

public final class PlayerFactories {

    @NonNull
    public final VideoPlayerPreparer preparer;
    @NonNull
    public final RepeatableActionFactory repeatableActionFactory;

    public PlayerFactories(@NonNull final VideoPlayerPreparer preparer,
                           @NonNull final RepeatableActionFactory repeatableActionFactory) {
        // Both final fields are set only here, so the pair cannot change after construction;
        // PresenterFactories takes this object as its first argument.
        this.preparer = Objects.requireNonNull(preparer);
        this.repeatableActionFactory = Objects.requireNonNull(repeatableActionFactory);
    }
}
