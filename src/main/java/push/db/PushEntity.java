/*
 * Room maps each public field to a column of the push table, storing the list and map fields
 * through the two converters named on the class. The getters and setters only read and write the
 * fields.
 */
package push.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.List;
import java.util.Map;

/**
 * One scheduled local push, a row of push: when it fires (pushTime, plus up to randomDelayInterval),
 * how often it repeats (repeatCount, -1 for ever, every repeatTime ms), its content ids, the extras
 * the tap hands to the app, and its disturb type. status 1 marks it done.
 */
@Entity(tableName = "push")
@TypeConverters({ContentsConverter.class, ExtensionConverter.class})
public class PushEntity {
    // With autoGenerate, an id of 0 at insert lets Room assign the next row id;
    // NotificationFactory uses this id as the request code of the notification's tap intent.
    @PrimaryKey(autoGenerate = true)
    public int id;
    public long createTime;
    public long pushTime;
    public long randomDelayInterval;
    // AlarmEntity exposes this value as its push id.
    public String eventId;
    // AlarmEntity.Builder writes only 1 or -1 here, 1 by default.
    public int repeatCount;
    public long repeatTime;
    public int status;
    // Kept in order; AlarmEntity shows only the first id, and each id is a key into its content
    // map.
    public List<String> contents;
    // NotificationFactory copies these pairs into the tap intent's bundle.
    public Map<String, String> extension;
    public int disturbType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public long getRandomDelayInterval() {
        return randomDelayInterval;
    }

    public void setRandomDelayInterval(long randomDelayInterval) {
        this.randomDelayInterval = randomDelayInterval;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public long getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(long repeatTime) {
        this.repeatTime = repeatTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public int getDisturbType() {
        return disturbType;
    }

    public void setDisturbType(int disturbType) {
        this.disturbType = disturbType;
    }
}
