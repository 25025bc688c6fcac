/*
 * Wraps show on an already loaded rewarded video as a Runnable; exceptions are not caught here and
 * propagate to whichever thread runs it.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAd;

class RewardedShowRunnable implements Runnable {
    final ColumbusMaxMediationAdapter owner;
    final RewardedVideoAd ad;

    public RewardedShowRunnable(ColumbusMaxMediationAdapter owner, RewardedVideoAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.show();
    }
}
