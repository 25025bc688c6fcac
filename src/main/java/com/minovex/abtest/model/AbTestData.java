/*
 * Turns one AbResult into lookup structures in the static create method. allDataMap keeps every
 * usable entry by key, and its tags are sorted into experiment and strategy sets. Empty-experiment
 * tags, flow-domain values and the restored dyeing tags are stored beside them. Most getters build
 * a fresh map or string from allDataMap on each call. dyeingTagSet is the only state changed after
 * create, through dyeing and removeLastDyeingTag. The flow-domain getters hand out the internal
 * collections themselves.
 */
package com.minovex.abtest.model;

import android.text.TextUtils;

import com.drarania.abcenter.model.v6.AbResult;
import com.minovex.abtest.util.AbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The A/B data the app reads, made from one AbResult: the parameters, the experiment and strategy
 * tags, and which experiment tags are dyed (the saved ones that are still running, plus those dyed
 * since).
 */
public class AbTestData {
    private long versionCode;
    private final Map<String, AbResult.AbResultData> allDataMap = new HashMap<>();
    /**
     * The tag sets are TreeSets so every comma-joined tag string is sorted and stable between
     * runs.
     */
    private final Set<String> expTagSet = new TreeSet<>();
    private final Set<String> strategyTagSet = new TreeSet<>();
    private final Set<String> emptyExpTagSet = new TreeSet<>();
    private final Set<String> dyeingTagSet = new TreeSet<>();
    /**
     * flowDomainData keeps one value per domain id, with a later id overwriting an earlier one;
     * flowDomainResult keeps every value in arrival order, duplicates included.
     */
    private final Map<String, String> flowDomainData = new HashMap<>();
    private final List<String> flowDomainResult = new ArrayList<>();

    public static AbTestData create(AbResult result, List<String> localDyeingTags) {
        AbTestData data = new AbTestData();
        // A null result yields an empty object with versionCode 0, whose string getters return ""
        // and whose map getters return empty maps.
        if (result == null) {
            return data;
        }
        data.versionCode = result.getVersionCode();
        for (Map.Entry<String, AbResult.AbResultData> entry : result.getAllDataMap().entrySet()) {
            AbResult.AbResultData resultData = entry.getValue();
            // Dropping empty keys and null data here is what lets the later loops call
            // entry.getValue() without null checks.
            if (TextUtils.isEmpty(entry.getKey()) || resultData == null) {
                continue;
            }
            data.allDataMap.put(entry.getKey(), resultData);
            if (!TextUtils.isEmpty(resultData.getTag())) {
                // Any type other than EXP, including a null type, is counted as a strategy tag.
                if (resultData.getType() == AbResult.AbResultType.EXP) {
                    data.expTagSet.add(resultData.getTag());
                } else {
                    data.strategyTagSet.add(resultData.getTag());
                }
            }
        }
        // These tags count as session tags even when no key in allDataMap carries them, so the
        // restore below can keep them.
        data.emptyExpTagSet.addAll(result.getEmptyExpTagSet());
        for (AbResult.AbFlowDomainResult domainResult : result.getFlowDomainResultList()) {
            if (domainResult == null) {
                continue;
            }
            for (AbResult.AbFlowDomainResult.AbFlowDomainData domainData : domainResult.getAbFlowDomainDataList()) {
                if (domainData == null || TextUtils.isEmpty(domainData.getId())) {
                    continue;
                }
                data.flowDomainData.put(domainData.getId(), domainData.getDomainValue());
                data.flowDomainResult.add(domainData.getDomainValue());
            }
        }
        if (localDyeingTags != null) {
            for (String tag : localDyeingTags) {
                // Saved ["e1","s1"] with expTagSet {e1} restores {e1}: strategy tags and tags no
                // longer in this session are dropped.
                if (data.isSessionTag(tag)) {
                    data.dyeingTagSet.add(tag);
                }
            }
        }
        return data;
    }

    private boolean isSessionTag(String tag) {
        return !TextUtils.isEmpty(tag) && (expTagSet.contains(tag) || emptyExpTagSet.contains(tag));
    }

    public long getVersionCode() {
        return versionCode;
    }

