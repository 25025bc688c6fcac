/*
 * Builds the "iapsdk_initial" event; setters add the init state, an is-vip value and an order id,
 * all as strings, chainable in any order.
 */
package app.analytics.event;

import android.os.Bundle;

public class IapsdkInitialEvent extends AnalyticsEvent {
    public IapsdkInitialEvent() {
        super("iapsdk_initial", new Bundle());
    }

    public IapsdkInitialEvent setInitState(String initState) {
        bundle.putString("init_state", initState);
        return this;
    }

    /**
     * The vip value is stored as a string, not a boolean.
     */
    public IapsdkInitialEvent setIsVip(String isVip) {
        bundle.putString("is_vip", isVip);
        return this;
    }

    public IapsdkInitialEvent setOrderId(String orderId) {
        bundle.putString("order_id", orderId);
        return this;
    }
}
