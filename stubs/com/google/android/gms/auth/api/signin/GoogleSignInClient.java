/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, Google Maven only).
 * There is no Google account or server: the sign-in intent names the sign-in screen and carries an
 * account made on the device, which the screen's result hands back; signOut forgets it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class GoogleSignInClient {
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    final Context context;
    final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        String id = UUID.randomUUID().toString();
        return new Intent(SIGN_IN_ACTION)
                .setClassName(context.getPackageName(), "com.google.android.gms.auth.api.signin.internal.SignInHubActivity")
                .putExtra("id", id)
                .putExtra("idToken", "google-id-token-" + id)
                .putExtra("email", options.email ? id.substring(0, 8) + "@gmail.example" : null)
                .putExtra("displayName", "Google user");
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        return signOut();
    }
}
