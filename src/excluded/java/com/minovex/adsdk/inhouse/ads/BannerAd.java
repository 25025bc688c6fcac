/*
 * Exposes a banner ad as a facade over a BannerAdImpl, forwarding load, readiness and listener
 * calls and storing the requested BannerSize on the impl's loader. Showing is not done inline:
 * showAd hands a BannerShowTask with the container and position to the core thread through
 * TaskDispatcher. destroyAd nulls the impl, after which calls become no-ops or report a
 * destroyed-ad error.
 */
package com.minovex.adsdk.inhouse.ads;

import android.util.Log;
import android.view.ViewGroup;

import com.minovex.adsdk.inhouse.LiteAdSDK;
import com.minovex.adsdk.inhouse.SDKError;
import com.minovex.adsdk.inhouse.ads.listener.OnAdExpiredListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdLoadListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdShowListener;
import com.minovex.adsdk.inhouse.ads.listener.OnPaidRevenueListener;
import com.minovex.adsdk.inhouse.core.AdType;
import com.minovex.adsdk.inhouse.core.tasks.TaskDispatcher;
import com.minovex.adsdk.inhouse.mediation.BannerSize;

import wb.BannerAdImpl;
import wb.BannerShowTask;

public class BannerAd {
    private BannerAdImpl bannerAdImpl;

    public BannerAd(String unitId, BannerSize bannerSize) {
        bannerAdImpl = new BannerAdImpl(unitId, AdType.BANNER);
        // The loader is used without a null check, so BannerAdImpl must have created adLoader by
        // the time its constructor returns.
        bannerAdImpl.adLoader.bannerSize = bannerSize;
    }

    public void destroyAd() {
        if (bannerAdImpl == null) {
            return;
        }

        bannerAdImpl.destroy();
        // Once nulled, the field is the marker every other method tests, and a repeated destroyAd
        // does nothing.
        bannerAdImpl = null;
    }

    public LiteAd getLiteAd() {
        if (bannerAdImpl == null) {
            return null;
        }

        return bannerAdImpl.liteAd;
    }

    public boolean isReady() {
        if (bannerAdImpl == null) {
            return false;
        }

        return bannerAdImpl.isReady();
    }

    public void loadAd(String bidToken) {
        if (bannerAdImpl == null) {
            return;
        }

        bannerAdImpl.load(bidToken);
    }

    public void setAdExpiredListener(OnAdExpiredListener expiredListener) {
        if (bannerAdImpl == null) {
            return;
        }

        bannerAdImpl.expiredListener = expiredListener;
    }

    public void setAdLoadListener(OnAdLoadListener loadListener) {
        if (bannerAdImpl != null) {
            bannerAdImpl.loadListener = (loadListener);

            if (bannerAdImpl.adLoader != null) {
                bannerAdImpl.adLoader.adImpl = bannerAdImpl;
            }
            return;
        }

        if (loadListener == null) {
            return;
        }
        loadListener.onAdLoadFailed(20005, "Ad has destroy");
    }

    /**
     * Unlike the load and show setters, a destroyed ad ignores this listener without any callback.
     */
    public void setAdRevenueListener(OnPaidRevenueListener revenueListener) {
        if (bannerAdImpl != null) {
            bannerAdImpl.revenueListener = (revenueListener);

            // The event handler is linked back to this impl when one exists; without a handler,
            // only the field on the impl changes.
            if (bannerAdImpl.eventHandler != null) {
                bannerAdImpl.eventHandler.revenueAdImpl = (bannerAdImpl);
            }
            return;
        }
    }

    public void setAdShowListener(OnAdShowListener showListener) {
        if (bannerAdImpl != null) {
            bannerAdImpl.showListener = (showListener);

            if (bannerAdImpl.eventHandler != null) {
                bannerAdImpl.eventHandler.showAdImpl = (bannerAdImpl);
            }
            return;
        }
        if (showListener == null) {
            return;
        }
        showListener.onAdShowError(new SDKError(30001, "Ad has destroy"));
    }

    public void showAd(ViewGroup container, int position) {
        if (bannerAdImpl == null) {
            return;
        }

        // A missing event handler is treated like a destroyed ad: the show listener, if any, gets
        // the error, the event is logged, and no task is queued.
        if (bannerAdImpl.eventHandler == null) {
            if (bannerAdImpl.showListener != null) {
                bannerAdImpl.showListener.onAdShowError(new SDKError(30001, "Ad has destroy"));
            }
            Log.e(LiteAdSDK.getSDKName(), "Ad has destroyed!");
            return;
        }

        // The show runs later on the core thread, so this returns before the banner is attached to
        // container.
        TaskDispatcher.get().runTaskOnCoreThread(new BannerShowTask(bannerAdImpl, container, position));
    }
}
