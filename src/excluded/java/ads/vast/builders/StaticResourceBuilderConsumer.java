/*
 * Feeds a StaticResource.Builder through Consumer.accept, setting the creative type (a
 * StaticResource.CreativeType) when caseIndex is 0 and the URI string otherwise.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.StaticResource;

public final class StaticResourceBuilderConsumer implements Consumer {
    public final int caseIndex;
    public final StaticResource.Builder builder;

    public StaticResourceBuilderConsumer(StaticResource.Builder builder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.builder.setCreativeType((StaticResource.CreativeType) obj);
                return;
            // Every nonzero index sets the URI, so the argument must then be a String.
            default:
                this.builder.setUri((String) obj);
                return;
        }
    }
}
