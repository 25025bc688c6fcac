package app.ads4;

import android.os.Bundle;

/**
 * An ad error: a code and a message, with an optional extra bundle. The named constants are the
 * prototypes the SDK reports; createExtraMsgError/createExtraBundleError copy one with details.
 */
public class AdError2 {

    // Error sources for the three-argument form (source, network code, network message).
    public static final int INTERNAL = 0;
    public static final int SDK = 1;
    public static final int LOAD_FAILED = 2;

    public static final AdError2 INIT_ERROR = new AdError2(1001, "init_error");
    public static final AdError2 FACTORY = new AdError2(1003, "init_fail");
    public static final AdError2 NOT_SUPPORTED = new AdError2(1201, "not_support");
    public static final AdError2 LOAD_ERROR = new AdError2(2001, "load_error");
    public static final AdError2 AD_LOAD_FAIL = new AdError2(2010, "load_fail");
    public static final AdError2 NO_FILL = new AdError2(2011, "no_fill");
    public static final AdError2 AD_EXPIRED = new AdError2(2012, "ad_expired");
    public static final AdError2 APP_IN_BACKGROUND = new AdError2(2013, "app_in_background");
    public static final AdError2 LOAD_EXCEPTION = new AdError2(2014, "load_exception");
    public static final AdError2 ADAPTER_LOAD_EXCEPTION = new AdError2(2015, "adapter_load_exception");
    /** A unit left out of the load on purpose; its failures are not sent as fill errors. */
    public static final AdError2 EXCLUDED_ERROR = new AdError2(2016, "excluded");
    public static final AdError2 SHOW_ERROR = new AdError2(2101, "show_error");
    public static final AdError2 AD_SHOW_FAIL = new AdError2(2110, "show_fail");
    public static final AdError2 SHOW_FAILED = AD_SHOW_FAIL;
    public static final AdError2 SHOW_EXCEPTION = new AdError2(2111, "show_exception");
    public static final AdError2 AD_SHOW_EXCEPTION = SHOW_EXCEPTION;

    public static final Companion Companion = new Companion();

    public final int code;
    public final String message;
    public int source = INTERNAL;
    public Bundle extra;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdError2(int source, int code, String message) {
        this(code, message);
        this.source = source;
    }

    public static AdError2 create(Throwable e) {
        return new AdError2(SHOW_EXCEPTION.code, String.valueOf(e));
    }

    public static AdError2 internal(String message) {
        return new AdError2(INTERNAL, AD_SHOW_FAIL.code, message);
    }

    public AdError2 createExtraMsgError(String extraMsg) {
        return new AdError2(source, code, message + ":" + extraMsg);
    }

    public AdError2 createExtraBundleError(Bundle bundle) {
        AdError2 error = new AdError2(source, code, message);
        error.extra = bundle;
        return error;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public Bundle getExtra() {
        return extra;
    }

    /**
     * A value of the extra bundle as text; "void" when there is no bundle or no such key.
     */
    public String getExtraBundleValue(String key) {
        if (extra == null || !extra.containsKey(key)) {
            return "void";
        }
        return String.valueOf(extra.get(key));
    }

    /**
     * A no-fill, an expired ad or a failure while the app was away may be loaded again.
     */
    public boolean supportRetry() {
        return code != NOT_SUPPORTED.code && code != INIT_ERROR.code && code != FACTORY.code;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }

    public static final class Companion {
        public AdError2 createExtraMsgError(String extraMsg) {
            return INIT_ERROR.createExtraMsgError(extraMsg);
        }
    }
}
