/*
 * Builds the "original_download_timeout" event from a picture URL and a picture id. Both are
 * Strings, each set through a chained setter on the inherited bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class OriginalDownloadTimeoutEvent extends AnalyticsEvent {

    public OriginalDownloadTimeoutEvent() {
        super("original_download_timeout", new Bundle());
    }

    public OriginalDownloadTimeoutEvent setPicUrl(String picUrl){
        bundle.putString("pic_url", picUrl);
        return this;
    }
    public OriginalDownloadTimeoutEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
}
