package app.properties;

import android.content.Context;
import android.os.Bundle;

import com.drarania.learningsanalyze.repository.database.Database;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.EventDao;
import app.property.EventEntity2;
import event.upload.EventSender;
import log.Logger2;
import util.TimeUtils;

/**
 * The analytics events waiting for upload, in the analytics database: each is stored under the
 * current commit id, the id of the property snapshots it was sent under.
 */
public final class EventStore {
    private static final String TAG = "EventStore";
    /** Events are kept for upload this long. */
    private static final long KEEP_MILLIS = 7 * 86400000L;

    public EventDao dao;

    public static EventStore getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        dao = Database.getInstance().getDao();
    }

    public void setEvent(String name, Bundle parameters) {
        final JSONObject params = new JSONObject();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                try {
                    params.put(key, JSONObject.wrap(parameters.get(key)));
                } catch (JSONException e) {
                    Logger2.printStackTrace(e);
                }
            }
        }
        // Under the lock an upload takes the current commit id and moves it on.
        synchronized (CommitIdManager.lock) {
            final long commitId = CommitIdManager.getInstance().getCurrentCommitId();
            if (dao.addEvent(new EventEntity2(commitId, name, params.toString(), System.currentTimeMillis())) <= 0) {
                Logger2.w(TAG, "Insert event failed. name = " + name);
            }
        }
    }

    /** Uploads the oldest batch of today's events (newest) or of the older ones. */
    public void upload(boolean newest) {
        if (newest) {
            EventSender.getInstance().realUploadNewestEvents();
        } else {
            EventSender.getInstance().realUploadHistoryEvents();
        }
    }

    public void deleteExpiredEvents() {
        final int deleted = dao.deleteEventsByTime(TimeUtils.getUtcZeroTime() - KEEP_MILLIS);
        Logger2.d(TAG, "deleteExpiredEvents: " + deleted);
    }

    public static final class Holder {
        public static final EventStore INSTANCE = new EventStore();
    }
}
