package usertag;

import debug.listener.AdManager;
import sdk.core.UserTagData;
import sdk.core.UserTagUpdateManager;

/**
 * The install time and user id the user tag debug screen shows and may change for a test; the
 * first change keeps the real value so that it can be put back.
 */
public final class UserTagInfo {

    public static final class Holder {
        public static final UserTagInfo INSTANCE = new UserTagInfo();
    }

    public static UserTagInfo get() {
        return Holder.INSTANCE;
    }

    /** The real install time while a test one is set, else -1. */
    public long realInstallTime = -1;
    /** The real user id while a test one is set. */
    public String realUserId;
    public boolean userIdChanged;

    public UserTagData.InnerTagData innerData() {
        return UserTagUpdateManager.get().getUserTagData().getInnerTagData();
    }

    public long getInstallTime() {
        return innerData().getFirstInstallTime();
    }

    /** Moves the install time one day back (once more on each call). */
    public void moveInstallTimeBack() {
        if (realInstallTime < 0) {
            realInstallTime = getInstallTime();
        }
        innerData().setFirstInstallTime(getInstallTime() - 24L * 60 * 60 * 1000);
    }

    public void recoverInstallTime() {
        if (realInstallTime >= 0) {
            innerData().setFirstInstallTime(realInstallTime);
            realInstallTime = -1;
        }
    }

    public String getUserId() {
        return AdManager.get().getUserId();
    }

    public void setTestUserId(String userId) {
        if (!userIdChanged) {
            realUserId = AdManager.get().getUserId();
            userIdChanged = true;
        }
        AdManager.get().setUserId(userId);
    }

    public void recoverUserId() {
        if (userIdChanged) {
            AdManager.get().setUserId(realUserId);
            userIdChanged = false;
        }
    }
}
