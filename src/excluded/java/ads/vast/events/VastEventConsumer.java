/*
 * Performs one fixed operation on whatever object it is given, and the action supplied at
 * construction picks that operation. The operations are viewability tracking calls, passing a
 * ParseError to a parser helper, passing a DiRegistry to static module methods, firing one
 * VastVideoPlayer.EventListener callback, or a presenter step on a player view. It holds no other
 * state, so one instance can be reused for many objects of the type its action expects.
 */
package ads.vast.events;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.AdParser;
import com.smaato.sdk.video.vast.parser.CompanionParser;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class VastEventConsumer implements Consumer {

    /**
     * Fixed at construction; values 0 to 28 select named cases, and any other value reaches the
     * default branch.
     */
    public final int action;

    public VastEventConsumer(int action) {
        this.action = action;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            // Cases 0 to 2 expect a ViewabilityTracker and mark the load, the impression, or the
            // end of tracking.
            case 0:
                ((ViewabilityTracker) obj).trackLoaded();
                return;
            case 1:
                ((ViewabilityTracker) obj).trackImpression();
                return;
            case 2:
                ((ViewabilityTracker) obj).stopTracking();
                return;
            case 3:
                // Cases 3 and 5 to 8 hand the ParseError to a static parser method.
                AdParser.b((ParseError) obj);
                return;
            case 4:
                // Case 4 only casts the argument, so it accepts a ParseError or null and throws on
                // any other type.
                ParseError parseError = (ParseError) obj;
                return;
            case 5:
                CompanionParser.a((ParseError) obj);
                return;
            case 6:
                MediaFileParser.a((ParseError) obj);
                return;
            case 7:
                MediaFileParser.b((ParseError) obj);
                return;
            case 8:
                MediaFileParser.e((ParseError) obj);
                return;
            case 9:
                // Cases 9 to 17 pass a DiRegistry to static DiMacros or DiPlayerLayer methods.
                DiMacros.p((DiRegistry) obj);
                return;
            case 10:
                DiMacros.l((DiRegistry) obj);
                return;
            case 11:
                DiPlayerLayer.d((DiRegistry) obj);
                return;
            case 12:
                DiPlayerLayer.t((DiRegistry) obj);
                return;
            case 13:
                DiPlayerLayer.k((DiRegistry) obj);
                return;
            case 14:
                DiPlayerLayer.f((DiRegistry) obj);
                return;
            case 15:
                DiPlayerLayer.w((DiRegistry) obj);
                return;
            case 16:
                DiPlayerLayer.b((DiRegistry) obj);
                return;
            case 17:
                DiPlayerLayer.e((DiRegistry) obj);
                return;
            // Cases 18 to 28 each fire exactly one callback on a VastVideoPlayer.EventListener.
            case 18:
                ((VastVideoPlayer.EventListener) obj).onCompanionShown();
                return;
            case 19:
                ((VastVideoPlayer.EventListener) obj).onUnmute();
                return;
            case 20:
                ((VastVideoPlayer.EventListener) obj).onSkipped();
                return;
            case 21:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                return;
            case 22:
                ((VastVideoPlayer.EventListener) obj).onMute();
                return;
            case 23:
                ((VastVideoPlayer.EventListener) obj).onPaused();
                return;
            case 24:
                ((VastVideoPlayer.EventListener) obj).onVideoImpression();
                return;
            case 25:
                ((VastVideoPlayer.EventListener) obj).onComplete();
                return;
            case 26:
                ((VastVideoPlayer.EventListener) obj).onClose();
                return;
            case 27:
                ((VastVideoPlayer.EventListener) obj).onAdError();
                return;
            case 28:
                ((VastVideoPlayer.EventListener) obj).onResumed();
                return;
            // Any action outside 0 to 28 treats the argument as a VastVideoAdPlayerView and hands
            // it to the presenter.
            default:
                VastVideoPlayerPresenter.d((VastVideoAdPlayerView) obj);
                return;
        }
    }
}
