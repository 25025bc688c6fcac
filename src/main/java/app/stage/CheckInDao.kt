/*
 * Room DAO for check-in records, queried by date range, by latest timestamp or as any single row.
 */
package app.stage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.minovex.game.mobile.data.entity.CheckInEntity

@Dao
interface CheckInDao {

    /**
     * BETWEEN includes both ends and compares the date strings as text, so their format must sort
     * chronologically.
     */
    @Query("SELECT * FROM check_in WHERE date BETWEEN :startDate AND :endDate ORDER BY date ASC")
    fun getCheckInsBetweenDates(startDate: String, endDate: String): List<CheckInEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(checkIn: CheckInEntity): Long

    @Query("SELECT MAX(timestamp) FROM check_in")
    fun getMaxTimestamp(): Long

    /**
     * Has no ORDER BY, so which row comes back is unspecified; null when the table is empty.
     */
    @Query("SELECT * FROM check_in limit 1")
    fun getOneEntity(): CheckInEntity?

}
