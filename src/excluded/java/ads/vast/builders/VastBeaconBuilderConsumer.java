/*
 * Sets either the id or the URI of a VastBeacon.Builder from the String passed to accept, chosen
 * by caseIndex.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastBeacon;

public final class VastBeaconBuilderConsumer implements Consumer {
    public final int caseIndex;
    public final VastBeacon.Builder builder;

    public VastBeaconBuilderConsumer(VastBeacon.Builder builder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.builder.setId((String) obj);
                return;
            // Index 0 sets the id; every other index sets the URI.
            default:
                this.builder.setUri((String) obj);
                return;
        }
    }
}
