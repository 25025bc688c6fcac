/*
 * Loads the ad units of one ad group side by side and retries a failing unit after a fixed
 * 60-second delay. load() takes the group's latest version, cancels waiting reloads of the units
 * it can load and starts each one through innerLoad. reload() handles each load result, and
 * onAdShow gives a shown unit a new request id. Its log calls are not gated by
 * LogUtil.isShowLog(), and onLoadSuccess does nothing because no retry count is kept.
 */
package ads.loader;

import app.adconfig.AppContext;
import com.minovex.adsdk.common.Adapter;

import ad.tracker.AdDataRepository;
import ad.tracker.AdGroup;
import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;
import ad.tracker.PlacementAdUnit;
import ads.adapter.AdapterRepository;
import app.ads2.BaseInHouseAd;
import app.ads4.AdError2;
import app.ads4.LogUtil;
import app.ads4.MainThread2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class S2SAdGroupLoader extends BaseAdGroupLoader {

    /**
     * Per ad unit id, the Runnable of a delayed reload; load() removes and cancels it before
     * loading the unit again.
     */
    public final HashMap pendingReloads = new HashMap();

    public S2SAdGroupLoader(PlacementAdUnit placementAdUnit,
            AdGroup adGroup, BaseInHouseAd inHouseAd) {
        super(placementAdUnit, adGroup, inHouseAd);
    }

    /**
     * Loads every ad unit of the latest ad group that can load.
     */
    @Override
    public void load() {
        final List adUnitList = new ArrayList();
        // reload() tests units against this field, so units missing from the latest version are
        // not retried.
        currentAdGroup = adGroup.getLastAdGroup();
        for (AdUnit2 adUnit : currentAdGroup.getAdUnits()) {
            // If no unit passes canLoad2, nothing is loaded and only a log line is written.
            if (canLoad2(adUnit)) {
                Runnable runnable = (Runnable) pendingReloads.remove(adUnit.getAdUnitId());
                if (runnable != null) {
                    MainThread2.removeUiThreadCallbacks(runnable);
                }
                adUnitList.add(adUnit);
            }
        }
        if (adUnitList.isEmpty()) {
            LogUtil.logInfo("ADSDK_S2SGroupLoader", "load :" + placement.getPlacementId()
                    + " , is loading or fill just wait");
        } else {
            LogUtil.logInfo("ADSDK_S2SGroupLoader", "load :" + placement.getPlacementId()
                    + " , adUnitList : " + adUnitList.size());
            // Reset once for all units of the batch, so innerLoad gets forceReload false.
            callback.resetOnLoadedStatus();
            for (Object adUnitO : adUnitList) {
                AdUnit2 adUnit2 = (AdUnit2) adUnitO;
                // Only units without a request id get a new one.
                if (!AdTracker.get().hasRequestId(adUnit2)) {
                    AdTracker.get().updateRequestId(adUnit2);
                }
                innerLoad(adUnit2, false);
            }
        }
    }

    @Override
    public void loadByAdGroupUpdate() {
        load();
    }

    @Override
    public void onAdShow(String adUnitId) {
        // The shown unit gets a new request id for its next load.
        AdUnit2 showedAdUnit = AdDataRepository.get().getAdUnit(adUnitId);
        AdTracker.get().updateRequestId(showedAdUnit);
    }

    /**
     * Nothing to reset on success, since no retry count is kept.
     */
    @Override
    public void onLoadSuccess(String adUnitId) {
    }

    public final void innerLoad(AdUnit2 adUnit, boolean forceReload) {
        if (forceReload) {
            callback.resetOnLoadedStatus();
        }
        LogUtil.logInfo("ADSDK_S2SGroupLoader", "innerLoad  adUnitId " + adUnit.getAdUnitId()
                + "  :  " + adUnit.getPlatform());
        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        // The adapter is initialised before the foreground check, even when the load is then
        // refused.
        AdapterRepository.get().doInitAdapter(adapter);
        // In the background no load is attempted, and APP_IN_BACKGROUND is reported for the unit's
        // request id.
        if (!AppContext.get().isForeground()) {
            callback.onLoadError(adUnit.getAdUnitId(),
                    AdTracker.get().getRequestId(adUnit.getAdUnitId()), AdError2.APP_IN_BACKGROUND);
            return;
        }
        AdTracker.get().cacheLoadStartTime(adUnit);
        try {
            long time = System.currentTimeMillis();
            // no errors should be thrown to app side
            callback.doAdapterLoad(adapter, adUnit);
            LogUtil.logInfo("ADSDK_S2SGroupLoader", "innerLoad  real load diff duration :  "
                    + (System.currentTimeMillis() - time));
        } catch (Throwable t) {
            // Any Throwable from the adapter is reported as ADAPTER_LOAD_EXCEPTION with its
            // message instead of being thrown.
            callback.onLoadError(adUnit.getAdUnitId(),
                    AdTracker.get().getRequestId(adUnit.getAdUnitId()),
                    AdError2.ADAPTER_LOAD_EXCEPTION.createExtraMsgError(t.getMessage()));
        }
    }

    @Override
    public void reload(String adUnitId, AdEvent event) {
        // No reload happens once the placement's current config no longer holds this group.
        if (placement.isNotCurrentConfigAdGroup(adGroup)) {
            LogUtil.logInfo("ADSDK_S2SGroupLoader", "has switch config, max group is not in new config, stop load");
            return;
        }
        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
        // A unit not in the group read by the last load() is not reloaded.
        if (!currentAdGroup.getAdUnits().contains(adUnit)) {
            LogUtil.logInfo("ADSDK_S2SGroupLoader", "reload stop, adUnitId：" + adUnit.getAdUnitId() + " is not new id");
            return;
        }
        boolean isLoadFail = event == AdEvent.LOAD_ERROR;
        if (isLoadFail) {
            // Every failure waits the same 60 s (60 000 ms); other events reload the unit at once.
            long delayMillis = TimeUnit.SECONDS.toMillis(60);
            postReload(pendingReloads, adUnit.getAdUnitId(), () -> innerLoad(adUnit, true), delayMillis);
        } else {
            innerLoad(adUnit, true);
        }
    }
}
