/*
 * Analytics event "pic_req_monitor" describing one picture request. It holds id, url, kind,
 * position, type and state as strings; size, cost time, remaining memory and error code as ints;
 * and an error message. Each setter writes one Bundle key and returns this, so a caller sets only
 * the fields it knows before send(), and unset keys are left out of the bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class PicRequestMonitorEvent extends AnalyticsEvent {

    public PicRequestMonitorEvent() {
        super("pic_req_monitor", new Bundle());
    }

    public PicRequestMonitorEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }

    /**
     * The value is stored exactly as passed, with no scaling, under a key that keeps the k suffix.
     */
    public PicRequestMonitorEvent setPicSizeK(int picSizeK){
        bundle.putInt("pic_size_k", picSizeK);
        return this;
    }

    public PicRequestMonitorEvent setCostTime(int costTime){
        bundle.putInt("cost_time", costTime);
        return this;
    }

    public PicRequestMonitorEvent setNetType(String netType){
        bundle.putString("net_type", netType);
        return this;
    }

    public PicRequestMonitorEvent setMemoryRemainK(int memoryRemainK){
        bundle.putInt("memory_remain_k", memoryRemainK);
        return this;
    }

    public PicRequestMonitorEvent setErrCode(int errCode){
        bundle.putInt("err_code", errCode);
        return this;
    }

    public PicRequestMonitorEvent setErrMsg(String errMsg){
        bundle.putString("err_msg", errMsg);
        return this;
    }

    public PicRequestMonitorEvent setPicKind(String picKind){
        bundle.putString("pic_kind", picKind);
        return this;
    }

    public PicRequestMonitorEvent setPosition(String position){
        bundle.putString("position", position);
        return this;
    }

    public PicRequestMonitorEvent setState(String state){
        bundle.putString("state", state);
        return this;
    }

    public PicRequestMonitorEvent setType(String type){
        bundle.putString("type", type);
        return this;
    }

    public PicRequestMonitorEvent setPicUrl(String picUrl){
        bundle.putString("pic_url", picUrl);
        return this;
    }
}
