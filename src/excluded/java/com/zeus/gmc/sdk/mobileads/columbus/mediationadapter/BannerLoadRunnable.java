/*
 * Builds and loads a Columbus banner view for one MAX ad-view request. Native requests are refused
 * with BAD_REQUEST. Otherwise the MAX format is mapped to a banner size, and the view is wired to
 * a new BannerListenerAdapter that forwards its events to the MAX listener. Loading then starts,
 * and a weak reference is added to the adapter's banner list so destroyBanner can later destroy
 * views that are still alive.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdView;

import java.lang.ref.WeakReference;

class BannerLoadRunnable implements Runnable {
    final ColumbusMaxMediationAdapter owner;
    final boolean isNative;
    final MaxAdViewAdapterListener listener;
    final MaxAdFormat maxAdFormat;
    final Context context;
    final String pid;
    public BannerLoadRunnable(ColumbusMaxMediationAdapter owner, boolean isNative, MaxAdViewAdapterListener listener,
                              MaxAdFormat maxAdFormat, Context context, String pid) {
        this.owner = owner;
        this.isNative = isNative;
        this.listener = listener;
        this.maxAdFormat = maxAdFormat;
        this.context = context;
        this.pid = pid;
    }
    @Override
    public void run() {
        try {
            // The native check runs before any view is created, so a refused request leaves no
            // view, listener adapter or list entry behind.
            if (isNative) {
                listener.onAdViewAdLoadFailed(MaxAdapterError.BAD_REQUEST);
                return;
            }
            AdSize bannerAdSize = owner.getBannerAdSize(maxAdFormat);
            owner.log("loadAdViewAd: banner with size with:" + bannerAdSize.getWidth()
                    + ",height:" + bannerAdSize.getHeight());
            BannerAdView adView = new BannerAdView(context);
            adView.setPlaceId(pid);
            adView.setAdSize(bannerAdSize);
            ColumbusMaxMediationAdapter.BannerListenerAdapter listenerAdapter = owner.new BannerListenerAdapter(adView);
            listenerAdapter.setListener(listener);
            adView.setAdEventListener(listenerAdapter);
            adView.loadAd();
            // Banners are not cached per placement id like the other formats; each call appends a
            // new entry, and the weak reference lets a view be collected before destroyBanner
            // reaches it.
            WeakReference<BannerAdView> weakReference = new WeakReference<>(adView);
            synchronized (owner.mBannerAdViews) {
                owner.mBannerAdViews.add(weakReference);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdViewAdLoadFailed(MaxAdapterError.INTERNAL_ERROR);
            }
        }
    }
}
