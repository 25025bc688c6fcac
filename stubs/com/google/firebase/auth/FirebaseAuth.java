/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not on Maven
 * Central. Only the members the app calls. Users live in this process only: a sign-in keeps the
 * credential or custom token it is given and makes a user of it; nothing goes to Google.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** Users by the provider credential or custom token they signed in with. */
    private final Map<String, FirebaseUser> users = new HashMap<>();
    volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private synchronized AuthResult signIn(String key, String providerId, String providerUid) {
        // Users are keyed by the raw token, so a new token for the same provider account makes a
        // new user, while Firebase matches the provider's account id.
        FirebaseUser user = users.get(key);
        boolean isNew = user == null;
        if (isNew) {
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28));
            if (providerId != null) {
                user.providerData.add(new FirebaseUser.ProviderData(providerId, providerUid, user));
            }
            users.put(key, user);
        }
        currentUser = user;
        return new AuthResult(user, new AdditionalUserInfo(providerId, isNew));
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        // Any non-empty custom token is accepted, while Firebase checks the token's signature on
        // its servers.
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect."));
        }
        return Tasks.forResult(signIn("custom:" + token, null, null));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any non-empty credential is accepted, while Firebase verifies it with the provider.
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."));
        }
        return Tasks.forResult(signIn(credential.provider + ":" + credential.token, credential.provider, credential.token));
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        List<String> methods = new ArrayList<>();
        for (FirebaseUser user : users.values()) {
            if (email != null && email.equals(user.email)) {
                for (FirebaseUser.ProviderData data : user.providerData) {
                    methods.add(data.providerId);
                }
            }
        }
        return Tasks.forResult(new SignInMethodQueryResult(methods));
    }

    public void signOut() {
        currentUser = null;
    }

    synchronized void deleteUser(FirebaseUser user) {
        users.values().removeIf(u -> u == user);
        if (currentUser == user) {
            currentUser = null;
        }
    }
}
