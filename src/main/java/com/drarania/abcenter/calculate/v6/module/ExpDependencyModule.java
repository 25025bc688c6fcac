/*
 * Takes the retained (keep-hit) and the normal experiment groups, removes normal groups that the
 * config's dependency rules exclude, and flattens both sets into a map from result key to result
 * data. Dependencies are applied in ascending order, and removals happen only in the normal group
 * map, so retained groups always survive. Retained results are merged last, so they override
 * normal results that share a key.
 */
package com.drarania.abcenter.calculate.v6.module;

import android.content.Context;
import android.text.TextUtils;

import com.drarania.abcenter.AbCenterHelper;
import com.drarania.abcenter.check.ConfigChecker;
import com.drarania.abcenter.model.v6.AbConfigV6;
import com.drarania.abcenter.model.v6.AbExpDependency;
import com.drarania.abcenter.model.v6.AbExpGroup;
import com.drarania.abcenter.model.v6.AbResult;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*** 组互斥计算 ***/
public class ExpDependencyModule extends BaseCalculateModule {

    public ExpDependencyModule(Context context, boolean isDyeing, AbCenterHelper.From from, ConfigChecker configChecker) {
        super(context, isDyeing, from, configChecker);
    }

    /**
     * Keys each result by its own key; a later entry with the same key replaces an earlier one.
     */
    private void addAbResult(Map<String, AbResult.AbResultData> allAbResultMap, List<AbResult.AbResultData> newAbResultList) {
        if (CheckUtil.isListNullOrEmpty(newAbResultList)) {
            return;
        }

        for (AbResult.AbResultData resultData : newAbResultList) {
            if (resultData == null) {
                continue;
            }
            String key = resultData.getKey();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            allAbResultMap.put(key, resultData);
        }
    }

    private void excludeExp(AbConfigV6 abConfig, Map<String, AbExpGroup> keepHitExpGroupData, Map<String, AbExpGroup> expGroupData) {
        List<AbExpDependency> expDependencyList = abConfig.getExpDependencyList();
        if (CheckUtil.isListNullOrEmpty(expDependencyList)) {
            return;
        }

        // 按照order从小到大，order相同按照原始顺序排序
        expDependencyList.sort(Comparator.comparingInt(AbExpDependency::getOrder));
        for (AbExpDependency expDependency : expDependencyList) {
            // A dependency applies only when its excluded group tag is still among the normal
            // results.
            String excludedGroupTag = expDependency.getExcludedGroupTag();
            if (!AbCenterUtil.contains(excludedGroupTag, expGroupData)) {
                continue;
            }

            List<String> hitGroupTagList = expDependency.getHitGroupTagList();
            // Retained groups are checked first, then the remaining normal groups; either check
            // removes the excluded tag from the normal map only.
            if (AbCenterUtil.isListMapMixed(hitGroupTagList, keepHitExpGroupData)) {
                AbCenterUtil.remove(excludedGroupTag, expGroupData);
                continue;
            }

            if (AbCenterUtil.isListMapMixed(hitGroupTagList, expGroupData)) {
                AbCenterUtil.remove(excludedGroupTag, expGroupData);
            }
        }
    }

    /**
     * Normal group data is added first and retained group data second, so on a shared result key
     * the retained entry is the one kept.
     */
    private Map<String, AbResult.AbResultData> mergeExp(Map<String, AbExpGroup> keepHitExpGroupData, Map<String, AbExpGroup> expGroupData) {
        Map<String, AbResult.AbResultData> abResultDataMap = new HashMap<>();
        ConfigChecker configChecker = getConfigChecker();

        // 普通实验 组结果
        List<AbResult.AbResultData> abResultList = getExpAbResult(expGroupData, configChecker);
        if (abResultList != null) {
            addAbResult(abResultDataMap, abResultList);
        }

        // 保留分流 组结果
        abResultList = getExpAbResult(keepHitExpGroupData, configChecker);
        if (abResultList != null) {
            addAbResult(abResultDataMap, abResultList);
        }
        return abResultDataMap;
    }

    public Map<String, AbResult.AbResultData> calculate(AbConfigV6 abConfig, KeepHitExpModule.KeepHitExpResult keepHitExpResult, ExpModule.ExpResult expResult) {
        Map<String, AbExpGroup> keepHitExpGroupData = keepHitExpResult == null ? null : keepHitExpResult.getAbExpGroupData();
        Map<String, AbExpGroup> expGroupData = expResult == null ? null : expResult.getAbExpGroupData();
        // Returns null when neither side has any group, so the caller's merge and logging see null
        // rather than an empty map.
        if (CheckUtil.isMapNullOrEmpty(keepHitExpGroupData) && CheckUtil.isMapNullOrEmpty(expGroupData)) {
            return null;
        }

        excludeExp(abConfig, keepHitExpGroupData, expGroupData);
        return mergeExp(keepHitExpGroupData, expGroupData);
    }

}
