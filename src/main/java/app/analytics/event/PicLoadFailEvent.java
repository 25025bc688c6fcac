/*
 * Analytics event "pic_load_fail" recording a picture id, an error message and an int message
 * length. The length is set separately from the message. Each value is stored in the Bundle by a
 * chainable setter.
 */
package app.analytics.event;

import android.os.Bundle;

public class PicLoadFailEvent extends AnalyticsEvent {

    public PicLoadFailEvent() {
        super("pic_load_fail", new Bundle());
    }

    public PicLoadFailEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }

    public PicLoadFailEvent setMsgLength(int msgLength){
        bundle.putInt("msg_length", msgLength);
        return this;
    }

    public PicLoadFailEvent setErrMsg(String errMsg){
        bundle.putString("err_msg", errMsg);
        return this;
    }
}
