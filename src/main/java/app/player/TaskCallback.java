/*
 * Serves two callbacks from one set of stored values: an ad revenue event and a finished sign-in
 * method query. On revenue, it registers a pending banner revenue action keyed by the ad unit id.
 * On query completion, it turns the account's sign-in methods into provider ids and reports an
 * account collision failure, code 3007, with the email and any providers, to the stored auth
 * callback.
 */
package app.player;

import app.adrevenue.BannerRevenueAction;
import app.auth2.ProviderType;
import app.login.callback.AuthResultCallback;
import auth.impl.LoginTimings;
import util.StringFormatter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.drarania.auth.result.AuthError;
import com.minovex.adsdk.mediation.applovinmax.MaxAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One object serves many unrelated listener interfaces. The meaning of target and extra1..extra3
 * depends on which interface method the caller invokes, and each method casts them to the types
 * that call site needs, so a mismatched setup fails with ClassCastException.
 */
public final class TaskCallback implements OnCompleteListener, MaxAdRevenueListener {
    public final int type;
    public final Object target;
    public final Object extra1;
    public final Object extra2;
    public final Object extra3;

    public TaskCallback(int type, Object target, Object extra1, Object extra2, Object extra3) {
        this.type = type;
        this.target = target;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        MaxAdapter maxAdapter = (MaxAdapter) this.target;
        String unitId = (String) this.extra1;
        // The unit id from extra1 is both the registry key and the action's unit id, and extra2
        // and extra3 go into the action as strings.
        com.minovex.adsdk.mediation.applovinmax.PendingTaskRegistry.registerPendingTask((String) this.extra1, new BannerRevenueAction(maxAdapter, unitId, maxAd, (String) this.extra2, (String) this.extra3));
    }

    @Override
    public final void onComplete(Task task) {
        // The target must be the collision exception, and its error code becomes the detail of the
        // reported error.
        FirebaseAuthException firebaseAuthException = (FirebaseAuthUserCollisionException) this.target;
        String email = (String) this.extra1;
        AuthResultCallback authResultCallback = (AuthResultCallback) this.extra2;
        LoginTimings loginTimings = (LoginTimings) this.extra3;
        ArrayList providers = new ArrayList();
        // A failed query is not reported on its own: the same failure is still sent, just without
        // a providers list.
        if (task.isSuccessful()) {
            List<String> signInMethods = ((SignInMethodQueryResult) task.getResult()).getSignInMethods();
            if (signInMethods != null) {
                for (String method : signInMethods) {
                    // A null method name throws NullPointerException here, before the switch.
                    method.getClass();
                    // Only these three method names map to providers and others are skipped, so
                    // [google.com, password] yields a single provider id.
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
        AuthError authError = new AuthError(3007, firebaseAuthException.getErrorCode());
        HashMap extraInfo = StringFormatter.mapOf("email", email);
        // The providers key is added only when at least one method matched, so callers see no key
        // rather than an empty list.
        if (!providers.isEmpty()) {
            extraInfo.put("providers", providers);
        }
        authError.setExtraInfo(extraInfo);
        // The callback always gets onFailed, even when the query succeeded, because a successful
        // lookup only adds detail to the error.
        authResultCallback.onFailed(authError, loginTimings);
    }
}
