package com.drarania.abcenter.model.v6;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * A layer of a flow domain: its buckets are the exp tags of the experiments that run in it.
 */
public class AbFlowDomainLayer {
    private String id;
    private String flowDomainId;
    private List<String> layerBucketList;

    public static AbFlowDomainLayer getFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AbFlowDomainLayer layer = new AbFlowDomainLayer();
        layer.id = AbCenterUtil.optString(json, "id");
        layer.flowDomainId = AbCenterUtil.optString(json, "flow_domain_id");
        layer.layerBucketList = AbCenterUtil.jsonArrayToStringList(json.optJSONArray("layer_buckets"));
        return layer;
    }

    public String getId() {
        return id;
    }

    public String getFlowDomainId() {
        return flowDomainId;
    }

    public List<String> getLayerBucketList() {
        return layerBucketList;
    }
}
