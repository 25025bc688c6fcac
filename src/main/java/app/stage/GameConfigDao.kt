/*
 * Room DAO holding the game configuration, written by replace-on-conflict and read back as a
 * single row.
 */
package app.stage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.minovex.game.mobile.data.entity.GameConfigEntity

@Dao
interface GameConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(gameConfigLocal: GameConfigEntity?): Long

    /**
     * Null when the table is empty; with several rows, which one is returned is unspecified.
     */
    @Query("select * from game_config limit 1")
    fun getGameConfigEntity(): GameConfigEntity?

}
