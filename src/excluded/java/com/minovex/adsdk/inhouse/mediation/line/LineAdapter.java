/*
 * Connects the mediation layer to the ad SDK. initSdk builds the one AdLoader that every load
 * needs. The three doLoad methods ask that loader for a banner, interstitial or rewarded ad, and
 * turn its callbacks into notifyLoadSuccess or notifyLoadError, whose success path caches the SDK
 * object in the base class. The base class later passes that object back to the matching doShow
 * method. Each doShow method installs an event listener, reports the show call, then attaches or
 * opens the ad, and the listener maps impressions, clicks, rewards, closes and view errors onto
 * the base class's notify methods, keyed by ad unit id.
 */
package com.minovex.adsdk.inhouse.mediation.line;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.five_corp.ad.AdLoader;
import com.five_corp.ad.AdSlotConfig;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdCustomLayoutEventListener;
import com.five_corp.ad.FiveAdErrorCode;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;
import com.minovex.adsdk.inhouse.AdOptions;
import com.minovex.adsdk.inhouse.core.Platform;
import com.minovex.adsdk.inhouse.mediation.AdError;
import com.minovex.adsdk.inhouse.mediation.BannerSize;
import com.minovex.adsdk.inhouse.mediation.listener.IInitListener;
import com.minovex.adsdk.inhouse.mediation.utils.LogUtil;

import java.util.HashSet;
import java.util.Map;

/**
 * SDK-specific half of the adapter: the base class keeps the cache and routing, and this class
 * does the SDK calls and the event mapping.
 */
public class LineAdapter extends LineMediationAdapter {

  private static final String TAG = "LineAdapter";
  /**
   * Set only by initSdk. It stays null before init, or when forConfig returns null, and each load
   * method checks it and fails with AdLoadFail instead of calling it.
   */
  private AdLoader lineAdLoader;

  @Override
  public HashSet<String> getAdShowActivitySet() {
    // Class names of the SDK activities that show a full-screen ad and its report dialog. A new
    // set is built on each call, so a caller may change it without affecting later calls.
    HashSet<String> adShowActivitySet = new HashSet<>();
    adShowActivitySet.add("com.five_corp.ad.AdActivity");
    adShowActivitySet.add("com.five_corp.ad.AdReportDialogActivity");
    return adShowActivitySet;
  }

  @Override
  public void doDestroyAd(Object adInstance) {
    // No-op.
  }

  @Override
  public String getPlatform() {
    return Platform.LINE.getName();
  }

  @Override
  public String getPlatformVersion() {
    return "3.1.1.0-admobmediation-v1";
  }

  /**
   * Both thread flags return false. The only view work here, attaching a banner, is moved to the
   * main thread by the base class's showBannerAd.
   */
  @Override
  public boolean runInitOnMainThread() {
    return false;
  }

  @Override
  public boolean runLoadOnMainThread() {
    return false;
  }

  @Override
  public void initSdk(
      Application app, AdOptions baseParams, String appId, Map<String, Object> extras,
      IInitListener listener) {
    // The app id goes into the SDK config, and test mode and mute come from the shared options.
    // Mute true gives sound off by default, and mute false gives sound on.
    FiveAdConfig config = new FiveAdConfig(appId);
    config.isTest = baseParams.isTestMode();
    config.enableSoundByDefault(!baseParams.isMute());

    lineAdLoader = AdLoader.forConfig(app, config);
    // Success is reported only when a loader exists. A null loader is reported as AdapterInitFail
    // and leaves the field null, so every later load fails at the null check.
    if (lineAdLoader != null) {
      listener.onSuccess();
    } else {
      listener.onError(AdError.AdapterInitFail.createExtraMsgError("ad loader is null"));
    }
  }

