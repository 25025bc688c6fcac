/*
 * Packs many small one-argument callbacks into a single Consumer class. The constructor stores a
 * kind number and two captured objects. accept then casts those captures and its own argument to
 * the types that kind expects, and either runs the action inline or forwards everything to a
 * static method of the class named in that branch. kind is final, so an instance always takes the
 * same branch. The kind must agree with the runtime types of first, second and the accepted
 * argument, or the cast throws ClassCastException.
 */
package app.richmedia.callbacks;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.iab.omid.library.smaato.adsession.media.MediaEvents;
import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.browser.a_2$a;
import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker;
import com.smaato.sdk.core.openmeasurement.VideoProps;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmBaseDelegate;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView$b;
import com.smaato.sdk.video.ad.VerificationResourceMapper;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastBeaconParser;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timer.HandlerTimer;

// Shared consumer whose action is selected by kind
public final class ActionConsumer implements Consumer
{
    /**
     * Selects the branch in accept. Values 0 to 25 have their own case, and every other value,
     * negatives included, goes to the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind, for example an MRAID presenter callback for kinds 0 and 2, a timer
     * for 21 or a browser callback for 24 and 25.
     */
    public final Object first;
    /**
     * Its type also depends on kind, for example orientation properties for 0, a Rect for 1, a
     * Handler for 21 or an Intent for 24.
     */
    public final Object second;

    public ActionConsumer(int kind, Object first, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object easy)
    {
        // The accepted argument is cast inside each branch, so a value of the wrong type fails
        // there before the branch does any work.
        switch (kind)
        {
            case 0:
            {
                MraidPresenterImpl$a callback = (MraidPresenterImpl$a) first;
                MraidOrientationProperties properties = (MraidOrientationProperties) second;
                View view = (RichMediaAdContentView) easy;
                // Uses the context of the content view passed in, so orientation is applied to the
                // view that is live when the callback runs.
                callback.this$0.orientationManager.applyOrientationProperties(view.getContext(), properties);
                break;
            }
            case 1:
                ((Consumer) easy).accept(new ResizeParams((Rect) first, (Rect) second));
                break;
            case 2:
            {
                MraidPresenterImpl$a callback = (MraidPresenterImpl$a) first;
                ((BiConsumer) easy).accept((String) second,
                    callback.this$0.mraidJsProperties.getExpandProperties());
                break;
            }
            case 3:
                // The cases from here through 20, plus 22 and 23, only reorder the captures and
                // the argument for a static helper of the class named in each call.
                BannerViewDelegate.e((BannerViewDelegate) first, (AdContentView) second,
                    (BannerView) easy);
                break;
            case 4:
                BannerViewModel.l((BannerViewModel) first, (Consumer) second,
                    (Boolean) easy);
                break;
            case 5:
                BannerViewModel.i((BannerViewModel) first, (BannerError) second,
                    (BannerView) easy);
                break;
            case 6:
                SmaatoSdkViewDelegate.a((SmaatoSdkViewDelegate) first, (AdContentView) second,
                    (Boolean) easy);
                break;
            case 7:
                SmaatoSdkViewModel.e((SmaatoSdkViewModel) first, (Consumer) second,
                    (Boolean) easy);
                break;
            case 8:
                OMVideoViewabilityTracker.b((OMVideoViewabilityTracker) first, (VideoProps) second,
                    (MediaEvents) easy);
                break;
            case 9:
                ((EventListener) easy).onAdError((InterstitialAd) first,
                    (InterstitialError) second);
                break;
            case 10:
                InterstitialCsmAdLoader.a((InterstitialCsmAdLoader) first, (Network) second,
                    (InterstitialCsmBaseDelegate) easy);
                break;
            case 11:
                RewardedCsmAdLoader.c((RewardedCsmAdLoader) first, (Network) second,
                    (InterstitialCsmBaseDelegate) easy);
                break;
            case 12:
                RichMediaAdContentView.b((RichMediaAdContentView) first, (RichMediaWebView) second,
                    (ResizeParams) easy);
                break;
            case 13:
            {
                RichMediaWebView$b client = (RichMediaWebView$b) first;
                ((RichMediaWebView.Callback) easy).handleMraidUrl((String) second, client.this$0.clicked);
                break;
            }
            case 14:
                VerificationResourceMapper.a((HashMap) first, (Verification) second,
                    (JavaScriptResource) easy);
                break;
            case 15:
                VastEventTracker.a((VastEventTracker) first, (PlayerState) second, (List) easy);
                break;
            case 16:
                ArrayXmlClassParser.a((ArrayXmlClassParser) first, (ArrayList) second, (Exception) easy);
                break;
            case 17:
                RegistryXmlParser.d((String) first, (Exception) second, (Consumer) easy);
                break;
            case 18:
                VastBeaconParser.a((VastBeaconParser) first, (ArrayList) second, (Exception) easy);
                break;
            case 19:
                VerificationParser.b((Verification.Builder) first, (List) second, (ParseResult) easy);
                break;
            case 20:
                VerificationParser.g((List) first, (List) second, (ParseResult) easy);
                break;
            case 21:
            {
                HandlerTimer timer = (HandlerTimer) first;
                ((Handler) second).removeCallbacks((Runnable) easy);
                timer.pendingCallback = null;
                break;
            }
            case 22:
                VastElementPresenterImpl.a((VastElementPresenterImpl) first, (VastElementException) second,
                    (VastElementPresenter.Listener) easy);
                break;
            case 23:
                BaseWebViewClient.b((WebResourceError) first, (WebResourceRequest) second,
                    (BaseWebViewClient.WebViewClientCallback) easy);
                break;
            case 24:
            {
                a_2$a callback = (a_2$a) first;
                Intent intent = (Intent) second;
                BrowserView view = (BrowserView) easy;
                Logger logger = callback.this$0.a;
                // Logs the intent at debug level under the browser domain before the browser view
                // is asked to open it in an external app.
                logger.debug(LogDomain.BROWSER, "Redirecting to the external app: %s",
                    new Object[]{intent.toString()});
                view.redirectToExternalApp(intent);
                break;
            }
            case 25:
            {
                a_2$a callback = (a_2$a) first;
                String url = (String) second;
                com.smaato.sdk.core.browser.a_2 browser = callback.this$0;
                browser.a.debug(LogDomain.BROWSER, "Redirecting to other url: %s", new Object[]{url});
                // Logs the captured url and then loads it in the same browser object that owns the
                // logger, so the redirect stays inside it.
                browser.loadUrl(url);
                break;
            }
            default:
                // Catch-all for any unlisted kind: the argument must be the rewarded-ad listener,
                // first the notifications object and second the Throwable.
                RewardedAdEventListenerNotifications.c((com.smaato.sdk.rewarded.EventListener) easy,
                    (RewardedAdEventListenerNotifications) first, (Throwable) second);
                break;
        }
    }
}
