/*
 * Sends one logout request and ignores the response. Any exception is logged and swallowed, so the
 * caller is never told the logout failed.
 */
package app.session;

import app.logging.Logger2;
import app.network.request.NetworkRequest2;
import app.network.request.PostRequest;

/**
 * Sends the logout request to the identity endpoint; network errors are logged.
 */
public final class LogoutTask implements Runnable {

  public final PostRequest networkClient;
  public final NetworkRequest2 logoutRequest;

  public LogoutTask(PostRequest client, NetworkRequest2 logoutReq) {
    networkClient = client;
    logoutRequest = logoutReq;
  }

  @Override
  public void run() {
    try {
      networkClient.makeRequest(logoutRequest);
    } catch (Exception e) {
      Logger2.e("UsrMngr", "Netowrk Error in logging out user", e);
    }
  }

}
