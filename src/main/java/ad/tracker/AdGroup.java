/*
 * Represents one placement's ad units of a single group type, chained to any following groups
 * through nextAdGroup. addNextAdGroup uses getLastAdGroup to walk to the tail of the chain, then
 * appends a new group that takes this group's type and placement. sortByPrice refreshes eCPM
 * values through AdPriceManager and then reorders waterfall units from highest to lowest.
 */
package ad.tracker;

import app.base.StringUtils;

import java.util.Collections;
import java.util.List;

import app.ads4.LogUtil;
import app.adconfig.AdPriceManager;


public class AdGroup {
    public final AdGroupType adGroupType;
    public final List<AdUnit2> adUnits;
    public AdGroup nextAdGroup;
    public final String placementId;

    public AdGroup(AdGroupType adGroupType, String placementId, List<AdUnit2> adUnits) {
        this.adGroupType = adGroupType;
        this.placementId = placementId;
        this.adUnits = adUnits;
    }

    public AdGroupType getAdGroupType() {
        return this.adGroupType;
    }

    public List<AdUnit2> getAdUnits() {
        return this.adUnits;
    }

    public AdGroup getNextAdGroup() {
        return this.nextAdGroup;
    }

    public void setNextAdGroup(AdGroup nextAdGroup) {
        this.nextAdGroup = nextAdGroup;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    /**
     * Null or empty lists return early, so this method never appends an empty group.
     */
    public void addNextAdGroup(List<AdUnit2> adUnits) {
        if (StringUtils.isListNullOrEmpty(adUnits)) {
            return;
        }
        AdGroup lastGroup = getLastAdGroup();
        lastGroup.setNextAdGroup(new AdGroup(this.adGroupType, this.placementId, adUnits));
    }

    /**
     * Follows nextAdGroup links until one is null, and returns this when there is no successor.
     */
    public AdGroup getLastAdGroup() {
        AdGroup group = this;
        while (group.getNextAdGroup() != null) {
            group = group.getNextAdGroup();
        }
        return group;
    }

    public void sortByPrice() {
        AdGroupType adGroupType = this.adGroupType;
        // Only waterfall groups are refreshed and reordered. Other types keep their list order.
        if (adGroupType == AdGroupType.WATERFALL) {
            AdPriceManager.get().updateAdEcpm(this.adUnits);
            // The comparator puts b before a, which sorts in descending order. For example, eCPMs
            // 1.2, 3.5, 0.8 become 3.5, 1.2, 0.8. The sort works in place on the list given to the
            // constructor, and because it is stable, equal eCPMs keep their prior order.
            Collections.sort(this.adUnits, (a, b) -> Double.compare(b.getEcpm(), a.getEcpm()));
            if (LogUtil.isShowLog()) {
                for (AdUnit2 adUnit : this.adUnits) {
                    LogUtil.logInfo("ADSDK_AdGroup", "waterFall sortAdUnitByPrice adUnit  :" + adUnit.getPlatform() + "  :  " + adUnit.getAdUnitId() + " ecpm :" + adUnit.getEcpm());
                }
            }
        }
    }
}
