package com.minovex.adsdk.core;

import androidx.annotation.Keep;

import ads.AdError;

/**
 * Kept from shrinking; every callback names its ad unit by id.
 */
@Keep
public interface AdListener {

    void onAdUnitLoaded(String adUnitId);

    void onAdUnitError(String adUnitId, AdError adError);

    void onAdClicked(String adUnitId);

    void onAdClose(String adUnitId);

    void onImpression(String adUnitId);

    void onRewardedVideoCompleted(String adUnitId);
}
