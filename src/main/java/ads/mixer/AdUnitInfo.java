/*
 * Wraps an ad unit lookup result as a validity flag plus the AdInfo describing the filled ad,
 * built by fromAdUnit or filled in directly by AdSdk.
 */
package ads.mixer;

import ad.tracker.AdUnit2;

/**
 * 可展示广告单元的信息，提供给上层使用
 */
public class AdUnitInfo {
    public boolean valid;
    public AdInfo adFilledData;

    public static AdUnitInfo fromAdUnit(AdUnit2 adUnit) {
        // A null unit gives valid false with an empty AdInfo rather than null, so callers can read
        // adFilledData without a null check.
        if (adUnit == null) {
            AdUnitInfo adUnitInfo = new AdUnitInfo();
            adUnitInfo.valid = false;
            adUnitInfo.adFilledData = new AdInfo();
            return adUnitInfo;
        }
        AdUnitInfo adUnitInfo = new AdUnitInfo();
        adUnitInfo.valid = true;
        adUnitInfo.adFilledData = AdInfo.generate(adUnit.getAdUnitId());
        return adUnitInfo;
    }

    public AdInfo getAdFilledData() {
        return adFilledData;
    }

    public boolean isValid() {
        return valid;
    }

    @Override
    public String toString() {
        return "AdUnitInfo{" +
                "isValid=" + valid +
                ", AdFilledData=" + adFilledData +
                '}';
    }
}
