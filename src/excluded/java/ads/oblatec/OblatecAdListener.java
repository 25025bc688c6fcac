/*
 * Turns the SDK's ad-unit callbacks into adapter notifications. When an ad becomes available, a
 * fresh request id is created and stored for this unit. Click, close, impression and reward events
 * that follow are then reported under whatever id the adapter returns for the unit. Mute, pause,
 * resume, show and reward-popup callbacks are only logged. A show failure is reported without a
 * request id.
 */
package ads.oblatec;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.adsdk.mediation.oblatec.OblatecAdapter;

import io.oblatec.sdk.AdListener;
import io.oblatec.sdk.AdUnit;
import io.oblatec.sdk.OblatecSDK;
import io.oblatec.sdk.callbackData.AdData;
import io.oblatec.sdk.callbackData.ImpressionData;

import java.util.UUID;

import app.ads4.AdError2;
import app.ads4.LogUtil;

/**
 * Bridges Oblatec callbacks for one ad unit to the mediation adapter, reporting each event under
 * adUnitId and the adapter's current request id.
 */
public final class OblatecAdListener implements AdListener {

    public final OblatecAdapter adapter;
    public final String adUnitId;

    public OblatecAdListener(OblatecAdapter adapter, String adUnitId) {
        super();
        this.adapter = adapter;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAvailabilityChanged(boolean isAvailable, @NonNull AdData adData) {
        LogUtil.logInfo(
                "ADSDK_OblatecAdapter",
                "isSuccess:" + isAvailable + " adData:" + adData + "Th:" + Thread.currentThread().getName()
        );

        // An unavailable ad produces no notification; only a true availability starts a new load
        // cycle.
        if (isAvailable) {
            // The pending resume flag is consumed by the first ad that becomes available, so the
            // SDK resume call runs at most once per setting of the flag.
            if (adapter.resumeFlag) {
                OblatecSDK.onResume();
                adapter.resumeFlag = false;
            }
            String requestId = UUID.randomUUID().toString();
            // A new UUID replaces any earlier id for this unit. The request and success
            // notifications below, and the event callbacks after them, all use this id.
            adapter.requestIds.put(adUnitId, requestId);
            adapter.notifyNetworkRequest(adUnitId, adapter.getRequestId(adUnitId));
            // The network request is reported before the load success, and both carry the revenue
            // bundle derived from the eCPM.
            adapter.notifyLoadSuccess(adUnitId, adapter.getRequestId(adUnitId), AdBundles.getAdUnitBundle(adData));
        }
    }

    @Override
    public void onClick() {

        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onClick");

        adapter.notifyAdClick(adUnitId, adapter.getRequestId(adUnitId), new Bundle());
    }

    @Override
    public void onClose(@NonNull AdUnit.CloseReason closeReason) {

        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " closeReason:" + closeReason);
        adapter.notifyAdClose(adUnitId, adapter.getRequestId(adUnitId), new Bundle());

    }

    @Override
    public void onImpression(@NonNull ImpressionData impressionData) {

        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " impressionData:" + impressionData);

        adapter.notifyAdShowReceived(adUnitId, adapter.getRequestId(adUnitId), true, AdBundles.getAdUnitBundle(impressionData));
    }

    @Override
    public void onMute(boolean b) {
        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onMute:" + b);
    }

    @Override
    public void onPause(@NonNull AdUnit.StateChangeReason stateChangeReason) {
        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onPause:" + stateChangeReason);

    }


    @Override
    public void onResume(@NonNull AdUnit.StateChangeReason stateChangeReason) {
        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onResume:" + stateChangeReason);

    }


    @Override
    public void onReward(float v) {

        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onReward");

        // The reward amount passed in is not forwarded; completion is reported with an empty
        // Bundle.
        adapter.notifyRewardedVideoCompleted(adUnitId, adapter.getRequestId(adUnitId), new Bundle());
    }

    @Override
    public void onRewardedPopupAppear() {

        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onRewardedPopupAppear");


    }

    @Override
    public void onRewardedPopupClosed(@NonNull AdUnit.CloseReason closeReason) {

        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onRewardedPopupClosed:" + closeReason);
    }

    @Override
    public void onShow() {
        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onShow");

    }

    @Override
    public void onShowFailed(@NonNull String error, @NonNull AdUnit.ErrorShowReason errorShowReason, @Nullable String
            message) {

        LogUtil.logInfo("ADSDK_OblatecAdapter", "adUnitId:" + adUnitId + " onShowFailed:" + errorShowReason);

        // Only the reason's enum name is attached to the error; the error and message strings are
        // only for the caller.
        adapter.notifyShowError(adUnitId, AdError2.SHOW_FAILED.createExtraMsgError(errorShowReason.name()));

    }
}
