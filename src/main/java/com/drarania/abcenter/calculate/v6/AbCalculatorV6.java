/*
 * Computes a user's v6 A/B result from one AbConfigV6 by running the calculation modules in a
 * fixed order and merging what they return. Retained hits are worked out first, because normal
 * assignment and the exclusion step both read them. Flow-domain results come next and are passed
 * to both normal assignment and strategy calculation. Normal experiment groups then go through the
 * exclusion step. The strategy map and the experiment map are merged into one key-to-data map,
 * with experiment entries winning on a shared key. Every module receives the same context, dyeing
 * flag, source and ConfigChecker.
 */
package com.drarania.abcenter.calculate.v6;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.bridge.AbUserTagData;
import com.drarania.abcenter.calculate.BaseAbCalculator;
import com.drarania.abcenter.calculate.v6.module.ExpDependencyModule;
import com.drarania.abcenter.calculate.v6.module.ExpModule;
import com.drarania.abcenter.calculate.v6.module.FlowDomainModule;
import com.drarania.abcenter.calculate.v6.module.KeepHitExpModule;
import com.drarania.abcenter.calculate.v6.module.StrategyModule;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbCacheData;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterLogUtil;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公式:
 * groupIndex = md5(experimentId + groupId)[16:] -> 16进制转10进制 -> 对 bucketList.size取模
 */
public class AbCalculatorV6 extends BaseAbCalculator {

    public AbCalculatorV6(Context context, AbCenterHelper.From from, boolean isDyeing) {
        super(context, from, isDyeing);
    }

    /**
     * Copies entries from newResultMap into abResultDataMap, skipping empty keys and null values.
     * Because it uses put, a later call overwrites an earlier call's entry for the same key. A
     * null or empty newResultMap leaves the target unchanged.
     */
    private void addAbResult(Map<String, AbResult.AbResultData> abResultDataMap, Map<String, AbResult.AbResultData> newResultMap) {
        if (CheckUtil.isMapNullOrEmpty(newResultMap)) {
            return;
        }

        for (String key : newResultMap.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            AbResult.AbResultData resultData = newResultMap.get(key);
            if (resultData == null) {
                continue;
            }
            abResultDataMap.put(key, resultData);
        }
    }

    @Override
    public AbResult calculateAbResult(AbConfigV6 abConfig, AbUserTagData abUserTagData) {
        // Same calculation with no dyeing keep-hitting key list.
        return calculateAbResult(abConfig, abUserTagData, null);
    }

    @Override
    public AbResult calculateAbResult(AbConfigV6 abConfig, AbUserTagData abUserTagData, List<String> dyeingKeepHittingKeyList) {
        AbResult abResult = new AbResult();
        // A null config yields an AbResult with no cache data, version code or data map set.
        if (abConfig == null) {
            return abResult;
        }

        AbCenterHelper.From from = getFrom();
        Context context = getContext();
        // This single checker is passed to all four modules below, so they all validate against
        // the same config version code and source.
        ConfigChecker configChecker = new ConfigChecker(abConfig.getVersionCode(), getFrom());

        //保留分流
        KeepHitExpModule keepHitExpModule = new KeepHitExpModule(context, isDyeing(), from, configChecker);
        // The dyeing keys are marked on the module before calculate runs. The same module instance
        // is later handed to ExpModule, which adds newly retained hits to it.
        keepHitExpModule.markKeepHittingDyeing(dyeingKeepHittingKeyList);
        abResult.setAbCacheData(new AbCacheData(context, from));

        // keepHitExpResult may be null; ExpModule and ExpDependencyModule both accept a null
        // value.
        KeepHitExpModule.KeepHitExpResult keepHitExpResult = keepHitExpModule.calculate(abConfig);
        if (AbCenterLogUtil.isShowLog()) {
            String keepHitExpIds = keepHitExpResult == null ? null : AbCenterUtil.toJsonString(keepHitExpResult.getExpIdSet());
            AbCenterLogUtil.log("v6 keepHitExpIds: " + keepHitExpIds);
            String keepHitExpLayerIds = keepHitExpResult == null ? null : AbCenterUtil.toJsonString(keepHitExpResult.getLayerIdSet());
            AbCenterLogUtil.log("v6 keepHitExpLayerIds: " + keepHitExpLayerIds);
            String keepHitExpData = keepHitExpResult == null ? null : AbCenterUtil.toJsonString(keepHitExpResult.getAbExpGroupData());
            AbCenterLogUtil.log("v6 keepHitExpGroupData: " + keepHitExpData);
        }

        // 流量域
        FlowDomainModule flowDomainModule = new FlowDomainModule(context, isDyeing(), from, configChecker);
        // flowDomainResultList feeds both ExpModule, which uses it to filter layers, and
        // StrategyModule.
        List<AbResult.AbFlowDomainResult> flowDomainResultList = flowDomainModule.calculate(abConfig);
        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 flowDomainResult: " + AbCenterUtil.toJsonString(flowDomainResultList));
        }

