/*
 * Holds one mediation unit's settings read from a JSON object. getFromJson copies strings through
 * JsonUtils.getString, integers through optInt, and nested parts through Segment, AttachNetwork
 * and a private set builder, and returns null for null input or when any step throws. preloadNum
 * is the one value with a lower bound: it starts at 1 and is at least 1 after getFromJson.
 * requestNetWorkSet has a private setter, so only getFromJson can fill it.
 */
package com.minovex.adsdk.core.config.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adutil.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionMediationUnit {
    private String adType;
    private List<AttachNetwork> attachNetwork;
    private String loadType;
    private int maxRetryType;
    /**
     * Parsed from the JSON key "maxSegment".
     */
    private Segment maxSgment;
    private String mediation;
    private String mediationId;
    private String mediationMD5;
    /**
     * Normalized "requestNetwork" values taken from the objects in the "subIds" array; null when
     * that key does not hold an array.
     */
    private Set<String> requestNetWorkSet;
    private int rmGoogle;
    private String subIds;
    /**
     * Starts at 1, the same lower bound getFromJson applies.
     */
    private int preloadNum = 1;

    /**
     * Keeps one entry per index, even where AttachNetwork.getFromJson is given a non-object
     * element; if anything throws, the whole list becomes null and getFromJson stores that null.
     */
    private static List<AttachNetwork> getAttachNetworkListFromJson(JSONArray jSONArray) {
        if (jSONArray == null) {
            return null;
        }
        try {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                AttachNetwork fromJson = AttachNetwork.getFromJson(jSONArray.optJSONObject(i));
                arrayList.add(fromJson);
            }
            return arrayList;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static OptionMediationUnit getFromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            OptionMediationUnit optionMediationUnit = new OptionMediationUnit();
            optionMediationUnit.setAdType(JsonUtils.getString("adType", jSONObject));
            optionMediationUnit.setMediationId(JsonUtils.getString("mediationId", jSONObject));
            optionMediationUnit.setMediation(JsonUtils.getString("mediation", jSONObject));
            optionMediationUnit.setMaxRetryType(jSONObject.optInt("maxRetryType"));
            optionMediationUnit.setMaxSgment(Segment.getFromJson(jSONObject.optJSONObject("maxSegment")));
            optionMediationUnit.setAttachNetwork(getAttachNetworkListFromJson(jSONObject.optJSONArray("attachNetwork")));
            optionMediationUnit.setMediationMD5(JsonUtils.getString("mediationMD5", jSONObject));
            optionMediationUnit.setSubIds(JsonUtils.getString("subIds", jSONObject));
            // The "subIds" key feeds two fields: JsonUtils.getString reads it for subIds above
            // and, when it is an array, its objects build requestNetWorkSet.
            optionMediationUnit.setRequestNetWorkSet(getRequestNetWorkSetFromJson(jSONObject.optJSONArray("subIds")));
            optionMediationUnit.setRmGoogle(jSONObject.optInt("rmGoogle"));
            optionMediationUnit.setLoadType(JsonUtils.getString("loadType", jSONObject));
            // optInt falls back to 1 when the key is missing or not a number, and Math.max raises
            // zero or negatives to 1; for example -3 becomes 1 and 4 stays 4.
            optionMediationUnit.setPreloadNum(Math.max(1, jSONObject.optInt("preloadNum", 1)));
            return optionMediationUnit;
        } catch (Throwable unused) {
            return null;
        }
    }

    private static Set<String> getRequestNetWorkSetFromJson(JSONArray jSONArray) {
        if (jSONArray == null) {
            return null;
        }
        try {
            HashSet hashSet = new HashSet();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                // Non-object elements are skipped, and duplicate network names collapse into one
                // set entry.
                if (optJSONObject != null) {
                    hashSet.add(JsonUtils.normalize(optJSONObject.optString("requestNetwork")));
                }
            }
            return hashSet;
        } catch (Throwable unused) {
            return null;
        }
    }

    private void setRequestNetWorkSet(Set<String> set) {
        this.requestNetWorkSet = set;
    }

    public String getAdType() {
        return this.adType;
    }

    public List<AttachNetwork> getAttachNetwork() {
        return this.attachNetwork;
    }

    public String getLoadType() {
        return this.loadType;
    }

    public int getMaxRetryType() {
        return this.maxRetryType;
    }

    public Segment getMaxSgment() {
        return this.maxSgment;
    }

    public String getMediation() {
        return this.mediation;
    }

    public String getMediationId() {
        return this.mediationId;
    }

    public String getMediationMD5() {
        return this.mediationMD5;
    }

    public int getPreloadNum() {
        return this.preloadNum;
    }

    public Set<String> getRequestNetWorkSet() {
        return this.requestNetWorkSet;
    }

    public int getRmGoogle() {
        return this.rmGoogle;
    }

    public String getSubIds() {
        return this.subIds;
    }

    public void setAdType(String str) {
        this.adType = str;
    }

    public void setAttachNetwork(List<AttachNetwork> list) {
        this.attachNetwork = list;
    }

    public void setLoadType(String str) {
        this.loadType = str;
    }

    public void setMaxRetryType(int i) {
        this.maxRetryType = i;
    }

    public void setMaxSgment(Segment segment) {
        this.maxSgment = segment;
    }

    public void setMediation(String str) {
        this.mediation = str;
    }

    public void setMediationId(String str) {
        this.mediationId = str;
    }

    public void setMediationMD5(String str) {
        this.mediationMD5 = str;
    }

    public void setPreloadNum(int i) {
        this.preloadNum = i;
    }

    public void setRmGoogle(int i) {
        this.rmGoogle = i;
    }

    public void setSubIds(String str) {
        this.subIds = str;
    }
}
