package ads.mixer;

import ad.tracker.AdDataRepository;
import ad.tracker.AdUnit2;
import adsdk.AdPlatform;
import adsdk.AdType;

/**
 * What is known of an ad unit's fill, for the layers above the SDK: its placement, network, format,
 * price and the network that really served it.
 */
public class AdInfo {
    public String placementId;
    public String adUnitId;
    public AdPlatform platform;
    public AdType adType;
    public double ecpm;
    public String secondaryNetwork;

    /**
     * Reads the unit's current state from the repository; an unknown id gives an AdInfo that
     * holds only the id.
     */
    public static AdInfo generate(String adUnitId) {
        AdInfo info = new AdInfo();
        info.adUnitId = adUnitId;
        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
        if (adUnit != null) {
            info.placementId = adUnit.getPlacementId();
            info.platform = adUnit.getPlatform();
            info.adType = adUnit.getAdType();
            info.ecpm = adUnit.getEcpm();
            info.secondaryNetwork = adUnit.getSecondaryNetwork();
        }
        return info;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdPlatform getPlatform() {
        return platform;
    }

    public AdType getAdType() {
        return adType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getSecondaryNetwork() {
        return secondaryNetwork;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "placementId='" + placementId + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", platform=" + platform +
                ", adType=" + adType +
                ", ecpm=" + ecpm +
                ", secondaryNetwork='" + secondaryNetwork + '\'' +
                '}';
    }
}
