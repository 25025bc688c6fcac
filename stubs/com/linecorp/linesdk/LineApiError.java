/*
 * Stand-in for the LINE SDK login (com.linecorp.linesdk:linesdk), which is not on Maven Central.
 * Only the members the app calls. There is no LINE app or server: a login makes a profile and an
 * access token on the device, kept as the session until logout.
 */
package com.linecorp.linesdk;

public class LineApiError {
    private final int httpResponseCode;
    private final String message;

    public LineApiError(int httpResponseCode, String message) {
        this.httpResponseCode = httpResponseCode;
        this.message = message;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LineApiError{httpResponseCode=" + httpResponseCode + ", message='" + message + "'}";
    }
}
