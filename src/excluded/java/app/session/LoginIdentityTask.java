/*
 * Runs one identity login request and sends the result to the right handler. If the response
 * reports network success, the parsed body, session data, options and both flags go to the user
 * manager's success handler; otherwise the status and body go to the static error handler. Any
 * exception is logged and reported to the listener as "unknownError" with no details.
 */
package app.session;

import java.util.HashMap;

import org.json.JSONObject;

import app.logging.Logger2;
import app.network.request.NetworkRequest2;
import app.network.request.NetworkResponse;
import app.network.request.PostRequest;

/**
 * Sends the identity login request and reports the outcome to the user manager and the listener.
 */
public final class LoginIdentityTask implements Runnable {
  public final UserManager userManager;
  public final NetworkRequest2 request;
  public final PostRequest client;
  public final HashMap userAttributes;
  public final HashMap sessionData;
  public final HashMap options;
  public final boolean saveActiveUser;
  public final boolean notifyOnFailure;
  public final UiThreadLoginListener callback;

  public LoginIdentityTask(UserManager manager, NetworkRequest2 ntwrkReq, PostRequest ntwrkClnt,
                           HashMap userAttr, HashMap userSessionData, HashMap loginOpts, boolean saveUsr,
                           boolean notifyFail, UiThreadLoginListener callBack) {
    userManager = manager;
    request = ntwrkReq;
    client = ntwrkClnt;
    userAttributes = userAttr;
    sessionData = userSessionData;
    options = loginOpts;
    saveActiveUser = saveUsr;
    notifyOnFailure = notifyFail;
    callback = callBack;
  }
  @Override
  public void run() {
    try {
      Logger2.d("UsrMngr", "Triggering network call to login identity user: " + userAttributes);
      NetworkResponse response = client.makeRequest(request);
      // The body is parsed before success is checked, so a non-JSON body sends either outcome into
      // the catch block.
      JSONObject responseJson = new JSONObject(response.getResponseString());
      int status = response.getStatus();
      if (response.isNetworkCallSuccess()) {
        userManager.handleLoginSuccess(responseJson, sessionData, options, saveActiveUser, notifyOnFailure,
            callback);
        // Returning here keeps the error handler from also running after a success.
        return;
      }
      UserManager.handleLoginError(status, responseJson, callback);
    } catch (Exception e) {
      Logger2.e("UsrMngr", "Requesting identity login failed", e);
      // This also catches exceptions thrown inside the success or error handlers.
      callback.onLoginFailure("unknownError", null);
    }
  }
}
