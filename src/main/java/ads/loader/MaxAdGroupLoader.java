/*
 * Loads the ad units of one ad group side by side and retries each failing unit on its own, with a
 * delay that grows exponentially. load() refreshes currentAdGroup from the group's latest version
 * and cancels reloads still waiting for the units it can load. It then zeroes their retry counts
 * and starts each one through innerLoad. reload() is then called with each load result: errors are
 * retried after a delay set by that unit's count, and other events reload the unit at once.
 */
package ads.loader;

import android.util.Log;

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

public final class MaxAdGroupLoader extends BaseAdGroupLoader {

    /**
     * Per ad unit id, the number of failed loads in a row, stored as an Integer; reload() reads a
     * missing entry as 0, and load() and onLoadSuccess() set it back to 0.
     */
    public final HashMap retryCounts = new HashMap();
    /**
     * Per ad unit id, the Runnable of a delayed reload; load() removes and cancels it so that a
     * fresh load is not followed by a stale retry.
     */
    public final HashMap pendingReloads = new HashMap();

    public MaxAdGroupLoader(PlacementAdUnit placementAdUnit,
            AdGroup adGroup, BaseInHouseAd inHouseAd) {
        super(placementAdUnit, adGroup, inHouseAd);
    }

    /**
     * Loads every ad unit of the latest ad group that can load.
     */
    @Override
    public void load() {
        final List adUnitList = new ArrayList();
        // Takes the group's latest version; reload() later checks units against this field, so
        // units dropped from the group stop being retried.
        currentAdGroup = adGroup.getLastAdGroup();
        for (AdUnit2 adUnit : currentAdGroup.getAdUnits()) {
            // Units that canLoad2 rejects are skipped; when none pass, nothing is started and only
            // a log line is written.
            if (canLoad2(adUnit)) {
                retryCounts.put(adUnit.getAdUnitId(), 0);
                Runnable runnable = (Runnable) pendingReloads.remove(adUnit.getAdUnitId());
                if (runnable != null) {
                    MainThread2.removeUiThreadCallbacks(runnable);
                }
                adUnitList.add(adUnit);
            }
        }
        if (adUnitList.isEmpty()) {
            if (LogUtil.isShowLog()) {
                Log.d("ADSDK_MaxAdGroupLoader", "load :" + placement.getPlacementId()
                        + " , is loading or fill just wait");
            }
        } else {
            if (LogUtil.isShowLog()) {
                Log.d("ADSDK_MaxAdGroupLoader", "load :" + placement.getPlacementId()
                        + " , adUnitList : " + adUnitList.size());
            }
            // Reset once for the whole batch, which is why each innerLoad below passes forceReload
            // false.
            callback.resetOnLoadedStatus();
            for (Object adUnitO : adUnitList) {
                AdUnit2 adUnit2 = (AdUnit2) adUnitO;
                // Keeps an existing request id and creates one only for units that have none.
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
    public void onLoadSuccess(String adUnitId) {
        retryCounts.put(adUnitId, 0);
    }

    @Override
    public void onAdShow(String adUnitId) {
        // A shown ad gets a new request id, so the next load of that unit is tracked as a separate
        // request.
        AdUnit2 showedAdUnit = AdDataRepository.get().getAdUnit(adUnitId);
        AdTracker.get().updateRequestId(showedAdUnit);
    }

    public final void innerLoad(AdUnit2 adUnit, boolean forceReload) {
        if (forceReload) {
            callback.resetOnLoadedStatus();
        }
        if (LogUtil.isShowLog()) {
            LogUtil.logInfo("ADSDK_MaxAdGroupLoader", "innerLoad  adUnitId " + adUnit.getAdUnitId()
                    + "  :  " + adUnit.getPlatform());
        }
        // The adapter is picked by platform and initialised before the foreground check, so init
        // happens even when the load is then refused.
        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        AdapterRepository.get().doInitAdapter(adapter);
        // In the background no request is sent; instead the callback gets APP_IN_BACKGROUND for
        // this unit's current request id.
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
            if (LogUtil.isShowLog()) {
                LogUtil.logInfo("ADSDK_MaxAdGroupLoader", "innerLoad  real load diff duration :  "
                        + (System.currentTimeMillis() - time));
            }
        } catch (Throwable t) {
            // Any Throwable from the adapter, errors included, becomes an ADAPTER_LOAD_EXCEPTION
            // report carrying its message, so nothing reaches the caller.
            callback.onLoadError(adUnit.getAdUnitId(),
                    AdTracker.get().getRequestId(adUnit.getAdUnitId()),
                    AdError2.ADAPTER_LOAD_EXCEPTION.createExtraMsgError(t.getMessage()));
        }
    }

    @Override
    public void reload(String adUnitId, AdEvent event) {
        // Stops if the placement's current config no longer holds this group.
        if (placement.isNotCurrentConfigAdGroup(adGroup)) {
            LogUtil.logInfo("ADSDK_MaxAdGroupLoader", "has switch config, max group is not in new config, stop load");
            return;
        }
        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
        // Units not in currentAdGroup, as set by the last load(), are not reloaded.
        if (!currentAdGroup.getAdUnits().contains(adUnit)) {
            Log.d("ADSDK_MaxAdGroupLoader", "reload stop, adUnitId：" + adUnit.getAdUnitId() + " is not new id");
            return;
        }
        boolean isLoadFail = event == AdEvent.LOAD_ERROR;
        if (isLoadFail) {
            Integer oldCount = (Integer) retryCounts.get(adUnitId);
            if (oldCount == null) {
                oldCount = 0;
            }
            // Example: a unit with 2 earlier failures gets count 3 and waits 2^3 = 8 s; from the
            // 6th failure on the exponent stays at 6, so the wait stays at 64 s.
            int newCount = oldCount.intValue() + 1;
            retryCounts.put(adUnitId, Integer.valueOf(newCount));
            // exponential backoff: 2s, 4s, 8s, ... up to 64s
            double time = Math.pow(2, Math.min(6, newCount));
            long delayMillis = TimeUnit.SECONDS.toMillis((long) time);
            postReload(pendingReloads, adUnitId, () -> innerLoad(adUnit, true), delayMillis);
        } else {
            // Any event other than LOAD_ERROR reloads the unit at once and resets the loaded
            // status.
            innerLoad(adUnit, true);
        }
    }
}
