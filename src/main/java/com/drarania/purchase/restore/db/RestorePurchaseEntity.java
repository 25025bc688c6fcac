/*
 * Plain record of one stored order, written to and read from a flat JSON object with the keys
 * token, productId, orderId, type and time; its fields are public and mutable.
 */
package com.drarania.purchase.restore.db;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored order: its token, product, order id, the state it was saved in ("pending",
 * "consumable", "restored") and when.
 */
public class RestorePurchaseEntity {
    public String token;
    public String productId;
    public String orderId;
    public String type;
    public long time;

    public RestorePurchaseEntity(String token, String productId, String orderId, String type, long time) {
        this.token = token;
        this.productId = productId;
        this.orderId = orderId;
        this.type = type;
        this.time = time;
    }

    public String toJson() {
        try {
            return new JSONObject().put("token", token).put("productId", productId).put("orderId", orderId)
                    .put("type", type).put("time", time).toString();
        } catch (JSONException e) {
            // A JSON failure gives an empty string rather than an exception; fromJson then answers
            // null for that text.
            return "";
        }
    }

    public static RestorePurchaseEntity fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString and optLong supply defaults for missing keys instead of failing, so only
            // text that does not parse as a JSON object gives null.
            return new RestorePurchaseEntity(object.optString("token"), object.optString("productId"),
                    object.optString("orderId"), object.optString("type"), object.optLong("time"));
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // orderId and time are left out of this text.
        return "RestorePurchaseEntity{token='" + token + "', productId='" + productId + "', type='" + type + "'}";
    }
}
