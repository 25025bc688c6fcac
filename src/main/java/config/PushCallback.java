/*
 * Mutable holder for the fields of one token registration, each set and read through its own
 * getter and setter. toString joins the fields into the string that PushConfig hashes with Md5Util
 * to decide whether to register again. Every field starts null until set, and a null field prints
 * as "null".
 */
package config;

/**
 * The data the push library registers with its token server, kept by PushConfig once set up; a
 * new FCM token goes into it before it is sent again. toString gives every sent field, so
 * PushConfig can tell whether the data changed since the last registration.
 */
public class PushCallback {
    /**
     * Replaced by each new FCM token; because it appears in toString, a new token alone changes
     * the sign and causes another registration.
     */
    private String token;
    private String luid;
    private String productionId;
    private String apiKey;
    private String secret;
    private String country;
    private String timeZone;
    private String sdkVersion;
    private String appVersion;
    private String lan;
    private String platform;
    private String packageName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLuid() {
        return luid;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public String getProductionId() {
        return productionId;
    }

    public void setProductionId(String productionId) {
        this.productionId = productionId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * apiKey and secret are left out, so a change to only those two does not change the sign
     * compared by PushConfig.checkDataChange.
     */
    @Override
    public String toString() {
        // Field order fixes the string; reordering it changes the hash, so the next
        // checkDataChange reports a change even when no field did.
        return "PushCallback{token=" + token + ", luid=" + luid + ", productionId=" + productionId
                + ", country=" + country + ", timeZone=" + timeZone + ", sdkVersion=" + sdkVersion
                + ", appVersion=" + appVersion + ", lan=" + lan + ", platform=" + platform
                + ", packageName=" + packageName + "}";
    }
}
