/*
 * Pairs one captured String with a kind selector in a Consumer, so a later callback that only
 * receives a listener, presenter, view or other object can still act with that string. Each branch
 * casts the accepted object to the type it expects, then either calls it directly with the string
 * or passes both to a static helper. A mismatched object type fails with a ClassCastException. The
 * branches cover MRAID, rich media, VAST and browser code.
 */
package app.callback2;

import android.widget.TextView;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.widget.element.VastElementLoadingException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class StringArgConsumer implements Consumer {
    public final String value;

    public final int kind;

    @Override
    public final void accept( Object obj) {
        // Kinds 0 to 17 have their own cases; every other value falls to the default branch, which
        // treats obj as a TextView.
        switch (kind) {
            case 0: {
                MraidJsMethods.l(value, (BiConsumer) obj);
                break;
            }
            case 1: {
                MraidJsMethods.k(value, (BiConsumer) obj);
                break;
            }
            case 2: {
                MraidJsMethods.b(value, (BiConsumer) obj);
                break;
            }
            case 3: {
                MraidInteractor.m(value, (MraidInteractor.Callback) obj);
                break;
            }
            case 4: {
                MraidInteractor.p(value, (MraidInteractor.Callback) obj);
                break;
            }
            case 5: {
                MraidInteractor.D(value, (MraidInteractor.Callback) obj);
                break;
            }
            // Cases 6 and 7 do the same thing: the argument is a Consumer that simply receives the
            // stored string.
            case 6: {
                String text = value;
                ((Consumer) obj).accept(text);
                break;
            }
            case 7: {
                String text = value;
                ((Consumer) obj).accept(text);
                break;
            }
            case 8: {
                String reason = value;
                ((ResizeManager.Listener) obj).onResizeFailed(reason);
                break;
            }
            case 9: {
                String url = value;
                ((RichMediaWebView.Callback) obj).onUrlClicked(url);
                break;
            }
            // The violation type is the fixed text AUTO_REDIRECT, and only the detail string
            // varies from instance to instance.
            case 10: {
                ((RichMediaWebView.Callback) obj).onAdViolation("AUTO_REDIRECT", value);
                break;
            }
            case 11: {
                VastElementPresenterImpl.d(value, (VastElementPresenter.Listener) obj);
                break;
            }
            case 12: {
                VastElementView.f(value, (VastElementPresenter) obj);
                break;
            }
            case 13: {
                VastElementView.c(value, (VastElementPresenter) obj);
                break;
            }
            // Wraps the string in a VastElementLoadingException before logging, so the presenter
            // receives an exception object rather than plain text.
            case 14: {
                ((VastElementPresenter) obj).logError(new VastElementLoadingException(value));
                break;
            }
            case 15: {
                BaseWebViewClient.a(value, (BaseWebViewClient.WebViewClientCallback) obj);
                break;
            }
            case 16: {
                BaseWebViewClient.e(value, (BaseWebViewClient.WebViewClientCallback) obj);
                break;
            }
            case 17: {
                SmaatoSdkBrowserActivity.g(value, (com.smaato.sdk.core.browser.a_2) obj);
                break;
            }
            default: {
                String text = value;
                SmaatoSdkBrowserActivity.j((TextView) obj, text);
                break;
            }
        }
    }

    /**
     * No check is made on s here; each branch passes it on unchanged.
     */
    public StringArgConsumer(String s, int kind) {
        this.kind = kind;
        value = s;
    }
}
