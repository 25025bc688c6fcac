/*
 * Pairs a PushEntity with a map of notification contents keyed by content id and passes them on as
 * a PushMessage. The Builder fills a new PushEntity and, on build, stamps the creation time and
 * takes the push's content ids from the map's keys. NotificationFactory then looks up getContentId
 * in that same map, so the content shown is whichever key the map yields first.
 */
package pushdata;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import push.db.PushEntity;
import pushhandler.PushMessage;

/**
 * A local push: its stored row (PushEntity) and the contents it may show, by content id.
 */
public class AlarmEntity implements PushMessage {
    public final PushEntity pushEntity;
    public final Map<String, NotificationContentEntity> contentDataMap;

    public AlarmEntity(PushEntity pushEntity, Map<String, NotificationContentEntity> contentDataMap) {
        this.pushEntity = pushEntity;
        // A null map becomes an empty one, so getContentDataMap never returns null and a lookup
        // simply misses.
        this.contentDataMap = contentDataMap != null ? contentDataMap : new HashMap<>();
    }

    public PushEntity getPushEntity() {
        return pushEntity;
    }

    public Map<String, NotificationContentEntity> getContentDataMap() {
        return contentDataMap;
    }

    /**
     * The content this push shows: the first of its content ids, or null when it has none.
     */
    public String getContentId() {
        if (pushEntity == null || pushEntity.getContents() == null || pushEntity.getContents().isEmpty()) {
            return null;
        }
        // When the list came from the Builder, index 0 is the first key in the map's iteration
        // order, which for a HashMap is not the order the keys were added.
        return pushEntity.getContents().get(0);
    }

    public String getPushId() {
        return pushEntity == null ? null : pushEntity.getEventId();
    }

    public static final class Builder {
        private final PushEntity pushEntity = new PushEntity();
        private Map<String, NotificationContentEntity> contentDataMap = new HashMap<>();

        /**
         * The default repeat count of 1 makes a built push fire once unless
         * setIsInfiniteRepeat(true) is called.
         */
        public Builder() {
            pushEntity.setRepeatCount(1);
        }

        public Builder setPushId(String pushId) {
            pushEntity.setEventId(pushId);
            return this;
        }

        public Builder setPushTime(long pushTime) {
            pushEntity.setPushTime(pushTime);
            return this;
        }

        /** An infinite push repeats for ever (repeat count -1); otherwise it fires once. */
        public Builder setIsInfiniteRepeat(boolean infinite) {
            pushEntity.setRepeatCount(infinite ? -1 : 1);
            return this;
        }

        public Builder setRepeatInterval(long interval) {
            pushEntity.setRepeatTime(interval);
            return this;
        }

        public Builder setContentDataMap(Map<String, NotificationContentEntity> map) {
            // The map is kept by reference, not copied; its keys are read only when build runs.
            contentDataMap = map != null ? map : new HashMap<>();
            return this;
        }

        public Builder setExtension(Map<String, String> extension) {
            pushEntity.setExtension(extension);
            return this;
        }

        public Builder setDisturbType(int disturbType) {
            pushEntity.setDisturbType(disturbType);
            return this;
        }

        public AlarmEntity build() {
            // Each build call stamps the creation time on the Builder's single PushEntity, so two
            // builds share one row object.
            pushEntity.setCreateTime(System.currentTimeMillis());
            // An empty map gives an empty contents list, and getContentId then returns null, so
            // NotificationFactory builds nothing for this push.
            pushEntity.setContents(new ArrayList<>(contentDataMap.keySet()));
            return new AlarmEntity(pushEntity, contentDataMap);
        }
    }
}
