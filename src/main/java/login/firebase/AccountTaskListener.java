/*
 * Turns the completion of a Firebase account task into exactly one call on either a success
 * callback or a failure callback carrying a numeric AuthError code. The kind fixed at construction
 * chooses which exception types get their own codes. The shared cases go through
 * FirebaseAuthLogin.handleAuthException and sendFailure. As a credential listener, it also
 * receives a Facebook token string and starts a link through FirebaseAuthLogin.link. The result of
 * that link comes back to a new kind-0 instance, not to this one.
 */
package login.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.drarania.auth.facebook.LxFacebookAuthProvider;

import java.util.Objects;

import app.login.callback.LoginFailureCallback;
import app.login.callback.SuccessCallback;

// kind: 0 link, 1 reload, 2 unlink, otherwise delete
public final class AccountTaskListener implements OnCompleteListener, LxFacebookAuthProvider.CredentialListener {
    /**
     * Selects the branch in onComplete and in onCredential. In onComplete, every value other than
     * 0, 1 and 2 takes the default branch, so 3 from deleteUser and any other number behave the
     * same.
     */
    private final int kind;
    /**
     * In onComplete, one of the two callbacks is called once per task: either success, or a single
     * failure from one catch block.
     */
    private final LoginFailureCallback failureCallback;
    private final SuccessCallback successCallback;
    public AccountTaskListener(SuccessCallback successCallback,LoginFailureCallback failureCallback,int kind){
        this.kind = kind;
        this.successCallback=successCallback;
        this.failureCallback=failureCallback;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            case 0: {
                if (task.isSuccessful()) {
                    this.successCallback.onSuccess();
                } else if (task.isCanceled()) {
                    // Only this branch maps a cancelled task to 2002. In the other branches a
                    // cancelled task falls through to the exception handling.
                    FirebaseAuthLogin.sendFailure(failureCallback, 2002, "user canceled login in firebase");
                } else {
                    // msg is read before the rethrow so the later catch blocks can report the
                    // original text. If getException is null, requireNonNull throws a
                    // NullPointerException that lands in the last catch, and msg stays empty.
                    String msg = "";
                    try {
                        Objects.requireNonNull(task.getException());
                        msg = task.getException().getMessage();
                        // Rethrowing lets the catch order act as a type switch.
                        // FirebaseAuthInvalidCredentialsException extends FirebaseAuthException,
                        // which extends FirebaseException, so the most specific class must stay
                        // first.
                        throw task.getException();
                    } catch (FirebaseAuthInvalidCredentialsException e) {
                        FirebaseAuthLogin.sendFailure(failureCallback, 3002, e.getErrorCode());
                    } catch (FirebaseAuthException e) {
                        FirebaseAuthLogin.handleAuthException(e, failureCallback);
                    } catch (FirebaseException e) {
                        // An already-linked provider is recognised only by this exact message text
                        // and gets 3004. Any other non-auth FirebaseException gets 3000.
                        if ("User has already been linked to the given provider.".equals(e.getMessage())) {
                            FirebaseAuthLogin.sendFailure(failureCallback, 3004, msg);
                            // Without this return, the 3000 failure below would also be sent,
                            // giving two failure callbacks.
                            return;
                        }
                        FirebaseAuthLogin.sendFailure(failureCallback, 3000, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseAuthLogin.sendFailure(failureCallback, 3000, msg);
                    }
                }
            }
            break;
            // This branch has no cancel check and no credential-specific code. Auth exceptions go
            // through the shared table, and anything else becomes 3000 with the original message.
            case 1: {
                if (task.isSuccessful()) {
                    this.successCallback.onSuccess();
                } else {
                    String msg = "";
                    try {
                        Objects.requireNonNull(task.getException());
                        msg = task.getException().getMessage();
                        throw task.getException();
                    } catch (FirebaseAuthException e) {
                        FirebaseAuthLogin.handleAuthException(e, failureCallback);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        FirebaseAuthLogin.sendFailure(failureCallback, 3000, msg);
                    }
                }
            }
            break;
            case 2: {
                if (task.isSuccessful()) {
                    this.successCallback.onSuccess();
                } else {
                    try {
                        Objects.requireNonNull(task.getException());
                        throw task.getException();
                    } catch (FirebaseAuthException e) {
                        FirebaseAuthLogin.handleAuthException(e, failureCallback);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // The message comes from the caught exception itself. When the task
                        // exception is null, this is the message of the NullPointerException from
                        // requireNonNull, which is null.
                        FirebaseAuthLogin.sendFailure(failureCallback, 3000, e1.getMessage());
                    }
                }
            }
            break;
            default: {
                if (task.isSuccessful()) {
                    this.successCallback.onSuccess();
                } else {
                    try {
                        Objects.requireNonNull(task.getException());
                        throw task.getException();
                    } catch (FirebaseAuthRecentLoginRequiredException e) {
                        FirebaseAuthLogin.sendFailure(failureCallback, 3002, e.getErrorCode());
                    } catch (FirebaseAuthInvalidUserException e) {
                        // Deleting a user the backend reports as not found counts as success.
                        // Other invalid-user codes, such as ERROR_USER_DISABLED, go to the shared
                        // table and become 3003.
                        if ("ERROR_USER_NOT_FOUND".equals(e.getErrorCode())) {
                            this.successCallback.onSuccess();
                        } else {
                            FirebaseAuthLogin.handleAuthException(e, failureCallback);
                        }
                    } catch (FirebaseAuthException e) {
                        FirebaseAuthLogin.handleAuthException(e, failureCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseAuthLogin.sendFailure(failureCallback, 3000, e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onCredential(String credential) {
        // Both branches build a Facebook credential from the token string and link it to the
        // current user with these same callbacks. If there is no current user, link reports 3001
        // right away.
        switch (kind){
            case 4:{
                FirebaseAuthLogin.link(FacebookAuthProvider.getCredential(credential),successCallback, this.failureCallback);
            }
            break;
            default:{
                AuthCredential authCredential = FacebookAuthProvider.getCredential(credential);
                FirebaseAuthLogin.link(authCredential,successCallback, this.failureCallback);
            }
        }

    }
}
