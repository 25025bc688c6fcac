/*
 * Hands each ParseResult it receives to one of two static AdParser helpers, together with the
 * Ad.Builder and List captured at construction, so repeated calls share one builder and one list.
 */
package ads.vast.builders;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class AdParseConsumer implements NonNullConsumer {

    public final int action;
    public final Ad.Builder builder;
    public final List list;

    public AdParseConsumer(Ad.Builder builder, List list, int action) {
        this.action = action;
        this.builder = builder;
        this.list = list;
    }

    @Override
    public final void accept(Object obj) {
        // Action 0 goes to AdParser.a and any other value to AdParser.c; an argument that is not a
        // ParseResult makes the cast throw.
        switch (this.action) {
            case 0:
                AdParser.a(this.builder, this.list, (ParseResult) obj);
                return;
            default:
                AdParser.c(this.builder, this.list, (ParseResult) obj);
                return;
        }
    }
}
