/*
 * Exposes an app-open ad as a thin facade over an AppOpenAdImpl created in the constructor, and
 * forwards load, readiness, show and listener calls to it. After destroyAd the reference is null,
 * so later calls either do nothing, return null or false, or report a destroyed-ad error to the
 * listener just passed in. Listener setters store the listener on the impl and point its loader or
 * event handler back at it.
 */
package com.minovex.adsdk.inhouse.ads;

import android.app.Activity;

import com.minovex.adsdk.inhouse.SDKError;
import com.minovex.adsdk.inhouse.ads.listener.OnAdExpiredListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdLoadListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdShowListener;
import com.minovex.adsdk.inhouse.core.AdType;

import wb.AppOpenAdImpl;

public class AppOpenAd {
    private AppOpenAdImpl appOpenAdImpl;

    public AppOpenAd(String unitId) {
        appOpenAdImpl = new AppOpenAdImpl(unitId, AdType.APP_OPEN);
    }

    public void destroyAd() {
        if (appOpenAdImpl == null) {
            return;
        }

        // A second destroyAd finds the field null and returns before calling destroy again.
        appOpenAdImpl.destroy();
        appOpenAdImpl = null;
    }

    public LiteAd getLiteAd() {
        if (appOpenAdImpl == null) {
            return null;
        }

        return appOpenAdImpl.liteAd;
    }

    public boolean isReady() {
        if (appOpenAdImpl == null) {
            return false;
        }

        return appOpenAdImpl.isReady();
    }

    public void loadAd(String bidToken) {
        if (appOpenAdImpl == null) {
            return;
        }

        appOpenAdImpl.load(bidToken);
    }

    public void setAdExpiredListener(OnAdExpiredListener expiredListener) {
        if (appOpenAdImpl == null) {
            return;
        }

        appOpenAdImpl.expiredListener = expiredListener;
    }

    public void setAdLoadListener(OnAdLoadListener loadListener) {
        if (appOpenAdImpl != null) {
            appOpenAdImpl.loadListener = loadListener;

            // Pointing the loader back at this impl keeps it tied to the object that now holds the
            // listener; this is skipped when no loader exists.
            if (appOpenAdImpl.adLoader != null) {
                appOpenAdImpl.adLoader.adImpl = appOpenAdImpl;
            }
            return;
        }
        // On a destroyed ad the listener is not stored but is told of the failure at once; a null
        // listener gets no call.
        if (loadListener == null) {
            return;
        }
        loadListener.onAdLoadFailed(20005, "Ad has destroy");
    }

    public void setAdShowListener(OnAdShowListener showListener) {
        if (appOpenAdImpl != null) {
            appOpenAdImpl.showListener = showListener;

            if (appOpenAdImpl.eventHandler != null) {
                appOpenAdImpl.eventHandler.showAdImpl = (appOpenAdImpl);
            }
            return;
        }
        if (showListener == null) {
            return;
        }
        showListener.onAdShowError(new SDKError(30001, "Ad has destroy"));
    }

    public void showAd(Activity activity) {
        if (appOpenAdImpl == null) {
            return;
        }

        appOpenAdImpl.show(activity);
    }
}
