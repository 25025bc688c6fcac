/*
 * Shared base for config processors: holds the SDK init parameters and the A/B helper, and turns a
 * parsed AdConfig into an AdConfigResult. generateFromAbTest maps each placement to the plan
 * chosen by its A/B value and falls back to buildDefaultStrategy where no A/B plan is found. It
 * returns null if the validator rejects the mapping. generateFromAssets builds a default-only
 * result from the bundled config and prefers the A/B result when one exists. readVersionCode and
 * getLocalFile support subclasses that compare the bundled copy with a stored copy in the app's
 * files directory.
 */
package ads.config;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.model.v6.AbResult;
import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.core.config.model.AdConfigResult;
import com.minovex.adsdk.core.config.model.Plan;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ads.mixer.AdSdkConfig;
import app.adconfig.AdConfigValidator;
import app.ads4.LogUtil;

import org.json.JSONObject;

public abstract class BaseConfigProcessor implements ConfigProcessor {
    public final AdSdkConfig initParameter;
    public final AbCenterHelper abCenterHelper;

    public BaseConfigProcessor(
            AdSdkConfig initParameter,
            AbCenterHelper abCenterHelper) {
        this.initParameter = initParameter;
        this.abCenterHelper = abCenterHelper;
    }

    /**
     * Looks up the placement's default plan id in placementDefaultConf and takes the first plan
     * with that id. If none matches, the plan is left null but the id is still set. The placement
     * is also recorded as the backup placement.
     */
    public static AdConfigResult.StrategyResult buildDefaultStrategy(AdConfig adConfig, String placement) {
        AdConfigResult.StrategyResult strategyResult = new AdConfigResult.StrategyResult();
        // String.valueOf turns a missing mapping into the text "null" instead of throwing.
        String planId = String.valueOf(adConfig.getPlacementDefaultConf().get(placement));
        Plan plan = null;
        for (Plan p : adConfig.getPlanList()) {
            if (p.getPlanId().equals(planId)) {
                plan = p;
                break;
            }
        }
        strategyResult.setPlan(plan);
        strategyResult.setPlanId(planId);
        strategyResult.setStrategyId("void");
        strategyResult.setDomainId("void");
        strategyResult.setBackupPlacement(placement);
        return strategyResult;
    }

    /**
     * Returns 0 both when versionCode is absent (the optLong default) and when the text is not
     * valid JSON, so a broken copy loses any comparison against a copy with a positive
     * versionCode.
     */
    public static long readVersionCode(String config) {
        try {
            JSONObject jsonObject = new JSONObject(config);
            return jsonObject.optLong("versionCode");
        } catch (Throwable t) {
            return 0L;
        }
    }

    /**
     * Parses and validates the bundled config, computes a result in which every placement uses its
     * default plan, then tries the A/B path on the same config. The A/B result wins whenever it is
     * non-null.
     */
    public final AdConfigResult generateFromAssets(AbUserTagData abUserTagData, String assetsConfigJson) {
        LogUtil.logInfo("ADSDK_ConfigProcessor", "use assets config");
        AdConfig assetsConfig = AdConfig.getFromJson(assetsConfigJson);
        AdConfigValidator.checkConfig(assetsConfig);
        // This A/B result only supplies the flow-domain map for the default result;
        // generateFromAbTest computes its own.
        AbResult assetsAbResult = abCenterHelper.calculateAbResult(assetsConfig.getAbTestParams(), abUserTagData);
        HashMap<String, AdConfigResult.StrategyResult> planResults = new HashMap<>();
        for (String placement : assetsConfig.getPlacementDefaultConf().keySet()) {
            AdConfigResult.StrategyResult strategyResult = buildDefaultStrategy(assetsConfig, placement);
            planResults.put(placement, strategyResult);
        }
        AdConfigResult assetsConfigResult = AdConfigResult.generate(assetsConfig, planResults, assetsAbResult.getFlowDomainData());
        AdConfigResult abTestResult = generateFromAbTest(assetsConfig, abUserTagData);
        return abTestResult != null ? abTestResult : assetsConfigResult;
    }

    /**
     * Returns null when the A/B calculation yields no data or when the validator flags the
     * resulting plan map, so callers can fall back to another source.
     */
    public final AdConfigResult generateFromAbTest(AdConfig adConfig, AbUserTagData abUserTagData) {
        AbResult abResult = abCenterHelper.calculateAbResult(adConfig.getAbTestParams(), abUserTagData);
        Map<String, AbResult.AbResultData> abResultDataMap = abResult.getAllDataMap();
        if (abResultDataMap == null || abResultDataMap.isEmpty()) {
            return null;
        }
        Map<String, String> placementDefaultConf = adConfig.getPlacementDefaultConf();
        HashMap<String, AdConfigResult.StrategyResult> planResult = new HashMap<>();
        // Every placement with a default entry gets a strategy, so the plan map always has the
        // same keys as placementDefaultConf.
        for (String placement : placementDefaultConf.keySet()) {
            AbResult.AbResultData abData = abResultDataMap.get(placement);
            AdConfigResult.StrategyResult strategyResult = null;
            if (abData != null) {
                // The A/B value is the plan id: a value of 12 selects the plan whose id is "12".
                // An id with no matching plan falls through to the default strategy.
                String planId = String.valueOf(abData.getValue());
                Plan plan = null;
                for (Plan p : adConfig.getPlanList()) {
                    if (p.getPlanId().equals(planId)) {
                        plan = p;
                        break;
                    }
                }
                if (plan != null) {
                    strategyResult = new AdConfigResult.StrategyResult();
                    String strategyId = "void";
                    String domainId = "void";
                    // Strategy and domain ids come from the A/B extra info when present and
                    // otherwise stay "void".
                    Object strategyIdObj = abData.getExtraInfo().get("ad_strategy_id");
                    Object domainIdObj = abData.getExtraInfo().get("domain_id");
                    if (strategyIdObj != null) {
                        strategyId = String.valueOf(strategyIdObj);
                    }
                    if (domainIdObj != null) {
                        domainId = String.valueOf(domainIdObj);
                    }
                    strategyResult.setPlan(plan);
                    strategyResult.setPlanId(planId);
                    strategyResult.setStrategyId(strategyId);
                    strategyResult.setDomainId(domainId);
                }
            }
            if (strategyResult != null) {
                planResult.put(placement, strategyResult);
            } else {
                planResult.put(placement, buildDefaultStrategy(adConfig, placement));
            }
        }
        if (AdConfigValidator.isPlanResultError(adConfig, planResult)) {
            LogUtil.logInfo("ADSDK_ConfigProcessor", "abResult is wrong, just return");
            return null;
        }
        return AdConfigResult.generate(adConfig, abResult, planResult, abResult.getFlowDomainData());
    }

    public AbCenterHelper getAbCenterHelper() {
        return abCenterHelper;
    }

    public AdSdkConfig getInitParameter() {
        return initParameter;
    }

    /**
     * Stored config location under the app's files directory; the default and algorithm processors
     * read this path and the remote one writes it.
     */
    public File getLocalFile() {
        return new File(initParameter.getContext().getFilesDir()
                + "/learnings_ad_config/v6.0/ad_config.json");
    }

    @Override
    public abstract AdConfigResult getAdConfigResult(AbUserTagData abUserTagData) throws Throwable;

    /**
     * The base answer is false; AlgorithmConfigProcessor overrides it.
     */
    @Override
    public boolean isAlgorithmDomain(AbUserTagData abUserTagData) throws Throwable {
        return false;
    }
}
