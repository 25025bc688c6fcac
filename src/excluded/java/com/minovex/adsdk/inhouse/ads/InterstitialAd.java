/*
 * Exposes an interstitial ad as a facade over an InterstitialAdImpl held through its BaseAdImpl
 * type, so every call here uses only members visible on the base type. Load, readiness, show and
 * three listener kinds are forwarded, and the listener setters also point the loader or event
 * handler back at the impl. After destroyAd the reference is null and calls turn into no-ops or
 * destroyed-ad errors.
 */
package com.minovex.adsdk.inhouse.ads;

import android.app.Activity;

import com.minovex.adsdk.inhouse.SDKError;
import com.minovex.adsdk.inhouse.ads.listener.OnAdExpiredListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdLoadListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdShowListener;
import com.minovex.adsdk.inhouse.ads.listener.OnPaidRevenueListener;
import com.minovex.adsdk.inhouse.core.AdType;

import wb.BaseAdImpl;
import wb.InterstitialAdImpl;

public class InterstitialAd {
    private BaseAdImpl interstitialAdImpl;

    public InterstitialAd(String unitId) {
        interstitialAdImpl = new InterstitialAdImpl(unitId, AdType.INTERSTITIAL);
    }

    public void destroyAd() {
        if (interstitialAdImpl == null) {
            return;
        }

        interstitialAdImpl.destroy();
        // No method reassigns the field, so from here on isReady returns false and getLiteAd
        // returns null; loading again needs a new InterstitialAd.
        interstitialAdImpl = null;
    }

    public LiteAd getLiteAd() {
        if (interstitialAdImpl == null) {
            return null;
        }

        return interstitialAdImpl.liteAd;
    }

    public boolean isReady() {
        if (interstitialAdImpl == null) {
            return false;
        }

        return interstitialAdImpl.isReady();
    }

    public void loadAd(String bidToken) {
        if (interstitialAdImpl == null) {
            return;
        }

        interstitialAdImpl.load(bidToken);
    }

    public void setAdExpiredListener(OnAdExpiredListener expiredListener) {
        if (interstitialAdImpl == null) {
            return;
        }

        interstitialAdImpl.expiredListener = expiredListener;
    }

    public void setAdLoadListener(OnAdLoadListener loadListener) {
        if (interstitialAdImpl != null) {
            interstitialAdImpl.loadListener = loadListener;

            if (interstitialAdImpl.adLoader != null) {
                interstitialAdImpl.adLoader.adImpl = interstitialAdImpl;
            }
            return;
        }
        if (loadListener == null) {
            return;
        }
        loadListener.onAdLoadFailed(20005, "Ad has destroy");
    }

    /**
     * A destroyed ad ignores the revenue listener silently, with none of the error callbacks that
     * the load and show setters give.
     */
    public void setAdRevenueListener(OnPaidRevenueListener revenueListener) {
        if (interstitialAdImpl != null) {
            interstitialAdImpl.revenueListener = revenueListener;

            if (interstitialAdImpl.eventHandler != null) {
                interstitialAdImpl.eventHandler.revenueAdImpl = (interstitialAdImpl);
            }
            return;
        }
    }

    public void setAdShowListener(OnAdShowListener showListener) {
        if (interstitialAdImpl != null) {
            interstitialAdImpl.showListener = showListener;

            // The handler link is set again on every show-listener call, but only when the impl
            // still has an event handler.
            if (interstitialAdImpl.eventHandler != null) {
                interstitialAdImpl.eventHandler.showAdImpl = (interstitialAdImpl);
            }
            return;
        }
        if (showListener == null) {
            return;
        }
        showListener.onAdShowError(new SDKError(30001, "Ad has destroy"));
    }

    public void showAd(Activity activity) {
        if (interstitialAdImpl == null) {
            return;
        }

        // The Activity is passed straight to the impl; a destroyed ad drops the request without
        // telling the show listener.
        interstitialAdImpl.show(activity);
    }
}
