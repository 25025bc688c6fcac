/*
 * Callback contract for ad events: each method receives the ad unit id it concerns, and errors
 * also carry an AdError2.
 */
package com.minovex.adsdk.core;

import androidx.annotation.Keep;

import app.ads4.AdError2;

@Keep
public interface AdListener {

    void onAdUnitLoaded(String adUnitId);

    void onAdUnitError(String adUnitId, AdError2 adError);

    void onAdClicked(String adUnitId);

    void onAdClose(String adUnitId);

    void onImpression(String adUnitId);

    void onRewardedVideoCompleted(String adUnitId);
}
