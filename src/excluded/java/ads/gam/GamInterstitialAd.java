/*
 * Loads and shows a GAM interstitial through BaseFullScreenAd. loadAd asks AdManagerInterstitialAd
 * to load with the built request, and on success the callback stores the ad on the owner. Because
 * of that, show only works after a successful load and before destroy. show attaches a
 * GamFullScreenCallback for that one display and presents the ad on the given activity.
 */
package ads.gam;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

import io.bidmachine.AdsFormat;

import app.dispatch7.AdConfig;
import app.dispatch7.AdContext;
import app.dispatch7.AdLoadCallback;
import app.dispatch7.AdShowCallback;
import app.dispatch7.BaseFullScreenAd;
import app.ads4.AdError2;

public final class GamInterstitialAd extends BaseFullScreenAd {
    /**
     * Set only by InterstitialLoadCallback on success; a failed load leaves any earlier value in
     * place.
     */
    public AdManagerInterstitialAd interstitialAd;

    public GamInterstitialAd(AdContext adContext, AdsFormat adsFormat, AdConfig config) {
        super(adContext, adsFormat, config);
    }

    @Override
    public final void destroy() {
        if (interstitialAd != null) {
            // Detaches the callback so that the released ad no longer reports into the last show
            // listener.
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }
    }

    @Override
    public final void show(Activity activity, AdShowCallback listener) {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new GamFullScreenCallback(listener));
            interstitialAd.show(activity);
        } else {
            // Without a loaded ad, the failure goes to the listener as an internal error instead
            // of throwing.
            listener.onAdShowFailed(AdError2.internal("InternalGAM interstitial object is null or not loaded"));
        }
    }

    @Override
    public final void loadAd(Context context, final AdLoadCallback listener) {
        AdManagerInterstitialAd.load(
                context,
                getAdUnitId(),
                DebugConfig.buildAdRequest(getGamLoader(), getGamUnitData()),
                new InterstitialLoadCallback(this, listener)
        );
    }

    public static final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {
        public final GamInterstitialAd owner;
        public final AdLoadCallback listener;

        public InterstitialLoadCallback(GamInterstitialAd owner, AdLoadCallback listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
            // Stored before anyone is notified, so a show triggered from the listener finds the
            // ad.
            owner.interstitialAd = interstitialAd;
            owner.onAdLoaded();
            listener.onAdLoaded(owner);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            final AdError2 adError2 = new AdError2(AdError2.LOAD_FAILED, loadAdError.getCode(), loadAdError.getMessage());
            listener.onAdLoadFailed(owner, adError2);
        }
    }
}
