/*
 * Runs one upload pass that EventSender queued, either for the newest events or for history
 * events. While holding CommitIdManager.lock, it asks the DAO for the smallest matching commit id
 * relative to the UTC zero time. If that id has reached the current commit id, it advances the
 * current commit id. It then releases the lock and hands the id to uploadByCommitId.
 */
package event.upload;

import com.drarania.learningsanalyze.repository.database.Database;

import analytics.AnalyticsConfig2;

import app.events.EventDao;
import app.properties.CommitIdManager;

import log.Logger2;

public final class EventUploadTask implements Runnable {
    private static final String tag = "EventSender";

    public final EventSender sender;
    /**
     * Any value other than 0 falls through to the history branch.
     */
    public final int type; // 0 newest events 1.historyEvents

    public EventUploadTask(EventSender sender, int type) {
        this.type = type;
        this.sender = sender;
    }


    @Override
    public final void run() {
        switch (type) {
            case 0:
                realUploadNewestEvents();
                break;
            case 1:
            default:
                realUploadHistoryEvents();
                break;
        }
    }

    private void realUploadNewestEvents() {
        long commitId = 0;
        synchronized (CommitIdManager.lock) {
            final EventDao dao = Database.getInstance().getDao();
            try {
                // A failed query leaves commitId at 0, so the check below ends the pass.
                commitId = dao.queryNewEventsMinCommitId(AnalyticsConfig2.getInstance().getUtcZeroTime());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (commitId <= 0) {
                return;
            }
            Logger2.d(tag, "realUploadNewestEvent. commitId = " + commitId);
            // Holding the lock keeps the lookup and the commit-id advance together relative to
            // other holders of CommitIdManager.lock.
            if (commitId >= CommitIdManager.getInstance().getCurrentCommitId()) {
                Logger2.d(tag, "upload commitId equals current commitId, current commitId increase.");
                CommitIdManager.getInstance().updateCurrentCommitId();
            }
        }
        // The upload runs after the lock is released, so network time does not block other code
        // waiting on CommitIdManager.lock.
        sender.uploadByCommitId(commitId);
    }

    private void realUploadHistoryEvents() {
        long commitId = 0;
        synchronized (CommitIdManager.lock) {
            final EventDao dao = Database.getInstance().getDao();
            try {
                commitId = dao.queryHistoryEventsMinCommitId(AnalyticsConfig2.getInstance().getUtcZeroTime());
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
            if (commitId <= 0) {
                // EventSender.LOCK is taken while CommitIdManager.lock is still held, so code that
                // needs both should acquire them in this order.
                synchronized (EventSender.LOCK) {
                    Logger2.d(tag, "has no events. stop upload history events.");
                    sender.hasHistoryEvents = false;
                }
                return;
            }
            if (commitId >= CommitIdManager.getInstance().getCurrentCommitId()) {
                Logger2.d(tag, "upload commitId equals current commitId, current commitId increase.");
                CommitIdManager.getInstance().updateCurrentCommitId();
            }
        }
        Logger2.d(tag, "realUploadHistoryEvents. commitId = " + commitId);
        sender.uploadByCommitId(commitId);
    }

}
