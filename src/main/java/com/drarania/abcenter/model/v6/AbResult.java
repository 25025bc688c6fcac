/*
 * Holds one computed A/B result: parameter entries keyed by parameter key, the set of
 * empty-running experiment tags, the flow-domain buckets, and the exclusion rules and version code
 * of the source config. The setters for the data map, the tag set and the domain list replace null
 * with an empty collection. The exclusion rule list, however, may stay null. getFlowDomainData and
 * getFlowDomainResultListString derive their views from the stored domain list each time they are
 * called.
 */
package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * One computed A/B result: every parameter by key, the tags of experiments running empty, the
 * flow domains hit, the exclusion rules and the version of the config it came from.
 */
public class AbResult {

    public enum AbResultType {
        EXP, STRATEGY
    }

    public enum AbGroupStatus {
        UNKNOWN, VALID, INVALID
    }

    private long versionCode;
    /**
     * Keyed by parameter key. A HashMap keeps no order, so iteration order is not stable.
     */
    private Map<String, AbResultData> allDataMap = new HashMap<>();
    /**
     * The default TreeSet keeps the tags unique and iterates them in sorted order.
     * setEmptyExpTagSet stores whatever Set it is given, though, so sorting holds only if the
     * caller passes a sorted set.
     */
    private Set<String> emptyExpTagSet = new TreeSet<>();
    private List<AbFlowDomainResult> flowDomainResultList = new ArrayList<>();
    private List<AbParamExcludeRule> paramExcludeRuleList;
    /**
     * Transient, so serializers such as Gson, which skip transient fields by default, leave it
     * out. A result rebuilt from JSON has it null until setAbCacheData is called.
     */
    private transient AbCacheData abCacheData;

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public Map<String, AbResultData> getAllDataMap() {
        return allDataMap;
    }

    public void setAllDataMap(Map<String, AbResultData> allDataMap) {
        // Keeps the given map itself, not a copy, so later changes the caller makes show up here.
        // Null resets it to a new empty map.
        this.allDataMap = allDataMap == null ? new HashMap<>() : allDataMap;
    }

    public Set<String> getEmptyExpTagSet() {
        return emptyExpTagSet;
    }

    public void setEmptyExpTagSet(Set<String> emptyExpTagSet) {
        this.emptyExpTagSet = emptyExpTagSet == null ? new TreeSet<>() : emptyExpTagSet;
    }

    public List<AbFlowDomainResult> getFlowDomainResultList() {
        return flowDomainResultList;
    }

    public void setFlowDomainResultList(List<AbFlowDomainResult> flowDomainResultList) {
        this.flowDomainResultList = flowDomainResultList == null ? new ArrayList<>() : flowDomainResultList;
    }

    public String getFlowDomainResultListString() {
        return AbCenterUtil.toJsonString(flowDomainResultList);
    }

    /** The bucket each flow domain put the user in, by domain id (e.g. "mo_flow_domain"). */
    public Map<String, String> getFlowDomainData() {
        // Flattens every domain result into one map. When two entries share an id, the later one
        // wins: entries a=x and then a=y give a=y.
        Map<String, String> flowDomainData = new HashMap<>();
        for (AbFlowDomainResult domainResult : flowDomainResultList) {
            for (AbFlowDomainResult.AbFlowDomainData data : domainResult.getAbFlowDomainDataList()) {
                flowDomainData.put(data.getId(), data.getDomainValue());
            }
        }
        return flowDomainData;
    }

    public List<AbParamExcludeRule> getParamExcludeRuleList() {
        return paramExcludeRuleList;
    }

    public void setParamExcludeRuleList(List<AbParamExcludeRule> paramExcludeRuleList) {
        // Unlike the other collection setters, this one keeps null as null.
        this.paramExcludeRuleList = paramExcludeRuleList;
    }

    public AbCacheData getAbCacheData() {
        return abCacheData;
    }

    public void setAbCacheData(AbCacheData abCacheData) {
        this.abCacheData = abCacheData;
    }

    /** One parameter: its value, whether an experiment or a strategy set it, and under which tag. */
    public static class AbResultData {
        private String key;
        private Object value;
        private AbResultType type;
        private AbGroupStatus groupStatus;
        private String tag;
        private String dyeingTime;
        private Map<String, Object> extraInfo;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public AbResultType getType() {
            return type;
        }

        public void setType(AbResultType type) {
            this.type = type;
        }

        public AbGroupStatus getGroupStatus() {
            return groupStatus;
        }

        public void setGroupStatus(AbGroupStatus groupStatus) {
            this.groupStatus = groupStatus;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDyeingTime() {
            return dyeingTime;
        }

        public void setDyeingTime(String dyeingTime) {
            this.dyeingTime = dyeingTime;
        }

        public Map<String, Object> getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(Map<String, Object> extraInfo) {
            this.extraInfo = extraInfo;
        }
    }

    /** The buckets one flow domain put the user in. */
    public static class AbFlowDomainResult {
        /**
         * Starts empty and has no setter, so entries are added through the list that the getter
         * returns.
         */
        private List<AbFlowDomainData> abFlowDomainDataList = new ArrayList<>();

        public List<AbFlowDomainData> getAbFlowDomainDataList() {
            return abFlowDomainDataList;
        }

        /**
         * One bucket: the domain id and the value the user got in that domain, both fixed at
         * construction.
         */
        public static class AbFlowDomainData {
            private final String id;
            private final String domainValue;

            public AbFlowDomainData(String id, String domainValue) {
                this.id = id;
                this.domainValue = domainValue;
            }

            public String getId() {
                return id;
            }

            public String getDomainValue() {
                return domainValue;
            }
        }
    }
}
