package ad.tracker;

import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.Plan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import adsdk.AdType;

/**
 * One placement of the ad config with its ad units, grouped by how they load (waterfall, bidding,
 * MAX, MSP...). update() swaps in a new plan; groups made before it then count as outdated.
 */
public class PlacementAdUnit {

    public AdConfigResult.StrategyResult strategyResult;
    public List<AdUnit2> adUnits;
    public LinkedHashMap<AdGroupType, AdGroup> adGroupMap = new LinkedHashMap<>();

    public PlacementAdUnit(AdConfigResult.StrategyResult strategyResult, List<AdUnit2> adUnits) {
        update(strategyResult, adUnits);
    }

    public void update(AdConfigResult.StrategyResult strategyResult, List<AdUnit2> adUnits) {
        this.strategyResult = strategyResult;
        this.adUnits = new ArrayList<>(adUnits);
        buildAdGroups();
    }

    /**
     * One chain of groups per group type; within a type, each new group name starts the next group
     * of the chain, in config order.
     */
    public void buildAdGroups() {
        LinkedHashMap<AdGroupType, LinkedHashMap<String, List<AdUnit2>>> byType = new LinkedHashMap<>();
        for (AdUnit2 adUnit : adUnits) {
            AdGroupType type = AdGroupType.getAdGroupType(adUnit);
            LinkedHashMap<String, List<AdUnit2>> byName = byType.get(type);
            if (byName == null) {
                byName = new LinkedHashMap<>();
                byType.put(type, byName);
            }
            String groupName = adUnit.getGroupName() == null ? "" : adUnit.getGroupName();
            List<AdUnit2> units = byName.get(groupName);
            if (units == null) {
                units = new ArrayList<>();
                byName.put(groupName, units);
            }
            units.add(adUnit);
        }
        LinkedHashMap<AdGroupType, AdGroup> groups = new LinkedHashMap<>();
        for (AdGroupType type : byType.keySet()) {
            AdGroup first = null;
            for (List<AdUnit2> units : byType.get(type).values()) {
                if (first == null) {
                    first = new AdGroup(type, getPlacementId(), units);
                } else {
                    first.addNextAdGroup(units);
                }
            }
            groups.put(type, first);
        }
        adGroupMap = groups;
    }

    public LinkedHashMap<AdGroupType, AdGroup> getAdGroupMap() {
        return adGroupMap;
    }

    /**
     * True when the group (or the chain it belongs to) is not one of the current config's groups.
     */
    public boolean isNotCurrentConfigAdGroup(AdGroup adGroup) {
        for (AdGroup group : adGroupMap.values()) {
            for (AdGroup g = group; g != null; g = g.getNextAdGroup()) {
                if (g == adGroup) {
                    return false;
                }
            }
        }
        return true;
    }

    public Plan getPlan() {
        return strategyResult.getPlan();
    }

    public String getPlacementId() {
        return getPlan().getPlacementName();
    }

    public AdType getAdType() {
        return AdType.fromStr(getPlan().getPlacementType());
    }

    public boolean isSampleChoose() {
        return getPlan().isSampleChoose();
    }

    public int getBannerRefreshSeconds() {
        return getPlan().getBannerRefreshSeconds();
    }

    /**
     * The plan gives one refresh time for the placement and none per network, so no network
     * overrides it: 0, which callers read as "use the placement's".
     */
    public int getOverrideRefreshSeconds(String network) {
        return 0;
    }

    public String getStrategyId() {
        return strategyResult.getStrategyId();
    }

    public String getPlanId() {
        return strategyResult.getPlanId();
    }

    public String getDomainId() {
        return strategyResult.getDomainId();
    }

    public List<AdUnit2> getAdUnits() {
        return adUnits;
    }

    /**
     * The units that load one after another (the waterfall group chain), in order.
     */
    public List<AdUnit2> getWaterfallAdUnits() {
        List<AdUnit2> units = new ArrayList<>();
        for (AdGroup g = adGroupMap.get(AdGroupType.WATERFALL); g != null; g = g.getNextAdGroup()) {
            units.addAll(g.getAdUnits());
        }
        return units;
    }

    /**
     * Highest eCPM first, in every waterfall group.
     */
    public void sortAdUnitByPrice() {
        for (AdGroup g = adGroupMap.get(AdGroupType.WATERFALL); g != null; g = g.getNextAdGroup()) {
            g.sortByPrice();
        }
        Collections.sort(adUnits, new Comparator<AdUnit2>() {
            @Override
            public int compare(AdUnit2 a, AdUnit2 b) {
                return Double.compare(b.getEcpm(), a.getEcpm());
            }
        });
    }

    public boolean containsAdUnit(AdType adType) {
        for (AdUnit2 adUnit : adUnits) {
            if (adUnit.getAdType() == adType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the units of any other type and regroups the rest.
     */
    public void keepOnlyAdUnits(AdType adType) {
        Iterator<AdUnit2> iterator = adUnits.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getAdType() != adType) {
                iterator.remove();
            }
        }
        buildAdGroups();
    }
}
