/*
 * Loads banner ads through an Adapter and shows them, choosing the path by the unit's ad type
 * ordinal: 0 for banner and 3 for native. On the banner path, both the bidding request and the
 * load attach the APS ad unit id when one is configured and look up the placement's banner height,
 * falling back to the default height. Units on remote-bidding networks use the adapter's bidding
 * load and show calls instead of the plain ones. Native units fail at once on the bidding request,
 * and on load they also pass the placement's ad type. For any other ordinal, no request is made
 * and no callback is sent.
 */
package app.banner;

import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import adsdk.AdType;
import adsdk.BannerHeight;
import adsdk.AdPlatform;
import adsdk.AdRequest2;

import app.ads4.AdError2;
import app.ads4.LogUtil;
import ad.tracker.AdUnit2;
import ad.tracker.AdDataRepository;
import ad.tracker.AdTracker;
import ad.tracker.AttachNetworkInfo;
import ad.util.NetworkTypeUtils;

public class BannerLoadImpl extends BannerLoadApi {


    public BannerLoadImpl(String placementId) {
        super(placementId);
    }

    @Override
    public void doAdapterBiddingRequest(Adapter adapter, AdUnit2 unit2) {
        AdType adType = unit2.getAdType();
        String adUnitId = unit2.getAdUnitId();
        // The request id comes from the tracker for this ad unit, so the adapter's callbacks to
        // this object can be matched to the request.
        String requestId = AdTracker.get().getRequestId(adUnitId);
        AdRequest2 adRequest = new AdRequest2(adUnitId, requestId, adType);

        // Ordinals other than 0 and 3 do nothing, so the caller gets neither a success nor a
        // failure.
        switch (adType.ordinal()) {
            case 0: // banner
                AttachNetworkInfo apsRequestInfo = unit2.getRequestAttachNetWorkInfo(AdPlatform.APS);
                if (apsRequestInfo != null) {
                    // The APS extra is added only when the unit has attached APS network info.
                    adRequest.putExtra("apsBannerId", apsRequestInfo.getAdUnitId());
                }

                // 获取banner广告尺寸
                BannerHeight bannerSize = AdDataRepository.get().getBannerSize(unit2.getPlacementId());
                if (bannerSize == null) {
                    bannerSize = BannerHeight.getDefault();
                }

                if (LogUtil.isShowLog()) {
                    LogUtil.i("ADSDK_BannerLoadImpl", "load banner height:" + bannerSize.getHeightDp());
                }
                adapter.loadBannerBiddingRequest(adRequest, bannerSize, this);
                break;
            case 3: // native
                // Native bidding is rejected at once as a bidding failure, without calling the
                // adapter.
                onLoadBiddingFail(adUnitId, requestId, AdError2.NOT_SUPPORTED.createExtraMsgError("not support"));
                break;
        }
    }

    @Override
    public void doAdapterLoad(Adapter adapter, AdUnit2 unit2) {
        AdType adType = unit2.getAdType();
        String adUnitId = unit2.getAdUnitId();
        String requestId = AdTracker.get().getRequestId(adUnitId);
        AdRequest2 adRequest = new AdRequest2(adUnitId, requestId, adType);
        // retryType is sent only on the load path; bidding requests do not carry it.
        adRequest.putExtra("retryType", unit2.getRetryType());

        switch (adType.ordinal()) {
            case 0: // banner
                AttachNetworkInfo apsRequestInfo = unit2.getRequestAttachNetWorkInfo(AdPlatform.APS);
                if (apsRequestInfo != null) {
                    adRequest.putExtra("apsBannerId", apsRequestInfo.getAdUnitId());
                }
                // 获取banner广告尺寸
                BannerHeight bannerSize = AdDataRepository.get().getBannerSize(unit2.getPlacementId());
                if (bannerSize == null) {
                    bannerSize = BannerHeight.getDefault();
                }
                if (LogUtil.isShowLog()) {
                    LogUtil.i("ADSDK_BannerLoadImpl", "load banner height:" + bannerSize.getHeightDp());
                }

                // Remote-bidding banners load without the size, so the height found above is used
                // only by loadBannerAd.
                if (NetworkTypeUtils.isRemoteBiddingNetwork(unit2)) {
                    adapter.loadBannerBiddingAd(adRequest, this);
                } else {
                    adapter.loadBannerAd(adRequest, bannerSize, this);
                }
                break;
            case 3: // native
                adRequest.putExtra("placementAdType",
                        AdDataRepository.get().getPlacementAdUnit(unit2.getPlacementId()).getAdType());
                adapter.loadNativeAd(adRequest, this);
                break;
        }
    }

    @Override
    public final AdUnit2 showWithAdapter(ViewGroup container, Adapter adapter, AdUnit2 mainValid) {
        // Every branch returns mainValid, including unknown ordinals, where no show call is made.
        switch (mainValid.getAdType().ordinal()) {
            case 0: // banner
                AdUnit2 valid = mainValid;
                AdUnit2 show = valid;
                // The show call must match the load path: bidding units use showBannerBiddingAd,
                // all others use showBannerAd.
                if (NetworkTypeUtils.isRemoteBiddingNetwork(mainValid)) {
                    adapter.showBannerBiddingAd(valid.getAdUnitId(), container, this);
                } else {
                    adapter.showBannerAd(valid.getAdUnitId(), container, this);
                }
                return show;
            case 3: // native
                adapter.showNativeAd(mainValid.getAdUnitId(), container, -100, this);
                return mainValid;
        }
        return mainValid;
    }
}
