/*
 * Wraps a registerViewForInteraction call on one interstitial as a Runnable; unlike the load
 * runnables it catches nothing, so exceptions reach the running thread.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd;

class InterstitialRegisterViewRunnable implements Runnable {
    final ColumbusMaxMediationAdapter owner;
    final InterstitialAd ad;

    public InterstitialRegisterViewRunnable(ColumbusMaxMediationAdapter owner, InterstitialAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.registerViewForInteraction();
    }
}
