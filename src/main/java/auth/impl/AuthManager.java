/*
 * Process-wide static entry point for sign-in. init stores the config and listener, restores the
 * saved profile and cookie from preferences, and sets the initialized flag. Without it, login,
 * logout, link, unLink, reload and deleteUser log and return without calling back. Each operation
 * checks the session and network, then delegates to an AuthProvider from AuthProviderRegistry or
 * to FirebaseAuthLogin. Results mostly reach callers through mainHandler. Server login and logout
 * tasks run on a lazily created single-thread executor. currentUser is the shared session:
 * refreshProfile rewrites it and persists it under "user_info", and localLogout clears both.
 */
package auth.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.drarania.auth.result.AuthError;
import com.drarania.auth.result.ProviderInfo;
import com.drarania.auth.result.UserProfile;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.login.callback.AuthResultCallback;
import app.login.callback.LoginCallback;
import app.login.callback.LoginFailureCallback;
import app.login.callback.ProfileCallback;
import app.login.callback.SuccessCallback;

import auth.AuthConfig;
import auth.AuthListener;

import app.auth2.AuthProvider;
import app.auth2.AuthProviderRegistry;
import app.auth2.ProviderType;

import auth2.AuthLog;
import auth2.NetworkUtils;
import auth2.PrefsUtils;

import login.firebase.FirebaseAuthLogin;

public final class AuthManager {
    /**
     * Set once by init. getContext, getFacebookPermission and the logout path dereference it, so
     * they need init first.
     */
    @SuppressLint("StaticFieldLeak")
    public static AuthConfig config;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written last in init, after config, delegate, profile and cookie. Because it is volatile, a
     * thread that reads true also sees those assignments.
     */
    public static volatile boolean initialized = false;

    /**
     * null means logged out. isLoggedIn and every session operation test it before doing anything
     * else.
     */
    public static UserProfile currentUser;
    /**
     * Provider of the latest login or link attempt. onActivityResult forwards to it, so it must be
     * set before that provider's activity returns.
     */
    public static AuthProvider currentProvider;

    public static AuthListener authDelegate;

    /**
     * Loaded from preferences in init. LogoutTask sends it as the Cookie header when it is not
     * empty.
     */
    public static String authCookie;

    /**
     * Created on first use by login or logout. A single thread means server login and logout tasks
     * run one at a time, in submission order.
     */
    public static volatile ExecutorService executor;

    /**
     * Logs out every linked provider, optionally records a logout success event, clears the
     * session and its stored JSON, and then posts logoutCallback. With no current user it only
     * logs and never calls back.
     */
    public static void localLogout(SuccessCallback logoutCallback, boolean sendSuccessEvent) {
        UserProfile currentUser = AuthManager.currentUser;
        if (currentUser == null) {
            AuthLog.error("currentUser is null when localLogout");
            return;
        }
        List<ProviderInfo> providers = currentUser.getProviders();
        for (ProviderInfo provider : providers) {
            AuthProviderRegistry.obtainProvider(provider.getProviderId()).logout();
        }
        // This runs before currentUser is cleared, because the event takes its provider id from
        // it.
        if (sendSuccessEvent)
            AuthAnalytics.sendLogOutSuccessEvent(AuthManager.currentUser.getProviderId());
        AuthManager.currentUser = null;// localLogout后，currentUser一定为null，这里要做好判空
        PrefsUtils.putString("user_info", "");
        // The callback is posted after the state is cleared, so isLoggedIn() already returns false
        // inside it.
        mainHandler.post(logoutCallback::onSuccess);
    }

    public static void notifyFailure(LoginFailureCallback failureCallback, int errorCode, String errorMessage) {
        AuthError authError = new AuthError(errorCode, errorMessage);
        postFailure(failureCallback, authError);
    }

    public static void postFailure(LoginFailureCallback failureCallback, AuthError authError) {
        mainHandler.post(() -> failureCallback.onFailed(authError));
    }

