/*
 * Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk), which is not on Maven Central.
 * Only the members the app calls. There is no LINE app or server: a login makes a profile and an
 * access token on the device, kept as the session until logout.
 */
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");
    public static final Scope OPENID_CONNECT = new Scope("openid");
    public static final Scope OC_EMAIL = new Scope("email");

    private final String code;

    public Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
