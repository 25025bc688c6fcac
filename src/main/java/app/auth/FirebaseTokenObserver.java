/*
 * Receives the server's Firebase token reply for a LINE login and either signs in to Firebase with
 * that token or reports failure through the LineAuthProvider's callbacks. Both paths then clear
 * the provider's authCallback and loginCallback, so the callbacks of one login attempt are used
 * only once.
 */
package app.auth;

import android.text.TextUtils;

import com.drarania.auth.result.AuthError;
import com.minovex.game.mobile.retrofit.bean.BaseResponse;
import com.minovex.game.mobile.retrofit.bean.FirebaseToken;
import login.firebase.FirebaseAuthLogin;
import rx.support.DisposingObserver;

public final class FirebaseTokenObserver extends DisposingObserver<BaseResponse<FirebaseToken>> {
    public final LineAuthProvider provider;

    public FirebaseTokenObserver(LineAuthProvider provider) {
        super(null);
        this.provider = provider;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        provider.authCallback.onFailed(new AuthError(17, "Firebase token is empty"), provider.loginCallback);
        provider.authCallback = null;
        provider.loginCallback = null;
    }

    @Override
    public void onNext(BaseResponse<FirebaseToken> firebaseTokenBaseResponse) {
        // A null response, null data, or a null or empty token is routed through onError, so these
        // cases and network errors all end in the same AuthError 17 report.
        if (firebaseTokenBaseResponse == null || firebaseTokenBaseResponse.getData() == null || TextUtils.isEmpty(firebaseTokenBaseResponse.getData().getToken())) {
            onError(new RuntimeException("getFirebaseTokenByLine error with empty!"));
            return;
        }
        FirebaseAuthLogin.login(firebaseTokenBaseResponse.getData().getToken(), provider.authCallback, provider.loginCallback);
        provider.authCallback = null;
        provider.loginCallback = null;
    }
}