    /**
     * Re-reads the profile through FirebaseAuthLogin but keeps the provider id the user signed in
     * with, then persists the result. It runs on the caller's thread and does nothing when logged
     * out.
     */
    public static void refreshProfile() {
        if (currentUser == null) {
            return;
        }
        String providerId = currentUser.getProviderId();
        currentUser = FirebaseAuthLogin.getUserProfileFromFirebase(providerId);
        currentUser.setProviderId(providerId);
        PrefsUtils.putString("user_info", currentUser.toJson());
    }

    /**
     * Reloads the user first. DeleteUserAfterReload then deletes through the provider and clears
     * the session, and ReloadFailureHandler decides how reload errors are reported. A network
     * failure sends no analytics event, unlike the missing-user case.
     */
    public static void deleteUser(@NonNull SuccessCallback callback, @NonNull LoginFailureCallback failureCallback) {
        AuthLog.debug("deleteUser");

        if (!initialized) {
            AuthLog.error("Has not init when deleteUser");
            return;
        }
        if (currentUser == null) {
            notifyFailure(failureCallback, 1002, "currentUser is null");
            AuthAnalytics.sendDeleteUserFailedEvent("unknown", 1002, "currentUser is null");
            return;
        }
        // Deletion goes through the provider the user signed in with, not currentProvider.
        AuthProvider authProvider = AuthProviderRegistry.obtainProvider(currentUser.getProviderId());

        if (!NetworkUtils.isNetworkValid(getContext())) {
            notifyFailure(failureCallback, 1001, "network is not valid");
            return;
        }

        FirebaseAuthLogin.reload(new DeleteUserAfterReload(authProvider, callback, failureCallback), new ReloadFailureHandler(callback, failureCallback));
    }

    public static AuthListener getAuthDelegate() {
        return authDelegate;
    }

    public static Context getContext() {
        return config.getContext();
    }

    public static List<String> getFacebookPermission() {
        return config.getFacebookPermission();
    }

    public static UserProfile getUserProfile() {
        return currentUser;
    }

