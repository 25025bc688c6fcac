/*
 * Wraps a JavaScriptResource.Builder as a Consumer whose accept call writes the received String
 * into one builder field picked by caseIndex: 0 the API framework, 1 the browser option, anything
 * else the URI.
 */
package ads.vast.builders;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.JavaScriptResource;

public final class JavaScriptResourceBuilderConsumer implements Consumer {
    public final int caseIndex;
    public final JavaScriptResource.Builder builder;

    public JavaScriptResourceBuilderConsumer(JavaScriptResource.Builder builder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.builder.setApiFramework((String) obj);
                return;
            case 1:
                this.builder.setBrowserOptional((String) obj);
                return;
            // Reached by every index other than 0 and 1; a non-String argument throws
            // ClassCastException at the cast.
            default:
                this.builder.setUri((String) obj);
                return;
        }
    }
}
