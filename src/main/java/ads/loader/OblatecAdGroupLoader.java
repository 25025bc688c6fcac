/*
 * Starts one load for every loadable ad unit of the group's latest version, doing the per-unit
 * adapter work inline in load(). No retries are kept: reload(), loadByAdGroupUpdate() and
 * onAdShow() are empty. A failed unit is therefore loaded again only by a later load() call, and a
 * group update triggers nothing here.
 */
package ads.loader;

import android.util.Log;

import com.minovex.adsdk.common.Adapter;

import ad.tracker.AdGroup;
import ad.tracker.AdTracker;
import ad.tracker.AdUnit2;
import ad.tracker.PlacementAdUnit;
import ads.adapter.AdapterRepository;
import app.ads2.BaseInHouseAd;
import app.ads4.AdError2;
import app.ads4.LogUtil;
import app.adconfig.AppContext;

import java.util.ArrayList;
import java.util.List;

public final class OblatecAdGroupLoader extends BaseAdGroupLoader {

    public OblatecAdGroupLoader(PlacementAdUnit placementAdUnit,
                              AdGroup adGroup, BaseInHouseAd inHouseAd) {
        super(placementAdUnit, adGroup, inHouseAd);
    }

    @Override
    public void load() {
        final List adUnitList = new ArrayList();
        // Refreshes currentAdGroup from the latest version before choosing units.
        currentAdGroup = adGroup.getLastAdGroup();
        for (AdUnit2 adUnit : currentAdGroup.getAdUnits()) {
            // When no unit passes canLoad2, only a log line is written and the loaded status is
            // not reset.
            if (canLoad2(adUnit)) {
                adUnitList.add(adUnit);
            }
        }
        if (adUnitList.isEmpty()) {
            if (LogUtil.isShowLog()) {
                Log.d("ADSDK_OblatecAdGroupLoader", "load :" + placement.getPlacementId()
                        + " , is loading or fill just wait");
            }
        } else {
            if (LogUtil.isShowLog()) {
                Log.d("ADSDK_OblatecAdGroupLoader", "load :" + placement.getPlacementId()
                        + " , adUnitList : " + adUnitList.size());
            }
            // The loaded status is reset once, before any unit of the batch is started.
            callback.resetOnLoadedStatus();
            for (Object adUnitO : adUnitList) {
                AdUnit2 adUnit2 = (AdUnit2) adUnitO;
                // An existing request id is kept; only units without one get a new id.
                if (!AdTracker.get().hasRequestId(adUnit2)) {
                    AdTracker.get().updateRequestId(adUnit2);
                }
                if (LogUtil.isShowLog()) {
                    LogUtil.logInfo("ADSDK_OblatecAdGroupLoader", "innerLoad  adUnitId " + adUnit2.getAdUnitId()
                            + "  :  " + adUnit2.getPlatform());
                }
                Adapter adapter = AdapterRepository.get().getLoadAdapter(adUnit2.getPlatform());
                // The adapter is initialised before the foreground check, even for a unit that is
                // then refused.
                AdapterRepository.get().doInitAdapter(adapter);
                // In the background this unit is reported with APP_IN_BACKGROUND and skipped; the
                // loop goes on to the next unit, which is checked again.
                if (!AppContext.get().isForeground()) {
                    callback.onLoadError(adUnit2.getAdUnitId(),
                            AdTracker.get().getRequestId(adUnit2.getAdUnitId()), AdError2.APP_IN_BACKGROUND);
                    continue;
                }
                AdTracker.get().cacheLoadStartTime(adUnit2);
                try {
                    long time = System.currentTimeMillis();
                    // no errors should be thrown to app side
                    callback.doAdapterLoad(adapter, adUnit2);
                    if (LogUtil.isShowLog()) {
                        LogUtil.logInfo("ADSDK_OblatecAdGroupLoader", "innerLoad  real load diff duration :  "
                                + (System.currentTimeMillis() - time));
                    }
                } catch (Throwable t) {
                    // A Throwable from one adapter load is reported as ADAPTER_LOAD_EXCEPTION and
                    // does not stop the other units.
                    callback.onLoadError(adUnit2.getAdUnitId(),
                            AdTracker.get().getRequestId(adUnit2.getAdUnitId()),
                            AdError2.ADAPTER_LOAD_EXCEPTION.createExtraMsgError(t.getMessage()));
                }
            }
        }
    }

    /**
     * Left empty, so a group update does not start a load.
     */
    @Override
    public void loadByAdGroupUpdate() {

    }

    /**
     * Left empty, so load results never schedule a retry.
     */
    @Override
    public void reload(String adUnitId, AdEvent event) {

    }

    @Override
    public void onAdShow(String adUnitId) {

    }
}
