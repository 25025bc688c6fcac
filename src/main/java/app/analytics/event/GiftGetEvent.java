/*
 * Builds the "gift_get" event. The gift id and event id are Strings, the gift level and level
 * number are ints, and each is written by a setter that returns this for chaining.
 */
package app.analytics.event;

import android.os.Bundle;

public class GiftGetEvent extends AnalyticsEvent {

    public GiftGetEvent() {
        super("gift_get", new Bundle());
    }

    public GiftGetEvent setGiftId(String giftId){
        bundle.putString("gift_id", giftId);
        return this;
    }
    public GiftGetEvent setGiftLevel(int giftLevel){
        bundle.putInt("gift_level", giftLevel);
        return this;
    }
    public GiftGetEvent setEventId(String eventId){
        bundle.putString("event_id", eventId);
        return this;
    }
    public GiftGetEvent setLevelNum(int levelNum){
        bundle.putInt("level_num", levelNum);
        return this;
    }
}
