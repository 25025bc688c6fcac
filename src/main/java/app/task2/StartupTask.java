/*
 * Runs one startup step per instance, chosen by taskId, as a Runnable. Id 4 reuses this class: it
 * builds a task with id 5 and hands it to the database's runInTransaction. The three sets of sent
 * show, click and event ids are then copied from stored files into cache rows inside one
 * transaction.
 */
package app.task2;

import com.minovex.game.mobile.MyApplication;
import com.minovex.game.mobile.data.entity.CacheEntity;
import com.minovex.game.mobile.func.game.bean.GlobalState;
import com.minovex.game.mobile.utils.ListFileUtils;

import app.properties.PropertiesManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.library.LibraryFragment;

import app.collection.DatabaseManager;

import app.sound2.SoundManager;

import app.task3.ExposureTrackerKt;

import app.auth.LineLoginHelper;

/**
 * Runs one startup step chosen by taskId. Any other id does nothing.
 */
public final class StartupTask  implements Runnable {


    /**
     * Set once at construction, so every run of an instance performs the same step.
     */
    public final int taskId;

    public StartupTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // The handled ids are 3 to 9, 14, 15 and 27. Their values imply no order. Each run takes
        // one branch and returns.
        switch (taskId) {
            case 3:
                PropertiesManager.getInstance().updateLanguage();
                return;
            case 4:
                // A new task with id 5 supplies the transaction body, so all inserts from the
                // three sets share the one transaction.
                DatabaseManager.getInstance().database.runInTransaction(new StartupTask(5));
                return;
            case 5:
                // A null read skips only that set. The result is cast to HashSet and each element
                // to String. If the stored object or an element has another type, a
                // ClassCastException ends the copy before the later sets.
                HashSet set = (HashSet) ListFileUtils.readFromFileObject(MyApplication.getContext(), "SENDED_SHOW_IDS");
                if (set != null) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        String showId = (String) it.next();
                        // Each id becomes one row tagged with its set's key. For example, a show
                        // set of two ids yields two SENDED_SHOW_IDS rows.
                        CacheEntity entity = new CacheEntity("SENDED_SHOW_IDS", showId);
                        DatabaseManager.getInstance().database.getCacheDao().insertCache(entity);
                    }
                }
                HashSet set1 = (HashSet) ListFileUtils.readFromFileObject(MyApplication.getContext(), "SENDED_CLICK_IDS");
                if (set1 != null) {
                    Iterator it2 = set1.iterator();
                    while (it2.hasNext()) {
                        String clickId = (String) it2.next();
                        CacheEntity entity2 = new CacheEntity("SENDED_CLICK_IDS", clickId);
                        DatabaseManager.getInstance().database.getCacheDao().insertCache(entity2);
                    }
                }
                HashSet set2 = (HashSet) ListFileUtils.readFromFileObject(MyApplication.getContext(), "SENDED_EVENT_IDS");
                if (set2 != null) {
                    Iterator it3 = set2.iterator();
                    while (it3.hasNext()) {
                        String eventId = (String) it3.next();
                        CacheEntity entity3 = new CacheEntity("SENDED_EVENT_IDS", eventId);
                        DatabaseManager.getInstance().database.getCacheDao().insertCache(entity3);
                    }
                    return;
                }
                return;
            // Cases 6, 7 and 8 all clear the new-tag lottie flag. Cases 6 and 7 read
            // LibraryFragment.Companion first.
            case 6: {
                LibraryFragment.Companion companion = LibraryFragment.Companion;
                GlobalState.shouldShowNewTagLottie = false;
                return;
            }
            case 7: {
                LibraryFragment.Companion companion = LibraryFragment.Companion;
                GlobalState.shouldShowNewTagLottie = false;
                return;
            }
            case 8:
                GlobalState.shouldShowNewTagLottie = false;
                return;
            case 9: {
                HashMap<String, Integer> exposeMap = ExposureTrackerKt.getExposeMap();
                return;
            }
            case 14:
                SoundManager.Companion.getInstance().playCollect();
                return;
            // Id 15 returns at once, with the same outcome as an id that has no case.
            case 15:
                return;
            // Logs out through the helper's single INSTANCE.
            case 27:
                LineLoginHelper.INSTANCE.logout();
                return;
        }
    }
}
