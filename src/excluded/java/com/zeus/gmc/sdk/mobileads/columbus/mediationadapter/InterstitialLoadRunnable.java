/*
 * Loads an interstitial for one placement id. Under the lock of the adapter's interstitial map it
 * reuses or creates the InterstitialAd and its shared IsListenerAdapter, so repeat loads for a
 * placement reuse both. Outside the lock it rebinds the adapter to this request's MAX listener,
 * sets it on the ad and starts loading. Exceptions become an INTERNAL_ERROR load failure.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import android.content.Context;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd;

class InterstitialLoadRunnable implements Runnable {
    final ColumbusMaxMediationAdapter owner;
    final String pid;
    final Context context;
    final MaxInterstitialAdapterListener loadListener;
    public InterstitialLoadRunnable(ColumbusMaxMediationAdapter owner, String pid, Context context,
                                    MaxInterstitialAdapterListener loadListener) {
        this.owner = owner;
        this.pid = pid;
        this.context = context;
        this.loadListener = loadListener;
    }
    @Override
    public void run() {
        try {
            InterstitialAd ad;
            ColumbusMaxMediationAdapter.IsListenerAdapter listener;
            synchronized (owner.mIsAds) {
                ad = owner.mIsAds.get(pid);
                if (ad == null) {
                    ad = new InterstitialAd(context, pid);
                    owner.mIsAds.put(pid, ad);
                }
                listener = owner.mIsListeners.get(pid);
                if (listener == null) {
                    listener = owner.new IsListenerAdapter();
                    owner.mIsListeners.put(pid, listener);
                }
            }
            // Rebinding happens on every load, so callbacks from a cached ad go to the latest
            // request's listener rather than to the one that created the ad.
            listener.setListener(this.loadListener);
            ad.setAdEventListener(listener);
            ad.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            if (loadListener != null) {
                loadListener.onInterstitialAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
            }
        }
    }
}
