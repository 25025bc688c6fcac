/*
 * Feeds one parsed value into a shared AdParameters.Builder, and the action given at construction
 * picks the target setter for every later accept call.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.AdParameters;

public final class AdParametersBuilderConsumer implements Consumer {

    public final int action;
    public final AdParameters.Builder builder;

    public AdParametersBuilderConsumer(AdParameters.Builder builder, int action) {
        this.action = action;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        // Action 0 casts the value to Boolean for the XML-encoded flag; every other action casts
        // it to String for the parameters.
        switch (this.action) {
            case 0:
                AdParameters.Builder builder = this.builder;
                builder.setXmlEncoded((Boolean) obj);
                return;
            default:
                AdParameters.Builder builder2 = this.builder;
                builder2.setParameters((String) obj);
                return;
        }
    }
}
