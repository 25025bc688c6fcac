/*
 * Parses a JSON object with an integer "key" and an integer array "value" into a user segment,
 * returning null instead when the key is not positive, the array is missing or empty, or parsing
 * throws. getSegmentMsg lazily builds and caches a "key:v1,v2" text form, and toPair hands out the
 * same key and list as an Android Pair.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App User Segment
 */

public class Segment {

    /**
     * Must be positive for getFromJson to accept the segment.
     */
    private int key;
    private String segmentMsg;
    /**
     * Never empty on a segment returned by getFromJson; getSegmentMsg reads it without a null
     * check.
     */
    private List<Integer> value;

    /**
     * Example: {"key":3,"value":[1,2]} gives key 3 and values [1,2], while {"key":0,...} or
     * {"key":3} returns null.
     */
    public static Segment getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            Segment segment = new Segment();
            segment.setKey(jsonObject.optInt("key"));
            if (segment.getKey() <= 0) {
                return null;
            }
            List<Integer> values = new ArrayList<>();
            segment.setValue(values);
            JSONArray jsonArray = jsonObject.optJSONArray("value");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optInt yields 0 for entries that are not numbers, so such entries still
                    // count toward a non-empty list.
                    values.add(jsonArray.optInt(i));
                }
            }
            if (values.isEmpty()) {
                return null;
            }
            return segment;
        } catch (Throwable throwable) {
            return null;
        }
    }


    public int getKey() {
        return key;
    }

    public String getSegmentMsg() {
        // Cached after the first call, so later setKey or setValue calls do not change the text.
        // For key 3 and values [1,2] it returns "3:1,2".
        if (TextUtils.isEmpty(segmentMsg)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(key);
            stringBuilder.append(":");
            for (int i = 0; i < value.size(); i++) {
                if (i > 0) {
                    stringBuilder.append(",");
                }
                Integer v = value.get(i);
                stringBuilder.append(v);
            }
            segmentMsg = stringBuilder.toString();
        }
        return segmentMsg;
    }

    public List<Integer> getValue() {
        return value;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setValue(List<Integer> value) {
        this.value = value;
    }

    public Pair<Integer, List<Integer>> toPair() {
        return new Pair<>(key, value);
    }
}
