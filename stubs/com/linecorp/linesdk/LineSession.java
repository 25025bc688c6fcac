/*
 * Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk), which is not on Maven Central.
 * Only the members the app calls. There is no LINE app or server: a login makes a profile and an
 * access token on the device, kept as the session until logout.
 */
package com.linecorp.linesdk;

import java.util.UUID;

/** The stand-in's one LINE session: the profile and token of the last login. */
public final class LineSession {
    private static LineProfile profile;
    private static LineAccessToken accessToken;

    private LineSession() {
    }

    public static synchronized LineCredential login(java.util.List<Scope> scopes) {
        if (profile == null) {
            profile = new LineProfile("U" + UUID.randomUUID().toString().replace("-", ""), "LINE user");
        }
        accessToken = newToken();
        return new LineCredential(accessToken, scopes);
    }

    public static synchronized LineProfile profile() {
        return profile;
    }

    public static synchronized LineAccessToken refresh() {
        if (accessToken == null) {
            return null;
        }
        accessToken = newToken();
        return accessToken;
    }

    public static synchronized boolean logout() {
        boolean had = accessToken != null;
        accessToken = null;
        return had;
    }

    private static LineAccessToken newToken() {
        return new LineAccessToken(UUID.randomUUID().toString(), 30L * 24 * 3600 * 1000, System.currentTimeMillis());
    }
}
