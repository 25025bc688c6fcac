/*
 * Holds one linked provider's identity fields and converts them to and from a flat JSON object
 * with the same five keys. UserProfile uses this form to store its providers list.
 */
package com.drarania.auth.result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sign-in provider linked to the user, with the name, email, photo and uid it reports.
 */
public class ProviderInfo {
    public String providerId;
    public String displayName;
    public String email;
    public String photoUrl;
    public String uid;

    public ProviderInfo(String providerId, String displayName, String email, String photoUrl, String uid) {
        this.providerId = providerId;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.uid = uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getUid() {
        return uid;
    }

    /**
     * JSONObject.put with a null value removes the key, so null fields are absent from the output.
     * fromJsonObject reads them back as null.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("providerId", providerId);
        object.put("displayName", displayName);
        object.put("email", email);
        object.put("photoUrl", photoUrl);
        object.put("uid", uid);
        return object;
    }

    public static ProviderInfo fromJsonObject(JSONObject object) {
        // The null fallback turns absent keys into null instead of empty strings. A null object
        // throws NullPointerException.
        return new ProviderInfo(object.optString("providerId", null), object.optString("displayName", null),
                object.optString("email", null), object.optString("photoUrl", null), object.optString("uid", null));
    }

    @Override
    public String toString() {
        // Email and photo URL are left out of this text.
        return "ProviderInfo{providerId='" + providerId + "', displayName='" + displayName + "', uid='" + uid + "'}";
    }
}
