/*
 * Routes a String delivered through Consumer.accept into a Linear.Builder, setting the duration
 * when caseIndex is 0 and the skip offset otherwise.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Linear;

public final class LinearBuilderConsumer implements Consumer {
    public final int caseIndex;
    public final Linear.Builder builder;

    public LinearBuilderConsumer(Linear.Builder builder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.builder.setDuration((String) obj);
                return;
            // Any nonzero index, such as 1 or 7, sets the skip offset.
            default:
                this.builder.setSkipOffset((String) obj);
                return;
        }
    }
}
