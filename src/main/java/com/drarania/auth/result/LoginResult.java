package com.drarania.auth.result;

/**
 * What a finished login hands to the app: the user, whether the account is new, and the session
 * cookie the game server set.
 */
public class LoginResult {
    public final UserProfile userProfile;
    public final boolean isNewUser;
    public final String cookie;

    public LoginResult(UserProfile userProfile, boolean isNewUser, String cookie) {
        this.userProfile = userProfile;
        this.isNewUser = isNewUser;
        this.cookie = cookie;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public String getCookie() {
        return cookie;
    }
}
