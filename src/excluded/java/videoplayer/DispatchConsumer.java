/*
 * Consumer that turns one integer action index into one fixed call on the accepted object, so a
 * single class can serve as the callback for many player, presenter, web view and
 * dependency-registry steps. The index fixes both the call and the type the object is cast to, so
 * each caller must pair an index with the matching object type. Case 10 builds a nested
 * DispatchConsumer(5), reusing case 5 for its listener notification.
 */
package videoplayer;

import android.webkit.WebView;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.util.fi.FunctionUtils;
import com.smaato.sdk.core.violationreporter.DiAdQualityViolationReporterLayer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.core.webview.DiWebViewLayer;
import com.smaato.sdk.core.webview.WebViewHelperUtil;
import com.smaato.sdk.iahb.IahbModuleInterface;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.b_2;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

/**
 * Runs one of several actions on the accepted object, chosen by the action index.
 */
public final class DispatchConsumer implements Consumer {

    /**
     * Set once in the constructor; values 0 to 28 select a case and any other value falls to the
     * default.
     */
    public final int action;

    public DispatchConsumer(int action) {
        this.action = action;
    }

    @Override
    public final void accept(Object object) {
        switch (action) {
            // The object is passed straight to the static VastVideoPlayerPresenter.a.
            case 0:
                VastVideoPlayerPresenter.a((VastVideoAdPlayerView) object);
                return;
            // Cases 1 and 2 both show the progress indicator, and cases 3 and 4 both hide it; each
            // pair behaves the same.
            case 1:
                final VastVideoAdPlayerView view = (VastVideoAdPlayerView)  object;
                view.showProgressIndicator(true);
                return;
            case 2:
                final VastVideoAdPlayerView view_ = (VastVideoAdPlayerView) object;
                view_.showProgressIndicator(true);
                return;
            case 3:
                final VastVideoAdPlayerView view__ = (VastVideoAdPlayerView) object;
                view__.showProgressIndicator(false);
                return;
            case 4:
                VastVideoAdPlayerView view___ = (VastVideoAdPlayerView) object;
                view___.showProgressIndicator(false);
                return;
            case 5:
                // Cases 5 to 9 each forward one playback event to the listener; case 7 always
                // reports error code 400.
                b_2.a_2 listener5 =  (b_2.a_2) object;
                listener5.onVideoSkipped();
                return;
            case 6:
                b_2.a_2 listener6 =  (b_2.a_2) object;
                listener6.onVideoPaused();
                return;
            case 7:
                b_2.a_2 listener7 =  (b_2.a_2) object;
                listener7.onVideoError(400);
                return;
            case 8:
                b_2.a_2 listener8 = (b_2.a_2) object;
                listener8.onVideoCompleted();
                return;
            case 9:
                b_2.a_2 listener9 = (b_2.a_2) object;
                listener9.onVideoResumed();
                return;
            case 10:
                // Order: e is handed to onNotNull with case 5 (onVideoSkipped) first, then g is
                // cleared, then a is stopped and released.
                final b_2 presenter9 = (b_2) object;
                Objects.onNotNull(presenter9.e, new DispatchConsumer(5));
                presenter9.g.clear();
                presenter9.a.stop();
                presenter9.a.release();
                return;
            case 11:
                final b_2 presenter10 = (b_2) object;
                // Toggles mute on a: a volume of exactly 0.0 becomes 1.0, and any other volume,
                // say 0.4, becomes 0.0.
                final float volume = presenter10.a.getCurrentVolume();
                presenter10.a.setVolume(volume == 0.0f ? 1.0f : 0.0f);
                return;
            case 12:
                final b_2 presenter12 = (b_2) object;
                presenter12.g.clear();
                return;
            // Cases 13, 14, 15, 24, 25 and 28 only forward the object to a static helper.
            case 13:
                FunctionUtils.b(object);
                return;
            case 14:
                final VideoPlayerView view14 = (VideoPlayerView) object;
                VastVideoAdPlayerView.a(view14);
                return;
            case 15:
                final DiRegistry registry = (DiRegistry)object;
                DiAdQualityViolationReporterLayer.b(registry);
                return;
            case 16:
                // Cases 16, 22, 23 and 26 each call onRenderProcessGone, on four different
                // callback or presenter types.
                final VastElementPresenter.Listener listener16 = (VastElementPresenter.Listener) object;
                listener16.onRenderProcessGone();
                return;
            case 17:
                final VastElementPresenter.Listener listener17 = (VastElementPresenter.Listener) object;
                listener17.onVastElementRendered();
                return;
            case 18:
                // Cases 18 to 21 drive VastElementPresenter through detaching, configuration
                // change and the content-loading steps.
                final VastElementPresenter presenter18 = (VastElementPresenter)object;
                presenter18.detachView();
                return;
            case 19:
                final VastElementPresenter presenter19 = (VastElementPresenter)object;
                presenter19.onConfigurationChanged();
                return;
            case 20:
                final VastElementPresenter presenter20 = (VastElementPresenter) object;
                presenter20.onContentLoaded();
                return;
            case 21:
                final VastElementPresenter presenter21 = (VastElementPresenter) object;
                presenter21.onContentStartedToLoad();
                return;
            case 22:
                final VastElementPresenter presenter22 = (VastElementPresenter) object;
                presenter22.onRenderProcessGone();
                return;
            case 23:
                final BaseWebViewClient.WebViewClientCallback listener23 = (BaseWebViewClient.WebViewClientCallback) object;
                listener23.onRenderProcessGone();
                return;
            case 24:
                final DiRegistry registry24 = (DiRegistry)object;
                DiWebViewLayer.a(registry24);
                return;
            case 25:
                final DiRegistry registry25 = (DiRegistry)object;
                IahbModuleInterface.a(registry25);
                return;
            case 26:
                final com.smaato.sdk.core.browser.BrowserModel.Callback callback26 = (com.smaato.sdk.core.browser.BrowserModel.Callback)object;
                callback26.onRenderProcessGone();
                return;
            case 27:
                final com.smaato.sdk.core.browser.BrowserView view27 = ( com.smaato.sdk.core.browser.BrowserView)object;
                view27.closeBrowser();
                return;
            case 28:
                final DiRegistry registry28 = (DiRegistry)object;
                DiBrowserLayer.c(registry28);
                return;
            // Any action outside 0 to 28, including a negative one, treats the object as a WebView
            // and resets and destroys it.
            default:
                final WebView webView29 = (WebView)object;
                WebViewHelperUtil.resetAndDestroyWebViewSafely(webView29);
                return;
        }
    }
}
