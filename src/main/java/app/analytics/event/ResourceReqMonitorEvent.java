/*
 * Builds the "resource_req_monitor" event. The constructor passes the name and a new Bundle to
 * AnalyticsEvent, and seven setters each store one key and return this, so all of them can be
 * applied in a single chain.
 */
package app.analytics.event;

import android.os.Bundle;

public class ResourceReqMonitorEvent extends AnalyticsEvent {
    public ResourceReqMonitorEvent() {
        super("resource_req_monitor", new Bundle());
    }

    public ResourceReqMonitorEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    /**
     * err_code is an int and err_msg is a String. Either one can be set on its own, and a field
     * that is never set is simply missing from the Bundle.
     */
    public ResourceReqMonitorEvent setErrCode(int errCode) {
        bundle.putInt("err_code", errCode);
        return this;
    }

    public ResourceReqMonitorEvent setErrMsg(String errMsg) {
        bundle.putString("err_msg", errMsg);
        return this;
    }

    public ResourceReqMonitorEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public ResourceReqMonitorEvent setNetType(String netType) {
        bundle.putString("net_type", netType);
        return this;
    }

    public ResourceReqMonitorEvent setPosition(String position) {
        bundle.putString("position", position);
        return this;
    }

    public ResourceReqMonitorEvent setState(String state) {
        bundle.putString("state", state);
        return this;
    }
}
