/*
 * Handles a Firebase sign-in Task and reports the outcome to an AuthResultCallback together with
 * the attempt's LoginTimings. On completion it first stamps the Firebase login time. It then
 * reports success with a new-user flag, or maps the failure to an AuthError code. An account
 * collision on the same email goes to FirebaseAuthLogin.resolveAccountCollision. For other auth
 * errors, it creates a second instance as the LoginFailureCallback for
 * FirebaseAuthLogin.handleAuthException. That instance's one-argument onFailed adds the stored
 * LoginTimings back before forwarding.
 */
package login.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AdditionalUserInfo;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.drarania.auth.result.AuthError;

import java.util.Objects;

import app.login.callback.LoginFailureCallback;
import app.login.callback.AuthResultCallback;
import auth.impl.LoginTimings;

public final class LoginTaskListener implements OnCompleteListener<AuthResult>, LoginFailureCallback {

    private final LoginTimings loginSession;
    private final AuthResultCallback callback;
    /**
     * In onComplete, 0 and every other value take branches with matching handling. In onFailed,
     * every value forwards the same way.
     */
    private final int kind;

    public LoginTaskListener(LoginTimings loginSession,AuthResultCallback callback,int kind) {
        this.kind = kind;
        this.loginSession = loginSession;
        this.callback = callback;
    }

    /**
     * Differs from the other constructor only in parameter order; both store the same three
     * values.
     */
    public LoginTaskListener(AuthResultCallback callback,LoginTimings loginSession,int kind) {
        this.kind = kind;
        this.callback = callback;
        this.loginSession = loginSession;
    }
    @Override
    public void onComplete(Task<AuthResult> task) {
        switch (kind){
            case 0:{
                // The time is stamped before any callback, on success and failure alike, so the
                // callback can read it.
                loginSession.setFirebaseLoginTime(System.currentTimeMillis());
                if (task.isSuccessful()) {
                    try {
                        AuthResult result = task.getResult();
                        AdditionalUserInfo info = result.getAdditionalUserInfo();
                        // A null AdditionalUserInfo counts as not a new user. Any Throwable raised
                        // while reading the result becomes 3000 instead of leaving the listener.
                        this.callback.onSuccess(info != null && info.isNewUser(),loginSession);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onFailed(new AuthError(3000, e.getMessage()),loginSession);
                    }
                } else if (task.isCanceled()) {
                    callback.onFailed(new AuthError(2002, "user canceled login in firebase"),loginSession);
                } else {
                    try {
                        Objects.requireNonNull(task.getException());
                        // Rethrowing lets the catch order sort the exception. If the task
                        // exception is null, requireNonNull raises a NullPointerException with a
                        // null message, which the last catch reports as 3000.
                        throw task.getException();
                    } catch (FirebaseAuthInvalidCredentialsException e) {
                        callback.onFailed(new AuthError(3002, e.getErrorCode()),loginSession);
                    } catch (FirebaseAuthUserCollisionException e) {
                        // ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL is reported later by
                        // resolveAccountCollision as 3007, after its email lookup. Other collision
                        // codes, such as ERROR_CREDENTIAL_ALREADY_IN_USE, become 3005 via
                        // handleAuthException.
                        if ("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL".equals(e.getErrorCode())) {
                            FirebaseAuthLogin.resolveAccountCollision(e, callback,loginSession);
                        } else {
                            // The nested instance is used only as a LoginFailureCallback adapter,
                            // and its onComplete is never registered on a task.
                            FirebaseAuthLogin.handleAuthException(e, new LoginTaskListener(callback,loginSession,2));
                        }
                    } catch (FirebaseAuthException e) {
                        FirebaseAuthLogin.handleAuthException(e, new LoginTaskListener(callback,loginSession,3));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onFailed(new AuthError(3000, e.getMessage()),loginSession);
                    }
                }
            }
            break;
            default:{
                // Branch used for custom-token sign-in (kind 1). It has the same stamping, success
                // and error mapping as branch 0.
                loginSession.setFirebaseLoginTime(System.currentTimeMillis());
                if (task.isSuccessful()) {
                    try {
                        AuthResult result = task.getResult();
                        AdditionalUserInfo info = result.getAdditionalUserInfo();
                        this.callback.onSuccess(info != null && info.isNewUser(),loginSession);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onFailed(new AuthError(3000, e.getMessage()),loginSession);
                    }
                } else if (task.isCanceled()) {
                    callback.onFailed(new AuthError(2002, "user canceled login in firebase"),loginSession);
                } else {
                    try {
                        Objects.requireNonNull(task.getException());
                        throw task.getException();
                    } catch (FirebaseAuthInvalidCredentialsException e) {
                        callback.onFailed(new AuthError(3002, e.getErrorCode()),loginSession);
                    } catch (FirebaseAuthUserCollisionException e) {
                        if ("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL".equals(e.getErrorCode())) {
                            FirebaseAuthLogin.resolveAccountCollision(e, callback,loginSession);
                        } else {
                            FirebaseAuthLogin.handleAuthException(e, new LoginTaskListener(callback,loginSession,4));
                        }
                    } catch (FirebaseAuthException e) {
                        FirebaseAuthLogin.handleAuthException(e, new LoginTaskListener(callback,loginSession,5));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onFailed(new AuthError(3000, e.getMessage()),loginSession);
                    }
                }
            }
        }
    }

    @Override
    public void onFailed(AuthError error) {
        // Reached when FirebaseAuthLogin.sendFailure calls this instance. Each case forwards the
        // error unchanged with the stored session.
        switch (kind){
            case 3:{
                callback.onFailed(error,loginSession);
            }
            break;
            case 4:{
                callback.onFailed(error,loginSession);
            }
            break;
            case 2:{
                callback.onFailed(error,loginSession);
            }
            break;
            default:{
                callback.onFailed(error,loginSession);
            }
        }

    }
}
