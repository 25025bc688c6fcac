/*
 * Exposes a native ad as a facade over a NativeAdImpl, forwarding load, readiness and listener
 * calls and pointing the loader or event handler back at the impl when a listener is set. Showing
 * goes straight to the impl's event handler with a container and position instead of an Activity.
 * destroyAd nulls the impl, after which calls become no-ops or destroyed-ad errors.
 */
package com.minovex.adsdk.inhouse.ads;

import android.view.ViewGroup;

import com.minovex.adsdk.inhouse.SDKError;
import com.minovex.adsdk.inhouse.ads.listener.OnAdExpiredListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdLoadListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdShowListener;
import com.minovex.adsdk.inhouse.core.AdType;

import wb.NativeAdImpl;

public class NativeAd {
    private NativeAdImpl nativeAdImpl;

    public NativeAd(String unitId) {
        nativeAdImpl = new NativeAdImpl(unitId, AdType.NATIVE);
    }

    public void destroyAd() {
        if (nativeAdImpl == null) {
            return;
        }

        nativeAdImpl.destroy();
        nativeAdImpl = null;
    }

    public LiteAd getLiteAd() {
        if (nativeAdImpl == null) {
            return null;
        }

        return nativeAdImpl.liteAd;
    }

    public boolean isReady() {
        if (nativeAdImpl == null) {
            return false;
        }

        return nativeAdImpl.isReady();
    }

    public void loadAd(String bidToken) {
        if (nativeAdImpl == null) {
            return;
        }

        nativeAdImpl.load(bidToken);
    }

    public void setAdExpiredListener(OnAdExpiredListener expiredListener) {
        if (nativeAdImpl == null) {
            return;
        }

        nativeAdImpl.expiredListener = expiredListener;
    }

    public void setAdLoadListener(OnAdLoadListener loadListener) {
        if (nativeAdImpl != null) {
            nativeAdImpl.loadListener = (loadListener);

            // The loader link is refreshed on each call so it refers to the impl that now holds
            // the listener.
            if (nativeAdImpl.adLoader != null) {
                nativeAdImpl.adLoader.adImpl = nativeAdImpl;
            }
            return;
        }

        if (loadListener == null) {
            return;
        }
        loadListener.onAdLoadFailed(20005, "Ad has destroy");
    }

    public void setAdShowListener(OnAdShowListener showListener) {
        if (nativeAdImpl != null) {
            nativeAdImpl.showListener = (showListener);

            if (nativeAdImpl.eventHandler != null) {
                nativeAdImpl.eventHandler.showAdImpl = (nativeAdImpl);
            }
            return;
        }
        if (showListener == null) {
            return;
        }
        showListener.onAdShowError(new SDKError(30001, "Ad has destroy"));
    }

    public void showAd(ViewGroup container, int position) {
        if (nativeAdImpl == null) {
            return;
        }

        // Container and position are written onto the event handler before show, which receives
        // null in place of an Activity, so these two fields carry the placement and must be set
        // first. The handler is used without a null check, so it must exist while the ad is live.
        nativeAdImpl.eventHandler.container = (container);
        nativeAdImpl.eventHandler.position = (position);
        nativeAdImpl.eventHandler.show(null);
    }
}
