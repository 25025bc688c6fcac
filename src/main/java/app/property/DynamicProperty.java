package app.property;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "dynamic_property")
public class DynamicProperty {

    @PrimaryKey
    public long commitId;

    @ColumnInfo
    public String key;

    @ColumnInfo
    public long timeStamp;

    public DynamicProperty(long commitId, String key, long timeStamp) {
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

    public void setCommitId(long commitId) {
        this.commitId = commitId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only commitId and key, one per line; timeStamp is left out.
        return "commitId = " + commitId + "\n" +
                "key = " + key;
    }
}
