/*
 * Shows and loads app-open and interstitial ads through an adapter, choosing the bidding or plain
 * adapter call for each unit. Any type other than APPOPEN goes down the interstitial path. Loading
 * builds an AdRequest2 carrying the tracker's request id and the unit's retry type. It adds S2S
 * parameters for S2S networks and the APS unit id for interstitials, then dispatches with this
 * object as the callback.
 */
package ads.show;

import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;
import ad.tracker.AttachNetworkInfo;
import ad.util.NetworkTypeUtils;
import ad.util.S2SParamsHelper;
import adsdk.AdPlatform;
import adsdk.AdRequest2;
import adsdk.AdType;

import com.minovex.adsdk.common.Adapter;

public class AdShowImpl extends AdShowBase {

    public AdShowImpl(String inUnitName) {
        super(inUnitName);
    }

    @Override
    public final AdUnit2 showAd(Adapter adapter, AdUnit2 adUnit) {
        if (adUnit.getAdType() == AdType.APPOPEN) {
            if (NetworkTypeUtils.isRemoteBiddingNetwork(adUnit.getAdUnitId())) {
                adapter.showAppOpenBiddingAd(adUnit.getAdUnitId(), this);
            } else {
                adapter.showAppOpenAd(adUnit.getAdUnitId(), this);
            }
        } else {
            if (NetworkTypeUtils.isRemoteBiddingNetwork(adUnit.getAdUnitId())) {
                adapter.showInterstitialBiddingAd(adUnit.getAdUnitId(), this);
            } else {
                adapter.showInterstitialAd(adUnit.getAdUnitId(), this);
            }
        }
        return adUnit;
    }

    @Override
    public void doAdapterBiddingRequest(Adapter adapter, AdUnit2 adUnit) {
        AdType adType = adUnit.getAdType();
        String unitId = adUnit.getAdUnitId();
        String rid = AdTracker.get().getRequestId(unitId);
        AdRequest2 request = new AdRequest2(unitId, rid, adType);
        request.putExtra("retryType", adUnit.getRetryType());
        if (adUnit.getAdType() == AdType.APPOPEN) {
            adapter.loadAppOpenBiddingRequest(request, this);
        } else {
            // Interstitials pass along the attached APS unit id, if any
            AttachNetworkInfo info = adUnit.getRequestAttachNetWorkInfo(AdPlatform.APS);
            if (info != null) {
                request.putExtra("apsInterId", info.getAdUnitId());
            }
            adapter.loadInterBiddingRequest(request, this);
        }
    }

    @Override
    public void doAdapterLoad(Adapter adapter, AdUnit2 adUnit) {
        AdType adType = adUnit.getAdType();
        String unitId = adUnit.getAdUnitId();
        String rid = AdTracker.get().getRequestId(unitId);
        AdRequest2 request = new AdRequest2(unitId, rid, adType);
        request.putExtra("retryType", adUnit.getRetryType());
        if (NetworkTypeUtils.isS2SNetWork(adUnit)) {
            S2SParamsHelper.addS2SParams(request, adUnit);
        }
        if (adUnit.getAdType() == AdType.APPOPEN) {
            // The remote bidding load calls take only the unit id, so the extras put on the
            // request above are not passed to them.
            if (NetworkTypeUtils.isRemoteBiddingNetwork(adUnit)) {
                adapter.loadAppOpenBiddingAd(request.getUnitId(), this);
            } else {
                adapter.loadAppOpenAd(request, this);
            }
        } else {
            // Interstitials pass along the attached APS unit id, if any
            AttachNetworkInfo info = adUnit.getRequestAttachNetWorkInfo(AdPlatform.APS);
            if (info != null) {
                request.putExtra("apsInterId", info.getAdUnitId());
            }

            if (NetworkTypeUtils.isRemoteBiddingNetwork(adUnit)) {
                adapter.loadInterBiddingAd(adUnit.getAdUnitId(), this);
            } else {
                adapter.loadInterstitialAd(request, this);
            }
        }
    }

}
