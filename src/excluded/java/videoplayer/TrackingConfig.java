/*
 * Immutable holder for a link handler and the event and beacon tracker creators, with an enabled
 * flag.
 */
package videoplayer;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

public final class TrackingConfig {

    @NonNull
    public final LinkHandler linkHandler;
    @NonNull
    public final VastEventTrackerCreator eventTrackerCreator;
    @NonNull
    public final VastBeaconTrackerCreator beaconTrackerCreator;
    /**
     * The only constructor sets this to true, so every instance built here reports tracking as
     * enabled.
     */
    public final boolean enabled;

    public TrackingConfig(@NonNull final LinkHandler linkHandler,
                          @NonNull final VastEventTrackerCreator eventTrackerCreator,
                          @NonNull final VastBeaconTrackerCreator beaconTrackerCreator) {
        // Each of the three references goes through Objects.requireNonNull before it is stored in
        // a final field.
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.eventTrackerCreator = Objects.requireNonNull(eventTrackerCreator);
        this.beaconTrackerCreator = Objects.requireNonNull(beaconTrackerCreator);
        this.enabled = true;
    }
}
