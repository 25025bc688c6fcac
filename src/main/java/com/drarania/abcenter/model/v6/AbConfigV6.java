package com.drarania.abcenter.model.v6;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A v6 A/B config: its version and its flow domains.
 */
public class AbConfigV6 {
    private long versionCode;
    private List<AbFlowDomainTree> flowDomainList;
    private List<AbParamExcludeRule> paramExcludeRuleList;

    /** Null for null JSON; a missing version_code reads as -1. */
    public static AbConfigV6 getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AbConfigV6 config = new AbConfigV6();
        config.versionCode = json.optLong("version_code", -1);
        JSONArray domains = json.optJSONArray("flow_domain");
        if (domains != null) {
            config.flowDomainList = new ArrayList<>();
            for (int i = 0; i < domains.length(); i++) {
                AbFlowDomainTree tree = AbFlowDomainTree.getFromJson(domains.optJSONObject(i));
                if (tree != null) {
                    config.flowDomainList.add(tree);
                }
            }
        }
        return config;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public List<AbFlowDomainTree> getFlowDomainList() {
        return flowDomainList;
    }

    public List<AbParamExcludeRule> getParamExcludeRuleList() {
        return paramExcludeRuleList;
    }
}
