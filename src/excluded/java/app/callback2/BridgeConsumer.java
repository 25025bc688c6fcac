/*
 * Captures a target, a boolean and one extra value, so a later single-argument callback can
 * complete a call to a static helper that needs all four. The constructor used fixes kind at 0 or
 * 1. That choice also fixes the types held by target and value and the type accept expects.
 */
package app.callback2;

import android.net.Uri;

import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsBridge;

public final class BridgeConsumer implements Consumer {
    public final Object target;

    public final boolean flag;

    /**
     * Typed as Comparable so it can hold either the Uri used by kind 0 or the String used by kind
     * 1.
     */
    public final Comparable value;

    public final int kind;

    @Override
    public final void accept( Object obj) {
        switch (kind) {
            case 0: {
                MraidJsBridge.a((MraidJsBridge) target, (Uri) value, flag, (String) obj);
                break;
            }
            default: {
                SmaatoSdkViewDelegate delegate = (SmaatoSdkViewDelegate) target;
                String text = (String) value;
                AdContentView view = (AdContentView) obj;
                SmaatoSdkViewDelegate.c(delegate, flag, text, view);
                break;
            }
        }
    }

    public BridgeConsumer(MraidJsBridge mraidJsBridge, Uri mraidUri, boolean flag) {
        kind = 0;
        target = mraidJsBridge;
        value = mraidUri;
        this.flag = flag;
    }

    public BridgeConsumer(SmaatoSdkViewDelegate smaatoSdkViewDelegate, boolean flag, String text) {
        kind = 1;
        target = smaatoSdkViewDelegate;
        this.flag = flag;
        value = text;
    }
}
