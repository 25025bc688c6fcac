/*
 * Wraps showing an already loaded SplashAd inside the given container as a Runnable; it catches
 * nothing, so exceptions reach whichever thread runs it.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import android.view.ViewGroup;

import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAd;

class AppOpenShowRunnable implements Runnable {
    final ColumbusMaxMediationAdapter owner;
    final SplashAd ad;
    final ViewGroup finalContainer;

    public AppOpenShowRunnable(ColumbusMaxMediationAdapter owner, SplashAd ad, ViewGroup finalContainer) {
        this.owner = owner;
        this.ad = ad;
        this.finalContainer = finalContainer;
    }

    @Override
    public void run() {
        ad.show(finalContainer);
    }
}
