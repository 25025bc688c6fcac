/*
 * Runnable that reports an initialization failure: it keeps an initialization listener, a
 * Throwable and an int selector, and run passes the listener and throwable to one of two static
 * UnityAds handlers picked by the int.
 */
package com.unity3d.ads;

public final class c implements Runnable {
    public final int b;
    public final IUnityAdsInitializationListener c;
    public final Throwable e;

    public c(IUnityAdsInitializationListener iUnityAdsInitializationListener, Throwable throwable, int i) {
        this.b = i;
        this.c = iUnityAdsInitializationListener;
        this.e = throwable;
    }

    @Override
    public final void run() {
        // The int selects which initialization callback handles the error.
        switch (this.b) {
            case 0:
                UnityAds.e(this.c, this.e);
                return;
            default:
                UnityAds.d(this.c, this.e);
                return;
        }
    }
}
