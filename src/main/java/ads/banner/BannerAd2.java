/*
 * Lets a refreshing banner load and show ads through an ad-network adapter, passing itself to the
 * adapter as the callback target. Loading builds an AdRequest2 from the ad unit, adds its retry
 * type and, when present, a linked APS unit id, then picks the banner height configured for the
 * placement. Rendering asks the adapter to show that unit in the given container.
 */
package ads.banner;

import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import adsdk.AdPlatform;
import adsdk.AdRequest2;
import adsdk.AdType;
import adsdk.BannerHeight;

import ad.tracker.AdDataRepository;
import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;
import ad.tracker.AttachNetworkInfo;

import app.ads4.LogUtil;

public class BannerAd2 extends BaseRefreshBanner {

    public BannerAd2(String placementId) {
        super(placementId);
    }

    @Override
    public final AdUnit2 renderBanner(final ViewGroup container, final Adapter adapter, final AdUnit2 adUnit) {
        adapter.showBannerAd(adUnit.getAdUnitId(), container, BannerAd2.this);
        // Returns the unit it was given, so the base class counts the render as a success and
        // starts auto refresh.
        return adUnit;
    }

    @Override
    public void doAdapterBiddingRequest(Adapter adapter, AdUnit2 adUnit) {

    }

    @Override
    public void doAdapterLoad(Adapter adapter, AdUnit2 adUnit) {
        AdType adType = adUnit.getAdType();
        String adUnitId = adUnit.getAdUnitId();
        // The request id is looked up from the tracker by ad unit id, so it ties this load to the
        // tracker's records for that unit.
        String requestId = AdTracker.get().getRequestId(adUnitId);
        AdRequest2 adRequest = new AdRequest2(adUnitId, requestId, adType);
        adRequest.putExtra("retryType", adUnit.getRetryType());
        AttachNetworkInfo attachInfo = adUnit.getRequestAttachNetWorkInfo(AdPlatform.APS);
        // The APS banner id extra is added only when the unit carries attach info for that
        // platform.
        if (attachInfo != null) {
            adRequest.putExtra("apsBannerId", attachInfo.getAdUnitId());
        }
        BannerHeight height = AdDataRepository.get().getBannerSize(adUnit.getPlacementId());
        // With no stored size for the placement, the default height is used, so the adapter always
        // gets a non-null height.
        if (height == null) {
            height = BannerHeight.getDefault();
        }
        if (LogUtil.isShowLog()) {
            LogUtil.i("ADSDK_MRECLoadImpl", "load banner height:" + height.getHeightDp());
        }
        adapter.loadBannerAd(adRequest, height, BannerAd2.this);
    }

}
