/*
 * Native-ad variant that loads through the adapter's loadNativeAd with a request built from
 * tracker and placement data. It shows by having the adapter render into the container using a
 * layout chosen per placement and per platform.
 */
package ads.nativead;

import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import adsdk.AdType;
import adsdk.AdRequest2;

import ad.tracker.AdUnit2;
import ad.tracker.AdDataRepository;
import ad.tracker.AdTracker;

public class NativeAd2 extends BaseNativeAd {

    public NativeAd2(String placementId) {
        super(placementId);
    }

    @Override
    public final AdUnit2 showInContainer(ViewGroup container, Adapter adapter, AdUnit2 adUnit) {
        // The layout is resolved per placement and per platform, so each ad network can use its
        // own layout resource.
        int layoutId = AdDataRepository.get().getLayoutResId(getPlacementId(), adUnit.getPlatform());
        adapter.showNativeAd(adUnit.getAdUnitId(), container, layoutId, this);
        return adUnit;
    }

    @Override
    public void doAdapterBiddingRequest(Adapter adapter, AdUnit2 adUnit) {

    }

    @Override
    public void doAdapterLoad(Adapter adapter, AdUnit2 des) {
        AdType adType = des.getAdType();
        String adUnitId = des.getAdUnitId();
        String requestId = AdTracker.get().getRequestId(adUnitId);

        // The request id comes from the tracker, keyed by ad unit id. The two extras carry the
        // unit's retry type and the ad type configured for its placement.
        AdRequest2 request = new AdRequest2(adUnitId, requestId, adType);
        request.putExtra("retryType", des.getRetryType());
        request.putExtra("placementAdType", AdDataRepository.get().getPlacementAdUnit(des.getPlacementId()).getAdType());
        adapter.loadNativeAd(request, this);
    }
}
