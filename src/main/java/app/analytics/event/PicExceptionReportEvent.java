/*
 * Builds the "pic_exception_report" event from a picture URL and a picture size. The size is
 * passed as a String, so the caller sets its format.
 */
package app.analytics.event;

import android.os.Bundle;

public class PicExceptionReportEvent extends AnalyticsEvent {

    public PicExceptionReportEvent() {
        super("pic_exception_report", new Bundle());
    }

    public PicExceptionReportEvent setPicUrl(String picUrl){
        bundle.putString("pic_url", picUrl);
        return this;
    }
    public PicExceptionReportEvent setPicSize(String picSize){
        bundle.putString("pic_size", picSize);
        return this;
    }
}
