/*
 * Maps each ad format to the AdController that loads it for a placement id, with interstitial and
 * splash requests both served by AdShowImpl. Only the native path reads configuration. It fetches
 * the placement's ad units from the shared AdDataRepository and prunes them to a single type
 * before choosing the controller, so later readers of that placement see the pruned set.
 */
package ad.loadapi.factory;

import app.ads.AdApiFactory;
import app.ads.AdController;
import adsdk.AdType;
import app.ad.audio.AudioAd;
import app.banner.BannerLoadImpl;
import ads.nativead.NativeAd2;
import ads.banner.BannerAd2;
import app.reward2.RewardedVideoAd;
import ads.show.AdShowImpl;
import ad.tracker.AdDataRepository;
import ad.tracker.PlacementAdUnit;

public class AdLoadApiFactory implements AdApiFactory {
    @Override
    public AdController createAudioLoadApi(String placementId) {
        return new AudioAd(placementId);
    }

    @Override
    public AdController createBannerLoadApi(String placementId) {
        return new BannerLoadImpl(placementId);
    }

    @Override
    public AdController createInterLoadApi(String placementId) {
        return new AdShowImpl(placementId);
    }

    /**
     * Prefers native ad units; falls back to banner ad units when the placement has no native one.
     */
    @Override
    public AdController createNativeLoadApi(String placementId) {
        PlacementAdUnit placementAdUnit = AdDataRepository.get().getPlacementAdUnit(placementId);
        boolean hasNative = placementAdUnit.containsAdUnit(AdType.NATIVE);
        boolean hasBanner = placementAdUnit.containsAdUnit(AdType.BANNER);
        // Native wins when both types exist. The banner units are then dropped from the placement,
        // so the returned NativeAd2 works from native units alone.
        if (hasNative) {
            placementAdUnit.keepOnlyAdUnits(AdType.NATIVE);
            return new NativeAd2(placementId);
        }
        if (hasBanner) {
            placementAdUnit.keepOnlyAdUnits(AdType.BANNER);
            return new BannerAd2(placementId);
        }
        // With neither type present there is no controller, so callers must handle null.
        return null;
    }

    @Override
    public AdController createRewardLoadApi(String placementId) {
        return new RewardedVideoAd(placementId);
    }

    @Override
    public AdController createSplashAdLoadApi(String placementId) {
        return new AdShowImpl(placementId);
    }

}
