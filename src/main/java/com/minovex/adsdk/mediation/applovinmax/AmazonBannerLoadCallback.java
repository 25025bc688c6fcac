/*
 * Turns the result of an Amazon APS banner bid into a MAX banner load. Every outcome ends in
 * loadAd on the held view, with the bid or error attached first as a local extra parameter.
 */
package com.minovex.adsdk.mediation.applovinmax;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;

public final class AmazonBannerLoadCallback implements ApsAdLoader.ApsLoadCallback {

    public final MaxAdView adView;

    public AmazonBannerLoadCallback(MaxAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onSuccess(@NonNull DTBAdResponse bid) {
        adView.setLocalExtraParameter("amazon_ad_response", bid);
        adView.loadAd();
    }

    @Override
    public void onFailure(@NonNull AdError adError) {
        adView.setLocalExtraParameter("amazon_ad_error", adError);
        adView.loadAd();
    }

    @Override
    public void onNotLoad() {
        // With no bid and no error there is nothing to attach, but the MAX banner load still
        // starts.
        adView.loadAd();
    }
}
