/*
 * Turns a JSON array of ad unit prices into a map keyed by ad unit id, keeping only entries with a
 * non-empty id and a positive eCPM.
 */
package com.minovex.adsdk.core.config.model;

import android.text.TextUtils;

import com.drarania.abcenter.util.AbCenterUtil;
import com.drarania.abcenter.util.CheckUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPrice {
    private String adUnitId;
    private double ecpm;


    /**
     * A later entry with the same id replaces an earlier one; for example, ids a with 1.5 then a
     * with 2.0 give a -> 2.0. A missing or non-numeric ecpm defaults to 0 and is dropped. If
     * nothing survives, this throws IllegalArgumentException rather than returning an empty map,
     * and a null array fails with NullPointerException.
     */
    public static Map<String, AdPrice> getFromJson(JSONArray array) throws Throwable {
        Map<String, AdPrice> mapOut = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            String adUnitId = AbCenterUtil.optString(jsonObject, "adUnitId");
            if (TextUtils.isEmpty(adUnitId)) {
                continue;
            }
            double ecpm = jsonObject.optDouble("ecpm", 0D);
            if (ecpm <= 0) {
                continue;
            }
            AdPrice price = new AdPrice();
            price.setAdUnitId(adUnitId);
            price.setEcpm(ecpm);
            mapOut.put(adUnitId, price);
        }
        if (CheckUtil.isMapNullOrEmpty(mapOut)) {
            throw new IllegalArgumentException("price data is null or empty");
        }
        return mapOut;
    }


    public String getAdUnitId() {
        return adUnitId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }
}
