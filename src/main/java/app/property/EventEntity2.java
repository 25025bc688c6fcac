package app.property;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event waiting for upload (table events), tagged with the commitId of the
 * property snapshots it was sent under.
 */
@Entity(tableName = "events")
public class EventEntity2 {

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo
    public long commitId;

    @ColumnInfo
    public String name;

    @ColumnInfo
    public String params;

    @ColumnInfo
    public long timestamp;

    public EventEntity2(long commitId, String name, String params, long timestamp) {
        this.commitId = commitId;
        this.name = name;
        this.params = params;
        this.timestamp = timestamp;
    }

    /**
     * The event as sent to the server, or null when its params are not JSON.
     */
    public static JSONObject toJson(EventEntity2 event) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", event.name);
            json.put("timestamp", event.timestamp);
            json.put("params", event.params == null ? new JSONObject() : new JSONObject(event.params));
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
