package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxStandIn;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not on Maven Central); only the members
 * the app calls. Loads are answered from MaxStandIn: a placeholder ad, or "no fill" (MaxError 204).
 */
public class MaxRewardedAd {
    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    /** One shared object per ad unit id. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, context);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    /** Answers from MaxStandIn on the main thread: a placeholder ad, or no fill. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = MaxStandIn.fill ? MaxStandIn.placeholderAd(adUnitId, MaxAdFormat.REWARDED) : null;
            if (listener != null) {
                if (ad != null) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Shows the placeholder: displayed, paid, rewarded, closed at once (no screen of its own). */
    public void showAd(Activity activity) {
        MaxAd shown = ad;
        ad = null;
        if (shown == null || listener == null) {
            return;
        }
        listener.onAdDisplayed(shown);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(shown);
        }
        ((MaxRewardedAdListener) listener).onUserRewarded(shown, MaxStandIn.REWARD);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdHidden(shown);
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
