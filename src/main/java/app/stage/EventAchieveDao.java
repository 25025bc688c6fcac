/*
 * Declares Room access to event achievement rows. It returns all rows in descending finish_time
 * order as an Rx Single, looks up one row by event id and card index, inserts with replacement and
 * counts the rows.
 */
package app.stage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.game.mobile.data.entity.EventAchieveEntity;

import java.util.List;

import io.reactivex.Single;

@Dao
public interface EventAchieveDao {

    @Query("select * from event_achieve ORDER BY finish_time DESC")
    Single<List<EventAchieveEntity>> getAllAchieves();

    @Query("select * from event_achieve where event_id = :eventId and card_index = :cardIndex limit 1")
    EventAchieveEntity getEntityByid(String eventId,int cardIndex);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EventAchieveEntity entity);

    @Query("select count(*) from event_achieve ")
    int  getAchieveCount();

}
