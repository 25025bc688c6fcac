/*
 * Rewarded-video form of the reward-ad base that builds rewarded requests and picks which adapter
 * call loads or shows an ad, with this object passed as the listener each time. Remote-bidding
 * units use the adapter's bidding load and show methods, which take only the unit id. Other units
 * load through a full request and show through the plain rewarded method.
 */
package app.reward2;

import com.minovex.adsdk.common.Adapter;

import ad.util.NetworkTypeUtils;

import ad.util.S2SParamsHelper;

import adsdk.AdPlatform;

import adsdk.AdRequest2;

import adsdk.AdType;

import ad.tracker.AdTracker;

import ad.tracker.AdUnit2;

import ad.tracker.AttachNetworkInfo;

public class RewardedVideoAd extends BaseRewardAd {


    public RewardedVideoAd(String logTag) {
        super(logTag);
    }

    @Override
    public final AdUnit2 showWithAdapter(Adapter loadAdapter, AdUnit2 adUnit) {
        if (NetworkTypeUtils.isRemoteBiddingNetwork(adUnit)) {
            loadAdapter.showRewardedVideoBiddingAd(adUnit.getAdUnitId(), this);
        } else {
            loadAdapter.showRewardedVideoAd(adUnit.getAdUnitId(), this);
        }
        return adUnit;
    }

    @Override
    public void doAdapterBiddingRequest(Adapter loadAdapter, AdUnit2 adUnit) {
        String adUnitId = adUnit.getAdUnitId();
        // The tracker's current request id for this unit is sent as the session id of the request.
        String sessionId = AdTracker.get().getRequestId(adUnitId);
        AdRequest2 rewardedRequest = new AdRequest2(adUnitId, sessionId, AdType.REWARDED);
        loadAdapter.loadRewardBiddingRequest(rewardedRequest, this);
    }

    @Override
    public void doAdapterLoad(Adapter loadAdapter, AdUnit2 adUnit) {
        String adUnitId = adUnit.getAdUnitId();
        String sessionId = AdTracker.get().getRequestId(adUnitId);
        AdRequest2 request = new AdRequest2(adUnitId, sessionId, AdType.REWARDED);
        // Retry type, the S2S parameters and the APS unit id are added to the request before the
        // branch, but the remote-bidding branch passes only the unit id, so these extras reach the
        // adapter only on the non-bidding path.
        request.putExtra("retryType", adUnit.getRetryType());
        if (NetworkTypeUtils.isS2SNetWork(adUnit)) {
            S2SParamsHelper.addS2SParams(request, adUnit);
        }

        AttachNetworkInfo attach = adUnit.getRequestAttachNetWorkInfo(AdPlatform.APS);
        if (attach != null) {
            request.putExtra("apsRewardId", attach.getAdUnitId());
        }

        if (NetworkTypeUtils.isRemoteBiddingNetwork(adUnit)) {
            loadAdapter.loadRewardBiddingAd(adUnitId, this);
        } else {
            loadAdapter.loadRewardedVideoAd(request, this);
        }

    }


}