  @Override
  public void doLoadBannerAd(String adUnitId, String adRequestId, BannerSize size,
      Map<String, Object> extra) {
    LogUtil.i(TAG, "doLoadBannerAd: " + adUnitId);
    // Without a loader the load fails at once, and no network request is recorded for it.
    if (lineAdLoader == null) {
      notifyLoadError(adUnitId, getAdRequestId(adUnitId),
          AdError.AdLoadFail.createExtraMsgError("ad loader is null"));
      return;
    }
    // The request is recorded before the SDK call, so it comes before any load callback.
    notifyNetworkRequest(adUnitId, adRequestId);
    // The requested width is the whole screen width in pixels from the system display metrics, for
    // example 1080 on a 1080-pixel-wide screen.
    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

    lineAdLoader.loadBannerAd(new AdSlotConfig(adUnitId), dm.widthPixels,
        new AdLoader.LoadBannerAdCallback() {
          @Override
          public void onLoad(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
            LogUtil.d(TAG, "onLoad: " + adUnitId);
            // The layout view itself is what the base class caches and later hands to
            // doShowBannerAd. The empty Bundle receives the cacheId in the base class.
            notifyLoadSuccess(fiveAdCustomLayout, adUnitId, adRequestId, new Bundle());
          }

          @Override
          public void onError(@NonNull FiveAdErrorCode fiveAdErrorCode) {
            LogUtil.i(TAG, "onError: " + adUnitId
                + ", error code: " + fiveAdErrorCode.value
                + ",error message: " + fiveAdErrorCode.name());
            // Utils turns the SDK error code into the AdError used for the load failure report.
            notifyLoadError(adUnitId, adRequestId, Utils.getAdError(fiveAdErrorCode));
          }
        });
  }

  @Override
  public void doLoadInterstitialAd(String adUnitId) {
    LogUtil.i(TAG, "doLoadInterstitialAd: " + adUnitId);
    if (lineAdLoader == null) {
      notifyLoadError(adUnitId, getAdRequestId(adUnitId),
          AdError.AdLoadFail.createExtraMsgError("ad loader is null"));
      return;
    }
    // Here and in the callbacks the request id is looked up by unit each time, not captured once.
    notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
    lineAdLoader.loadInterstitialAd(new AdSlotConfig(adUnitId),
        new AdLoader.LoadInterstitialAdCallback() {
      @Override
      public void onLoad(@NonNull FiveAdInterstitial fiveAdInterstitial) {
        LogUtil.d(TAG, "onLoad: " + adUnitId);
        // The interstitial object is cached as is and later returned to doShowInterstitialAd.
        notifyLoadSuccess(fiveAdInterstitial, adUnitId, getAdRequestId(adUnitId),
            new Bundle());
      }

      @Override
      public void onError(@NonNull FiveAdErrorCode fiveAdErrorCode) {
        LogUtil.d(TAG, "onError: " + adUnitId);
        notifyLoadError(adUnitId, getAdRequestId(adUnitId),
            Utils.getAdError(fiveAdErrorCode));
      }
    });
  }

  @Override
  public void doLoadRewardAd(String adUnitId) {
    LogUtil.i(TAG, "doLoadRewardAd: " + adUnitId);
    if (lineAdLoader == null) {
      notifyLoadError(adUnitId, getAdRequestId(adUnitId),
          AdError.AdLoadFail.createExtraMsgError("ad loader is null"));
      return;
    }
    // Same shape as the interstitial load: null check, request report, then the SDK call with a
    // callback that reports success or a mapped error.
    notifyNetworkRequest(adUnitId, getAdRequestId(adUnitId));
    lineAdLoader.loadRewardAd(new AdSlotConfig(adUnitId), new AdLoader.LoadRewardAdCallback() {
      @Override
      public void onLoad(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onLoad: " + adUnitId);
        // The reward object is cached and later returned to doShowRewardAd.
        notifyLoadSuccess(fiveAdVideoReward, adUnitId, getAdRequestId(adUnitId),
            new Bundle());
      }

      @Override
      public void onError(@NonNull FiveAdErrorCode fiveAdErrorCode) {
        LogUtil.i(TAG, "onError: " + adUnitId
            + ", error code: " + fiveAdErrorCode.value
            + ",error message: " + fiveAdErrorCode.name());
        notifyLoadError(adUnitId, getAdRequestId(adUnitId),
            Utils.getAdError(fiveAdErrorCode));
      }
    });
  }

