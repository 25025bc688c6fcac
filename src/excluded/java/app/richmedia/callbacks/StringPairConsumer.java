/*
 * Captures two strings and, when accept runs, passes them together with its argument to one of two
 * helpers. Kind 0 goes to the MRAID presenter helper and expects a BiConsumer; any other kind goes
 * to the registry XML parser helper and expects a Consumer.
 */
package app.richmedia.callbacks;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

public final class StringPairConsumer implements Consumer
{
    public final int kind;
    public final String first;
    public final String second;

    /**
     * The two strings come first and kind last, and the strings are passed to the helper in that
     * same order.
     */
    public StringPairConsumer(String first, String second, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object easy)
    {
        switch (kind)
        {
            case 0:
                MraidPresenterImpl.b(this.first, this.second, (BiConsumer) easy);
                break;
            default:
                RegistryXmlParser.c(this.first, this.second, (Consumer) easy);
                break;
        }
    }
}
