package debug.listener;

/**
 * The user tag SDK's user id (set through SdkFacade.setUserId) and the test values the debug
 * screen may set in dev mode; outside dev mode the test values stay empty.
 */
public final class AdManager {

    public static final class Holder {
        public static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager get() {
        return Holder.INSTANCE;
    }

    public volatile String userId;
    public volatile boolean devMode;
    public volatile String testDeviceId;
    public volatile String testGaid;
    public volatile String testUuid;
    public volatile String testDeviceInternalCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isDevMode() {
        return devMode;
    }

    public String getTestDeviceId() {
        return devMode ? testDeviceId : null;
    }

    public String getTestGaid() {
        return devMode ? testGaid : null;
    }

    public String getTestUuid() {
        return devMode ? testUuid : null;
    }

    public String getTestDeviceInternalCode() {
        return devMode ? testDeviceInternalCode : null;
    }
}
