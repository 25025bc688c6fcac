/*
 * Stand-in for the Facebook SDK login (com.facebook.android:facebook-login), which is not on Maven
 * Central. Only the members the app calls. There is no Facebook app or Graph server: a login
 * grants a token made on the device for the permissions asked, and Graph calls act on that
 * local session only.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;
    private final String graphDomain;

    public AccessToken(String token, String userId, Set<String> permissions, Date expires, String graphDomain) {
        this.token = token;
        this.userId = userId;
        this.permissions = new HashSet<>(permissions);
        this.expires = expires;
        this.graphDomain = graphDomain;
    }

    public interface AccessTokenRefreshCallback {
        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    /**
     * Renews the current token for another 60 days, answering on the main thread.
     */
    public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
        AccessToken current = getCurrentAccessToken();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current == null) {
                if (callback != null) {
                    callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
                }
                return;
            }
            AccessToken refreshed = new AccessToken(current.token, current.userId, current.permissions,
                    new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000), current.graphDomain);
            setCurrentAccessToken(refreshed);
            if (callback != null) {
                callback.OnTokenRefreshed(refreshed);
            }
        });
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Date getExpires() {
        return expires;
    }

    public String getGraphDomain() {
        return graphDomain;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED permissions:" + permissions + "}";
    }
}
