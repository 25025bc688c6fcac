/*
 * Builds the "api_req_monitor" event with eight parameters set by chainable setters, which can be
 * called in any order because each writes its own bundle key.
 */
package app.analytics.event;

import android.os.Bundle;

public class ApiReqMonitorEvent extends AnalyticsEvent {
    public ApiReqMonitorEvent() {
        super("api_req_monitor", new Bundle());
    }

    /**
     * Battery, cost time and error code are stored with putInt, so a reader must fetch them as
     * ints, not strings.
     */
    public ApiReqMonitorEvent setBattery(int battery) {
        bundle.putInt("battery", battery);
        return this;
    }

    public ApiReqMonitorEvent setContentId(String contentId) {
        bundle.putString("content_id", contentId);
        return this;
    }

    public ApiReqMonitorEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    public ApiReqMonitorEvent setErrCode(int errCode) {
        bundle.putInt("err_code", errCode);
        return this;
    }

    /**
     * A null message is still written under "err_msg", so the key is present with a null value.
     */
    public ApiReqMonitorEvent setErrMsg(String errMsg) {
        bundle.putString("err_msg", errMsg);
        return this;
    }

    public ApiReqMonitorEvent setNetType(String netType) {
        bundle.putString("net_type", netType);
        return this;
    }

    public ApiReqMonitorEvent setState(String state) {
        bundle.putString("state", state);
        return this;
    }

    public ApiReqMonitorEvent setType(String type) {
        bundle.putString("type", type);
        return this;
    }
}
