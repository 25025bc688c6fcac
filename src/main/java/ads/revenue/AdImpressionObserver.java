/*
 * Turns an AdManager impression callback into a revenue report for the receiver chosen at
 * construction. Both fields are final, so one instance always reports to the same receiver in the
 * same format. Each impression copies eCPM, platform, secondary network, ad type and placement id,
 * plus a fixed USD currency, into a new data object.
 */
package ads.revenue;

import app.usertag.AdRevenueInfo;
import app.usertag.UserTagBridge;
import app.util3.LogUtil;
import app.util2.LogUtils;
import ads.mixer.AdInfo;
import ads.AdManager;

/**
 * kind decides how receiver is cast: 0 needs a ChannelUtils.RevenueListener, any other value a
 * UserTagBridge.AdObserverCallback.
 */
public final class AdImpressionObserver implements AdManager.AdImpressionListener {
    /**
     * 0 selects the RevenueListener path. Every other value, negative ones included, takes the
     * default branch.
     */
    public final int kind;
    public final Object receiver;

    public AdImpressionObserver(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public void onAdImpression(AdInfo adInfo) {
        switch (kind) {
            case 0:
                // The cast comes before the try, so a receiver of the wrong type throws
                // ClassCastException out of this method instead of being logged.
                ChannelUtils.RevenueListener listener = (ChannelUtils.RevenueListener) receiver;
                try {
                    AdRevenueData data = new AdRevenueData();
                    // eCPM is priced per thousand impressions, so dividing by 1000 gives the value
                    // of this one impression: an eCPM of 2.5 yields 0.0025.
                    data.setValue(adInfo.getEcpm() / 1000.0d);
                    data.setCurrency("USD");
                    data.setAdPlatform(adInfo.getPlatform().getName());
                    data.setAdSource(adInfo.getSecondaryNetwork());
                    data.setAdFormat(adInfo.getAdType().getName());
                    data.setAdUnitName(adInfo.getPlacementId());
                    listener.onAdImpression(data);
                } catch (Throwable tr) {
                    tr.printStackTrace();
                    LogUtils.log("GRT_BridgeManager", "observeAdImpression onAdImpression fail：" + tr.getMessage());
                }
                // Without this return, control would fall into default and cast the same receiver
                // to AdObserverCallback.
                return;

            default:
                UserTagBridge.AdObserverCallback callback = (UserTagBridge.AdObserverCallback) receiver;
                try {
                    AdRevenueInfo data = new AdRevenueInfo();
                    // Unlike the kind 0 path, the eCPM is passed on unscaled.
                    data.setEcpm(adInfo.getEcpm());
                    data.setCurrency("USD");
                    data.setAdPlatform(adInfo.getPlatform().getName());
                    data.setAdSource(adInfo.getSecondaryNetwork());
                    data.setAdFormat(adInfo.getAdType().getName());
                    data.setAdUnitName(adInfo.getPlacementId());
                    callback.onAdImpression(data);
                } catch (Throwable ignored) {
                    LogUtil.log("UserTag_BridgeManager", "observeAdImpression onAdImpression fail："+"no ad library");
                }
        }
    }
}
