/*
 * Room DAO over two tables: push, mapped to PushEntity, and push_content, mapped to
 * NotificationContentEntity. Room generates the implementation. Every insert uses REPLACE, so
 * saving a row whose primary key already exists overwrites that row.
 */
package push.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.List;

@Dao
public interface PushDao {
    /**
     * Excludes rows whose repeatCount is 0 or whose status is 1. Rows with repeatCount -1 are
     * still returned.
     */
    @Query("SELECT * FROM push WHERE (repeatCount != 0) and status != 1")
    List<PushEntity> queryAllPush();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(List<PushEntity> users);

    /**
     * Room returns null for a single-entity query with no matching row.
     */
    @Query("SELECT * FROM push WHERE id = :entityId")
    PushEntity query(int entityId);

    @Query("SELECT * FROM push WHERE eventId = :eventId")
    PushEntity query(String eventId);

    @Delete
    void deleteAllAlarm(List<PushEntity> entities);

    /**
     * Matches only repeatCount equal to -1. That is a subset of what queryAllPush returns, unless
     * status is 1.
     */
    @Query("SELECT * FROM push WHERE repeatCount == -1")
    List<PushEntity> queryRepeatAlarm();


    /**
     * Room returns the rowId of the inserted or replaced row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(PushEntity entity);

    @Delete
    void delete(PushEntity entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveContents(List<NotificationContentEntity> entities);

    @Query("SELECT * FROM push_content")
    List<NotificationContentEntity> queryAllContents();

    @Delete
    void deleteAllContents(List<NotificationContentEntity> entities);

    @Query("SELECT * FROM push_content WHERE contentId = :contentId")
    NotificationContentEntity queryContent(String contentId);

    /**
     * Deletes by key directly, without loading the entity first.
     */
    @Query("DELETE FROM push_content WHERE contentId = :contentId")
    void deleteContent(String contentId);
}
