/*
 * Exposes a rewarded ad as a facade over a RewardedAdImpl, forwarding load, readiness, show and
 * listener calls. Its show listener is the rewarded-specific OnRewardedAdShowListener, stored in
 * the impl's rewardedShowListener field, and the show and revenue setters point the event handler
 * back at the impl. After destroyAd the reference is null and calls become no-ops or destroyed-ad
 * errors.
 */
package com.minovex.adsdk.inhouse.ads;

import android.app.Activity;

import com.minovex.adsdk.inhouse.SDKError;
import com.minovex.adsdk.inhouse.ads.listener.OnAdExpiredListener;
import com.minovex.adsdk.inhouse.ads.listener.OnAdLoadListener;
import com.minovex.adsdk.inhouse.ads.listener.OnPaidRevenueListener;
import com.minovex.adsdk.inhouse.ads.listener.OnRewardedAdShowListener;
import com.minovex.adsdk.inhouse.core.AdType;

import wb.RewardedAdImpl;

public class RewardedAd {
    private RewardedAdImpl rewardedAdImpl;

    public RewardedAd(String unitId) {
        rewardedAdImpl = new RewardedAdImpl(unitId, AdType.REWARDED);
    }

    public void destroyAd() {
        if (rewardedAdImpl == null) {
            return;
        }

        rewardedAdImpl.destroy();
        // Clearing the field after destroy stops any later call from reaching the destroyed impl.
        rewardedAdImpl = null;
    }

    public LiteAd getLiteAd() {
        if (rewardedAdImpl == null) {
            return null;
        }

        return rewardedAdImpl.liteAd;
    }

    public boolean isReady() {
        if (rewardedAdImpl == null) {
            return false;
        }

        return rewardedAdImpl.isReady();
    }

    public void loadAd(String bidToken) {
        if (rewardedAdImpl == null) {
            return;
        }

        rewardedAdImpl.load(bidToken);
    }

    public void setAdExpiredListener(OnAdExpiredListener expiredListener) {
        if (rewardedAdImpl == null) {
            return;
        }

        rewardedAdImpl.expiredListener = expiredListener;
    }

    public void setAdLoadListener(OnAdLoadListener loadListener) {
        if (rewardedAdImpl != null) {
            rewardedAdImpl.loadListener = loadListener;

            // The loader is linked back to the impl only when a load listener is set, so a loader
            // never given one keeps its previous reference.
            if (rewardedAdImpl.adLoader != null) {
                rewardedAdImpl.adLoader.adImpl = rewardedAdImpl;
            }
            return;
        }
        if (loadListener == null) {
            return;
        }
        loadListener.onAdLoadFailed(20005, "Ad has destroy");
    }

    public void setAdRevenueListener(OnPaidRevenueListener revenueListener) {
        if (rewardedAdImpl != null) {
            rewardedAdImpl.revenueListener = revenueListener;

            if (rewardedAdImpl.eventHandler != null) {
                rewardedAdImpl.eventHandler.revenueAdImpl = (rewardedAdImpl);
            }
            return;
        }
    }

    /**
     * A destroyed ad sends the error to this listener at once; a live ad stores the listener and
     * links the event handler back if there is one.
     */
    public void setRewardedAdShowListener(OnRewardedAdShowListener rewardedShowListener) {
        if (rewardedAdImpl != null) {
            rewardedAdImpl.rewardedShowListener = rewardedShowListener;

            if (rewardedAdImpl.eventHandler != null) {
                rewardedAdImpl.eventHandler.showAdImpl = (rewardedAdImpl);
            }
            return;
        }
        if (rewardedShowListener == null) {
            return;
        }
        rewardedShowListener.onAdShowError(new SDKError(30001, "Ad has destroy"));
    }

    public void showAd(Activity activity) {
        if (rewardedAdImpl == null) {
            return;
        }

        // The Activity goes straight to the impl; a destroyed ad ignores the call without a show
        // error.
        rewardedAdImpl.show(activity);
    }
}
