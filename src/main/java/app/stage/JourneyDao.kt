/*
 * Room DAO for journey events, their awards and their completed stages. Inserts replace rows on
 * conflict, and each update query changes one column of the journey row matching eventId, so an
 * unknown eventId updates nothing.
 */
package app.stage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.minovex.game.mobile.data.entity.JourneyAwardsEntity
import com.minovex.game.mobile.data.entity.JourneyEntity
import com.minovex.game.mobile.data.entity.JourneyStageEntity

@Dao
interface JourneyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(journeyEntity: JourneyEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(award: JourneyAwardsEntity): Long

    @Query("SELECT * FROM journey_awards ")
    fun getAllAwards(): List<JourneyAwardsEntity>

    /**
     * getLastPlayedJourneyTime below runs the same lookup and also returns the whole entity, not
     * only a time.
     */
    @Query("SELECT * FROM journey WHERE eventId = :eventId limit 1 ")
    fun getJourneyById(eventId: String): JourneyEntity?

    @Query("SELECT * FROM journey WHERE eventId = :id limit 1  ")
    fun getLastPlayedJourneyTime(id: String): JourneyEntity?

    @Query("UPDATE journey SET enterTime = :lastTime WHERE eventId = :eventId")
    fun updateLastTime(lastTime: Long, eventId: String)

    /**
     * Setting a new playIndex also clears hasPlayed in the same statement, so callers need not
     * call updateHasPlayed separately.
     */
    @Query("UPDATE journey SET playIndex = :playIndex , hasPlayed = 0 WHERE eventId = :eventId")
    fun updatePlayIndex(playIndex: Int, eventId: String)

    @Query("UPDATE journey SET hasGuide = :hasGuide WHERE eventId = :eventId")
    fun updateHasGuide(hasGuide: Boolean, eventId: String)

    @Query("UPDATE journey SET hasPlayed = :hasPlayed WHERE eventId = :eventId")
    fun updateHasPlayed(hasPlayed: Boolean, eventId: String)

    @Query("UPDATE journey SET beforeIndex = :beforeIndex WHERE eventId = :eventId")
    fun updateBeforeIndex(beforeIndex: Int, eventId: String)

    /**
     * With current null every eventId is returned; otherwise every journey except current, e.g.
     * rows A, B with current B gives [A].
     */
    @Query("SELECT eventId FROM journey WHERE :current IS NULL or eventId != :current ")
    fun getAllFinishedJourney(current: String?): List<String>

    @Query("SELECT * FROM journey WHERE :current IS NULL or eventId != :current  ")
    fun getAllFinishedJourneyEntity(current: String?): List<JourneyEntity>

    /**
     * Returns the first stage with this pic_id, or null if none exists.
     */
    @Query("SELECT * FROM journey_stage WHERE  pic_id = :id limit 1 ")
    fun getJourneyStageByPicId(id: String): JourneyStageEntity?

    @Query("SELECT count(*) FROM journey_stage ")
    fun getAllFinishedStagesCount(): Int

    /**
     * Stages are never deleted here, so the count query above grows with each new stage row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertJourneyStage(award: JourneyStageEntity): Long

}