  @Override
  public void doShowBannerAd(String adUnitId, FiveAdCustomLayout adView, ViewGroup container) {
    LogUtil.i(TAG, "doShowBannerAd: " + adUnitId);
    // The listener is installed before the view is attached, so events from the attached ad reach
    // it.
    adView.setEventListener(new FiveAdCustomLayoutEventListener() {
      // An impression reports a received show and a click reports a click. View-through, pause,
      // play and remove only log.
      @Override
      public void onImpression(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
        LogUtil.d(TAG, "onImpression: " + adUnitId);
        notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true, new Bundle());
      }

      @Override
      public void onClick(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
        LogUtil.d(TAG, "onClick: " + adUnitId);
        notifyAdClick(adUnitId, getAdRequestId(adUnitId), new Bundle());
      }

      @Override
      public void onViewThrough(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
        LogUtil.d(TAG, "onViewThrough: " + adUnitId);
      }

      @Override
      public void onPause(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
        LogUtil.d(TAG, "onPause: " + adUnitId);
      }

      @Override
      public void onPlay(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
        LogUtil.d(TAG, "onPlay: " + adUnitId);
      }

      @Override
      public void onViewError(@NonNull FiveAdCustomLayout fiveAdCustomLayout,
          @NonNull FiveAdErrorCode fiveAdErrorCode) {
        LogUtil.i(TAG, "onViewError: " + adUnitId
            + ", error code: " + fiveAdErrorCode.value
            + ",error message: " + fiveAdErrorCode.name());
        // A view error after attach is reported as AdShowFail, with the SDK error details in a
        // bundle built by Utils.
        notifyShowError(adUnitId, getAdRequestId(adUnitId), AdError.AdShowFail,
            Utils.getShowErrorBundle(fiveAdErrorCode));
      }

      @Override
      public void onRemove(@NonNull FiveAdCustomLayout fiveAdCustomLayout) {
        LogUtil.d(TAG, "onRemove: " + adUnitId);
      }
    });
    // Both the view and its container are made visible, since a hidden container would hide the
    // banner as well.
    adView.setVisibility(View.VISIBLE);
    if (container.getVisibility() != View.VISIBLE) {
      container.setVisibility(View.VISIBLE);
    }
    // Every earlier child is cleared, so the container holds only this ad.
    container.removeAllViews();
    // Full container width, height from the content, centered.
    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

    // A view can have only one parent, and addView throws IllegalStateException otherwise. Only
    // this view leaves the old parent; its other children stay.
    if (adView.getParent() instanceof ViewGroup) {
      ((ViewGroup) adView.getParent()).removeView(adView);
    }

