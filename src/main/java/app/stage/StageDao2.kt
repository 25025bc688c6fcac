/*
 * Room DAO reading completed stages to derive an ability label and to fetch recent games.
 */
package app.stage

import androidx.room.Dao
import androidx.room.Query

import com.minovex.game.mobile.data.entity.StageBasicEntity

@Dao
interface StageDao2 {

    /**
     * Each completed type-0 stage with positive cost_time is bucketed by all_count and cost_time;
     * the most frequent bucket wins, ties going to the higher label, e.g. three '2' rows and three
     * '1' rows yield '2'.
     */
    @Query("SELECT " +
            "case " +
            "when all_count = 36 then '1' " +
            "when all_count = 64 and cost_time > 480000 then '2' " +
            "when all_count = 64 and cost_time <= 480000 then '3' " +
            "when all_count = 100 then '4' " +
            "when all_count > 100 then '5' " +
            "else '0' " +
            "end as ability  " +
            "FROM stage WHERE is_completed = 1 and game_type = 0 and cost_time > 0 "
            + " GROUP BY ability HAVING count(*) > 0 ORDER BY count(*) DESC,ability DESC limit 1")
    /**
     * Null when no stage qualifies.
     */
    fun getAbility(): String?


    @Query("SELECT * FROM stage WHERE is_completed = 1 and (game_type = 0 or game_type = 1) and game_from!= 3 and all_count!=0 order by last_edit_time DESC  limit 5")
    fun getLast5Games(): List<StageBasicEntity>


}
