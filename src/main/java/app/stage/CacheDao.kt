/*
 * Room DAO over a keyed content cache and a time-stamped picture-click log. Room generates the
 * implementation: cache rows are read, counted and deleted by key, and click rows are inserted
 * with replace-on-conflict and read back newest first.
 */
package app.stage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.minovex.game.mobile.data.entity.CacheEntity
import com.minovex.game.mobile.data.entity.PicClickEntity

@Dao
interface CacheDao {

    /**
     * A key can match several rows, so this returns a list, which is empty for an unknown key.
     */
    @Query("SELECT content FROM cache where cache_key = :key")
    fun getCacheByKey(key: String): List<String>

    @Query("SELECT count(*) FROM cache where cache_key = :key")
    fun getCacheCountByKey(key: String): Int


    /**
     * Only clicks strictly after lastTime, newest first, at most 500; the no-argument overload
     * below returns the 30 newest regardless of time.
     */
    @Query("SELECT * FROM pic_click where timestamp > :lastTime order by timestamp desc limit 500")
    fun getPicClickEntities(lastTime: Long): List<PicClickEntity>?

    @Query("SELECT * FROM pic_click order by timestamp desc limit 30")
    fun getPicClickEntities(): List<PicClickEntity>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCache(cacheItem: CacheEntity)

    /**
     * A row with a conflicting key overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPicClickEntity(doLikeEntity: PicClickEntity)

    @Query("DELETE FROM cache where cache_key = :key")
    fun deleteCacheByKey(key: String)

}
