/*
 * Checks the shape of ad config models before use. Every check throws IllegalArgumentException at
 * the first violation, with a message naming the field, so a caller sees one problem per call.
 * checkConfig validates a full AdConfig, including cross-references between its default plan map,
 * plans and network configs. checkAdConfig applies a lighter field check to an AlgorithmAdConfig,
 * and isPlanResultError tests whether strategy results cover every default placement.
 */
package app.adconfig;

import android.text.TextUtils;

import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbFlowDomainTree;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.AlgorithmAdConfig;
import com.minovex.adsdk.core.config.model.AlgorithmPlacement;
import com.minovex.adsdk.core.config.model.NetworkConfig;
import com.minovex.adsdk.core.config.model.OptionAdUnit;
import com.minovex.adsdk.core.config.model.Plan;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdConfigValidator {

    /**
     * False for null and for an empty list.
     */
    public static boolean isListValid(List<?> data) {
        return data != null && !data.isEmpty();
    }

    /**
     * Returns true when the map is null or when any placement key of the default conf has no
     * entry; extra map entries are ignored. Example: keys {banner, reward} with a map holding only
     * banner gives true. adConfig and its default conf map must be non-null.
     */
    public static boolean isPlanResultError(AdConfig adConfig, Map<String, AdConfigResult.StrategyResult> strategyResultMap) {
        if (strategyResultMap == null) {
            return true;
        }
        Map<String, String> placementDefaultConf = adConfig.getPlacementDefaultConf();
        for (String placementName : placementDefaultConf.keySet()) {
            AdConfigResult.StrategyResult strategyResult = strategyResultMap.get(placementName);
            if (strategyResult == null) {
                return true;
            }
        }
        return false;
    }

    public static void checkConfig(AdConfig adConfig) {
        checkNotNull(adConfig, "adConfig");
        AbConfigV6 abConfigV6 = adConfig.getAbTestParams();

        checkNotNull(abConfigV6, "abTestParams");
        checkListNotEmpty("v6_strategy", abConfigV6.getStrategyList());
        checkListNotEmpty("flow_domain", abConfigV6.getFlowDomainList());

        // Runs only after flow_domain has passed the empty check above, so the loop always has at
        // least one domain.
        for (AbFlowDomainTree domain : abConfigV6.getFlowDomainList()) {
            checkNotNull(domain.getId(), "flow_domain");
            checkNotNull(domain.getDomainTag(), "domain_tag");
            checkListNotEmpty("flow_domain_buckets", domain.getFlowDomainBucketList());
        }

        Map<String, String> placementDefaultConf = adConfig.getPlacementDefaultConf();
        // Checked here because the key set is read below, and every key later needs a matching
        // plan.
        if (placementDefaultConf == null || placementDefaultConf.isEmpty()) {
            throw new IllegalArgumentException("placementDefaultConf is null or empty");
        }

        Set<String> keySet = adConfig.getPlacementDefaultConf().keySet();
        // Values must be non-null, because the cross-check further down calls equals on each value
        // and would otherwise fail with a NullPointerException instead of a named message.
        for (String key : keySet) {
            checkNotNull(adConfig.getPlacementDefaultConf().get(key), "placementDefaultConf");
        }

        List<Plan> planList = adConfig.getPlanList();
        checkListNotEmpty("planList", planList);
        for (Plan plan : planList) {
            List<OptionAdUnit> optionAdUnits = plan.getOptionAdUnits();
            checkListNotEmpty("optionAdUnits", optionAdUnits);
            for (OptionAdUnit optionAdUnit : optionAdUnits) {
                checkNotNull(optionAdUnit, "optionAdUnit");
                checkStringNotEmpty(optionAdUnit.getAdType(), "adType");
                checkStringNotEmpty(optionAdUnit.getAdUnitId(), "adUnitId");
                checkStringNotEmpty(optionAdUnit.getGroupName(), "groupName");
                checkStringNotEmpty(optionAdUnit.getIdType(), "idType");
                // Priority and price must be strictly positive; a value of 0 fails the same way as
                // a negative one.
                if (optionAdUnit.getPriority() <= 0) {
                    throw new IllegalArgumentException("priority is <= 0");
                }
                checkStringNotEmpty(optionAdUnit.getRequestNetwork(), "requestNetwork");
                if (optionAdUnit.getPrice() <= 0) {
                    throw new IllegalArgumentException("price is <= 0");
                }
            }
            // Placement name and type are checked after the plan's ad units, so an ad unit error
            // in the same plan is reported first.
            checkStringNotEmpty(plan.getPlacementName(), "placementName");
            checkStringNotEmpty(plan.getPlacementType(), "placementType");
        }

        List<NetworkConfig> networkConfig = adConfig.getNetworkConfigList();
        checkListNotEmpty("networkConfig", networkConfig);
        for (NetworkConfig item : networkConfig) {
            checkNotNull(item, "networkConfig");
            checkStringNotEmpty(item.getAppId(), "appId");
            checkStringNotEmpty(item.getRequestNetwork(), "requestNetwork");
        }

        // every default plan id must exist in the plan list
        for (String key : keySet) {
            checkNotNull(adConfig.getPlacementDefaultConf().get(key), "placementDefaultConf");

            // Each key triggers a linear search of the plan list, comparing its value with planId.
            // Example: a default conf of {banner: p1} with plans p1 and p2 passes, while a value
            // of p3 throws "p3 is not in PlanList".
            boolean placementDefaultConfInPlan = false;
            for (com.minovex.adsdk.core.config.model.Plan plan : adConfig.getPlanList()) {

                if (adConfig.getPlacementDefaultConf().get(key).equals(plan.getPlanId())) {
                    placementDefaultConfInPlan = true;
                    break;
                }
            }
            if (!placementDefaultConfInPlan) {
                throw new IllegalArgumentException(adConfig.getPlacementDefaultConf().get(key) + " is not in PlanList");
            }
        }

        // every network requested by an ad unit must have a network config
        Set<String> requestNetworks = new HashSet<>();
        for (com.minovex.adsdk.core.config.model.Plan plan : adConfig.getPlanList()) {
            for (com.minovex.adsdk.core.config.model.OptionAdUnit optionAdUnit : plan.getOptionAdUnits()) {
                requestNetworks.add(optionAdUnit.getRequestNetwork());
            }
        }
        Set<String> adnNetworks = new HashSet<>();
        for (com.minovex.adsdk.core.config.model.NetworkConfig item : adConfig.getNetworkConfigList()) {
            adnNetworks.add(item.getRequestNetwork());
        }
        // Both sides are sets, so duplicate networks collapse. Example: ad units requesting x and
        // y, with network configs only for x, throw "y is not contains". When several networks are
        // missing, HashSet iteration order decides which one is named.
        for (String network : requestNetworks) {
            if (!adnNetworks.contains(network)) {
                throw new IllegalArgumentException(network + " is not contains");
            }
        }
    }

    /**
     * Shared by both validators; the message uses the given name.
     */
    public static void checkListNotEmpty(String name, List<?> list) {
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException(name + " is null or empty");
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " is null");
        }
    }

    /**
     * TextUtils.isEmpty treats both null and the empty string as empty.
     */
    public static void checkStringNotEmpty(String content, String name) {
        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException(name + " is null or empty");
        }
    }

    /**
     * Lighter than checkConfig: ad units need no groupName, priority or price, and ad unit
     * networks are not cross-checked against the network configs.
     */
    public static void checkAdConfig(AlgorithmAdConfig algorithmAdConfig) {
        checkNotNull(algorithmAdConfig, "algorithmAdConfig");
        List<AlgorithmPlacement> placements = algorithmAdConfig.getPlacements();
        checkListNotEmpty("placements", placements);
        for (AlgorithmPlacement placement : placements) {
            Plan plan = placement.getPlan();
            checkNotNull(plan, "plan");
            checkStringNotEmpty(plan.getPlacementName(), "placementName");
            checkStringNotEmpty(plan.getPlacementType(), "placementType");
            checkListNotEmpty("optionAdUnits", plan.getOptionAdUnits());
            for (OptionAdUnit optionAdUnit : plan.getOptionAdUnits()) {
                checkNotNull(optionAdUnit, "optionAdUnit");
                checkStringNotEmpty(optionAdUnit.getAdType(), "adType");
                checkStringNotEmpty(optionAdUnit.getAdUnitId(), "adUnitId");
                checkStringNotEmpty(optionAdUnit.getIdType(), "idType");
                checkStringNotEmpty(optionAdUnit.getRequestNetwork(), "requestNetwork");
            }
        }

        List<NetworkConfig> networkConfig = algorithmAdConfig.getNetworkConfig();
        checkListNotEmpty("networkConfig", networkConfig);
        for (NetworkConfig item : networkConfig) {
            checkNotNull(item, "networkConfig");
            checkStringNotEmpty(item.getAppId(), "appId");
            checkStringNotEmpty(item.getRequestNetwork(), "requestNetwork");
        }
    }
}
