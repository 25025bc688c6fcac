/*
 * Bridges the Columbus ad SDK to AppLovin MAX. initialize sets up the SDK once per process from
 * the server's app_id parameter. The package's load runnables fill the per-placement maps of ads
 * and listener adapters declared here, and the inner listener adapters translate Columbus
 * callbacks into MAX listener calls. Each ad map's monitor also guards its paired listener map,
 * both in the runnables and in the destroy methods, and onDestroy posts the teardown to the UI
 * thread. The logging flag, the app-open timeout and the app-open container are static, so all
 * adapter instances share them.
 */
package com.zeus.gmc.sdk.mobileads.columbus.mediationadapter;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxAppOpenAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.AdSize;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad.BannerAdView;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.RewardedVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumbusMaxMediationAdapter extends MediationAdapterBase implements MaxInterstitialAdapter, MaxRewardedAdapter, MaxAdViewAdapter {

    private static final String TAG = "ColumbusMaxAdapter";
    /**
     * Set only after AdGlobalSdk.initialize returns without throwing; a failed attempt leaves it
     * false, so a later initialize call tries again.
     */
    private static boolean mInitialized;
    /**
     * Held weakly so that storing a container here does not by itself keep that view alive;
     * written by setAppOpenAdContainer.
     */
    private static WeakReference<ViewGroup> sAppOpenAdContainer;
    /**
     * Enables the Logcat mirror in adapterLogD; switched on by openLog, which initialize also
     * calls when MAX verbose logging is enabled.
     */
    private static boolean sIsLogOpen;
    /**
     * Default load timeout handed to each newly created SplashAd; it is static and writable, so
     * setAppOpenAdDefaultLoadTimeout changes it for every adapter instance.
     */
    static long sAppOpenAdDefaultTimeout = 5000L;

    /**
     * Per-placement caches keyed by placement id; each ad map is paired with a listener map, and
     * the ad map's monitor is the lock for both in the load runnables and in the destroy methods.
     */
    final Map<String, RewardedVideoAd> mRvAds = new HashMap();
    final Map<String, RvListenerAdapter> mRvListeners = new HashMap();
    final Map<String, InterstitialAd> mIsAds = new HashMap();
    final Map<String, IsListenerAdapter> mIsListeners = new HashMap();
    final Map<String, SplashAd> mAppOpenAds = new HashMap();
    final Map<String, AppOpenAdListenerAdapter> mAppOpenListeners = new HashMap();
    /**
     * Gets one weak reference per banner load under its own monitor; destroyBanner skips entries
     * whose view has already been collected and then empties the list.
     */
    final List<WeakReference<BannerAdView>> mBannerAdViews = new ArrayList();

    public ColumbusMaxMediationAdapter(AppLovinSdk appLovinSdk) {
        super(appLovinSdk);
        log("ColumbusMaxMediationAdapter created");
    }

    /**
     * Writes to Logcat only when sIsLogOpen is set; a null message is replaced by the text null
     * because Log.d rejects a null message.
     */
    private static void adapterLogD(String str) {
        if (ColumbusMaxMediationAdapter.sIsLogOpen) {
            if (str == null) {
                str = "null";
            }
            Log.d(ColumbusMaxMediationAdapter.TAG, str);
        }
    }

    /**
     * Tears down each format in turn; every destroy method catches its own Throwable, so a failure
     * in one format does not stop the later ones.
     */
    private void destroyAllAdUnit() {
        destroyRewardedVideoAds();
        destroyInterstitialAds();
        destroyAppOpenAds();
        destroyBanner();
        log("Columbus SDK Destroyed");
    }

    /**
     * Destroys each cached SplashAd and clears both app-open maps while holding the same lock
     * AppOpenLoadRunnable takes, so a load cannot insert an entry midway. If one destroy throws,
     * the catch skips both clears and the maps keep their entries.
     */
    private void destroyAppOpenAds() {
        Map<String, SplashAd> map = mAppOpenAds;
        synchronized (map) {
            try {
                for (SplashAd splashAd : map.values()) {
                    splashAd.destroy();
                }
                map.clear();
                mAppOpenListeners.clear();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * WeakReference.get returns null once a view has been collected, so only views still alive are
     * destroyed before the list is emptied.
     */
    private void destroyBanner() {
        List<WeakReference<BannerAdView>> list = mBannerAdViews;
        synchronized (list) {
            try {
                for (WeakReference<BannerAdView> weakReference : list) {
                    BannerAdView bannerAdView = (BannerAdView) weakReference.get();
                    if (bannerAdView != null) {
                        bannerAdView.destroy();
                    }
                }
                list.clear();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as destroyAppOpenAds for interstitials; the lock matches the one
     * InterstitialLoadRunnable holds while filling mIsAds and mIsListeners.
     */
    private void destroyInterstitialAds() {
        Map<String, InterstitialAd> map = mIsAds;
        synchronized (map) {
            try {
                for (InterstitialAd interstitialAd : map.values()) {
                    interstitialAd.destroy();
                }
                map.clear();
                mIsListeners.clear();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Same pattern for rewarded videos, using the lock RewardedLoadRunnable holds while filling
     * mRvAds and mRvListeners.
     */
    private void destroyRewardedVideoAds() {
        Map<String, RewardedVideoAd> map = mRvAds;
        synchronized (map) {
            try {
                for (RewardedVideoAd rewardedVideoAd : map.values()) {
                    rewardedVideoAd.destroy();
                }
                map.clear();
                mRvListeners.clear();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Prefers the activity's application context. With no activity it falls back to the base
     * class's application context; if that is null too, initialize reports it as No context
     * provided.
     */
    private Context getAppContextInternal(Activity activity) {
        return activity == null ? getApplicationContext() : activity.getApplicationContext();
    }

    /**
     * Turns on both the adapter's Logcat mirror and the Columbus SDK debug output; nothing in this
     * class turns them off again.
     */
    public static void openLog() {
        ColumbusMaxMediationAdapter.sIsLogOpen = true;
        AdGlobalSdk.setDebugOn(true);
    }

    /**
     * A null container is ignored, so an earlier container stays in place rather than being
     * cleared.
     */
    public static void setAppOpenAdContainer(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        sAppOpenAdContainer = new WeakReference<>(viewGroup);
    }

    /**
     * Affects only SplashAd objects created afterwards, because AppOpenLoadRunnable reads the
     * value only when it builds a new ad.
     */
    public static void setAppOpenAdDefaultLoadTimeout(long j) {
        sAppOpenAdDefaultTimeout = j;
    }

    /**
     * Maps BANNER, MREC and LEADER to the matching Columbus size and falls back to BANNER for any
     * other format. A null format also gets BANNER, since each equals call is made on the
     * MaxAdFormat constant.
     */
    final AdSize getBannerAdSize(MaxAdFormat maxAdFormat) {
        return MaxAdFormat.BANNER.equals(maxAdFormat) ? AdSize.BANNER : MaxAdFormat.MREC.equals(maxAdFormat) ? AdSize.MEDIUM_RECTANGLE : MaxAdFormat.LEADER.equals(maxAdFormat) ? AdSize.LEADERBOARD : AdSize.BANNER;
    }

    @Override
    public String getAdapterVersion() {
        return "13.0.1.2";
    }

    @Override
    public String getSdkVersion() {
        // Any failure while reading the SDK version is reported as an empty version string instead
        // of propagating to MAX.
        try {
            return AdGlobalSdk.getColumbusVersion();
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters maxAdapterInitializationParameters, Activity activity, OnCompletionListener onCompletionListener) {
        String str;
        Boolean bool;
        log("Initializing Columbus SDK");
        // Fast path without the lock: once an earlier call has succeeded, success is reported at
        // once.
        if (mInitialized) {
            log("Columbus SDK already initialized");
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
            return;
        }
        Context appContextInternal = getAppContextInternal(activity);
        try {
            // Errors while checking MAX verbose logging are only printed and do not stop
            // initialization; when verbose logging is on, the steps below are also mirrored to
            // Logcat.
            if (AppLovinSdk.getInstance(appContextInternal).getSettings().isVerboseLoggingEnabled()) {
                openLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The class lock makes concurrent initialize calls run the SDK setup at most once; a
        // caller that waited re-checks mInitialized and takes the success branch with str null if
        // another thread finished first.
        synchronized (ColumbusMaxMediationAdapter.class) {
            if (!mInitialized) {
                // str collects the failure reason and stays null only on success; the reported
                // status is chosen from it with TextUtils.isEmpty below.
                if (appContextInternal == null) {
                    str = "No context provided";
                } else if (maxAdapterInitializationParameters == null) {
                    str = "No initialization parameters provided";
                } else {
                    BaseBundle serverParameters = maxAdapterInitializationParameters.getServerParameters();
                    if (serverParameters == null) {
                        str = "No initialization parameters provided";
                    } else {
                        // Consent is forwarded only when MAX knows it; a null answer leaves the
                        // Columbus SDK's consent setting untouched.
                        bool = maxAdapterInitializationParameters.hasUserConsent();
                        if (bool != null) {
                            AdGlobalSdk.setGDPRConsent(bool.booleanValue());
                        }
                        String string = serverParameters.getString("app_id");
                        log("Initializing Columbus SDK with app ID: " + string);
                        // app_id has the form "<mediaType>#<appSecret>"
                        String str3 = null;
                        String str4 = null;
                        // Example: "abc#xyz" splits into media type abc and secret xyz, while
                        // "a#b#c" gives three parts and is rejected. A leading # leaves an empty
                        // media type and a trailing # yields a single part, so both are rejected
                        // too.
                        if (string != null && string.contains("#")) {
                            String[] split = string.split("#");
                            if (split.length == 2) {
                                str3 = split[0];
                                str4 = split[1];
                            }
                        }
                        if (TextUtils.isEmpty(str3) || TextUtils.isEmpty(str4)) {
                            str = "Invalid MediaType or AppSecret";
                        } else {
                            try {
                                AdGlobalSdk.initialize(appContextInternal, str3, str4);
                                mInitialized = true;
                                str = null;
                            } catch (Throwable th) {
                                // The Throwable's toString becomes the failure message passed to
                                // MAX, and mInitialized stays false so a later call can try again.
                                str = "" + th;
                                Log.e(TAG, "Columbus SDK Init Failed:", th);
                            }
                        }
                    }
                }
            } else {
                str = null;
            }
        }
        // The completion listener is called after the lock is released, so it never runs while the
        // class monitor is held.
        if (TextUtils.isEmpty(str)) {
            log("Columbus SDK Initialized successfully");
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
        } else {
            log("Columbus SDK Failed to initialize: " + str);
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, str);
        }
    }

    @Override
    public void loadAdViewAd(MaxAdapterResponseParameters maxAdapterResponseParameters, MaxAdFormat maxAdFormat, Activity activity, MaxAdViewAdapterListener maxAdViewAdapterListener) {
    }

    @Override
    public void loadAppOpenAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxAppOpenAdapterListener maxAppOpenAdapterListener) {
    }

    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
    }

    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxRewardedAdapterListener maxRewardedAdapterListener) {
    }

    /**
     * Sends each message to the MAX base logger and, when sIsLogOpen is set, also to Logcat under
     * the adapter tag.
     */
    @Override
    public void log(String str) {
        super.log(str);
        ColumbusMaxMediationAdapter.adapterLogD(str);
    }

    /**
     * Teardown is handed to AppLovinSdkUtils.runOnUiThread, so the ads are destroyed on the UI
     * thread whichever thread MAX calls onDestroy from.
     */
    @Override
    public void onDestroy() {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                destroyAllAdUnit();
            }
        });
    }

    @Override
    public void showAppOpenAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxAppOpenAdapterListener maxAppOpenAdapterListener) {
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters maxAdapterResponseParameters, Activity activity, MaxRewardedAdapterListener maxRewardedAdapterListener) {
    }

    /**
     * One instance per placement id, stored in mAppOpenListeners and passed to the SplashAd when
     * it is created. Because the ad keeps this object, setListener on a reused placement redirects
     * later events to the newest MAX listener. Impression maps to displayed, finish to hidden, and
     * every error to a load failure.
     */
    public class AppOpenAdListenerAdapter implements SplashAdListener {

        /**
         * Null until setListener is called; every callback checks it, so events that arrive before
         * binding are only logged.
         */
        private MaxAppOpenAdapterListener mListener;

        @Override
        public void onAdClicked() {
            log("AppOpen onAdClicked");
            MaxAppOpenAdapterListener maxAppOpenAdapterListener = mListener;
            if (maxAppOpenAdapterListener != null) {
                maxAppOpenAdapterListener.onAppOpenAdClicked();
            }
        }

        @Override
        public void onAdError(SplashAdError splashAdError) {
            String errorMessage = splashAdError == null ? "unknown" : splashAdError.getErrorMessage();
            log("AppOpen onAdError error=" + errorMessage);
            if (mListener != null) {
                // An SDK error is wrapped as a NO_FILL MaxAdapterError carrying the SDK's own code
                // and message; a null error sends the plain NO_FILL constant instead.
                mListener.onAppOpenAdLoadFailed(splashAdError != null ? new MaxAdapterError(MaxAdapterError.NO_FILL, splashAdError.getErrorCode(), splashAdError.getErrorMessage()) : MaxAdapterError.NO_FILL);
            }
        }

        @Override
        public void onAdFinish() {
            log("AppOpen onAdFinish");
            MaxAppOpenAdapterListener maxAppOpenAdapterListener = mListener;
            if (maxAppOpenAdapterListener != null) {
                maxAppOpenAdapterListener.onAppOpenAdHidden();
            }
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdTick(long j) {
            // Countdown ticks are only logged; nothing is forwarded to MAX.
            log("AppOpen onAdTick millisUntilFinished=" + j);
        }

        @Override
        public void onLoggingImpression() {
            log("AppOpen onLoggingImpression");
            MaxAppOpenAdapterListener maxAppOpenAdapterListener = mListener;
            if (maxAppOpenAdapterListener != null) {
                maxAppOpenAdapterListener.onAppOpenAdDisplayed();
            }
        }

        public void setListener(MaxAppOpenAdapterListener maxAppOpenAdapterListener) {
            this.mListener = maxAppOpenAdapterListener;
        }
    }

    /**
     * Created fresh for each banner load in BannerLoadRunnable and tied to that one view, unlike
     * the other format adapters, which are shared per placement id. Closed maps to hidden and
     * impression to displayed.
     */
    public class BannerListenerAdapter implements BannerAdListener {

        private final BannerAdView mAdView;
        private MaxAdViewAdapterListener mListener;

        public BannerListenerAdapter(BannerAdView bannerAdView) {
            this.mAdView = bannerAdView;
        }

        @Override
        public void onAdClicked() {
            log("Banner onAdClicked");
            MaxAdViewAdapterListener maxAdViewAdapterListener = mListener;
            if (maxAdViewAdapterListener != null) {
                maxAdViewAdapterListener.onAdViewAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            log("Banner onAdClosed");
            MaxAdViewAdapterListener maxAdViewAdapterListener = mListener;
            if (maxAdViewAdapterListener != null) {
                maxAdViewAdapterListener.onAdViewAdHidden();
            }
        }

        @Override
        public void onAdError(BannerAdError bannerAdError) {
            String errorMessage = bannerAdError == null ? "unknown" : bannerAdError.getErrorMessage();
            log("Banner onAdError error=" + errorMessage);
            if (mListener != null) {
                // Same NO_FILL wrapping as the app-open adapter, reported as an ad-view load
                // failure.
                mListener.onAdViewAdLoadFailed(bannerAdError != null ? new MaxAdapterError(MaxAdapterError.NO_FILL, bannerAdError.getErrorCode(), bannerAdError.getErrorMessage()) : MaxAdapterError.NO_FILL);
            }
        }

        @Override
        public void onAdLoaded(int i, int i2) {
        }

        @Override
        public void onLoggingImpression() {
            log("Banner onLoggingImpression");
            MaxAdViewAdapterListener maxAdViewAdapterListener = mListener;
            if (maxAdViewAdapterListener != null) {
                maxAdViewAdapterListener.onAdViewAdDisplayed();
            }
        }

        public void setListener(MaxAdViewAdapterListener maxAdViewAdapterListener) {
            this.mListener = maxAdViewAdapterListener;
        }
    }

    /**
     * Shared per placement id through mIsListeners; InterstitialLoadRunnable rebinds it to the
     * current MAX listener and sets it on the ad on every load.
     */
    public class IsListenerAdapter implements InterstitialAdListener {

        private MaxInterstitialAdapterListener mListener;

        @Override
        public void onAdClicked() {
            log("Interstitial onAdClicked");
            MaxInterstitialAdapterListener maxInterstitialAdapterListener = mListener;
            if (maxInterstitialAdapterListener != null) {
                maxInterstitialAdapterListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            log("Interstitial onAdClosed");
            MaxInterstitialAdapterListener maxInterstitialAdapterListener = mListener;
            if (maxInterstitialAdapterListener != null) {
                maxInterstitialAdapterListener.onInterstitialAdHidden();
            }
        }

        @Override
        public void onAdError(InterstitialAdError interstitialAdError) {
            String errorMessage = interstitialAdError == null ? "unknown" : interstitialAdError.getErrorMessage();
            log("Interstitial onAdError error=" + errorMessage);
            if (mListener != null) {
                // Errors are wrapped as NO_FILL with the SDK's code and message, or sent as the
                // bare NO_FILL constant for a null error; this method reports them all as load
                // failures.
                mListener.onInterstitialAdLoadFailed(interstitialAdError != null ? new MaxAdapterError(MaxAdapterError.NO_FILL, interstitialAdError.getErrorCode(), interstitialAdError.getErrorMessage()) : MaxAdapterError.NO_FILL);
            }
        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onLoggingImpression() {
            log("Interstitial onLoggingImpression");
            MaxInterstitialAdapterListener maxInterstitialAdapterListener = mListener;
            if (maxInterstitialAdapterListener != null) {
                maxInterstitialAdapterListener.onInterstitialAdDisplayed();
            }
        }

        public void setListener(MaxInterstitialAdapterListener maxInterstitialAdapterListener) {
            this.mListener = maxInterstitialAdapterListener;
        }
    }

    /**
     * Shared per placement id through mRvListeners; besides clicks, closes and impressions, it
     * turns video completion into onUserRewarded.
     */
    public class RvListenerAdapter implements RewardedVideoAdListener {

        private MaxRewardedAdapterListener mListener;

        @Override
        public void onAdClicked() {
            log("Rewarded onAdClicked");
            MaxRewardedAdapterListener maxRewardedAdapterListener = mListener;
            if (maxRewardedAdapterListener != null) {
                maxRewardedAdapterListener.onRewardedAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            log("Rewarded onAdClosed");
            MaxRewardedAdapterListener maxRewardedAdapterListener = mListener;
            if (maxRewardedAdapterListener != null) {
                maxRewardedAdapterListener.onRewardedAdHidden();
            }
        }

        @Override
        public void onAdLoaded() {
        }

        /**
         * Rewarded errors arrive as NativeAdError and are converted with the same NO_FILL wrapping
         * as the other formats.
         */
        @Override
        public void onError(NativeAdError nativeAdError) {
            String errorMessage = nativeAdError == null ? "unknown" : nativeAdError.getErrorMessage();
            log("Rewarded onError error=" + errorMessage);
            if (mListener != null) {
                mListener.onRewardedAdLoadFailed(nativeAdError != null ? new MaxAdapterError(MaxAdapterError.NO_FILL, nativeAdError.getErrorCode(), nativeAdError.getErrorMessage()) : MaxAdapterError.NO_FILL);
            }
        }

        @Override
        public void onLoggingImpression() {
            log("Rewarded onLoggingImpression");
            MaxRewardedAdapterListener maxRewardedAdapterListener = mListener;
            if (maxRewardedAdapterListener != null) {
                maxRewardedAdapterListener.onRewardedAdDisplayed();
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            log("Rewarded onRewardedVideoCompleted");
            if (mListener != null) {
                // The reward comes from getReward, inherited from MediationAdapterBase; a
                // completion that arrives while no MAX listener is bound grants nothing.
                mListener.onUserRewarded(getReward());
            }
        }

        public void setListener(MaxRewardedAdapterListener maxRewardedAdapterListener) {
            this.mListener = maxRewardedAdapterListener;
        }
    }
}
