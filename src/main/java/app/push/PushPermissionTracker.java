package app.push;

import android.os.Bundle;

import app.analytics.event.AnalyticsEvent;

/**
 * Reports the push permission screen's buttons and result, and pushes that were received, failed
 * to show or showed something unusual, as analytics events.
 */
public final class PushPermissionTracker {

    private static void send(String name, Bundle bundle) {
        new AnalyticsEvent.Builder(name).setBundle(bundle).build().send();
    }

    /** result: 1 when notifications are enabled after the system dialog, 0 when not. */
    public static void permissionBtnClick(int result) {
        Bundle bundle = new Bundle();
        bundle.putInt("result", result);
        send("push_permission_btn_click", bundle);
    }

    /** button: 1 for the guide's confirm button, 0 for its cancel button or leaving the screen. */
    public static void permissionGuideBtnClick(int button) {
        Bundle bundle = new Bundle();
        bundle.putInt("button", button);
        send("push_permission_guide_btn_click", bundle);
    }

    public static void receive(String pushId, String type, String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("push_id", pushId);
        bundle.putString("type", type);
        bundle.putString("extra", extra);
        send("push_receive", bundle);
    }

    public static void showFail(String pushId, int reason, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("push_id", pushId);
        bundle.putInt("reason", reason);
        bundle.putString("type", type);
        send("push_show_fail", bundle);
    }

    public static void showUnusual(String pushId, String reason, String type, String detail) {
        Bundle bundle = new Bundle();
        bundle.putString("push_id", pushId);
        bundle.putString("reason", reason);
        bundle.putString("type", type);
        bundle.putString("detail", detail);
        send("push_show_unusual", bundle);
    }
}
