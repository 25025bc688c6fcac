package app.session;

import app.util.Callback2;
import app.util.CommonUtils;

/**
 * Class Runnable for registering push token to identity endpoint
 */
public final class PushTokenRegistrationTask implements Runnable {

  public final UserManager manager;
  public final String requestPath;
  public final UserSession session;
  public PushTokenRegistrationTask(UserManager usrMngr, String reqPath, UserSession session) {
    manager = usrMngr;
    requestPath = reqPath;
    this.session = session;
  }
  @Override
  public void run() {
    // The session event is always dispatched first; the token steps below run only when polling
    // applies.
    manager.eventDispatcher.execute(requestPath, UserManager.toSessionString(session));

    if (manager.shouldPoll()) {
      String pushToken = manager.pushTokenProvider.getCurrentPushToken();
      // With no token yet, the poller waits for one; otherwise the token is registered now and the
      // callback records whether it synced.
      if(CommonUtils.isEmpty(pushToken)) {
        // Push token not yet available. Start poller to monitor for new token.
        manager.pushTokenPoller.startPoller();

      } else {
        // Push token already available. Sync push token to identity endpoint
        PushNotificationSyncClient pushSyncClient = manager.pushSyncClient;
        Callback2<Boolean> pushSyncCallback = new PushTokenSyncCallback(manager);
        pushSyncClient.registerPushTokenWithBackend(manager, pushToken, manager.getActiveUserDataForNetworkCall(), pushSyncCallback);
      }
    }
  }
}
