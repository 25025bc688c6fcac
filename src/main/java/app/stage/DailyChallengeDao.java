/*
 * Declares Room queries for daily challenge rows. It inserts one row per call, replacing on
 * conflict, and fetches the row for a given date. It counts completed stages either from a list of
 * picture ids or by joining a month's challenges to stages on pic_id.
 */
package app.stage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.game.mobile.data.entity.DailyChallengeEntity;

import java.util.List;

@Dao
public interface DailyChallengeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DailyChallengeEntity entity);

    @Query("SELECT * FROM daily_challenge WHERE year = :year and month = :month and day = :day limit 1")
    DailyChallengeEntity getDailyEntity(int year,int month,int day);

    @Query("SELECT count(*) FROM stage WHERE is_completed = 1 and pic_id IN (:ids)")
    int  getFinishCountByIds(List<String> ids);

    @Query("SELECT count(*) FROM daily_challenge,stage WHERE year = :year and month = :month and stage.pic_id = daily_challenge.pic_id and has_played = 1 and stage.is_completed = 1")
    int  getFinishedCount(int year,int month);

}
