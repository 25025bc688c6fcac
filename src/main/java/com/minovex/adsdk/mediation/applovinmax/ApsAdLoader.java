/*
 * Requests APS bids through DTBAdRequest, tagged for the MAX network, for banner, interstitial and
 * rewarded slots, and passes the outcome to an ApsLoadCallback. getApsAdUnitId first picks the APS
 * unit id for an ad type from the extras map. Each load method then checks that APS registration
 * is initialized and that the id is not empty, and calls onNotLoad without making any request when
 * either check fails. Otherwise it sets one size on the request and relays the request's onFailure
 * or onSuccess. Every callback call is skipped when the callback is null.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazon.aps.ads.model.ApsAdNetwork;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

import app.adlog.AdLogger;
import adsdk.AdType;
import adsdk.BannerHeight;
import app.ads4.LogUtil;

public final class ApsAdLoader {

  /**
   * Each of the three ad types reads its own extras key: "apsInterId", "apsRewardId" or
   * "apsBannerId". Any other type, or a missing key, gives null, which the load methods treat as
   * an empty id. The value is cast to String, and extras must not be null.
   */
  public static String getApsAdUnitId(AdType adType, Map<String, Object> extras) {
    if (adType == AdType.INTERSTITIAL) {
      if (extras.containsKey("apsInterId")) {
        return (String) extras.get("apsInterId");
      }
    } else if (adType == AdType.REWARDED) {
      if (extras.containsKey("apsRewardId")) {
        return (String) extras.get("apsRewardId");
      }
    } else if (adType == AdType.BANNER) {
      if (extras.containsKey("apsBannerId")) {
        return (String) extras.get("apsBannerId");
      }
    }
    return null;
  }

  public static void loadBanner(
      Context context,
      String adUnitId,
      BannerHeight bannerHeight,
      ApsLoadCallback loadCallback) {
    LogUtil.i("ADSDK_ApplovinMax_Aps", "Banner load start");
    // The log message checks the id first, so when both conditions fail it reports the empty id
    // rather than the init state.
    if (AdRegistration.isInitialized() == false || TextUtils.isEmpty(adUnitId)) {
      if (LogUtil.isShowLog()) {
        LogUtil.i(
            "ADSDK_ApplovinMax_Aps",
            "Banner not load, " + ((TextUtils.isEmpty(adUnitId)) ? "aps adUnitId is empty" : "aps init fail"));
      }
      if (loadCallback != null) {
        loadCallback.onNotLoad();
      }
      return;
    }

    if (LogUtil.isShowLog()) {
      AdLogger.log("Banner DTBAdRequest start：", adUnitId, "ADSDK_ApplovinMax_Aps");
    }

    DTBAdSize adSize;
    // HEIGHT_LARGE asks for a 300x250 slot; any other height uses the width and height of
    // AppLovin's MaxAdFormat.BANNER.
    if (bannerHeight == BannerHeight.HEIGHT_LARGE) {
      adSize = new DTBAdSize(300, 250, adUnitId);
    } else {
      AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
      adSize = new DTBAdSize(size.getWidth(), size.getHeight(), adUnitId);
    }
    // ApsAdNetwork.MAX marks the bid request as being for the MAX network.
    DTBAdRequest adLoader = new DTBAdRequest(context, new DTBAdNetworkInfo(ApsAdNetwork.MAX));
    adLoader.setSizes(adSize);
    adLoader.loadAd(
        new DTBAdCallback() {
          @Override
          public void onFailure(@NonNull AdError adError) {
            if (LogUtil.isShowLog()) {
              LogUtil.i(
                  "ADSDK_ApplovinMax_Aps",
                  "Banner DTBAdCallback onFailure："
                      + adError.getCode()
                      + " "
                      + adError.getMessage());
            }
            if (loadCallback != null) {
              loadCallback.onFailure(adError);
            }
          }

          @Override
          public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
            if (LogUtil.isShowLog()) {
              LogUtil.i("ADSDK_ApplovinMax_Aps", "Banner DTBAdCallback onSuccess");
            }
            if (loadCallback != null) {
              loadCallback.onSuccess(dtbAdResponse);
            }
          }
        });
  }

  public static void loadInter(
      Context context, String adUnitId, ApsLoadCallback loadCallback) {
    LogUtil.i("ADSDK_ApplovinMax_Aps", "Inter load start");
    if (AdRegistration.isInitialized() == false || TextUtils.isEmpty(adUnitId)) {
      if (LogUtil.isShowLog()) {
        LogUtil.i(
            "ADSDK_ApplovinMax_Aps",
            "Inter not load, " + ((TextUtils.isEmpty(adUnitId)) ? "aps adUnitId is empty" : "aps init fail"));
      }
      if (loadCallback != null) {
        loadCallback.onNotLoad();
      }
      return;
    }

    if (LogUtil.isShowLog()) {
      AdLogger.log("Inter DTBAdRequest start：", adUnitId, "ADSDK_ApplovinMax_Aps");
    }

    DTBAdRequest adLoader = new DTBAdRequest(context, new DTBAdNetworkInfo(ApsAdNetwork.MAX));
    // Interstitials ask for a single 320x480 video slot.
    DTBAdSize adSize = new DTBAdSize.DTBVideo(320, 480, adUnitId);
    adLoader.setSizes(adSize);
    adLoader.loadAd(
        new DTBAdCallback() {
          @Override
          public void onFailure(@NonNull AdError adError) {
            if (LogUtil.isShowLog()) {
              LogUtil.i(
                  "ADSDK_ApplovinMax_Aps",
                  "Inter DTBAdCallback onFailure："
                      + adError.getCode()
                      + " "
                      + adError.getMessage());
            }
            if (loadCallback != null) {
              loadCallback.onFailure(adError);
            }
          }

          @Override
          public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
            if (LogUtil.isShowLog()) {
              LogUtil.i("ADSDK_ApplovinMax_Aps", "Inter DTBAdCallback onSuccess");
            }
            if (loadCallback != null) {
              loadCallback.onSuccess(dtbAdResponse);
            }
          }
        });
  }

  public static void loadReward(Context context, String adUnitId, ApsLoadCallback loadCallback) {
    LogUtil.i("ADSDK_ApplovinMax_Aps", "Reward load start");
    // These are the same checks as loadBanner, written as if/else instead of an early return.
    if (AdRegistration.isInitialized() == false || TextUtils.isEmpty(adUnitId)) {
      if (LogUtil.isShowLog()) {
        LogUtil.i(
            "ADSDK_ApplovinMax_Aps",
            "Reward not load, " + ((TextUtils.isEmpty(adUnitId)) ? "aps adUnitId is empty" : "aps init fail"));
      }
      if (loadCallback != null) {
        loadCallback.onNotLoad();
      }
    } else {

      if (LogUtil.isShowLog()) {
        AdLogger.log("Reward DTBAdRequest start：", adUnitId, "ADSDK_ApplovinMax_Aps");
      }

      DTBAdRequest adLoader = new DTBAdRequest(context, new DTBAdNetworkInfo(ApsAdNetwork.MAX));
      // Rewarded ads use the same 320x480 video size as interstitials.
      DTBAdSize adSize = new DTBAdSize.DTBVideo(320, 480, adUnitId);
      adLoader.setSizes(adSize);
      adLoader.loadAd(
          new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
              if (LogUtil.isShowLog()) {
                LogUtil.i(
                    "ADSDK_ApplovinMax_Aps",
                    "Reward DTBAdCallback onFailure："
                        + adError.getCode()
                        + " "
                        + adError.getMessage());
              }
              if (loadCallback != null) {
                loadCallback.onFailure(adError);
              }
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
              if (LogUtil.isShowLog()) {
                LogUtil.i("ADSDK_ApplovinMax_Aps", "Reward DTBAdCallback onSuccess");
              }
              if (loadCallback != null) {
                loadCallback.onSuccess(dtbAdResponse);
              }
            }
          });
    }
  }

  /**
   * Adds onNotLoad for the case where no request is made at all, so a caller can tell a skipped
   * load from a failed one.
   */
  public interface ApsLoadCallback extends DTBAdCallback {
    void onNotLoad();
  }
}
