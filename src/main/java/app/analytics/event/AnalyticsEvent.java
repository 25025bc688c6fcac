/*
 * Base analytics event made of a name, an optional Bundle of attributes, optional target platforms
 * and an optional value to sum. Subclasses fill the bundle through chained setters, and send()
 * hands the event to AccountTracker. The Builder assembles plain events without a subclass and
 * passes platforms to the constructor only when they were set.
 */
package app.analytics.event;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AccountTracker;
import app.attribution.MediaSource2;

/**
 * 统计日志事件
 */
public class AnalyticsEvent {

    public final String name;

    public final MediaSource2[] sendPlatforms;

    public Bundle bundle;

    public boolean appEnterFront;

    /**
     * Within this class it is assigned only by Builder.build, and stays null when no value was
     * given.
     */
    public Double valueToSum;

    public AnalyticsEvent(@NonNull String name, @Nullable Bundle bundle, @Nullable MediaSource2... sendPlatforms) {
        this.name = name;
        this.bundle = bundle;
        // A varargs call with one null argument arrives as the array [null], and it is stored as
        // null. A call with no platforms at all yields an empty array, which is kept as it is.
        if(sendPlatforms != null && sendPlatforms.length == 1 && sendPlatforms[0] == null)
            this.sendPlatforms = null;
        else
            this.sendPlatforms = sendPlatforms;
    }

    /**
     * 获取事件附加属性
     */
    public @Nullable
    Bundle getBundle() {
        return bundle;
    }

    /**
     * 获取事件名称
     */
    public @NonNull
    String getName() {
        return name;
    }

    public MediaSource2[] getSendPlatform(){
        return sendPlatforms;
    }

    public Double getValueToSum() {
        return valueToSum;
    }

    public boolean isAppEnterFront() {
        return appEnterFront;
    }

    public void setAppEnterFront(boolean appEnterFront) {
        this.appEnterFront = appEnterFront;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Delegates to AccountTracker.sendEvent and passes this event object itself.
     */
    public void send(){
        AccountTracker.sendEvent(this);
    }

    /**
     * 事件Java建造者类
     */
    public static class Builder {
        public final String name;

        public Bundle bundle;

        public MediaSource2[] platforms;

        public Double valueToSum;

        public Builder(@NonNull String name) {
            this.name = name;
        }

        public Builder setPlatform(MediaSource2... platforms) {
            this.platforms = platforms;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Builder setValueToSum(Double valueToSum){
            this.valueToSum = valueToSum;
            return this;
        }

        public AnalyticsEvent build() {
            AnalyticsEvent analyticsEvent;
            // Without platforms the two-argument constructor is used, so the event gets an empty
            // platform array rather than null.
            if (platforms == null) {
                analyticsEvent = new AnalyticsEvent(name, bundle);
            } else {
                analyticsEvent = new AnalyticsEvent(name, bundle, platforms);
            }
            // Only a non-null value is copied; otherwise the event's valueToSum keeps its default
            // of null.
            if(valueToSum != null)
                analyticsEvent.valueToSum = valueToSum;
            return analyticsEvent;
        }
    }
}
