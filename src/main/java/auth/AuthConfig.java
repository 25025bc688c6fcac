/*
 * Holds authentication settings: an Android context, login and logout base URLs, a Facebook
 * permission list and a logging switch. Values are gathered on the mutable AuthConfigBuilder
 * through chained setters. build() then copies them into AuthConfig's final fields. build()
 * rejects a missing context, while every other field may stay null or false.
 */
package auth;

import android.content.Context;

import java.util.List;

public final class AuthConfig {
    public final Context context;
    public final List<String> facebookPermission;
    public final String loginBaseUrl;
    public final String logoutBaseUrl;
    public final boolean showLog;

    /**
     * Reads the builder's fields directly. The permission list is shared by reference rather than
     * copied, so later changes to that list are visible here.
     */
    public AuthConfig(AuthConfigBuilder builder) {
        this.showLog = builder.showLog;
        this.context = builder.context;
        this.loginBaseUrl = builder.loginBaseUrl;
        this.logoutBaseUrl = builder.logoutBaseUrl;
        this.facebookPermission = builder.facebookPermission;
    }

    public Context getContext() {
        return this.context;
    }

    public List<String> getFacebookPermission() {
        return this.facebookPermission;
    }

    public String getLoginBaseUrl() {
        return this.loginBaseUrl;
    }

    public String getLogoutBaseUrl() {
        return this.logoutBaseUrl;
    }

    public boolean isShowLog() {
        return this.showLog;
    }

    /**
     * Each setter returns this, so calls can be chained. The builder can be reused, and each
     * build() takes its current values.
     */
    public static class AuthConfigBuilder {
        public Context context;
        public List<String> facebookPermission;
        public String loginBaseUrl;
        public String logoutBaseUrl;
        public boolean showLog;

        public AuthConfigBuilder setShowLog(boolean show) {
            this.showLog = show;
            return this;
        }

        public AuthConfigBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AuthConfigBuilder setLoginBaseUrl(String baseUrl) {
            this.loginBaseUrl = baseUrl;
            return this;
        }

        public AuthConfigBuilder setLogoutBaseUrl(String baseUrl) {
            this.logoutBaseUrl = baseUrl;
            return this;
        }

        public AuthConfigBuilder setFacebookPermission(List<String> permissions) {
            this.facebookPermission = permissions;
            return this;
        }

        /**
         * Only context is required. A builder with both URLs set but no context throws
         * IllegalArgumentException.
         */
        public AuthConfig build() {
            if (this.context == null) {
                throw new IllegalArgumentException("context is null");
            }
            return new AuthConfig(this);
        }
    }
}
