package app.session;

import app.util.Callback2;

/**
 * Implementation of Callback to update push token registration synced status
 */
public class PushTokenSyncCallback implements Callback2<Boolean> {
  public final UserManager userManager;
  public PushTokenSyncCallback(UserManager manager) {
    userManager = manager;
  }
  @Override
  public void update(Boolean retryPushTokenSync) {
    // The Boolean from the sync result is stored unchanged as the synced flag.
    userManager.setPushTokenSynced(retryPushTokenSync);
  }
}
