/*
 * Loads an ad group as a waterfall: units are sorted by price and tried one at a time, and the
 * next unit starts only when the previous one fails. All units of a round get request ids tied to
 * sessionId, which load() and onAdShow() renew. When the last unit fails, or isAdGroupUpdated()
 * reports an update, a reload is posted to the UI thread after an exponential delay driven by
 * retryCount. A successful load sets that count back to 0. restartFromFirst records a config
 * switch, so the next group update restarts from the first unit.
 */
package ads.loader;

import app.adconfig.AppContext;
import com.minovex.adsdk.common.Adapter;
import com.smaato.sdk.richmedia.widget.ActionRunnable;

import ad.tracker.AdGroup;
import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;
import ad.tracker.PlacementAdUnit;
import ads.adapter.AdapterRepository;
import app.ads2.BaseInHouseAd;
import app.ads4.AdError2;
import app.ads4.LogUtil;
import app.ads4.MainThread2;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class WaterfallAdGroupLoader extends BaseAdGroupLoader {

    /**
     * Reloads scheduled in a row; this count sets the delay exponent, and a successful load resets
     * it to 0.
     */
    public int retryCount = 0;
    /**
     * Random UUID passed to every unit's request id in loadFormFirstAdUnit; load() makes a new
     * one, and so does each show.
     */
    public String sessionId;
    /**
     * Set by reload() when the group has left the current config; loadByAdGroupUpdate() then
     * restarts from the first unit, and loadFormFirstAdUnit clears it.
     */
    public boolean restartFromFirst;

    public WaterfallAdGroupLoader(PlacementAdUnit placementAdUnit,
            AdGroup adGroup, BaseInHouseAd inHouseAd) {
        super(placementAdUnit, adGroup, inHouseAd);
    }

    public final void scheduleReload() {
        retryCount++;
        // exponential backoff: 2s, 4s, 8s, ... up to 64s
        double time = Math.pow(2, Math.min(6, retryCount));
        long value = TimeUnit.SECONDS.toMillis((long) time);
        LogUtil.logInfo("ADSDK_WaterfallAdGroupLoader", "delayReLoad, time: " + value);

        // retryCount is not reset here, so back-to-back calls keep growing the delay up to the
        // cap.
        MainThread2.runOnUiThreadDelay(new ActionRunnable(this, 15), value);
    }

    /**
     * Starts a new request session and loads from the first ad unit.
     */
    @Override
    public void load() {
        sessionId = UUID.randomUUID().toString();
        loadFormFirstAdUnit();
    }

    @Override
    public void loadByAdGroupUpdate() {
        // After a config switch the round restarts from the top without checking for a ready ad.
        if (this.restartFromFirst) {
            loadFormFirstAdUnit();
            return;
        }
        AdUnit2 loadedAdUnit = null;
        // Looks for any unit whose adapter reports a valid ad; only then is the round restarted
        // from the first unit, keeping the current sessionId.
        for (AdUnit2 adUnit2 : currentAdGroup.getAdUnits()) {
            Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit2.getPlatform());
            if (adapter.isValid(adUnit2.getAdUnitId())) {
                loadedAdUnit = adUnit2;
                break;
            }
        }
        if (loadedAdUnit != null) {
            loadFormFirstAdUnit();
        }
    }

    public void loadFormFirstAdUnit() {
        currentAdGroup = adGroup.getLastAdGroup();
        // Sorting by price sets the waterfall order that reload() walks to find the next unit.
        currentAdGroup.sortByPrice();
        for (AdUnit2 adUnit : currentAdGroup.getAdUnits()) {
            // Every unit gets a request id tied to the same sessionId, so the whole round is
            // tracked as one session.
            AdTracker.get().updateRequestId(adUnit, sessionId);
        }
        // load from first one
        AdUnit2 firstAdUnit = currentAdGroup.getAdUnits().get(0);
        // Cleared before the first unit is tried, whether or not that unit can load.
        restartFromFirst = false;
        if (canLoad2(firstAdUnit)) {
            LogUtil.logInfo("ADSDK_WaterfallAdGroupLoader", "loadFormFirstAdUnit: " + firstAdUnit.getAdUnitId());
            // forceReload true resets the loaded status, because a new round starts here.
            innerLoad(firstAdUnit, true);
        } else {
            LogUtil.logInfo("ADSDK_WaterfallAdGroupLoader", "stop loadFormFirstAdUnit: " + firstAdUnit.getAdUnitId() + " is loading or fill");
        }
    }

    @Override
    public void onLoadSuccess(String adUnitId) {
        retryCount = 0;
        // If the group was updated in the meantime, a reload is scheduled; with retryCount just
        // zeroed, the wait is 2 s.
        if (isAdGroupUpdated()) {
            scheduleReload();
        }
    }

    @Override
    public void onAdShow(String adUnitId) {
        // The next round gets a fresh session; request ids are reassigned when loadFormFirstAdUnit
        // runs.
        sessionId = UUID.randomUUID().toString();
    }

    public final void innerLoad(AdUnit2 adUnit, boolean forceReload) {
        if (forceReload) {
            callback.resetOnLoadedStatus();
        }
        if (LogUtil.isShowLog()) {
            LogUtil.logInfo("ADSDK_WaterfallAdGroupLoader",
                    "innerLoad  adUnitId " + adUnit.getAdUnitId() + "  :  " + adUnit.getPlatform());
        }
        Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit.getPlatform());
        AdapterRepository.get().doInitAdapter(adapter);
        // In the background no load is made, and APP_IN_BACKGROUND is reported for the unit's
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
            if (LogUtil.isShowLog()) {
                LogUtil.logInfo("ADSDK_WaterfallAdGroupLoader",
                        "innerLoad  real load diff duration :  " + (System.currentTimeMillis() - time));
            }
        } catch (Throwable t) {
            // Any Throwable from the adapter becomes an ADAPTER_LOAD_EXCEPTION report instead of
            // reaching the caller.
            callback.onLoadError(adUnit.getAdUnitId(),
                    AdTracker.get().getRequestId(adUnit.getAdUnitId()),
                    AdError2.ADAPTER_LOAD_EXCEPTION.createExtraMsgError(t.getMessage()));
        }
    }

    @Override
    public void reload(String adUnitId, AdEvent event) {
        // With the group out of the current config, nothing is loaded now, and the next group
        // update restarts from the first unit.
        if (placement.isNotCurrentConfigAdGroup(adGroup)) {
            LogUtil.logInfo("ADSDK_WaterfallAdGroupLoader", "has switch config, waterfall group is not in new config, stop load");
            this.restartFromFirst = true;
            return;
        }
        boolean isLoadFail = event == AdEvent.LOAD_ERROR;
        if (isLoadFail) {
            // An updated group resets the backoff and schedules a reload after 2 s instead of
            // stepping to the next unit.
            if (isAdGroupUpdated()) {
                retryCount = 0;
                scheduleReload();
                return;
            }
            // find the ad unit that follows the failed one
            AdUnit2 willLoadAdUnit = null;
            List<AdUnit2> list = currentAdGroup.getAdUnits();
            // The loop stops one short of the end, so the last unit has no successor. Example:
            // with A, B, C sorted by price, a failure of A picks B, while a failure of C, or of an
            // id not in the list, leaves willLoadAdUnit null.
            for (int i = 0; i < list.size() - 1; i++) {
                if (list.get(i).getAdUnitId().equals(adUnitId)) {
                    willLoadAdUnit = (AdUnit2) list.get(i + 1);
                    break;
                }
            }
            if (willLoadAdUnit == null) {
                // No next unit means the round is over, so a reload is scheduled with backoff.
                scheduleReload();
                return;
            }
            if (canLoad2(willLoadAdUnit)) {
                LogUtil.logInfo("ADSDK_WaterfallAdGroupLoader", "loadNext: " + willLoadAdUnit.getAdUnitId());
                // forceReload false keeps the loaded status of the running round.
                innerLoad(willLoadAdUnit, false);
            } else {
                LogUtil.logInfo("ADSDK_WaterfallAdGroupLoader", "stop loadNext: " + willLoadAdUnit.getAdUnitId() + " is loading or fill");
            }

        } else {
            // Any event other than LOAD_ERROR starts a new round from the first unit, keeping the
            // current sessionId.
            loadFormFirstAdUnit();
        }
    }
}
