package com.drarania.abcenter.model.v5;

import org.json.JSONObject;

/**
 * A v5 A/B config, kept as its JSON for the v5 calculator.
 */
public class AbConfigV5 {
    private final JSONObject mJson;

    private AbConfigV5(JSONObject json) {
        mJson = json;
    }

    public static AbConfigV5 getFromJson(JSONObject json) {
        return json == null ? null : new AbConfigV5(json);
    }

    public long getVersionCode() {
        return mJson.optLong("version_code", -1);
    }

    public String toJson() {
        return mJson.toString();
    }
}
