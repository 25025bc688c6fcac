/*
 * Loads an app-open (splash) ad for one placement id. Under the lock of the adapter's app-open ad
 * map, it reuses or creates the per-placement listener adapter and the SplashAd, and points the
 * listener adapter at the current MAX listener. It then starts the load outside the lock, and any
 * exception is reported to MAX as an internal error.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import android.content.Context;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAppOpenAdapterListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAd;

class AppOpenLoadRunnable implements Runnable {
    final ColumbusMaxMediationAdapter owner;
    final String pid;
    final MaxAppOpenAdapterListener listener;
    final Context context;

    public AppOpenLoadRunnable(ColumbusMaxMediationAdapter owner, String pid, MaxAppOpenAdapterListener listener,
                               Context context) {
        this.owner = owner;
        this.pid = pid;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            SplashAd ad;
            synchronized (owner.mAppOpenAds) {
                // The timeout is only read when a new SplashAd is built, so changing the default
                // later affects only placements that have no cached ad yet.
                long maxTimeout = ColumbusMaxMediationAdapter.sAppOpenAdDefaultTimeout;
                ColumbusMaxMediationAdapter.AppOpenAdListenerAdapter adListenerAdapter = owner.mAppOpenListeners.get(pid);
                if (adListenerAdapter == null) {
                    adListenerAdapter = owner.new AppOpenAdListenerAdapter();
                    owner.mAppOpenListeners.put(pid, adListenerAdapter);
                }
                // The SplashAd keeps the same listener adapter object, so rebinding here sends a
                // reused ad's later events to this request's MAX listener.
                adListenerAdapter.setListener(listener);
                ad = owner.mAppOpenAds.get(pid);
                if (ad == null) {
                    ad = new SplashAd(context, pid, adListenerAdapter, maxTimeout);
                    owner.mAppOpenAds.put(pid, ad);
                }
            }
            ad.load();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAppOpenAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
            }
        }
    }
}
