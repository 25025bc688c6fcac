/*
 * Holds one retry rule: a type string, an interval and a maximum retry count, parsed from a JSON
 * object.
 */
package com.minovex.adsdk.core.config.model;


import org.json.JSONObject;

public class RetryConfig {
    private int interval;
    private int maxRetryCount;
    private String type;

    public int getInterval() {
        return interval;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public String getType() {
        return type;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null for null input. Absent keys fall back to org.json defaults, so {"interval":5}
     * yields type "", interval 5 and maxRetryCount 0.
     */
    public static RetryConfig getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            RetryConfig retryConfig = new RetryConfig();
            retryConfig.setType(jsonObject.optString("type"));
            retryConfig.setInterval(jsonObject.optInt("interval"));
            retryConfig.setMaxRetryCount(jsonObject.optInt("maxRetryCount"));
            return retryConfig;
        } catch (Throwable ignored) {
        }
        return null;
    }
}
