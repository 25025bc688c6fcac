/*
 * Turns ad fill events from AdManager into AdRevenueInfo records and passes each record to a
 * user-tag callback, with the currency always set to USD.
 */
package app.usertag;

import ads.AdManager;
import ads.mixer.AdInfo;
import app.util3.LogUtil;

public final class AdFillListenerBridge implements AdManager.AdFillListener {
    public final UserTagBridge.AdObserverCallback callback;

    public AdFillListenerBridge(UserTagBridge.AdObserverCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdFill(AdInfo newData) {
        // Any throw while reading AdInfo or inside the callback is caught and logged, so no error
        // from a fill event propagates back into AdManager.
        try {
            AdRevenueInfo info = new AdRevenueInfo();
            info.setEcpm(newData.getEcpm());
            info.setCurrency("USD");
            info.setAdPlatform(newData.getPlatform().getName());
            info.setAdSource(newData.getSecondaryNetwork());
            info.setAdFormat(newData.getAdType().getName());
            info.setAdUnitName(newData.getPlacementId());
            callback.onAdFill(info);
        } catch (Throwable e) {
            LogUtil.log("UserTag_BridgeManager", "observeAdFill onAdFill fail：no ad library");
        }
    }
}