    /**
     * A second call is ignored entirely, even with a different config or listener.
     */
    public static void init(@NonNull AuthConfig authConfig, @NonNull AuthListener authListener) {
        AuthLog.debug("init");

        if (initialized) {
            AuthLog.debug("hasInit");
            return;
        }

        config = authConfig;
        authDelegate = authListener;
        AuthLog.setShowLog(config.isShowLog());

        // A saved profile restores the session across restarts. The reload below then refreshes it
        // in the background and only logs the outcome.
        currentUser = UserProfile.fromJson(PrefsUtils.getString("user_info", ""));

        authCookie = PrefsUtils.getString("auth_cookie", "");

        // This must be set before the reload call, because reload returns early while not
        // initialized.
        initialized = true;

        if (currentUser != null) {
            reload(() -> AuthLog.debug("reload success"), authError -> AuthLog.warn("reload failed: " + authError));
        }

        if (AuthLog.isShowLog()) {
            AuthLog.debug("currentUser: " + currentUser);
        }
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * code is passed through to the provider untouched. A provider id already in the user's list
     * fails with 3004 before any provider UI is shown.
     */
    public static void link(@NonNull ProviderType providerType, @NonNull Activity activity, @NonNull ProfileCallback callback, @NonNull LoginFailureCallback failureCallback, int code) {
        if (!initialized) {
            AuthLog.error("Has not init when link");
            return;
        }

        if (!NetworkUtils.isNetworkValid(getContext())) {
            notifyFailure(failureCallback, 1001, "network is not valid");
            return;
        }

        if (currentUser == null) {
            notifyFailure(failureCallback, 1002, "currentUser is null");
            AuthAnalytics.sendUserLinkFailedEvent(providerType.getProviderId(), 1002, "currentUser is null");
            return;
        }

        String targetProviderId = providerType.getProviderId();

        List<ProviderInfo> providers = currentUser.getProviders();
        if (providers != null)
            for (ProviderInfo provider : providers) {
                if (targetProviderId.equals(provider.getProviderId())) {
                    notifyFailure(failureCallback, 3004, "Provider already linked");
                    AuthAnalytics.sendUserLinkFailedEvent(targetProviderId, 3004, "Provider already linked");
                    return;
                }
            }

        // Replaced here so that onActivityResult reaches the provider doing the linking.
        currentProvider = AuthProviderRegistry.obtainProvider(targetProviderId);
        currentProvider.link(activity, () -> {
            // The profile is refreshed first so that the callback receives a user whose provider
            // list includes the new link.
            refreshProfile();
            AuthAnalytics.sendUserLinkSuccessEvent(targetProviderId);
            mainHandler.post(() -> callback.onSuccess(currentUser));
        }, authError -> {
            postFailure(failureCallback, authError);
            AuthAnalytics.sendUserLinkFailedEvent(targetProviderId, authError.getErrorCode(), authError.getErrorMsg());
        }, code);//执行绑定操作
    }

    public static void link(@NonNull ProviderType providerType, @NonNull Activity activity, @NonNull ProfileCallback callback, @NonNull LoginFailureCallback failureCallback) {
        link(providerType, activity, callback, failureCallback, 0);
    }

    public static void login(@NonNull ProviderType providerType, @NonNull Activity activity, @NonNull LoginCallback callback, @NonNull LoginFailureCallback failureCallback) {
        login(providerType, activity, callback, failureCallback, 0);
    }

    /**
     * One LoginTimings object, stamped with the start time in milliseconds, goes to the provider
     * and comes back in its callback. On success ServerLoginTask continues the flow on the
     * executor. On failure the error is posted and a failed-login event carries the timings
     * gathered so far.
     */
    public static void login(@NonNull ProviderType providerType, @NonNull Activity activity, @NonNull LoginCallback callback, @NonNull LoginFailureCallback failureCallback, int code) {
        AuthLog.debug("login");

        if (!initialized) {
            AuthLog.warn("Has not init when login");
            return;
        }

        if (!NetworkUtils.isNetworkValid(getContext())) {
            notifyFailure(failureCallback, 1001, "network is not valid");
            return;
        }

        currentProvider = AuthProviderRegistry.obtainProvider(providerType);

        // The registry returns a provider with an empty id for a type it cannot serve. That case
        // is reported as -1.
        if (TextUtils.isEmpty(currentProvider.getProviderId())) {
            notifyFailure(failureCallback, -1, "platform not support");
            return;
        }


        LoginTimings loginTimings = new LoginTimings();
        loginTimings.setStartLoginTime(System.currentTimeMillis());
        currentProvider.login(activity, new AuthResultCallback() {
            @Override
            public void onSuccess(boolean hasEmail, LoginTimings loginTimings) {
                if (executor == null)
                    executor = Executors.newSingleThreadExecutor();
                executor.execute(new ServerLoginTask(hasEmail, callback, loginTimings, failureCallback));
            }

            @Override
            public void onFailed(AuthError authError, LoginTimings loginTimings) {
                String providerId = currentProvider.getProviderId();
                postFailure(failureCallback, authError);
                AuthAnalytics.sendLogInFailedEvent(providerId, authError.getErrorCode(), authError.getErrorMsg(), loginTimings);
            }
        }, loginTimings, code);
    }

    /**
     * With no logout URL configured, logout is purely local and works offline. Otherwise
     * LogoutTask POSTs to the server on the executor and clears the session only after HTTP 200.
     */
    public static void logout(@NonNull SuccessCallback logoutCallback, @NonNull LoginFailureCallback failureCallback) {
        if (!initialized) {
            AuthLog.error("Has not init when logout");
            return;
        }

        if (currentUser == null) {
            notifyFailure(failureCallback, 1002, "currentUser is null");
            AuthAnalytics.sendLogOutFailedEvent("unknown", 1002, "currentUser is null");
            return;
        }

        if (TextUtils.isEmpty(config.getLogoutBaseUrl())) {
            localLogout(logoutCallback, true);
            return;
        }

        if (!NetworkUtils.isNetworkValid(getContext())) {
            notifyFailure(failureCallback, 1001, "network is not valid");
            return;
        }

        if (executor == null)
            executor = Executors.newSingleThreadExecutor();
        executor.execute(new LogoutTask(logoutCallback, failureCallback));

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentProvider == null) {
            AuthLog.warn("Has not has init valid auth platform");
            return;
        }
        currentProvider.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the current user through FirebaseAuthLogin. On success the stored profile is
     * rewritten before the caller is notified on the main thread.
     */
    public static void reload(@NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback failureCallback) {

        if (!initialized) {
            AuthLog.error("Has not init when reload");
            return;
        }

        if (currentUser == null) {
            notifyFailure(failureCallback, 1002, "currentUser is null");
            return;
        }

        if (!NetworkUtils.isNetworkValid(getContext())) {
            notifyFailure(failureCallback, 1001, "network is not valid");
            return;
        }

        FirebaseAuthLogin.reload(new SuccessCallback() {
            @Override
            public void onSuccess() {
                refreshProfile();
                mainHandler.post(successCallback::onSuccess);
            }
        }, new LoginFailureCallback() {
            @Override
            public void onFailed(AuthError authError) {
                int errorCode = authError.getErrorCode();

                // For these two codes the delegate is told the token expired, with the user's id,
                // and the session is cleared without a logout success event. The caller still
                // receives the failure afterwards.
                if (errorCode == 3002 || errorCode == 3003) {
                    authDelegate.userTokenExpired(currentUser == null ? "" : currentUser.getId(), authError);
                    localLogout(() -> AuthLog.debug("local logout after token expired"), false);
                }
                postFailure(failureCallback, authError);
            }
        });
    }

    /**
     * Falls back to providerType only when no provider is current. An existing currentProvider is
     * used even if providerType names another one.
     */
    public static void showSuccessTip(Activity activity, ProviderType providerType) {
        if (currentProvider == null)
            currentProvider = AuthProviderRegistry.obtainProvider(providerType);
        currentProvider.showLoginPop(activity);
    }

    /**
     * Keeps the user with at least one sign-in method. Unlinking the provider used to sign in
     * fails with 3006, and having one or no linked providers fails with 3002. Example: providers
     * [A, B] with sign-in via A lets B be unlinked, while a list of one gives "LinkedProvidersNum:
     * 1".
     */
    public static void unLink(@NonNull ProviderType providerType, @NonNull SuccessCallback successCallback, @NonNull LoginFailureCallback failureCallback) {
        AuthLog.debug(providerType.getProviderId() + " unlink");

        if (!initialized) {
            AuthLog.error("Has not init when unLink");
            return;
        }

        if (currentUser == null) {
            notifyFailure(failureCallback, 1002, "currentUser is null");
            return;
        }
        if (providerType.getProviderId().equals(currentUser.getProviderId())) {
            notifyFailure(failureCallback, 3006, "unLinkAlreadyLoginProvider " + providerType.getProviderId());
            return;
        }

        int linkProvidersNum = currentUser != null && currentUser.getProviders() != null ? currentUser.getProviders().size() : 0;
        if (linkProvidersNum <= 1) {
            int linkProvidersNum2 = currentUser != null && currentUser.getProviders() != null ? currentUser.getProviders().size() : 0;
            notifyFailure(failureCallback, 3002, "LinkedProvidersNum: " + linkProvidersNum2);
            return;
        }

        AuthProvider authProvider = AuthProviderRegistry.obtainProvider(providerType.getProviderId());

        // On success the profile is refreshed, so the removed provider disappears from currentUser
        // before the callback runs.
        authProvider.unlink(() -> {
            refreshProfile();
            mainHandler.post(successCallback::onSuccess);
        }, authError -> postFailure(failureCallback, authError));
    }
}
