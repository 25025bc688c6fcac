/*
 * Parsed form of a server split response: a list of parameter entries, two tag lists and a version
 * code, optionally with the raw JSON string it came from. getFromJson turns a JSON string into
 * this object, and any parse failure becomes null; each params element goes through
 * LocSerParam.getFromJson. checkResultError then rejects a negative version code or a repeated
 * parameter key.
 */
package com.minovex.abtest.locser.remote;

import android.text.TextUtils;

import com.drarania.abcenter.model.v6.AbValue;
import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;
import com.minovex.abtest.util.AbUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocSerData {

    private List<LocSerParam> paramsList;
    private List<String> allTagList;
    private List<String> emptyTestTagList;
    private long versionCode;
    private String originJsonData;

    public static class LocSerParam {
        private Object value;
        private Map<String, Object> extraInfo;

        private String key;
        private String tag;
        private String expTagTime;

        public String getExpTagTime() {
            return expTagTime;
        }

        public Map<String, Object> getExtraInfo() {
            return extraInfo;
        }

        public String getKey() {
            return key;
        }

        public String getTag() {
            return tag;
        }

        public Object getValue() {
            return value;
        }

        public void setExpTagTime(String expTagTime) {
            this.expTagTime = expTagTime;
        }

        public void setExtraInfo(Map<String, Object> extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        /**
         * Any exception while reading fields yields null rather than a partial entry, so the
         * params list can hold null elements.
         */
        public static LocSerParam getFromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            try {
                LocSerParam locSerParam = new LocSerParam();
                locSerParam.setKey(AbCenterUtil.optString(json, "key"));
                locSerParam.setValue(AbValue.getValue(json));
                locSerParam.setExtraInfo(AbValue.getExtraInfo(json));

                locSerParam.setTag(AbCenterUtil.optString(json, "tag"));
                locSerParam.setExpTagTime(AbCenterUtil.optString(json, "exp_tag_time"));
                return locSerParam;
            } catch (Throwable t) {
                return null;
            }
        }
    }

    /**
     * Returns true when the version code is negative, which includes the -1 default for a missing
     * version_code, or when two non-null entries share a key. For example, keys a, b, a fail on
     * the third entry, while an empty or null list passes. Two entries with null keys also count
     * as a duplicate, because HashSet stores null only once.
     */
    public boolean checkResultError() {
        if (versionCode < 0) {
            return true;
        }
        List<LocSerData.LocSerParam> paramsList = getParamsList();
        Set<String> keyHashSet = new HashSet<>();
        if (!CheckUtil.isCollectionNullOrEmpty(paramsList)) {
            for (LocSerData.LocSerParam locSerParam : paramsList) {
                // Null entries come from elements that failed to parse, and they are left out of
                // the key check.
                if (locSerParam == null) {
                    continue;
                }
                if (!keyHashSet.add(locSerParam.getKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static LocSerData getFromJson(String data) {
        return getFromJson(data, false);
    }

    /**
     * Empty or null input, malformed JSON or any other failure returns null. A missing array
     * leaves the matching list null instead of empty.
     */
    public static LocSerData getFromJson(String data, boolean isSaveOriginJson) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject json = new JSONObject(data);
            LocSerData locSerData = new LocSerData();
            // The raw string is stored only on request; otherwise getOriginJsonData stays null.
            if (isSaveOriginJson) {
                locSerData.setOriginJsonData(data);
            }
            locSerData.setParamsList(getLocalServerParamListFromJson(json.optJSONArray("params")));
            locSerData.setAllTagList(AbCenterUtil.jsonArrayToStringList(json.optJSONArray("all_tag")));
            locSerData.setEmptyTestTagList(AbCenterUtil.jsonArrayToStringList(json.optJSONArray("empty_test_tag")));
            // -1 marks an absent version code, so checkResultError rejects it.
            locSerData.setVersionCode(json.optLong("version_code", -1));
            return locSerData;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Fills one list slot per array element, in order. A non-object element or a failed entry
     * becomes a null slot rather than being skipped, so positions still match the JSON array.
     */
    private static List<LocSerData.LocSerParam> getLocalServerParamListFromJson(JSONArray paramArray) {
        if (paramArray == null) {
            return null;
        }
        try {
            List<LocSerData.LocSerParam> paramList = new ArrayList<>();
            for (int i = 0; i < paramArray.length(); i++) {
                paramList.add(LocSerData.LocSerParam.getFromJson(paramArray.optJSONObject(i)));
            }
            return paramList;
        } catch (Throwable t) {
            return null;
        }
    }

    public List<String> getAllTagList() {
        return allTagList;
    }

    /**
     * Sorts the stored tag list in place before joining it, so the string does not depend on
     * server order. The list returned by getAllTagList stays sorted afterwards.
     */
    public String getAllTagString() {
        if (!CheckUtil.isCollectionNullOrEmpty(allTagList)) {
            Collections.sort(allTagList);
        }
        return AbUtil.collectionToString(allTagList);
    }

    public List<String> getEmptyTestTagList() {
        return emptyTestTagList;
    }

    public String getOriginJsonData() {
        return originJsonData;
    }

    public List<LocSerData.LocSerParam> getParamsList() {
        return paramsList;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setAllTagList(List<String> allTagList) {
        this.allTagList = allTagList;
    }

    public void setEmptyTestTagList(List<String> emptyTestTagList) {
        this.emptyTestTagList = emptyTestTagList;
    }

    public void setOriginJsonData(String originJsonData) {
        this.originJsonData = originJsonData;
    }

    public void setParamsList(List<LocSerData.LocSerParam> paramsList) {
        this.paramsList = paramsList;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
