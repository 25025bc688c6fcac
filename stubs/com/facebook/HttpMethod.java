/*
 * Stand-in for the Facebook SDK login (com.facebook.android:facebook-login), which is not on Maven
 * Central. Only the members the app calls. There is no Facebook app or Graph server: a login
 * grants a token made on the device for the permissions asked, and Graph calls act on that
 * local session only.
 */
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
