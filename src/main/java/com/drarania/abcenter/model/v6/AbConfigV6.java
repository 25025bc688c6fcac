/*
 * Parses a v6 config JSON into typed lists, one for each top-level array, by passing each item
 * class's getFromJson to the shared readList helper. The lists are read independently of each
 * other. Links between them, such as an experiment's layerId or a layer's flowDomainId, stay as
 * plain ids and are not resolved here.
 */
package com.drarania.abcenter.model.v6;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A v6 A/B config: its version, flow domains and their layers, experiments, the groups that
 * exclude others, strategies, and the rules that take parameters out.
 */
public class AbConfigV6 {
    private long versionCode;
    private List<AbFlowDomainTree> flowDomainList;
    private List<AbFlowDomainLayer> layerList;
    private List<AbExp> expList;
    private List<AbExpDependency> expDependencyList;
    private List<AbStrategy> strategyList;
    private List<AbParamExcludeRule> paramExcludeRuleList;

    /**
     * Lets readList take any item parser, passed in as a method reference.
     */
    private interface Reader<T> {
        T read(JSONObject json);
    }

    /**
     * A missing array gives null. A present array gives a list without the items its reader
     * returns null for, such as items that are not JSON objects. For example, [{...}, 3, {...}]
     * gives two entries.
     */
    private static <T> List<T> readList(JSONArray array, Reader<T> reader) {
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            T item = reader.read(array.optJSONObject(i));
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** Null for null JSON; a missing version_code reads as -1. */
    public static AbConfigV6 getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AbConfigV6 config = new AbConfigV6();
        config.versionCode = json.optLong("version_code", -1);
        config.flowDomainList = readList(json.optJSONArray("flow_domain"), AbFlowDomainTree::getFromJson);
        config.layerList = readList(json.optJSONArray("layer"), AbFlowDomainLayer::getFromJson);
        config.expList = readList(json.optJSONArray("exp"), AbExp::getFromJson);
        config.expDependencyList = readList(json.optJSONArray("exp_dependency"), AbExpDependency::getFromJson);
        // Strategies are read from the v6_strategy key.
        config.strategyList = readList(json.optJSONArray("v6_strategy"), AbStrategy::getFromJson);
        config.paramExcludeRuleList = readList(json.optJSONArray("param_exclude_rule"), AbParamExcludeRule::getFromJson);
        return config;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public List<AbFlowDomainTree> getFlowDomainList() {
        return flowDomainList;
    }

    public List<AbFlowDomainLayer> getLayerList() {
        return layerList;
    }

    public List<AbExp> getExpList() {
        return expList;
    }

    public List<AbExpDependency> getExpDependencyList() {
        return expDependencyList;
    }

    public List<AbStrategy> getStrategyList() {
        return strategyList;
    }

    public List<AbParamExcludeRule> getParamExcludeRuleList() {
        return paramExcludeRuleList;
    }
}
