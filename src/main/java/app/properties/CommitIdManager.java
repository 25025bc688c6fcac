package app.properties;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.AppContext;

/**
 * Hands out the commit ids that tag each property snapshot and the events sent under it. The id
 * only grows and is kept across starts.
 */
public final class CommitIdManager {
    public static CommitIdManager getInstance() {
        return Holder.INSTANCE;
    }

    /** Held while a commit id is taken for an event or an upload. */
    public static final Object lock = new Object();

    public long currentCommitId = -1;
    public Context context;

    public synchronized void init(Context context) {
        this.context = context;
        currentCommitId = -1;
    }

    public SharedPreferences prefs() {
        return (context != null ? context : AppContext.getContext()).getSharedPreferences("learnings_analyze_commit", 0);
    }

    public synchronized long getCurrentCommitId() {
        if (currentCommitId < 0) {
            currentCommitId = prefs().getLong("commit_id", 0);
        }
        return currentCommitId;
    }

    public synchronized void updateCurrentCommitId() {
        currentCommitId = getCurrentCommitId() + 1;
        prefs().edit().putLong("commit_id", currentCommitId).apply();
    }

    public static final class Holder {
        public static final CommitIdManager INSTANCE = new CommitIdManager();
    }
}
