/*
 * Receives the login activity's result and forwards it to the LoginListener objects of the
 * LoginHandler set through setLoginHandler. A successful LineLoginResult goes to onLoginSuccess,
 * and any other parsed result goes to onLoginFailure. Nothing is dispatched until a handler has
 * been set.
 */
package auth.login;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.internal.LoginHandler;

import app.friend.LoginResponseCode;

import java.util.ArrayList;
import java.util.Iterator;

public class LineLoginDelegate implements LoginDelegate {
  @Nullable
  public LoginHandler loginHandler;

  @Override
  public boolean onActivityResult(int requestCode, int responseCode, Intent data) {
    if (null != loginHandler) {
      ArrayList<LoginListener> listeners = loginHandler.a;
      // Only request code 1 is treated as a login result; any other code is logged and ends with
      // false.
      if (requestCode != 1) {
        Log.w("LoginHandler", "Unexpected login request code");
      } else if (responseCode == -1 && data != null) {
        LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
        if (loginResult != null && (loginResult.getResponseCode() == LoginResponseCode.SUCCESS)) {
          Iterator<LoginListener> successIterator = listeners.iterator();

          while (successIterator.hasNext()) {
            LoginListener listener = successIterator.next();
            listener.onLoginSuccess(loginResult);
          }
        } else {
          // This branch also runs when the intent yields no result, so listeners may receive null
          // in onLoginFailure.
          Iterator<LoginListener> failureIterator = listeners.iterator();

          while (failureIterator.hasNext()) {
            LoginListener listener = failureIterator.next();
            listener.onLoginFailure(loginResult);
          }
        }

        // Returns true whenever a result intent was read, whether the login succeeded or failed.
        return true;
      } else {
        Log.w("LoginHandler", "Login failed");
      }
    }
    return false;
  }

  public void setLoginHandler(@NonNull LoginHandler loginHandler) {
    this.loginHandler = loginHandler;
  }
}
