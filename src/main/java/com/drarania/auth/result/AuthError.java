package com.drarania.auth.result;

/**
 * The failure of an auth operation: a numeric code (1001 network, 1002 no user, 2xxx provider,
 * 3xxx Firebase, 4xxx server) and a message.
 */
public class AuthError {
    public final int errorCode;
    public final String errorMsg;
    /** Details of an account collision: the email and the providers it already signs in with. */
    public java.util.Map<String, Object> extraInfo;

    public AuthError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public java.util.Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(java.util.Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "AuthError{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
