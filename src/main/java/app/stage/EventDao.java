/*
 * Declares Room queries for event rows and the first cover play row, plus a replacing insert for
 * each of the two entity types.
 */
package app.stage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.game.mobile.data.entity.CoverPlayEntity;
import com.minovex.game.mobile.data.entity.EventEntity;

import java.util.List;

@Dao
public interface EventDao {

    @Query("select * from event")
    List<EventEntity> getAllEvent();

    @Query("select * from event where event_id = :id")
    EventEntity getEventById(String id);

    /**
     * The comparison is strict: with currentTime 1000, an event ending at 1500 is returned and one
     * ending at 1000 is not.
     */
    @Query("select * from event where :currentTime < end_time")
    List<EventEntity> getCurrentEvents(long currentTime);

    @Query("select * from cover_play limit 1")
    CoverPlayEntity getCoverPlayEntity();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(EventEntity event);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CoverPlayEntity event);
}
