package app.properties;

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

    public long currentCommitId = -1;

    public SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("learnings_analyze_commit", 0);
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
