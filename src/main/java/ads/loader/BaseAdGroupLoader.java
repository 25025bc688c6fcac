/*
 * Holds the state common to every group loader: the placement, the configured ad group, and the
 * snapshot of that group last used for loading. The snapshot is compared by identity with the
 * group's latest version to decide whether a config change needs a reload. The base loader also
 * supplies empty event handlers that subclasses override as needed, and a helper that delays a
 * reload while keeping at most one pending reload per unit.
 */
package ads.loader;

import android.os.Bundle;
import android.util.Log;

import ads.adapter.AdapterRepository;
import ad.tracker.AdGroup;
import ad.tracker.AdUnit2;
import ad.tracker.PlacementAdUnit;
import app.ads2.BaseInHouseAd;
import app.ads4.MainThread2;

import java.util.HashMap;

public abstract class BaseAdGroupLoader implements AdLoader2 {
    public final PlacementAdUnit placement;
    public final AdGroup adGroup;
    /**
     * Snapshot of adGroup.getLastAdGroup() that a subclass sets when it starts loading. It is null
     * until then, so isAdGroupUpdated reports a change before the first load unless the latest
     * group is also null.
     */
    public AdGroup currentAdGroup;
    public final BaseInHouseAd callback;

    public BaseAdGroupLoader(PlacementAdUnit placement, AdGroup adGroup, BaseInHouseAd callback){
        this.placement = placement;
        this.adGroup = adGroup;
        this.callback = callback;
    }

    /**
     * Runs reload on the UI thread after delayMillis, in place of the reload still pending for the
     * unit in pendingReloads; load() cancels a pending one through the same map.
     */
    static void postReload(HashMap pendingReloads, String adUnitId, Runnable reload, long delayMillis) {
        Runnable pending = new Runnable() {
            @Override
            public void run() {
                // The entry is removed before the reload runs, so the reload itself can post a new
                // one without it being cancelled.
                pendingReloads.remove(adUnitId);
                reload.run();
            }
        };
        // put returns the runnable still waiting for this unit; cancelling it ensures that only
        // the newest reload per unit ever runs.
        Runnable previous = (Runnable) pendingReloads.put(adUnitId, pending);
        if (previous != null) {
            MainThread2.removeUiThreadCallbacks(previous);
        }
        MainThread2.runOnUiThreadDelay(pending, delayMillis);
    }

    public static boolean canLoad2(AdUnit2 adUnit) {
        // Delegates to the load adapter registered for the unit's platform, which decides whether
        // this unit can start a new request.
        return AdapterRepository.get().getLoadAdapter(adUnit.getPlatform())
                .canLoad(adUnit.getAdUnitId());
    }

    /**
     * Whether the latest ad group differs from the one last loaded.
     *
     * @return boolean
     */
    public final boolean isAdGroupUpdated() {
        AdGroup last = adGroup.getLastAdGroup();
        // Compares references, not contents: a freshly built group with identical settings still
        // counts as an update.
        return (currentAdGroup != last);
    }

    public void loadByConfigUpdate() {
        // An unchanged group does nothing. A changed group is logged, then handed to the subclass
        // hook.
        if (!isAdGroupUpdated()) {
            return;
        }
        Log.d("ADSDK_AdGroupLoader",
                "loadByAdGroupUpdate, placement: " + placement.getPlacementId()
                        + " , adGroupType : " + adGroup.getAdGroupType());
        loadByAdGroupUpdate();
    }

    public abstract void loadByAdGroupUpdate();

    @Override
    public abstract void load();

    @Override
    public void onAdShow(String adUnitId) {

    }

    @Override
    public void onLoadBiddingFail(String adUnitId) {

    }

    @Override
    public void onLoadBiddingSuccess(String adUnitId, Bundle priceBundle) {

    }

    @Override
    public void onLoadSuccess(String adUnitId) {

    }

    @Override
    public abstract void reload(String adUnitIdFrom, AdEvent event);

}
