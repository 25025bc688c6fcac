/*
 * Loads a rewarded video for one placement id the same way as the interstitial load. Within the
 * lock of the adapter's rewarded map it reuses or creates the RewardedVideoAd and its shared
 * RvListenerAdapter. Outside the lock it points the adapter at this request's MAX listener,
 * installs it with setAdListener and starts loading. Any exception is reported as an
 * INTERNAL_ERROR load failure.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import android.content.Context;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAd;

class RewardedLoadRunnable implements Runnable {
    final ColumbusMaxMediationAdapter owner;
    final String pid;
    final Context context;
    final MaxRewardedAdapterListener listener;
    public RewardedLoadRunnable(ColumbusMaxMediationAdapter owner, String pid, Context context,
                                MaxRewardedAdapterListener listener) {
        this.owner = owner;
        this.pid = pid;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void run() {
        try {
            RewardedVideoAd ad;
            ColumbusMaxMediationAdapter.RvListenerAdapter adListenerAdapter;
            // This map's monitor also guards mRvListeners, matching destroyRewardedVideoAds, which
            // clears both maps under the same lock.
            synchronized (owner.mRvAds) {
                ad = owner.mRvAds.get(pid);
                if (ad == null) {
                    ad = new RewardedVideoAd(context, pid);
                    owner.mRvAds.put(pid, ad);
                }
                adListenerAdapter = owner.mRvListeners.get(pid);
                if (adListenerAdapter == null) {
                    adListenerAdapter =owner. new RvListenerAdapter();
                    owner.mRvListeners.put(pid, adListenerAdapter);
                }
            }
            adListenerAdapter.setListener(this.listener);
            ad.setAdListener(adListenerAdapter);
            ad.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onRewardedAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
            }
        }
    }
}
