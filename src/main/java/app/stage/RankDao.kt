/*
 * Room DAO for ranking events keyed by eventId. Rows are inserted with replace-on-conflict, then
 * kept current by single-column updates for rank level, collected count, position, guide, join,
 * bonus and config. Reads find an event by id, the latest event that has already ended, with or
 * without an unclaimed bonus, and counts of events.
 */
package app.stage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.minovex.game.mobile.data.entity.RankEntity

@Dao
interface RankDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(rankEntity: RankEntity): Long


    /**
     * Null when no event has this eventId.
     */
    @Query("SELECT * FROM rank WHERE eventId = :eventId limit 1 ")
    fun getRankById(eventId: String): RankEntity?


    @Query("UPDATE rank SET endRankLevel = :endRankLevel WHERE eventId = :eventId")
    fun updateEndRankLevel(endRankLevel: Int, eventId: String)


    /**
     * The method name says gems, but the column written is collectNum.
     */
    @Query("UPDATE rank SET collectNum = :collectNum WHERE eventId = :eventId")
    fun updateCollectedGems(collectNum: Int, eventId: String)


    /**
     * Once true, the event drops out of getLastNotGetReward and appears in
     * getAllReceiveBonusRanks.
     */
    @Query("UPDATE rank SET hasReceiveBonus = :isReceived WHERE eventId = :eventId")
    fun updateBonusRecieved(isReceived: Boolean, eventId: String)

    /**
     * Among events whose endTime is strictly before currentTime and whose bonus is unclaimed,
     * returns the one ending latest, or null.
     */
    @Query("SELECT * FROM rank WHERE hasReceiveBonus = 0 and endTime < :currentTime order by endTime desc limit 1 ")
    fun getLastNotGetReward(currentTime: Long): RankEntity?

    @Query("SELECT * FROM rank WHERE endTime < :currentTime order by endTime desc limit 1 ")
    fun getLastRankEntity(currentTime: Long): RankEntity?

    @Query("UPDATE rank  SET rankPos = :rankPos WHERE eventId = :eventId ")
    fun updateRankPos(rankPos: Int, eventId: String)

    /**
     * Like the other updates, an unknown eventId changes no rows and raises no error.
     */
    @Query("UPDATE rank SET lastUpdateTime = :lastUpdateTime WHERE eventId = :eventId")
    fun updateLastUpdateTime(lastUpdateTime: Long, eventId: String)

    /**
     * configInfo holds the whole config as one string, replaced entirely on each call.
     */
    @Query("UPDATE rank SET configInfo = :config WHERE eventId = :eventId")
    fun updateFakeConfig(config: String, eventId: String)


    @Query("UPDATE rank SET hasGuide = :isGuide WHERE eventId = :eventId")
    fun updateGuide(isGuide: Boolean, eventId: String)

    @Query("UPDATE rank SET hasJoin = :isJoin WHERE eventId = :eventId")
    fun updateJoin(isJoin: Boolean, eventId: String)

    @Query("SELECT eventId FROM rank WHERE hasReceiveBonus = 1 ")
    fun getAllReceiveBonusRanks(): List<String>

    /**
     * Counts events where the stored rankPos equals 1.
     */
    @get:Query("SELECT count(*) FROM rank WHERE rankPos = 1")
    val firstPosNum: Int

}
