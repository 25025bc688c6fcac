/*
 * Runnable that hands a LoginResult to a LoginCallback on whichever thread runs it. Every mode
 * value leads to the same onSuccess call.
 */
package auth.impl;

import app.login.callback.LoginCallback;

import com.drarania.auth.result.LoginResult;

public final class LoginSuccessTask implements Runnable
{
  public final int mode;
  public final LoginCallback callback;
  public final LoginResult result;
  
  public LoginSuccessTask(LoginCallback paramLoginCallback, LoginResult paramLoginResult, int m)
  {
    mode = m;
    callback = paramLoginCallback;
    result = paramLoginResult;
  }
  
  public final void run()
  {
    switch (mode) {
      case 0:
        callback.onSuccess(result);
        return;
      default:
        callback.onSuccess(result);
        return;
    }
  }
}
