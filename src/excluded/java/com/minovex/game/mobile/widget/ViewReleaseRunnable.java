/*
 * Runnable that holds one untyped target object and an int selector; on run it casts the target to
 * the class that the selector implies and calls one method on it. Values 0 to 9 cover the app's
 * own widgets (picture layout, shimmer, square sizing, hint entrance, rank views), and 10 to 28
 * cover classes from the imported SDK packages. Any other value treats the target as a
 * RewardedCsmAdLoader and loads an ad. The caller must pair each selector with a target of the
 * matching class, because the cast in run is the only check.
 */
package com.minovex.game.mobile.widget;

import android.animation.ValueAnimator;

import com.minovex.game.mobile.widget.hint.HintEntranceView;
import com.minovex.game.mobile.widget.hint.HintEntranceView$valueAnimator$2$2;
import com.minovex.game.mobile.widget.rank.RankAvatarFrameView;
import com.minovex.game.mobile.widget.rank.RankEditItemView2;
import com.minovex.game.mobile.widget.rank.RankingListView;
import com.minovex.game.mobile.widget.rank.RankingPromoteListView;
import com.minovex.game.mobile.widget.rank.RankingPromoteListView2;
import com.renlarix.sdk.AdRendererContainer;
import com.renlarix.sdk.RenlaRix;
import com.renlarix.sdk.SdkInitListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j_2$c$a;
import com.my.tracker.obfuscated.m2_2;
import com.my.tracker.obfuscated.v0_2;
import com.almevia.android.ads.internal.rendering.fullscreen.html.NovaNativeBridge;
import com.almevia.android.ads.internal.rendering.mraid.util.AudioVolumeMonitor;
import com.pubmatic.sdk.common.OpenWrapSDKInitializer;
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl;
import com.pubmatic.sdk.nativead.renderer.POBNativeAdRenderer;
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.locationaware.LocationAwareGdprImpl;
import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl;
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;

public final class ViewReleaseRunnable implements Runnable {

    /**
     * Picks the branch in run: for example, 7 refreshes a RankingListView and 27 loads an
     * interstitial ad. Every value below 0 or above 28 takes the default branch.
     */
    public final int type;

    /**
     * Declared as Object so one class can carry many kinds of target. Its runtime class must match
     * the cast for the chosen type, or run throws ClassCastException.
     */
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                // Cases 0 to 2 call static helpers that take the app widget itself.
                SeePicView.updatePicLayout((SeePicView) this.target);
                return;
            case 1:
                ShimmerEffectView.startShimmer$lambda$1((ShimmerEffectView) this.target);
                return;
            case 2:
                SquareCardView.applySquareSize((SquareCardView) this.target);
                return;
            case 3:
                // Cases 3 and 4 both relate to the hint entrance view, but case 4 expects the
                // ValueAnimator as its target, not the view.
                HintEntranceView.updateBuoyLayout$lambda$6((HintEntranceView) this.target);
                return;
            case 4:
                HintEntranceView$valueAnimator$2$2.startAnimator((ValueAnimator) this.target);
                return;
            case 5:
                // Cases 5 to 9 run rank-view lambdas: 5 and 6 apply the champion-times gradient, 7
                // and 8 refresh the UI, and 9 shows the list.
                RankAvatarFrameView.applyChampionTimesGradient$lambda$7((RankAvatarFrameView) this.target);
                return;
            case 6:
                RankEditItemView2.applyChampionTimesGradient$lambda$10((RankEditItemView2) this.target);
                return;
            case 7:
                RankingListView.refreshUI$lambda$5((RankingListView) this.target);
                return;
            case 8:
                RankingPromoteListView.refreshUI$lambda$5((RankingPromoteListView) this.target);
                return;
            case 9:
                RankingPromoteListView2.showList$lambda$5((RankingPromoteListView2) this.target);
                return;
            case 10:
                // From here on, each target belongs to an imported SDK package, and each case only
                // forwards the target to the named method.
                AdRendererContainer.a((AdRendererContainer) this.target);
                return;
            case 11:
                // In this case the target is an SdkInitListener, not the RenlaRix object.
                RenlaRix.a((SdkInitListener) this.target);
                return;
            case 12:
                com.moloco.sdk.acm.eventprocessing.l_2.b((com.moloco.sdk.acm.eventprocessing.l_2) this.target);
                return;
            case 13:
                j_2$c$a.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j_2) this.target);
                return;
            case 14:
                com.my.tracker.obfuscated.e_2.a((com.my.tracker.obfuscated.e_2) this.target);
                return;
            case 15:
                ((m2_2) this.target).a();
                return;
            case 16:
                ((v0_2) this.target).a();
                return;
            case 17:
                NovaNativeBridge.b((NovaNativeBridge) this.target);
                return;
            case 18:
                AudioVolumeMonitor.a((AudioVolumeMonitor) this.target);
                return;
            case 19:
                // As in case 11, the target is a listener, OpenWrapSDKInitializer.Listener, not
                // the initializer implementation.
                OpenWrapSDKInitializerImpl.c((OpenWrapSDKInitializer.Listener) this.target);
                return;
            case 20:
                POBNativeAdRenderer.h((POBNativeAdRenderer) this.target);
                return;
            case 21:
                ((GoogleAdvertisingClientInfo) this.target).fetchGAIDandTrackingEnabled();
                return;
            case 22:
                ProcessLifecycleOwner.c((ProcessLifecycleOwner) this.target);
                return;
            case 23:
                ((LocationAwareGdprImpl) this.target).checkConsentCountry();
                return;
            case 24:
                ((LocationAwareLgpdImpl) this.target).checkConsentCountry();
                return;
            case 25:
                ViewVisibilityObserver.b((ViewVisibilityObserver) this.target);
                return;
            case 26:
                OMWebViewViewabilityTracker.a((OMWebViewViewabilityTracker) this.target);
                return;
            case 27:
                ((InterstitialCsmAdLoader) this.target).loadAd();
                return;
            case 28:
                ((NativeAdViewModel) this.target).launchPrivacyUrl();
                return;
            default:
                ((RewardedCsmAdLoader) this.target).loadAd();
                return;
        }
    }

    /**
     * Arguments come as (target, type); the pair is stored without any check and is used only when
     * run executes.
     */
    public ViewReleaseRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
