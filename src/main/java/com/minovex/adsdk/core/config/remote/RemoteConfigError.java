/*
 * Turns any throwable from a remote config request into a string error code plus that throwable's
 * message: "3" for ConfigNotUpdateException, "0" for IOException, "1" for JSON or illegal-argument
 * errors, and "2" for anything else. isConfigNotUpdate tests for code "3", and the nested
 * ConfigNotUpdateException is the checked exception that signals it.
 */
package com.minovex.adsdk.core.config.remote;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;

public class RemoteConfigError {

    public String errorCode;
    public String errorMessage;

    /**
     * The throwable must be non-null, since its message is read unconditionally; a null message is
     * stored as is.
     */
    public static RemoteConfigError generate(Throwable throwable) {
        RemoteConfigError error = new RemoteConfigError();
        if (throwable instanceof ConfigNotUpdateException) {// no update
            error.setErrorCode("3");
        } else if (throwable instanceof IOException) {// network error
            error.setErrorCode("0");
        } else if (throwable instanceof JSONException || throwable instanceof IllegalArgumentException) {// request data error
            error.setErrorCode("1");
        } else {
            error.setErrorCode("2");
        }
        error.setErrorMessage(throwable.getMessage());
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * True only for errors built from ConfigNotUpdateException, such as an HTTP 304 reply.
     */
    public boolean isConfigNotUpdate() {
        return TextUtils.equals(errorCode, "3");
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public static class ConfigNotUpdateException extends Exception {
        public ConfigNotUpdateException(String msg) {
            super(msg);
        }
    }

}
