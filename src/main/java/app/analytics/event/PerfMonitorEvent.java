/*
 * Records "perf_monitor" measurements. It stores the measurement type and step, the picture, total
 * and cost times, picture and download figures, language, screen orientation and network type.
 * Each setter puts one key into the inherited bundle and returns this.
 */
package app.analytics.event;

import android.os.Bundle;

public class PerfMonitorEvent extends AnalyticsEvent {

    public PerfMonitorEvent() {
        super("perf_monitor", new Bundle());
    }

    public PerfMonitorEvent setType(String type){
        bundle.putString("type", type);
        return this;
    }
    public PerfMonitorEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
    public PerfMonitorEvent setStep(String step){
        bundle.putString("step", step);
        return this;
    }
    public PerfMonitorEvent setLanguage(String language){
        bundle.putString("language", language);
        return this;
    }
    /**
     * total_time and cost_time are independent int keys. Nothing here relates them, so any rule
     * such as cost fitting within total is left to the caller.
     */
    public PerfMonitorEvent setTotalTime(int totalTime){
        bundle.putInt("total_time", totalTime);
        return this;
    }
    public PerfMonitorEvent setCostTime(int costTime){
        bundle.putInt("cost_time", costTime);
        return this;
    }
    public PerfMonitorEvent setPicInfo(int picInfo){
        bundle.putInt("pic_info", picInfo);
        return this;
    }
    public PerfMonitorEvent setDownloadInfo(int downloadInfo){
        bundle.putInt("download_info", downloadInfo);
        return this;
    }
    public PerfMonitorEvent setScrOrien(String scrOrien){
        bundle.putString("scr_orien", scrOrien);
        return this;
    }
    public PerfMonitorEvent setInternetType(String internetType){
        bundle.putString("internet_type", internetType);
        return this;
    }
}
