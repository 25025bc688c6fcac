/*
 * Holds one set of event properties, built either from the Context and Build fields or read back
 * from a stored DynamicProperty whose key holds JSON text. init fills the four project fields
 * afterwards. toJson and the snapshot constructor use the same sixteen snake_case keys, so a new
 * field has to be added to both, and isSame compares through toJson. The attribution setters
 * compare before they write and report whether anything changed, so a caller can store a new
 * snapshot only when a value differs.
 */
package model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.property.DynamicProperty;
import app.util3.DeviceInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public properties sent with every analytics event: app, device and attribution. A snapshot
 * is stored as JSON (DynamicProperty) whenever one changes; each setter says whether it changed.
 */
public class PublicProperty {
    public String projectId = "";
    public String appVersion = "";
    public String osVersion = "";
    public String sdkVersion = "";
    public String packageName = "";
    public String deviceModel = "";
    public String deviceManufacturer = "";
    public String deviceLanguage = "";
    /**
     * The four attribution fields start as "unset" rather than empty and keep that value until
     * their setters receive something else.
     */
    public String afStatus = "unset";
    public String mediaSource = "unset";
    public String campaignId = "unset";
    public String campaignName = "unset";
    public String learningsId = "";
    public String luid = "";
    public String userPseudoId = "";
    public String adId = "";

    /**
     * Only package, model, manufacturer and language come from the device here; project, app, OS
     * and SDK versions stay empty until init is called.
     */
    public PublicProperty(Context context) {
        packageName = context.getPackageName();
        deviceModel = Build.MODEL;
        deviceManufacturer = Build.MANUFACTURER;
        deviceLanguage = DeviceInfo2.getLocalLanguage();
    }

    /**
     * Read back from a stored snapshot; fields it lacks stay at their defaults.
     */
    public PublicProperty(DynamicProperty snapshot) {
        JSONObject json;
        try {
            // A malformed or null key is caught and replaced by an empty object, so every field
            // below keeps its initial default.
            json = new JSONObject(snapshot.getKey());
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
        // Each fallback is the field's initial value, because this constructor reads no Context: a
        // missing "package_name" leaves packageName empty, not the running app's package.
        projectId = json.optString("project_id", projectId);
        appVersion = json.optString("app_version", appVersion);
        osVersion = json.optString("os_version", osVersion);
        sdkVersion = json.optString("sdk_version", sdkVersion);
        packageName = json.optString("package_name", packageName);
        deviceModel = json.optString("device_model", deviceModel);
        deviceManufacturer = json.optString("device_manufacturer", deviceManufacturer);
        deviceLanguage = json.optString("device_language", deviceLanguage);
        afStatus = json.optString("af_status", afStatus);
        mediaSource = json.optString("media_source", mediaSource);
        campaignId = json.optString("campaign_id", campaignId);
        campaignName = json.optString("campaign_name", campaignName);
        learningsId = json.optString("learnings_id", learningsId);
        luid = json.optString("luid", luid);
        userPseudoId = json.optString("user_pseudo_id", userPseudoId);
        adId = json.optString("ad_id", adId);
    }

    /**
     * init overwrites all four values and reports nothing, unlike the attribution setters.
     */
    public void init(String projectId, String appVersion, String osVersion, String sdkVersion) {
        this.projectId = projectId;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
    }

    /**
     * JSONObject.put with a null value removes the key, so a field set to null is left out of the
     * output, and reading that JSON back gives the field's default.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("project_id", projectId);
            json.put("app_version", appVersion);
            json.put("os_version", osVersion);
            json.put("sdk_version", sdkVersion);
            json.put("package_name", packageName);
            json.put("device_model", deviceModel);
            json.put("device_manufacturer", deviceManufacturer);
            json.put("device_language", deviceLanguage);
            json.put("af_status", afStatus);
            json.put("media_source", mediaSource);
            json.put("campaign_id", campaignId);
            json.put("campaign_name", campaignName);
            json.put("learnings_id", learningsId);
            json.put("luid", luid);
            json.put("user_pseudo_id", userPseudoId);
            json.put("ad_id", adId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean isSame(PublicProperty other) {
        // Both sides are serialised by toJson in the same key order, so equal field values give
        // equal text; a null field against an empty one counts as different, since the null key is
        // missing.
        return other != null && toJson().toString().equals(other.toJson().toString());
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBundleId() {
        return packageName;
    }

    public String getDeviceLanguage() {
        return deviceLanguage;
    }

    /**
     * Writes without comparing and returns nothing, so a language change cannot be reported the
     * way the attribution setters report theirs.
     */
    public void setDeviceLanguage(String deviceLanguage) {
        this.deviceLanguage = deviceLanguage;
    }

    public boolean setAfStatus(String value) {
        // TextUtils.equals treats two nulls as equal. For example, with afStatus "unset",
        // setAfStatus("unset") returns false and leaves it, while setAfStatus("x") stores "x" and
        // returns true.
        if (TextUtils.equals(afStatus, value)) return false;
        afStatus = value;
        return true;
    }

    public boolean setMediaSource(String value) {
        if (TextUtils.equals(mediaSource, value)) return false;
        mediaSource = value;
        return true;
    }

    public boolean setCampaignId(String value) {
        if (TextUtils.equals(campaignId, value)) return false;
        campaignId = value;
        return true;
    }

    public boolean setCampaignName(String value) {
        if (TextUtils.equals(campaignName, value)) return false;
        campaignName = value;
        return true;
    }

    public boolean setLearningsId(String value) {
        if (TextUtils.equals(learningsId, value)) return false;
        learningsId = value;
        return true;
    }

    public boolean setLuid(String value) {
        if (TextUtils.equals(luid, value)) return false;
        luid = value;
        return true;
    }

    public boolean setUserPseudoId(String value) {
        if (TextUtils.equals(userPseudoId, value)) return false;
        userPseudoId = value;
        return true;
    }

    public boolean setAdId(String value) {
        // A null ad id is refused, so once an ad id is set it cannot be cleared back to null
        // through this setter.
        if (value == null || TextUtils.equals(adId, value)) return false;
        adId = value;
        return true;
    }

    @NonNull
    @Override
    public String toString() {
        // The same JSON text that isSame compares.
        return toJson().toString();
    }
}
