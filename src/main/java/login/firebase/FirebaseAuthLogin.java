/*
 * Static entry points that run Firebase Authentication calls on the shared FirebaseAuth instance
 * and pass their outcomes to app callbacks. Link, reload, unlink and delete first need a signed-in
 * user; without one they fail with 3001 and never start a task. Otherwise they hand the Task to an
 * AccountTaskListener. Sign-ins hand their Task to a LoginTaskListener, which also records timing
 * on a LoginTimings. Both listeners call back into handleAuthException, sendFailure and
 * resolveAccountCollision to build AuthError results. The remaining methods read the current user
 * into UserProfile and ProviderInfo objects and keep only the Play Games, Facebook and Google
 * providers.
 */
package login.firebase;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserInfo;
import com.drarania.auth.result.AuthError;
import com.drarania.auth.result.ProviderInfo;
import com.drarania.auth.result.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import auth2.AuthLog;
import app.auth2.ProviderType;
import app.login.callback.AuthResultCallback;
import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;
import auth.impl.LoginTimings;

public class FirebaseAuthLogin {

    /**
     * Adds a provider credential to the signed-in user. The missing-user failure is reported
     * synchronously, before link returns, while a task result arrives later on the listener.
     */
    public static void link(AuthCredential credential, SuccessCallback callback, LoginFailureCallback failureCallback) {
        AuthLog.debug("FirebaseAuthLogin link");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser == null) {
            FirebaseAuthLogin.sendFailure(failureCallback, 3001, "Firebase user is null");
            return;
        }
        firebaseUser.linkWithCredential(credential).addOnCompleteListener(new AccountTaskListener(callback,failureCallback,0));
    }

    public static void reload(SuccessCallback callback, LoginFailureCallback failureCallback) {
        AuthLog.info("FirebaseAuthLogin reload");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser == null) {
            FirebaseAuthLogin.sendFailure(failureCallback, 3001, "Firebase user is null");
            return;
        }
        // Kind 1 selects the reload branch. In that branch a cancelled task is not reported as
        // 2002.
        firebaseUser.reload().addOnCompleteListener(new AccountTaskListener(callback,failureCallback,1));
    }

    public static void unLink(String providerId, SuccessCallback callback, LoginFailureCallback failureCallback) {
        AuthLog.info("FirebaseAuthLogin unLink");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser == null) {
            FirebaseAuthLogin.sendFailure(failureCallback, 3001, "Firebase user is null");
            return;
        }
        // providerId is passed to Firebase unchanged. An unlink error that is not a
        // FirebaseAuthException becomes 3000.
        firebaseUser.unlink(providerId).addOnCompleteListener(new AccountTaskListener(callback,failureCallback,2));
    }

    /**
     * Signs out locally without a task or callbacks, so no failure is ever reported from here.
     */
    public static void logout() {
        AuthLog.info("FirebaseAuthLogin logout");
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Kind 3 takes AccountTaskListener's default branch. There, a user-not-found error still ends
     * in success, and a recent-login requirement gives 3002.
     */
    public static void deleteUser(SuccessCallback callback, LoginFailureCallback failureCallback) {
        AuthLog.info("FirebaseAuthLogin deleteUser");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = auth.getCurrentUser();
        if (firebaseUser == null) {
            FirebaseAuthLogin.sendFailure(failureCallback, 3001, "Firebase user is null");
            return;
        }
        firebaseUser.delete().addOnCompleteListener(new AccountTaskListener(callback,failureCallback,3));
    }

    public static void login(@NonNull final String customToken, @NonNull final AuthResultCallback callback, @NonNull final LoginTimings loginSession) {
        AuthLog.debug("Firebase login with customToken");
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Neither login overload checks for a current user. Kind 1 here and kind 0 below pick
        // LoginTaskListener branches with matching handling.
        firebaseAuth.signInWithCustomToken(customToken).addOnCompleteListener(new LoginTaskListener(loginSession,callback,1));
    }

    public static void login(@NonNull final AuthCredential credential, @NonNull final AuthResultCallback callback, @NonNull final LoginTimings loginSession) {
        AuthLog.debug("Firebase login with credential");
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new LoginTaskListener(loginSession,callback,0));
    }

    /**
     * Always ends with onFailed code 3007. Without an email, it fails at once with no extra info.
     * Otherwise it first asks Firebase which sign-in methods the email uses and fails after that
     * lookup, even when the lookup itself fails.
     */
    public static void resolveAccountCollision(FirebaseAuthUserCollisionException e, final AuthResultCallback callback,final LoginTimings loginSession) {
        String email = e.getEmail();
        if (TextUtils.isEmpty(email)) {
            callback.onFailed(new AuthError(3007, e.getErrorCode()),loginSession);
            return;
        }

        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(task -> {
            List<String> providers = new ArrayList<>();
            if (task.isSuccessful() && task.getResult() != null) {
                List<String> signInMethods = task.getResult().getSignInMethods();
                if (signInMethods != null) {
                    // Only Play Games, Google and Facebook methods are mapped to ProviderType ids;
                    // others, such as password, are dropped. Example: methods [google.com,
                    // password] give a providers list holding only the Google id.
                    for (String method : signInMethods) {
                        switch (method) {
                            case "playgames.google.com":
                                providers.add(ProviderType.PLAYGAMES.getProviderId());
                                break;
                            case "google.com":
                                providers.add(ProviderType.GOOGLE.getProviderId());
                                break;
                            case "facebook.com":
                                providers.add(ProviderType.FACEBOOK.getProviderId());
                                break;
                        }
                    }
                }
            }
            AuthError authError = new AuthError(3007, e.getErrorCode());
            HashMap<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("email", email);
            // The providers key is left out rather than set to an empty list, so readers of
            // extraInfo must handle its absence.
            if (!providers.isEmpty()) {
                extraInfo.put("providers", providers);
            }
            authError.setExtraInfo(extraInfo);
            callback.onFailed(authError, loginSession);
        });
    }

    /**
     * Maps Firebase error-code strings to numeric codes and keeps the Firebase code as the
     * message. Example: ERROR_USER_DISABLED becomes AuthError(3003, "ERROR_USER_DISABLED"), and
     * any unlisted code becomes 3000. getErrorCode must be non-null, since a switch on a null
     * String throws NullPointerException.
     */
    public static void handleAuthException(FirebaseAuthException e, LoginFailureCallback failureCallback) {
        String errorCode = e.getErrorCode();
        switch (errorCode) {
            case "ERROR_INVALID_USER_TOKEN":
            case "ERROR_USER_TOKEN_EXPIRED":
                FirebaseAuthLogin.sendFailure(failureCallback, 3002, errorCode);
                break;
            case "ERROR_USER_NOT_FOUND":
            case "ERROR_USER_DISABLED":
                FirebaseAuthLogin.sendFailure(failureCallback, 3003, errorCode);
                break;
            case "ERROR_CREDENTIAL_ALREADY_IN_USE":
                FirebaseAuthLogin.sendFailure(failureCallback, 3005, errorCode);
                break;
            default:
                FirebaseAuthLogin.sendFailure(failureCallback, 3000, errorCode);
                break;
        }
    }

    /**
     * Uses the one-argument onFailed. Sign-in paths that need a LoginTimings pass a
     * LoginTaskListener, which adds it back.
     */
    public static void sendFailure(LoginFailureCallback failureCallback, int code, String message) {
        failureCallback.onFailed(new AuthError(code, message));
    }

    /**
     * Returns an empty UserProfile, not null, when nobody is signed in.
     */
    public static UserProfile getUserProfileFromFirebase(String providerId) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            AuthLog.warn("get UserProfile, firebaseUser is null");
            return new UserProfile();
        }

        // String.valueOf turns a null photo URL into the text "null", not into null.
        UserProfile userProfile = new UserProfile(firebaseUser.getDisplayName(), firebaseUser.getUid(), String.valueOf(firebaseUser.getPhotoUrl()), firebaseUser.getEmail());

        List<ProviderInfo> providers = new ArrayList<>();
        for (UserInfo info : firebaseUser.getProviderData()) {
            ProviderInfo providerInfo = toProviderInfo(info);
            if (providerInfo != null) {
                providers.add(providerInfo);
            }
        }

        // Ensures the requested providerId appears in the list. If no mapped provider matches, an
        // entry built from the top-level user fields is appended. Example: a request for the Play
        // Games id when only Google is linked gives two entries.
        boolean contains = false;
        for (ProviderInfo info : providers) {
            if (TextUtils.equals(info.getProviderId(), providerId)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            providers.add(new ProviderInfo(providerId, firebaseUser.getDisplayName(), firebaseUser.getEmail(), String.valueOf(firebaseUser.getPhotoUrl()), firebaseUser.getUid()));
        }
        userProfile.setProviders(providers);
        try {
            // getIdToken(false) may use a cached token. getResult is read without waiting, so if
            // the task is unfinished or failed it throws, and the token is set to the empty
            // string.
            Task<GetTokenResult> token = firebaseUser.getIdToken(false);
            userProfile.setFirebaseToken(token.getResult().getToken());
        } catch (Throwable e) {
            userProfile.setFirebaseToken("");
        }

        return userProfile;
    }

    /**
     * Uses the same mapping as getUserProfileFromFirebase but without the fallback entry. Returns
     * an empty list when signed out.
     */
    public static List<ProviderInfo> getLinkedProviderInfoList() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        List<ProviderInfo> list = new ArrayList<>();
        if (firebaseUser == null) {
            AuthLog.warn("get ProviderInfo, firebaseUser is null");
            return list;
        }
        for (UserInfo userInfo : firebaseUser.getProviderData()) {
            ProviderInfo providerInfo = toProviderInfo(userInfo);
            if (providerInfo != null) {
                list.add(providerInfo);
            }
        }
        return list;
    }

    /**
     * Returns null for a null info and for any provider id other than the three listed, so both
     * callers drop null results.
     */
    public static ProviderInfo toProviderInfo(UserInfo info) {
        if (info == null) {
            return null;
        }
        String loginPlatform;
        String providerId = info.getProviderId();
        switch (providerId) {
            case "playgames.google.com":
                loginPlatform = ProviderType.PLAYGAMES.getProviderId();
                break;
            case "facebook.com":
                loginPlatform = ProviderType.FACEBOOK.getProviderId();
                break;
            case "google.com":
                loginPlatform = ProviderType.GOOGLE.getProviderId();
                break;
            default:
                return null;
        }
        return new ProviderInfo(loginPlatform, info.getDisplayName(), info.getEmail(), String.valueOf(info.getPhotoUrl()), info.getUid());
    }


}