        // 正常分流
        ExpModule expModule = new ExpModule(context, isDyeing(), from, configChecker, keepHitExpModule);
        // normalExpResult is null when no experiment passes the layer and retained-hit filtering.
        ExpModule.ExpResult normalExpResult = expModule.calculate(abConfig, abUserTagData, flowDomainResultList, keepHitExpResult);
        if (AbCenterLogUtil.isShowLog()) {
            String expGroupData = normalExpResult == null ? null : AbCenterUtil.toJsonString(normalExpResult.getAbExpGroupData());
            AbCenterLogUtil.log("v6 normalExpGroupData: " + expGroupData);
            String expEmptyResult = normalExpResult == null ? null : AbCenterUtil.toJsonString(normalExpResult.getEmptyTagSet());
            AbCenterLogUtil.log("v6 emptyExpResult: " + expEmptyResult);
        }

        // 分流互斥计算结果
        ExpDependencyModule expDependencyModule = new ExpDependencyModule(context, isDyeing(), from, configChecker);
        // allExpResult is null when both the retained and the normal group maps are null or empty.
        Map<String, AbResult.AbResultData> allExpResult = expDependencyModule.calculate(abConfig, keepHitExpResult, normalExpResult);
        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 allExpResult: " + AbCenterUtil.toJsonString(allExpResult));
        }

        // 多策略
        StrategyModule strategyModule = new StrategyModule(context, isDyeing(), from, configChecker);
        Map<String, AbResult.AbResultData> strategyResult = strategyModule.calculate(abConfig, abUserTagData, flowDomainResultList);
        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 strategyResult: " + AbCenterUtil.toJsonString(strategyResult));
        }

        abResult.setVersionCode(abConfig.getVersionCode());
        abResult.setFlowDomainResultList(flowDomainResultList);
        abResult.setParamExcludeRuleList(abConfig.getParamExcludeRuleList());
        // The empty-experiment tag set comes only from normal assignment, so it stays unset when
        // normalExpResult is null.
        if (normalExpResult != null) {
            abResult.setEmptyExpTagSet(normalExpResult.getEmptyTagSet());
        }

        HashMap<String, AbResult.AbResultData> abResultDataMap = new HashMap<>();
        // Strategy results go in first and experiment results second. If a strategy and an
        // experiment share a key, the experiment's data ends up in the map; swapping these two
        // lines would reverse that.
        addAbResult(abResultDataMap, strategyResult);
        addAbResult(abResultDataMap, allExpResult);
        abResult.setAllDataMap(abResultDataMap);

        if (AbCenterLogUtil.isShowLog()) {
            AbCenterLogUtil.log("v6 finalAbResult: " + AbCenterUtil.toJsonString(abResult));
        }
        return abResult;
    }

}
