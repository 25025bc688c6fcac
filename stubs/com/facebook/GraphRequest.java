/*
 * Stand-in for the Facebook SDK login (com.facebook.android:facebook-login), which is not on Maven
 * Central. Only the members the app calls. There is no Facebook app or Graph server: a login
 * grants a token made on the device for the permissions asked, and Graph calls act on that
 * local session only.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    /**
     * DELETE /me/permissions revokes the local session's grants; the answer comes on the main
     * thread.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject json = new JSONObject();
            try {
                if (httpMethod == HttpMethod.DELETE && "/me/permissions".equals(graphPath)) {
                    if (AccessToken.getCurrentAccessToken() == accessToken) {
                        AccessToken.setCurrentAccessToken(null);
                    }
                    json.put("success", true);
                } else if (accessToken != null) {
                    json.put("id", accessToken.getUserId());
                }
            } catch (JSONException ignored) {
            }
            if (callback != null) {
                callback.onCompleted(new GraphResponse(this, json));
            }
        });
    }
}
