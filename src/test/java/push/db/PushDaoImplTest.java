/*
 * Runs every DAO call in one task on a separate thread and returns the results as an array through
 * the Future. The test thread unpacks it by position: 0 is the push found by event id, 1 the push
 * found by row id, 2 the number of repeating alarms, and 3 the content after its deletion.
 */
package push.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.minovex.push.local.data.db.NotificationContentEntity;
import com.minovex.push.local.data.db.PushDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The local push store: a daily backup push and its text are kept and found again by id. */
@RunWith(RobolectricTestRunner.class)
public class PushDaoImplTest {
    @Test
    public void backupPushIsStoredWithItsContent() throws Exception {
        // The database must be initialised before getInstance can return it.
        PushDatabase.init(RuntimeEnvironment.getApplication());
        PushDao dao = PushDatabase.getInstance().getDao();
        Future<Object[]> result = Executors.newSingleThreadExecutor().submit(() -> {
            NotificationContentEntity content = new NotificationContentEntity();
            content.setContentId("BACKUP_PUSH");
            content.setTitle("Your puzzle is waiting");
            dao.saveContents(Collections.singletonList(content));
            PushEntity push = new PushEntity();
            push.setEventId("BACKUP_PUSH");
            // Repeat count -1 with a one-day repeat time (86,400,000 ms) describes the daily push.
            // The check on queryRepeatAlarm below expects exactly this one entry.
            push.setRepeatCount(-1);
            push.setRepeatTime(24L * 3600 * 1000);
            push.setContents(Collections.singletonList("BACKUP_PUSH"));
            push.setExtension(Collections.singletonMap("local_push", "enter_game"));
            long id = dao.save(push);
            // The row id returned by save is narrowed to int for query(int), which holds while ids
            // stay within int range.
            PushEntity byId = dao.query((int) id);
            // Only the content is deleted. The push is read again by event id after this, while
            // its content lookup is expected to return null.
            dao.deleteContent("BACKUP_PUSH");
            return new Object[]{dao.query("BACKUP_PUSH"), byId, dao.queryRepeatAlarm().size(), dao.queryContent("BACKUP_PUSH")};
        });
        Object[] found = result.get();
        PushEntity byEvent = (PushEntity) found[0];
        assertEquals("enter_game", byEvent.getExtension().get("local_push"));
        assertEquals(Collections.singletonList("BACKUP_PUSH"), byEvent.getContents());
        // Both lookups must find the same row, so searching by event id and by row id agree.
        assertEquals(byEvent.getId(), ((PushEntity) found[1]).getId());
        // Exactly one repeating alarm, so the store starts with none saved.
        assertEquals(1, found[2]);
        assertNull(found[3]);
    }
}
