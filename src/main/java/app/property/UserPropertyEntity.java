package app.property;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One snapshot of the user propertys, stored as JSON in key under its commitId (table user_property).
 */
@Entity(tableName = "user_property")
public class UserPropertyEntity {

    @PrimaryKey
    public long commitId;

    @ColumnInfo
    public String key;

    @ColumnInfo
    public long timeStamp;

    public UserPropertyEntity(long commitId, String key, long timeStamp) {
        this.commitId = commitId;
        this.key = key;
        this.timeStamp = timeStamp;
    }

    public long getCommitId() {
        return commitId;
    }

    public String getKey() {
        return key;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * The snapshot as a new JSONObject; an unreadable one gives an empty object.
     */
    public JSONObject toJson() {
        try {
            return new JSONObject(key);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "commitId = " + commitId + "\n" +
                "key = " + key;
    }
}