    /** Every parameter's value by key. */
    public Map<String, Object> getParamsDataMap() {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, AbResult.AbResultData> entry : allDataMap.entrySet()) {
            // Keys whose value is null are left out rather than mapped to null.
            if (entry.getValue().getValue() != null) {
                map.put(entry.getKey(), entry.getValue().getValue());
            }
        }
        return map;
    }

    /** The values of the parameters that experiments still running set. */
    public Map<String, Object> getPublishParamsData() {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, AbResult.AbResultData> entry : allDataMap.entrySet()) {
            AbResult.AbResultData resultData = entry.getValue();
            // A null group status is not INVALID, so such an experiment parameter is still
            // published.
            if (resultData.getType() == AbResult.AbResultType.EXP
                    && resultData.getGroupStatus() != AbResult.AbGroupStatus.INVALID
                    && resultData.getValue() != null) {
                map.put(entry.getKey(), resultData.getValue());
            }
        }
        return map;
    }

    public String getExpAllTag() {
        return AbUtil.collectionToString(expTagSet);
    }

    public String getStrategyAllTag() {
        return AbUtil.collectionToString(strategyTagSet);
    }

    /** The tags of this session's experiments, those running empty included. */
    public String getSessionExpAllTag() {
        // Copies expTagSet so the union does not change it: experiment tags {a,c} and empty tags
        // {b} give "a,b,c".
        Set<String> all = new TreeSet<>(expTagSet);
        all.addAll(emptyExpTagSet);
        return AbUtil.collectionToString(all);
    }

    public String getDyeingTag() {
        return AbUtil.collectionToString(dyeingTagSet);
    }

    public List<String> getDyeingTagList() {
        return new ArrayList<>(dyeingTagSet);
    }

    /** Dyes the tag that key's experiment put the user in; false when it is no tag of this session or is dyed already. */
    public boolean dyeing(String key, String tag) {
        AbResult.AbResultData resultData = allDataMap.get(key);
        // All three conditions must hold: the key exists, the tag belongs to this session, and it
        // is the key's own tag.
        if (resultData == null || !isSessionTag(tag) || !TextUtils.equals(resultData.getTag(), tag)) {
            return false;
        }
        return dyeingTagSet.add(tag);
    }

    public void removeLastDyeingTag(String lastDyeingTag) {
        if (!TextUtils.isEmpty(lastDyeingTag)) {
            dyeingTagSet.remove(lastDyeingTag);
        }
    }

    public boolean isDyeing(String key) {
        AbResult.AbResultData resultData = allDataMap.get(key);
        // The check goes by the key's tag, so every key sharing a dyed tag reports true.
        return resultData != null && resultData.getTag() != null && dyeingTagSet.contains(resultData.getTag());
    }

    public String getDyeingTime(String key) {
        AbResult.AbResultData resultData = allDataMap.get(key);
        // Returns "" rather than null for an unknown key or a key with no time.
        return resultData == null || resultData.getDyeingTime() == null ? "" : resultData.getDyeingTime();
    }

    /** The experiment keys by the time they are to be dyed at. */
    public Map<String, List<String>> getAllDyeingTimes() {
        Map<String, List<String>> map = new HashMap<>();
        for (Map.Entry<String, AbResult.AbResultData> entry : allDataMap.entrySet()) {
            String dyeingTime = entry.getValue().getDyeingTime();
            // Only experiment entries with a non-empty time are grouped: keys k1 and k2 with time
            // "T" give {"T": [k1, k2]}, and the list follows HashMap iteration order.
            if (entry.getValue().getType() != AbResult.AbResultType.EXP || TextUtils.isEmpty(dyeingTime)) {
                continue;
            }
            List<String> keys = map.get(dyeingTime);
            if (keys == null) {
                keys = new ArrayList<>();
                map.put(dyeingTime, keys);
            }
            keys.add(entry.getKey());
        }
        return map;
    }

    public AbResult.AbGroupStatus getGroupStatus(String key) {
        AbResult.AbResultData resultData = allDataMap.get(key);
        if (resultData == null || resultData.getGroupStatus() == null) {
            // A missing key and a missing status both map to UNKNOWN, so callers never receive
            // null.
            return AbResult.AbGroupStatus.UNKNOWN;
        }
        return resultData.getGroupStatus();
    }

    /** The flow domains hit: domain id to the value of its bucket. */
    public Map<String, String> getFlowDomainData() {
        // Returns the internal map, so changes a caller makes to it alter this object.
        return flowDomainData;
    }

    public List<String> getFlowDomainResult() {
        return flowDomainResult;
    }

    public Map<String, Object> getExtraInfo(String key) {
        AbResult.AbResultData resultData = allDataMap.get(key);
        if (resultData == null || resultData.getExtraInfo() == null) {
            // Returns a fresh empty map when there is nothing stored; otherwise it returns the
            // stored map itself.
            return new HashMap<>();
        }
        return resultData.getExtraInfo();
    }

    public Map<String, Map<String, Object>> getAllExtraInfos() {
        Map<String, Map<String, Object>> map = new HashMap<>();
        for (Map.Entry<String, AbResult.AbResultData> entry : allDataMap.entrySet()) {
            if (entry.getValue().getExtraInfo() != null) {
                map.put(entry.getKey(), entry.getValue().getExtraInfo());
            }
        }
        return map;
    }

    /** The tag of key when a parameter of that kind set it, else null. */
    public AbTagData getTagData(String key, AbResult.AbResultType type) {
        AbResult.AbResultData resultData = allDataMap.get(key);
        // A key of the other type gives null even when it has a tag.
        if (resultData == null || resultData.getType() != type || TextUtils.isEmpty(resultData.getTag())) {
            return null;
        }
        return new AbTagData(versionCode, resultData.getTag());
    }
}
