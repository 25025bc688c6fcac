/*
 * Keeps one loader per ad group type for a placement and routes ad-unit events to it. load() walks
 * the placement's ad groups, skips groups outside the current config, and creates and starts a
 * loader the first time a type is seen. On later calls it asks the existing loader to reload only
 * if its group changed. Each event method looks the unit up in AdDataRepository, maps it to its
 * group type and forwards the call to that type's loader. Loaders exist only after load() has run,
 * so events arriving earlier are dropped.
 */
package ads.loader;

import android.os.Bundle;

import ad.tracker.AdDataRepository;
import ad.tracker.AdGroup;
import ad.tracker.AdGroupType;
import ad.tracker.AdUnit2;
import ad.tracker.PlacementAdUnit;
import app.ads2.BaseInHouseAd;

import java.util.HashMap;
import java.util.Map;

public class AdLoaderManager implements AdLoader2 {

    public final PlacementAdUnit placement;
    public final BaseInHouseAd callback;
    /**
     * Keyed by the key of the placement's ad group map. getLoader looks loaders up by the ad
     * unit's own group type, so a unit reaches a loader only when the two types match.
     */
    public final HashMap<AdGroupType, BaseAdGroupLoader> loaders = new HashMap<>();

    public AdLoaderManager(PlacementAdUnit placement, BaseInHouseAd callback) {
        this.placement = placement;
        this.callback = callback;
    }

    /**
     * Returns null when the repository does not know the unit, or when no loader exists yet for
     * its group type; every event method below treats null as "ignore".
     */
    public final BaseAdGroupLoader getLoader(String adUnitId) {
        AdUnit2 adUnit = AdDataRepository.get().getAdUnit(adUnitId);
        if (adUnit == null) {
            return null;
        }
        return loaders.get(adUnit.getAdGroupType());
    }

    @Override
    public void load() {
        for (Map.Entry<AdGroupType, AdGroup> record : placement.getAdGroupMap().entrySet()) {
            AdGroupType adGroupType = record.getKey();
            AdGroup adGroup = record.getValue();

            // A group outside the current config is skipped, but a loader already built for its
            // type stays in the map and keeps receiving routed events.
            if (placement.isNotCurrentConfigAdGroup(adGroup)) {
                continue;
            }

            BaseAdGroupLoader loader = loaders.get(adGroupType);
            // An existing loader reloads only if its ad group changed, but the Oblatec loader is
            // also loaded on every call.
            if (loader != null) {
                loader.loadByConfigUpdate();
                if(loader instanceof OblatecAdGroupLoader){
                    loader.load();
                }
                continue;
            }

            // selects the loader by the ad group type
            switch (adGroup.getAdGroupType()){
                case BIDDING:
                    loader = new BiddingAdGroupLoader(placement, adGroup, callback);
                    break;
                case MSP:
                    loader = new MspAdGroupLoader(placement, adGroup, callback);
                    break;
                case LEARNINGS:
                    loader = new S2SAdGroupLoader(placement, adGroup, callback);
                    break;
                case OBLATEC:
                    loader = new OblatecAdGroupLoader(placement, adGroup, callback);
                    break;
                case MAX:
                    loader = new MaxAdGroupLoader(placement, adGroup, callback);
                    break;
                case WATERFALL:
                default:
                    loader = new WaterfallAdGroupLoader(placement, adGroup, callback);
            }
            // The loader is registered before load() runs, so a callback routed through getLoader
            // while load() is still running already finds it.
            loaders.put(adGroupType, loader);
            loader.load();
        }
    }

    @Override
    public void onAdShow(String adUnitId) {
        // Forwarding only: a show for an unknown unit, or for a type with no loader, is silently
        // dropped.
        BaseAdGroupLoader loader = getLoader(adUnitId);
        if (loader != null) {
            loader.onAdShow(adUnitId);
        }
    }

    @Override
    public void onLoadBiddingFail(String adUnitId) {
        BaseAdGroupLoader loader = getLoader(adUnitId);
        if (loader != null) {
            loader.onLoadBiddingFail(adUnitId);
        }
    }

    @Override
    public void onLoadBiddingSuccess(String adUnitId, Bundle priceBundle) {
        BaseAdGroupLoader loader = getLoader(adUnitId);
        if (loader != null) {
            loader.onLoadBiddingSuccess(adUnitId, priceBundle);
        }
    }

    @Override
    public void onLoadSuccess(String adUnitId) {
        BaseAdGroupLoader loader = getLoader(adUnitId);
        if (loader != null) {
            loader.onLoadSuccess(adUnitId);
        }
    }

    @Override
    public void reload(String adUnitIdFrom, AdEvent event) {
        // Reload events are routed by the unit that raised them. Each loader then decides whether
        // that unit is relevant to it.
        BaseAdGroupLoader loader = getLoader(adUnitIdFrom);
        if (loader != null) {
            loader.reload(adUnitIdFrom, event);
        }
    }
}
