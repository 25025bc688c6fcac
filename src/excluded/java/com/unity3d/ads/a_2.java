/*
 * Runnable that reports a load failure: it holds a LoadListener, a Throwable and an int selector,
 * and run hands the listener and throwable to one of two static load-callback handlers chosen by
 * that int.
 */
package com.unity3d.ads;

public final class a_2 implements Runnable {
    public final int b;
    public final LoadListener c;
    public final Throwable e;

    public a_2(LoadListener loadListener, Throwable throwable, int i) {
        this.b = i;
        this.c = loadListener;
        this.e = throwable;
    }

    @Override
    public final void run() {
        // 0 reports to the interstitial load callback, anything else to the rewarded one.
        switch (this.b) {
            case 0:
                InterstitialAd$Companion$load$1.a(this.c, this.e);
                return;
            default:
                RewardedAd$Companion$load$1.a(this.c, this.e);
                return;
        }
    }
}