    // The show call is reported before addView, so it comes before any impression that follows the
    // attach.
    notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
    container.addView(adView, adParams);
  }

  @Override
  public void doShowInterstitialAd(Activity activity, String adUnitId,
      FiveAdInterstitial interstitialAd) {
    LogUtil.i(TAG, "doShowInterstitialAd: " + adUnitId);
    // A null activity ends the show with AdShowFail before any listener is set or the ad is
    // opened.
    if (activity == null) {
      notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("activity is null"));
      return;
    }
    // Impression, click, view error and full-screen close are forwarded. Open, view-through, pause
    // and play only log.
    interstitialAd.setEventListener(new FiveAdInterstitialEventListener() {
      @Override
      public void onFullScreenOpen(@NonNull FiveAdInterstitial fiveAdInterstitial) {
        LogUtil.d(TAG, "onFullScreenOpen: " + adUnitId);
      }

      @Override
      public void onImpression(@NonNull FiveAdInterstitial fiveAdInterstitial) {
        LogUtil.d(TAG, "onImpression: " + adUnitId);
        notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true, new Bundle());
      }

      @Override
      public void onClick(@NonNull FiveAdInterstitial fiveAdInterstitial) {
        LogUtil.d(TAG, "onClick: " + adUnitId);
        notifyAdClick(adUnitId, getAdRequestId(adUnitId), new Bundle());
      }

      @Override
      public void onViewThrough(@NonNull FiveAdInterstitial fiveAdInterstitial) {
        LogUtil.d(TAG, "onViewThrough: " + adUnitId);
      }

      @Override
      public void onPause(@NonNull FiveAdInterstitial fiveAdInterstitial) {
        LogUtil.d(TAG, "onPause: " + adUnitId);
      }

      @Override
      public void onPlay(@NonNull FiveAdInterstitial fiveAdInterstitial) {
        LogUtil.d(TAG, "onPlay: " + adUnitId);
      }

      @Override
      public void onViewError(@NonNull FiveAdInterstitial fiveAdInterstitial,
          @NonNull FiveAdErrorCode fiveAdErrorCode) {
        LogUtil.i(TAG, "onViewError: " + adUnitId
            + ", error code: " + fiveAdErrorCode.value
            + ",error message: " + fiveAdErrorCode.name());
        notifyShowError(adUnitId, getAdRequestId(adUnitId), AdError.AdShowFail,
            Utils.getShowErrorBundle(fiveAdErrorCode));
      }

      @Override
      public void onFullScreenClose(@NonNull FiveAdInterstitial fiveAdInterstitial) {
        LogUtil.d(TAG, "onFullScreenClose: " + adUnitId);
        // Closing the full-screen ad is what reports the ad as closed to the listener.
        notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());
      }
    });

    // The listener is set and the show call reported before showAd, so events from the opening ad
    // arrive after both.
    notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
    interstitialAd.showAd();
  }

  @Override
  public void doShowRewardAd(Activity activity, String adUnitId,
      FiveAdVideoReward rewardedAd) {
    LogUtil.i(TAG, "doShowRewardAd: " + adUnitId);
    // Same null-activity rule as the interstitial: fail with AdShowFail and open nothing.
    if (activity == null) {
      notifyShowError(adUnitId, AdError.AdShowFail.createExtraMsgError("activity is null"));
      return;
    }
    // Same event mapping as the interstitial, plus onReward. The reward and the close are separate
    // callbacks, so a user who earns the reward and then closes triggers both reports.
    rewardedAd.setEventListener(new FiveAdVideoRewardEventListener() {
      @Override
      public void onFullScreenOpen(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onFullScreenOpen: " + adUnitId);
      }

      @Override
      public void onImpression(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onImpression: " + adUnitId);
        notifyAdShowReceived(adUnitId, getAdRequestId(adUnitId), true, new Bundle());
      }

      @Override
      public void onClick(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onClick: " + adUnitId);
        notifyAdClick(adUnitId, getAdRequestId(adUnitId), new Bundle());
      }

      @Override
      public void onViewThrough(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onViewThrough: " + adUnitId);
      }

      @Override
      public void onPause(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onPause: " + adUnitId);
      }

      @Override
      public void onPlay(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onPlay: " + adUnitId);
      }

      @Override
      public void onReward(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onReward: " + adUnitId);
        // The reward is reported as a completed rewarded video, separately from the close.
        notifyRewardedVideoCompleted(adUnitId, getAdRequestId(adUnitId), new Bundle());
      }

      @Override
      public void onViewError(@NonNull FiveAdVideoReward fiveAdVideoReward,
          @NonNull FiveAdErrorCode fiveAdErrorCode) {
        LogUtil.d(TAG, "onViewError: " + adUnitId);
        // A view error is reported as AdShowFail with the SDK details bundled by Utils.
        notifyShowError(adUnitId, getAdRequestId(adUnitId), AdError.AdShowFail,
            Utils.getShowErrorBundle(fiveAdErrorCode));
      }

      @Override
      public void onFullScreenClose(@NonNull FiveAdVideoReward fiveAdVideoReward) {
        LogUtil.d(TAG, "onFullScreenClose: " + adUnitId);
        notifyAdClose(adUnitId, getAdRequestId(adUnitId), new Bundle());
      }
    });

    notifyCallAdShow(adUnitId, getAdRequestId(adUnitId), false);
    // The listener must already be set here, so that reward and close events are not lost.
    rewardedAd.showAd();
  }
}
