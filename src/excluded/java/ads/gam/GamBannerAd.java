/*
 * Wraps a GAM AdManagerAdView as a banner BaseAd of one fixed AdSize. loadAd builds a fresh view
 * with the unit id, size and a BannerAdListener, then sends the request. The listener relays load
 * success or failure to the AdLoadCallback, and impressions and clicks to the owner's present
 * listener. getAdView returns a view only after loadAd, and destroy releases it so that a later
 * loadAd starts clean.
 */
package ads.gam;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

import app.dispatch7.AdConfig;
import app.dispatch7.AdContext;
import app.dispatch7.AdLoadCallback;
import app.dispatch7.AdPresentListener;
import app.dispatch7.BaseAd;
import app.ads4.AdError2;

/**
 * Banner Ad
 */
public final class GamBannerAd extends BaseAd {
    /**
     * Null before the first loadAd and after destroy; replaced by a new view on every load.
     */
    public AdManagerAdView adView;
    public final AdSize adSize;

    public GamBannerAd(AdContext adContext, AdsFormat adsFormat, AdConfig config, AdSize adSize) {
        super(adContext, adsFormat, config);
        this.adSize = adSize;
    }

    @Override
    public final void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public final AdManagerAdView getAdView() {
        return adView;
    }

    @Override
    public void loadAd(Context context, AdLoadCallback listener) {
        // Each load destroys any previous view, creates a new one and replaces the field.
        destroy();
        adView = new AdManagerAdView(context);
        // Fills the parent in both directions; the ad's own size is set separately through
        // setAdSize.
        adView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setAdUnitId(getAdUnitId());
        // Attached before the request is sent, so the load result reaches this listener.
        adView.setAdListener(new BannerAdListener(this, listener));
        adView.setAdSize(adSize);

        AdManagerAdRequest buildAdRequest = DebugConfig.buildAdRequest(getGamLoader(), getGamUnitData());
        adView.loadAd(buildAdRequest);
    }

    public static final class BannerAdListener extends AdListener {
        public final GamBannerAd owner;
        public final AdLoadCallback listener;

        public BannerAdListener(GamBannerAd owner, AdLoadCallback listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onAdImpression() {
            // Impression and click events are dropped while the owner has no present listener set.
            AdPresentListener presentListener = owner.getAdPresentListener();
            if (presentListener != null) {
                presentListener.onAdShown();
            }
        }

        @Override
        public void onAdClicked() {
            AdPresentListener presentListener = owner.getAdPresentListener();
            if (presentListener != null) {
                presentListener.onAdClicked();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Maps the SDK error code and message into an AdError2 of kind LOAD_FAILED.
            AdError2 adError2 = new AdError2(AdError2.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
            listener.onAdLoadFailed(owner, adError2);
        }

        /**
         * Open and close events are not forwarded anywhere.
         */
        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLoaded() {
            // The owner is notified first, then the caller's load callback receives it.
            owner.onAdLoaded();
            listener.onAdLoaded(owner);
        }

        @Override
        public void onAdClosed() {
        }
    }

}
