/*
 * Binds an MraidException to a deferred call that receives an ErrorListener; kind 0 routes to
 * MraidJsProperties.c and every other value routes to MraidJsProperties.b, and both get the same
 * stored exception.
 */
package app.callback2;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.ErrorListener;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsProperties;
import com.smaato.sdk.richmedia.mraid.exception.MraidException;

public final class MraidErrorConsumer implements Consumer {
    public final MraidException exception;

    public final int kind;

    @Override
    public final void accept( Object obj) {
        switch (kind) {
            case 0: {
                MraidJsProperties.c(exception, (ErrorListener) obj);
                break;
            }
            default: {
                MraidJsProperties.b(exception, (ErrorListener) obj);
                break;
            }
        }
    }

    public MraidErrorConsumer(MraidException mraidException, int kind) {
        this.kind = kind;
        exception = mraidException;
    }
}
