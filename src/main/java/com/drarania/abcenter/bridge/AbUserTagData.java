/*
 * Holds a user's tags for the A/B engine in a mutable object that is filled through setters. The
 * rule matchers read a tag from originAllTagData first and fall back to allTagData. toJSONObject
 * turns the fields into the user info object for the servers, adding the group id and country at
 * the time of the call. The maps start out empty but the setters accept null, which is why
 * toJSONObject checks each map before writing it. dyeingTagsList starts out null and is left out
 * of the JSON until it is set.
 */
package com.drarania.abcenter.bridge;

import android.content.Context;

import com.drarania.abcenter.util.AbCenterUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's tags as the A/B engine reads them (filled by AbUserTagManager), and the user info
 * sent to the A/B servers.
 */
public class AbUserTagData {
    private String firstAppVersion;
    private String appVersion;
    private long firstInstallTime;
    private String deviceResolution;
    private String deviceCategory;
    private double deviceRam;
    private String mediaSource;
    private String campaignId;
    private int livingDays;
    private String osVersion;
    private boolean hasAdIdentify;
    /**
     * Tags as strings; the matchers use this only when originAllTagData has no value for the key.
     */
    private Map<String, String> allTagData = new HashMap<>();
    private Map<String, String> originMoFlowDomainData = new HashMap<>();
    private Map<String, String> originPmFlowDomainData = new HashMap<>();
    /**
     * Raw tag values, possibly numbers or lists; the matchers look here first.
     */
    private Map<String, Object> originAllTagData = new HashMap<>();
    private List<String> dyeingTagsList;

    public String getFirstAppVersion() {
        return firstAppVersion;
    }

    public void setFirstAppVersion(String firstAppVersion) {
        this.firstAppVersion = firstAppVersion;
    }

    /**
     * There is no getter; this value is read only through toJSONObject.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setDeviceResolution(String deviceResolution) {
        this.deviceResolution = deviceResolution;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public double getDeviceRam() {
        return deviceRam;
    }

    public void setDeviceRam(double deviceRam) {
        this.deviceRam = deviceRam;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setLivingDays(int livingDays) {
        this.livingDays = livingDays;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setHasAdIdentify(boolean hasAdIdentify) {
        this.hasAdIdentify = hasAdIdentify;
    }

    public Map<String, String> getAllTagData() {
        return allTagData;
    }

    /**
     * Stores the caller's map itself, so later changes to that map change these tags.
     */
    public void setAllTagData(Map<String, String> allTagData) {
        this.allTagData = allTagData;
    }

    public void setOriginMoFlowDomainData(Map<String, String> originMoFlowDomainData) {
        this.originMoFlowDomainData = originMoFlowDomainData;
    }

    public void setOriginPmFlowDomainData(Map<String, String> originPmFlowDomainData) {
        this.originPmFlowDomainData = originPmFlowDomainData;
    }

    public Map<String, Object> getOriginAllTagData() {
        return originAllTagData;
    }

    public void setOriginAllTagData(Map<String, Object> originAllTagData) {
        this.originAllTagData = originAllTagData;
    }

    public void setDyeingTagsList(List<String> dyeingTagsList) {
        this.dyeingTagsList = dyeingTagsList;
    }

    /** The user info the A/B servers take: the tags, the group id and country, the dyed tags. */
    public JSONObject toJSONObject(Context context) {
        JSONObject json = new JSONObject();
        try {
            // Group id and country are looked up on every call and are not stored in this object.
            json.put("group_id", AbCenterUtil.getGroupId(context));
            json.put("country", AbCenterUtil.getCountry(context));
            // Android's org.json removes the key when put is given null, so unset string fields
            // are missing from the JSON rather than written as null.
            json.put("first_app_version", firstAppVersion);
            json.put("app_version", appVersion);
            json.put("first_install_time", firstInstallTime);
            json.put("device_resolution", deviceResolution);
            json.put("device_category", deviceCategory);
            // org.json rejects NaN and infinite doubles. The catch below then stops the build, and
            // media_source and every later key are missing.
            json.put("device_ram", deviceRam);
            json.put("media_source", mediaSource);
            json.put("campaign_id", campaignId);
            json.put("living_days", livingDays);
            json.put("os_version", osVersion);
            json.put("has_ad_identify", hasAdIdentify);
            if (allTagData != null) {
                // Copies the map's entries into a new JSONObject; later changes to the map do not
                // reach the JSON.
                json.put("all_tag_data", new JSONObject(allTagData));
            }
            if (originMoFlowDomainData != null) {
                json.put("mo_flow_domain", new JSONObject(originMoFlowDomainData));
            }
            if (originPmFlowDomainData != null) {
                json.put("pm_flow_domain", new JSONObject(originPmFlowDomainData));
            }
            if (dyeingTagsList != null) {
                json.put("dyeing_tags", new JSONArray(dyeingTagsList));
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    public String toJson(Context context) {
        // The same object as toJSONObject, as a string.
        return toJSONObject(context).toString();
    }

    @Override
    public String toString() {
        return AbCenterUtil.toJsonString(this);
    }
}
