/*
 * Relays an Amazon APS rewarded bid result to the held MAX rewarded ad. The bid or error is set as
 * a local extra parameter, then loadAd runs in every case, so the MAX load depends on APS
 * answering.
 */
package com.minovex.adsdk.mediation.applovinmax;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxRewardedAd;

public final class AmazonRewardedLoadCallback implements ApsAdLoader.ApsLoadCallback {

    public final MaxRewardedAd rewardedAd;

    public AmazonRewardedLoadCallback(MaxRewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void onSuccess(@NonNull DTBAdResponse bid) {
        rewardedAd.setLocalExtraParameter("amazon_ad_response", bid);
        rewardedAd.loadAd();
    }

    @Override
    public void onFailure(@NonNull AdError adError) {
        rewardedAd.setLocalExtraParameter("amazon_ad_error", adError);
        rewardedAd.loadAd();
    }

    @Override
    public void onNotLoad() {
        // No APS data is attached here, but loadAd is still called.
        rewardedAd.loadAd();
    }
}
