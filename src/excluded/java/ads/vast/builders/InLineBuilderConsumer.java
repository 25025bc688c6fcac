/*
 * Adapts one InLine.Builder setter to the Consumer interface, chosen once by caseIndex: 0 sets the
 * ad title, 1 the description, and any other value the ad serving id, with each value cast to
 * String.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.InLine;

public final class InLineBuilderConsumer implements Consumer {
    public final int caseIndex;
    public final InLine.Builder builder;

    public InLineBuilderConsumer(InLine.Builder builder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.builder.setAdTitle((String) obj);
                return;
            case 1:
                this.builder.setDescription((String) obj);
                return;
            // Any index besides 0 and 1, including negative ones, reaches this branch.
            default:
                this.builder.setAdServingId((String) obj);
                return;
        }
    }
}
