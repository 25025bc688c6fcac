/*
 * Holds the signed-in user's fields and the list of linked providers, and round-trips them through
 * a JSON string. toJson writes every field plus a providers array built by ProviderInfo, and
 * fromJson rebuilds a profile from that text. All fields are public and mutable, so the getters
 * and setters do not guard them.
 */
package com.drarania.auth.result;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as AuthManager keeps it: Firebase fields, the provider used to log in and
 * every linked provider. Stored as JSON under "user_info".
 */
public class UserProfile {
    public String name;
    public String id;
    public String photoUrl;
    public String email;
    public String providerId;
    public String firebaseToken;
    /**
     * Starts as an empty list so fromJson can add to it directly. setProviders may replace it with
     * null, and toJson then writes an empty array.
     */
    public List<ProviderInfo> providers = new ArrayList<>();

    public UserProfile() {
    }

    public UserProfile(String name, String id, String photoUrl, String email) {
        this.name = name;
        this.id = id;
        this.photoUrl = photoUrl;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public List<ProviderInfo> getProviders() {
        return providers;
    }

    public void setProviders(List<ProviderInfo> providers) {
        this.providers = providers;
    }

    /**
     * Null fields are dropped by JSONObject.put and come back as null in fromJson. A JSONException
     * at any step, including inside a provider entry, gives an empty string, which fromJson reads
     * as no user.
     */
    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("name", name);
            object.put("id", id);
            object.put("photoUrl", photoUrl);
            object.put("email", email);
            object.put("providerId", providerId);
            object.put("firebaseToken", firebaseToken);
            JSONArray array = new JSONArray();
            if (providers != null) {
                for (ProviderInfo info : providers) {
                    array.put(info.toJsonObject());
                }
            }
            // The providers key is always written, even when the list is empty or null.
            object.put("providers", array);
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Gives null for an empty or unreadable text, which means nobody is logged in.
     */
    public static UserProfile fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Text that is not a JSON object throws here, and the method returns null.
            JSONObject object = new JSONObject(json);
            UserProfile profile = new UserProfile(object.optString("name", null), object.optString("id", null),
                    object.optString("photoUrl", null), object.optString("email", null));
            profile.providerId = object.optString("providerId", null);
            profile.firebaseToken = object.optString("firebaseToken", null);
            JSONArray array = object.optJSONArray("providers");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // A providers element that is not an object throws JSONException. The whole
                    // profile is then discarded and null returned, not just that entry.
                    profile.providers.add(ProviderInfo.fromJsonObject(array.getJSONObject(i)));
                }
            }
            return profile;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Email, photo URL and the Firebase token are left out, so the token does not appear in
        // this text.
        return "UserProfile{name='" + name + "', id='" + id + "', providerId='" + providerId + "', providers=" + providers + "}";
    }
}
