/*
 * Parses one flow domain from JSON into its id, its tag and its bucket list. The buckets stay
 * strings exactly as given.
 */
package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * One flow domain of a v6 config: its id, its tag and its buckets.
 */
public class AbFlowDomainTree {
    private String id;
    private String domainTag;
    private List<String> flowDomainBucketList;

    public static AbFlowDomainTree getFromJson(JSONObject json) {
        if (json == null) {
            // Null input gives null, so AbConfigV6.readList drops the item.
            return null;
        }
        AbFlowDomainTree tree = new AbFlowDomainTree();
        tree.id = AbCenterUtil.optString(json, "id");
        tree.domainTag = AbCenterUtil.optString(json, "domain_tag");
        tree.flowDomainBucketList = AbCenterUtil.jsonArrayToStringList(json.optJSONArray("flow_domain_buckets"));
        return tree;
    }

    public String getId() {
        return id;
    }

    public String getDomainTag() {
        return domainTag;
    }

    public List<String> getFlowDomainBucketList() {
        return flowDomainBucketList;
    }
}
