/*
 * Process-wide singleton that registers the "local" push handler and keeps the small-icon
 * settings.
 */
package localpush;

import pushhandler.PushHandlerRegistry;
import game.push.PushManager.PushConfig;

public class LocalPushManager {

    public Integer smallIcon;
    public String smallIconBgColor;

    public static LocalPushManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Integer getSmallIcon() {
        return smallIcon;
    }

    public String getSmallIconBgColor() {
        return smallIconBgColor;
    }

    /**
     * Wraps the configured display, which may be null, in an adapter and registers it under
     * "local". The icon settings stay null until this runs.
     */
    public void init(PushConfig config) {
        final PushDisplay display = config.getDisplayNotification();
        PushDisplayAdapter adapter = new PushDisplayAdapter(display);
        PushHandlerRegistry.getInstance().add("local", adapter);
        this.smallIcon = config.getSmallIcon();
        this.smallIconBgColor = config.getSmallIconBackGroundColor();
    }

    /**
     * Holder class: INSTANCE is created when getInstance first touches it.
     */
    public static final class InstanceHolder {
        public static final LocalPushManager INSTANCE = new LocalPushManager();
    }
}
