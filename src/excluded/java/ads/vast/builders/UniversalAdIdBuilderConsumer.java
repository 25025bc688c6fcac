/*
 * Exposes one UniversalAdId.Builder setter as a Consumer of String: caseIndex 0 sets the ID
 * registry, 1 the ID value, and any other index the element's value.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.UniversalAdId;

public final class UniversalAdIdBuilderConsumer implements Consumer {
    public final int caseIndex;
    public final UniversalAdId.Builder builder;

    public UniversalAdIdBuilderConsumer(UniversalAdId.Builder builder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.builder.setIdRegistry((String) obj);
                return;
            case 1:
                this.builder.setIdValue((String) obj);
                return;
            // Distinct from case 1: setValue here and setIdValue there write separate builder
            // fields.
            default:
                this.builder.setValue((String) obj);
                return;
        }
    }
}
