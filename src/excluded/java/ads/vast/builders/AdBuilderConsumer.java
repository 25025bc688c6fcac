/*
 * Routes one incoming value into one setter of a shared Ad.Builder, and the action fixed at
 * construction picks the setter. Each accept call casts its argument to the type that setter
 * takes, so a value of another type throws ClassCastException.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdBuilderConsumer implements Consumer {

    public final int action;
    public final Ad.Builder builder;

    public AdBuilderConsumer(Ad.Builder builder, int action) {
        this.action = action;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        // Action 0 sets the id, 1 the sequence and 2 the conditional flag; any other action,
        // including negatives, sets the ad type.
        switch (this.action) {
            case 0:
                Ad.Builder builder = this.builder;
                builder.setId((String) obj);
                return;
            case 1:
                Ad.Builder builder2 = this.builder;
                builder2.setSequence((Integer) obj);
                return;
            case 2:
                Ad.Builder builder3 = this.builder;
                builder3.setConditionalAd((Boolean) obj);
                return;
            default:
                Ad.Builder builder4 = this.builder;
                builder4.setAdType((String) obj);
                return;
        }
    }
}
