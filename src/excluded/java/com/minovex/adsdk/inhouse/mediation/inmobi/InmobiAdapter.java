/*
 * Connects InMobi banner, interstitial and rewarded ads to the mediation base class. It sets the
 * SDK's privacy flags and starts it, then runs a two-step bidding flow for each format. A
 * *BiddingRequest method builds the InMobi object, keeps it in mLoaderCache under the unit id and
 * loads it; its listener stores the AdMetaInfo in mAdMetaInfoMap and reports the bid. A *BiddingAd
 * call later takes an ad object and reports the load using that stored metadata, and a doShow*
 * method displays it. An impression removes the unit's metadata, so a *BiddingAd call made after
 * an impression finds no entry.
 */
package com.minovex.adsdk.inhouse.mediation.inmobi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.compliance.InMobiPrivacyCompliance;
import com.inmobi.sdk.InMobiSdk;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.core.RequestAd;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class InmobiAdapter extends InmobiMediationAdapter {
    private static final String TAG = "InmobiAdapter";

    /**
     * Keyed by unit id, one entry per id. It is written in each onAdLoadSucceeded, read by the
     * doLoad*BiddingAd methods, and cleared on impression. Banner, interstitial and rewarded share
     * this one map, so a second load for the same unit id overwrites the earlier metadata.
     */
    private final Map<String, AdMetaInfo> mAdMetaInfoMap = new HashMap<>();

    /**
     * Returns -1 for any string Long.parseLong rejects, such as "abc" or null, so callers only
     * need to test for a value below zero. A literal "-7" parses to -7 and fails that same test,
     * while "0" passes.
     */
    private long getAdUnitLong(String adUnitId) {
        try {
            return Long.parseLong(adUnitId);
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override
    public void initSdk(Application application, AdOptions adOptions, String appId, Map<String, Object> args, IInitListener listener) {
        LogUtil.i(TAG, "initSdk, appId = " + appId +
                ", usPrivacyAgreed : " + adOptions.isUSPrivacyAgreed());
        // The consent object holds only the GDPR flag; if put throws, init still goes ahead with
        // an empty object.
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", adOptions.isGDPRConsent());
        } catch (Throwable ignore) {
        }
        // Do-not-sell is the inverse of the US privacy agreement: agreed true sends false.
        InMobiPrivacyCompliance.setDoNotSell(!adOptions.isUSPrivacyAgreed());
        InMobiSdk.setIsAgeRestricted(adOptions.isCoppa());
        InMobiSdk.setLogLevel(adOptions.isDebug() ? InMobiSdk.LogLevel.DEBUG : InMobiSdk.LogLevel.NONE);
        // The callback gets a non-null error on failure, so each callback sends the listener
        // exactly one of onError or onSuccess.
        InMobiSdk.init(application, appId, consentObject, error -> {
            if (error != null) {
                listener.onError(AdError.AdapterInitFail.createExtraMsgError(error.getMessage()));
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "InMobi Init failed -" + error.getMessage());
                }
            } else {
                LogUtil.i(TAG, "InMobi Init Successful");
                listener.onSuccess();
            }
        });
    }

    /**
     * Builds a new set on each call, holding the three activity class names that the SDK and its
     * dependencies open to show ads.
     */
    @Override
    public HashSet<String> getAdShowActivitySet() {
        HashSet<String> activitySet = new HashSet<>();
        activitySet.add("com.inmobi.ads.rendering.InMobiAdActivity");
        activitySet.add("com.inmobi.ads.rendering.InMobiInAppBrowserActivity");
        activitySet.add("com.google.android.gms.common.api.GoogleApiActivity");
        return activitySet;
    }

    @Override
    public String getPlatform() {
        return Platform.INMOBI.getName();
    }


    /**
     * Reports the network request, then a load result. An InMobiBanner of any state counts as
     * success, with a bundle built from this unit's stored metadata. Null or any other type is
     * reported as a load error.
     */
    @Override
    public void doLoadBannerBiddingAd(RequestAd requestAd, Object ad) {
        String adUnitId = requestAd.getUnitId();
        String adRequestId = requestAd.getAdRequestId();
        notifyNetworkRequest(adUnitId, adRequestId);
        if (ad instanceof InMobiBanner) {
            notifyLoadSuccess(ad, adUnitId, adRequestId, Utils.getAdUnitBundle(mAdMetaInfoMap.get(adUnitId)));
        } else {
            notifyLoadError(requestAd.getUnitId(), adRequestId,
                    AdError.AdLoadFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void doLoadBannerBiddingRequest(RequestAd requestAd, BannerSize bannerSize) {
        String adUnitId = requestAd.getUnitId();
        String adRequestId = requestAd.getAdRequestId();
        LogUtil.i(TAG, "doLoadBannerBiddingRequest: " + adUnitId);
        // The id is checked before the cache is touched, so a bad id leaves any earlier cached
        // loader for the unit in place.
        long adUnitLong = getAdUnitLong(adUnitId);
        if (adUnitLong < 0) {
            notifyBiddingFail(adUnitId, adRequestId,
                    AdError.AdLoadBiddingRequestFail.createExtraMsgError("adUnitId not long"));
            return;
        }
        // The old loader for the unit is dropped first; the new one is stored once its listener is
        // attached.
        mLoaderCache.remove(requestAd.getUnitId());
        InMobiBanner inMobiBanner = new InMobiBanner(getApplicationCtx(), adUnitLong);
        // The pair's first and second values are passed to setBannerSize as width and height.
        Pair<Integer, Integer> pair = Utils.getBannerSize(bannerSize);
        inMobiBanner.setBannerSize(pair.first, pair.second);
        inMobiBanner.setListener(new BannerAdEventListener() {
            // One bundle per load, filled on load success and reused for the impression. The
            // impression therefore still carries the metadata after the map entry is removed.
            final Bundle eventBundle = new Bundle();

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiBanner banner, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(banner, adMetaInfo);
                LogUtil.i(TAG, "banner onAdLoadSucceeded: " + adUnitId);
                Bundle adUnitBundle = Utils.getAdUnitBundle(adMetaInfo);
                eventBundle.putAll(adUnitBundle);
                mAdMetaInfoMap.put(adUnitId, adMetaInfo);
                notifyBiddingSuccess(inMobiBanner, adUnitId, adRequestId, eventBundle);
            }

            @Override
            public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
                super.onAdDismissed(inMobiBanner);
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "inMobiBanner onAdDismissed: " + adUnitId);
                }
                notifyAdClose(adUnitId, adRequestId, new Bundle());
            }

            @Override
            public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner, map);
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "inMobiBanner onAdClicked: " + adUnitId);
                }
                notifyAdClick(adUnitId, adRequestId);
            }

            @Override
            public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                // The banner impression is not reported here. It is registered as a pending task
                // under the unit id, and doShowBannerBiddingAd calls PendingTaskManager.notify
                // with that same id after attaching the view.
                PendingTaskManager.registerPendingTask(adUnitId, new PendingTaskManager.PendingTask() {
                    @Override
                    public void run() {
                        if (LogUtil.isShowLog()) {
                            LogUtil.d(TAG, "inMobiBanner IMPRESSION: " + adUnitId);
                        }
                        notifyAdShowReceived(adUnitId, adRequestId, true, eventBundle);
                    }
                });
                // The entry is removed right away even if the report is deferred; the pending task
                // reads eventBundle, not the map.
                mAdMetaInfoMap.remove(adUnitId);
            }


            @Override
            public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                LogUtil.i(TAG, "inMobiBanner onAdLoadFailed: " + adUnitId + " :" + inMobiAdRequestStatus.getStatusCode()
                        + "    " + inMobiAdRequestStatus.getMessage());
                notifyBiddingFail(adUnitId, adRequestId, Utils.getAdBiddingError(inMobiAdRequestStatus));
            }
        });
        mLoaderCache.put(requestAd.getUnitId(), inMobiBanner);
        // Auto-refresh is turned off before load so the SDK does not fetch new creatives on its
        // own after this single bid.
        inMobiBanner.setEnableAutoRefresh(false);
        // The bidding request is reported before load starts, so later listener callbacks follow
        // it.
        notifyBiddingRequest(adUnitId, adRequestId);
        inMobiBanner.load();
    }

    /**
     * Only InMobiInterstitial objects, which also carry rewarded ads, are checked with isReady.
     * Banners, any other object and null all count as valid.
     */
    @Override
    public boolean isValid(Object object) {
        if (object instanceof InMobiInterstitial) {
            return ((InMobiInterstitial) object).isReady();
        }
        return true;
    }

    /**
     * Only banners are destroyed here; interstitial and rewarded objects pass through untouched.
     */
    @Override
    public void destroyAd(Object ad) {
        if (ad instanceof InMobiBanner) {
            ((InMobiBanner) ad).destroy();
        }
    }

    @Override
    public String getPlatformVersion() {
        return "";
    }

    /**
     * Same shape as the banner version, but the request id is looked up with
     * getAdRequestId(unitId) at each call instead of being read from a RequestAd.
     */
    @Override
    public void doLoadInterstitialBiddingAd(String unitId, Object ad) {
        LogUtil.i(TAG, "loadInterBiddingAd: " + unitId);
        notifyNetworkRequest(unitId, getAdRequestId(unitId));
        if (ad instanceof InMobiInterstitial) {
            notifyLoadSuccess(ad, unitId, getAdRequestId(unitId), Utils.getAdUnitBundle(mAdMetaInfoMap.get(unitId)));
        } else {
            notifyLoadError(unitId, getAdRequestId(unitId), AdError.AdLoadFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void doLoadInterstitialBiddingRequest(String adUnitId) {
        LogUtil.i(TAG, "doLoadInterstitialAd: " + adUnitId);
        long adUnitLong = getAdUnitLong(adUnitId);
        if (adUnitLong < 0) {
            notifyBiddingFail(adUnitId, getAdRequestId(adUnitId),
                    AdError.AdLoadBiddingRequestFail.createExtraMsgError("adUnitId not long"));
            return;
        }
        mLoaderCache.remove(adUnitId);
        // The listener goes to the constructor; the object enters mLoaderCache only after it is
        // fully built.
        InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(getApplicationCtx(),
                adUnitLong, new InterstitialAdEventListener() {
            // Filled on load success and attached to the display-failure, impression and show
            // reports that follow.
            private final Bundle eventBundle = new Bundle();

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                LogUtil.i(TAG, "InterstitialAd onAdLoadSucceeded: " + adUnitId);
                Bundle adUnitBundle = Utils.getAdUnitBundle(adMetaInfo);
                eventBundle.putAll(adUnitBundle);
                mAdMetaInfoMap.put(adUnitId, adMetaInfo);
                notifyBiddingSuccess(inMobiInterstitial, adUnitId, getAdRequestId(adUnitId), eventBundle);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                LogUtil.i(TAG, "InterstitialAd onAdLoadFailed: " + adUnitId + "  :" + inMobiAdRequestStatus.getMessage());
                notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), Utils.getAdBiddingError(inMobiAdRequestStatus));
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "InterstitialAd onAdDisplayFailed: " + adUnitId);
                }
                // A display failure reports the load metadata through eventBundle.
                notifyShowError(adUnitId, getAdRequestId(adUnitId), AdError.AdShowFail,
                        eventBundle
                );
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                LogUtil.i(TAG, "InterstitialAd onAdClicked: " + adUnitId);
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                LogUtil.i(TAG, "InterstitialAd onAdDismissed: " + adUnitId);
                notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());
            }

            @Override
            public void onAdImpression(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdImpression(inMobiInterstitial);
                LogUtil.i(TAG, "InterstitialAd onAdImpression: " + adUnitId);
                // Unlike the banner, the interstitial impression is reported at once rather than
                // queued as a pending task.
                notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true, eventBundle);
                mAdMetaInfoMap.remove(adUnitId);
            }
        });
        mLoaderCache.put(adUnitId, inMobiInterstitial);
        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));
        inMobiInterstitial.load();
    }


    /**
     * Rewarded ads are also InMobiInterstitial objects, so this is the same type check used for
     * interstitials.
     */
    @Override
    public void doLoadRewardBiddingAd(String unitId, Object ad) {
        LogUtil.i(TAG, "doLoadRewardBiddingAd: " + unitId);
        notifyNetworkRequest(unitId, getAdRequestId(unitId));
        if (ad instanceof InMobiInterstitial) {
            notifyLoadSuccess(ad, unitId, getAdRequestId(unitId), Utils.getAdUnitBundle(mAdMetaInfoMap.get(unitId)));
        } else {
            notifyLoadError(unitId, getAdRequestId(unitId), AdError.AdLoadFail.createExtraMsgError("ad is null"));
        }
    }

    @Override
    public void doLoadRewardBiddingRequest(String adUnitId) {
        LogUtil.i(TAG, "doLoadRewardBiddingRequest: " + adUnitId);
        long adUnitLong = getAdUnitLong(adUnitId);
        if (adUnitLong < 0) {
            notifyBiddingFail(adUnitId, getAdRequestId(adUnitId),
                    AdError.AdLoadBiddingRequestFail.createExtraMsgError("adUnitId not long"));
            return;
        }
        mLoaderCache.remove(adUnitId);
        // Built the same way as the interstitial; the reward flow differs only by its
        // onRewardsUnlocked handler.
        InMobiInterstitial inMobiInterstitial = new InMobiInterstitial(getApplicationCtx(),
                adUnitLong, new InterstitialAdEventListener() {
            private final Bundle eventBundle = new Bundle();

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                LogUtil.i(TAG, "Reward onAdLoadSucceeded: " + adUnitId);
                Bundle adUnitBundle = Utils.getAdUnitBundle(adMetaInfo);
                eventBundle.putAll(adUnitBundle);
                mAdMetaInfoMap.put(adUnitId, adMetaInfo);
                // Bidding success receives a second bundle built from adMetaInfo, while
                // eventBundle is kept for the later impression and reward reports.
                notifyBiddingSuccess(inMobiInterstitial, adUnitId, getAdRequestId(adUnitId), Utils.getAdUnitBundle(adMetaInfo));
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "Reward onAdLoadFailed: " + adUnitId);
                }
                notifyBiddingFail(adUnitId, getAdRequestId(adUnitId), Utils.getAdBiddingError(inMobiAdRequestStatus));
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "Reward onAdDisplayFailed: " + adUnitId);
                }
                // A rewarded display failure reports an empty bundle instead of the load metadata.
                notifyShowError(adUnitId, getAdRequestId(adUnitId), AdError.AdShowFail,
                        new Bundle());
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "Reward onAdClicked: " + adUnitId);
                }
                notifyAdClick(adUnitId, getAdRequestId(adUnitId));
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                LogUtil.i(TAG, "Reward onAdDismissed: " + adUnitId);
                notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());
            }

            @Override
            public void onAdImpression(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdImpression(inMobiInterstitial);
                if (LogUtil.isShowLog()) {
                    LogUtil.i(TAG, "Reward onAdImpression: " + adUnitId);
                }
                notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true, eventBundle);
                mAdMetaInfoMap.remove(adUnitId);
            }

            // Reward completion carries the load metadata in eventBundle; the map argument is not
            // read.
            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                LogUtil.d(TAG, "Reward onAdImpression: " + adUnitId);
                notifyRewardedVideoCompleted(adUnitId, getAdRequestId(adUnitId), eventBundle);
            }
        });
        mLoaderCache.put(adUnitId, inMobiInterstitial);
        notifyBiddingRequest(adUnitId, getAdRequestId(adUnitId));
        inMobiInterstitial.load();
    }

    /**
     * Makes both the banner and its container visible, because a hidden parent would hide the
     * banner even after it is added.
     */
    @Override
    public void doShowBannerBiddingAd(String unitId, InMobiBanner inMobiBanner, ViewGroup viewGroup) {
        LogUtil.i(TAG, "doShowBannerBiddingAd: " + unitId);
        inMobiBanner.setVisibility(View.VISIBLE);
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        // Clears the container so that, once added, this banner is its only child.
        viewGroup.removeAllViews();
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A view can have only one parent, and addView throws if the banner is still attached
        // elsewhere. Only the banner leaves the old parent; its other children stay.
        if (inMobiBanner.getParent() instanceof ViewGroup) {
            ((ViewGroup) inMobiBanner.getParent()).removeView(inMobiBanner);
        }
        // The show call is reported before the view is attached.
        notifyCallAdShow(unitId, getAdRequestId(unitId), false);
        viewGroup.addView(inMobiBanner, layoutParams);
        // Runs the impression report that onAdImpression may already have queued for this unit id.
        PendingTaskManager.notify(unitId);
    }

    /**
     * Reports the show call, then calls show. The impression, click, close and display failure
     * then arrive through the listener set in doLoadInterstitialBiddingRequest.
     */
    @Override
    public void doShowInterstitialBiddingAd(Activity activity, String unitId, InMobiInterstitial inMobiInterstitial) {
        LogUtil.i(TAG, "doShowInterstitialBiddingAd: " + unitId);
        notifyCallAdShow(unitId, getAdRequestId(unitId), false);
        inMobiInterstitial.show();
    }

    /**
     * Works like the interstitial show. The reward arrives through the onRewardsUnlocked handler
     * set in doLoadRewardBiddingRequest.
     */
    @Override
    public void doShowRewardBiddingAd(Activity activity, String unitId, InMobiInterstitial inMobiInterstitial) {
        LogUtil.i(TAG, "doShowRewardBiddingAd: " + unitId);
        notifyCallAdShow(unitId, getAdRequestId(unitId), false);
        inMobiInterstitial.show();
    }
}
