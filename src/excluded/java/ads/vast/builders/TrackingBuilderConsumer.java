/*
 * Applies one received value to a Tracking.Builder, with caseIndex choosing the field: 0 takes a
 * VastEvent, 1 the offset string and any other index the tracking URL.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;

public final class TrackingBuilderConsumer implements Consumer {
    public final int caseIndex;
    public final Tracking.Builder builder;

    public TrackingBuilderConsumer(Tracking.Builder builder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.builder.setVastEvent((VastEvent) obj);
                return;
            case 1:
                this.builder.setOffset((String) obj);
                return;
            // Indices other than 0 and 1 cast the value to String and set the URL.
            default:
                this.builder.setUrl((String) obj);
                return;
        }
    }
}
