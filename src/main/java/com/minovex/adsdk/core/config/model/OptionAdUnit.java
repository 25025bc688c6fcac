/*
 * Reads one ad unit from a JSON object with org.json's opt getters, so a missing or mistyped key
 * never throws: strings fall back to empty, numbers to 0, and idType to "waterfall". The segment,
 * attached networks and server-to-server bidders are parsed by their own getFromJson methods, and
 * there are no setters after parsing.
 */
package com.minovex.adsdk.core.config.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad unit of a plan in the ad config.
 */
public class OptionAdUnit {

    private String adUnitId;
    private String requestNetwork;
    private String adType;
    private double price;
    private double bidFloor;
    private String groupName;
    private int priority;
    private String idType;
    private int retryType;
    private String paymentNetwork;
    private Segment segment;
    private List<AttachNetwork> attachNetwork;
    private List<S2SBidderNetwork> bidderNetworks;

    /**
     * Returns null for null input.
     */
    public static OptionAdUnit getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        OptionAdUnit unit = new OptionAdUnit();
        unit.adUnitId = jsonObject.optString("adUnitId");
        unit.requestNetwork = jsonObject.optString("requestNetwork");
        unit.adType = jsonObject.optString("adType");
        // optDouble with a default of 0 also gives 0 when the value cannot be read as a number, so
        // a price or bidFloor of 0 may mean the key was absent.
        unit.price = jsonObject.optDouble("price", 0);
        unit.bidFloor = jsonObject.optDouble("bidFloor", 0);
        unit.groupName = jsonObject.optString("groupName");
        unit.priority = jsonObject.optInt("priority");
        // idType is the only key with a non-empty default: a unit without it reads as "waterfall",
        // while a missing adUnitId, adType or groupName reads as an empty string.
        unit.idType = jsonObject.optString("idType", "waterfall");
        unit.retryType = jsonObject.optInt("retryType");
        unit.paymentNetwork = jsonObject.optString("paymentNetwork");
        unit.segment = Segment.getFromJson(jsonObject.optJSONObject("segment"));
        // The list stays null when the key is absent but is empty for an empty array. A non-object
        // entry adds a null element, because AttachNetwork.getFromJson returns null for it.
        JSONArray attach = jsonObject.optJSONArray("attachNetwork");
        if (attach != null) {
            unit.attachNetwork = new ArrayList<>();
            for (int i = 0; i < attach.length(); i++) {
                unit.attachNetwork.add(AttachNetwork.getFromJson(attach.optJSONObject(i)));
            }
        }
        // Same rules as attachNetwork: the list is null without the key, and non-object entries
        // become null elements.
        JSONArray bidders = jsonObject.optJSONArray("bidderNetworks");
        if (bidders != null) {
            unit.bidderNetworks = new ArrayList<>();
            for (int i = 0; i < bidders.length(); i++) {
                unit.bidderNetworks.add(S2SBidderNetwork.getFromJson(bidders.optJSONObject(i)));
            }
        }
        return unit;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRequestNetwork() {
        return requestNetwork;
    }

    public String getAdType() {
        return adType;
    }

    public double getPrice() {
        return price;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getPriority() {
        return priority;
    }

    public String getIdType() {
        return idType;
    }

    public int getRetryType() {
        return retryType;
    }

    public String getPaymentNetwork() {
        return paymentNetwork;
    }

    public Segment getSegment() {
        return segment;
    }

    public List<AttachNetwork> getAttachNetwork() {
        return attachNetwork;
    }

    public List<S2SBidderNetwork> getBidderNetworks() {
        return bidderNetworks;
    }
}
