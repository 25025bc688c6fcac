/*
 * Bridges parse results into a Linear.Builder. accept casts its argument to ParseResult and hands
 * it, with the stored builder and list, to one of five static LinearParser methods chosen by
 * caseIndex. The same builder and list references are passed on every call, so repeated calls
 * reach the same objects; the consumer holds no other state.
 */
package ads.vast.builders;

import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.List;

public final class LinearParserConsumer implements NonNullConsumer {
    public final int caseIndex;
    public final Linear.Builder builder;
    /**
     * Raw list passed along unchanged to the parser method on each call.
     */
    public final List items;

    public LinearParserConsumer(Linear.Builder builder, List list, int caseIndex) {
        this.caseIndex = caseIndex;
        this.builder = builder;
        this.items = list;
    }

    @Override
    public final void accept(Object obj) {
        // Indices 0 to 3 map to f, b, g and e in that order; every other index calls a.
        switch (this.caseIndex) {
            case 0:
                LinearParser.f(this.builder, this.items, (ParseResult) obj);
                return;
            case 1:
                LinearParser.b(this.builder, this.items, (ParseResult) obj);
                return;
            case 2:
                LinearParser.g(this.builder, this.items, (ParseResult) obj);
                return;
            case 3:
                LinearParser.e(this.builder, this.items, (ParseResult) obj);
                return;
            default:
                LinearParser.a(this.builder, this.items, (ParseResult) obj);
                return;
        }
    }
}
