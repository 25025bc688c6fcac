/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not on Maven
 * Central. Only the members the app calls. Users live in this process only: a sign-in keeps the
 * credential or custom token it is given and makes a user of it; nothing goes to Google.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class FirebaseUser implements UserInfo {
    final String uid;
    String displayName;
    String email;
    Uri photoUrl;
    final String idToken = UUID.randomUUID().toString();
    final List<ProviderData> providerData = new ArrayList<>();

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    static final class ProviderData implements UserInfo {
        final String providerId;
        final String uid;
        final FirebaseUser user;

        ProviderData(String providerId, String uid, FirebaseUser user) {
            this.providerId = providerId;
            this.uid = uid;
            this.user = user;
        }

        @Override public String getUid() { return uid; }
        @Override public String getProviderId() { return providerId; }
        @Override public String getDisplayName() { return user.displayName; }
        @Override public Uri getPhotoUrl() { return user.photoUrl; }
        @Override public String getEmail() { return user.email; }
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public List<? extends UserInfo> getProviderData() {
        return new ArrayList<>(providerData);
    }

    boolean hasProvider(String providerId) {
        for (ProviderData data : providerData) {
            if (data.providerId.equals(providerId)) {
                return true;
            }
        }
        return false;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // Ignores forceRefresh and gives this user's fixed UUID, unlike Firebase, which returns a
        // signed ID token and refreshes it when forced or expired.
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        if (hasProvider(credential.provider)) {
            return Tasks.forException(new com.google.firebase.FirebaseException("User has already been linked to the given provider."));
        }
        providerData.add(new ProviderData(credential.provider, credential.token, this));
        return Tasks.forResult(new AuthResult(this, new AdditionalUserInfo(credential.provider, false)));
    }

    public Task<AuthResult> unlink(String providerId) {
        if (!hasProvider(providerId)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", "User was not linked to an account with the given provider."));
        }
        providerData.removeIf(data -> data.providerId.equals(providerId));
        return Tasks.forResult(new AuthResult(this, new AdditionalUserInfo(providerId, false)));
    }

    public Task<Void> reload() {
        // Unlike Firebase, reloads nothing from a server; only checks this is still the current
        // user.
        if (FirebaseAuth.getInstance().currentUser != this) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        // Always succeeds, unlike Firebase, which can fail when the sign-in is not recent.
        FirebaseAuth.getInstance().deleteUser(this);
        return Tasks.forResult(null);
    }
}
