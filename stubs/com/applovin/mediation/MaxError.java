package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not on Maven Central); only the members
 * the app calls. It loads nothing: every load reports "no fill" (MaxError 204).
 */
public interface MaxError {
    int getCode();

    String getMessage();

    int getMediatedNetworkErrorCode();

    String getMediatedNetworkErrorMessage();

    /** The one error this stand-in gives: no fill. */
    MaxError NO_FILL = new MaxError() {
        @Override public int getCode() { return 204; }
        @Override public String getMessage() { return "No Fill"; }
        @Override public int getMediatedNetworkErrorCode() { return 0; }
        @Override public String getMediatedNetworkErrorMessage() { return ""; }
        @Override public String toString() { return "MaxError{code=204, message=No Fill}"; }
    };
}
