/*
 * Relays the outcome of an Amazon APS interstitial bid request to the held MAX interstitial.
 * Success stores the bid and failure stores the error, each as a local extra parameter under its
 * own key. All three outcomes then call loadAd, so the MAX request always runs and can read what
 * APS returned.
 */
package com.minovex.adsdk.mediation.applovinmax;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxInterstitialAd;

public final class AmazonInterstitialLoadCallback implements ApsAdLoader.ApsLoadCallback {

    public final MaxInterstitialAd interstitialAd;

    public AmazonInterstitialLoadCallback(MaxInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onSuccess(@NonNull DTBAdResponse bid) {
        interstitialAd.setLocalExtraParameter("amazon_ad_response", bid);
        interstitialAd.loadAd();
    }

    @Override
    public void onFailure(@NonNull AdError adError) {
        interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
        interstitialAd.loadAd();
    }

    @Override
    public void onNotLoad() {
        // The no-load case attaches nothing and leaves the MAX request to run on its own.
        interstitialAd.loadAd();
    }
}
