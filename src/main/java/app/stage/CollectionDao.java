package app.stage;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.minovex.game.mobile.data.entity.CollectionEntity;

import java.util.List;

/**
 * The collection table: one row per unlocked collection, keyed by collection_id. A collection
 * shared to the player carries the sharer's name (share_user_name), as shared stages do.
 */
@Dao
public interface CollectionDao {
    /**
     * On a key conflict the stored row is replaced. Returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(CollectionEntity collection);

    /**
     * On a key conflict the stored row is kept and -1 is returned.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertConflictIgnore(CollectionEntity collection);

    /**
     * The collection with this id, or null.
     */
    @Query("SELECT * FROM collection WHERE collection_id = :collectionId limit 1")
    CollectionEntity getCollection(String collectionId);

    @Query("SELECT * FROM collection")
    List<CollectionEntity> getAllCollections();

    @Query("SELECT count(*) FROM collection")
    int getAllCollectionsCount();

    // 分享来的收藏集
    @Query("SELECT * FROM collection where share_user_name IS NOT NULL order by share_time desc")
    List<CollectionEntity> getSharedCollections();

    //标记所有收藏集为待上传
    @Query("UPDATE collection SET login_state = 1 where login_state >= 0")
    void updateAllEntitiesNotUpload();

    // 待下载的收藏集: known from the server (login_state -1), not yet on this device
    @Query("SELECT collection_id FROM collection where login_state = -1")
    List<String> getAllToDownloadColletions();

    // 上传成功，字段值置为0
    @Query("UPDATE collection SET login_state = 0 WHERE collection_id IN (:ids)")
    void updateEntitiesUploaded(List<String> ids);

    // 待上传的收藏集
    @Query("SELECT collection_id FROM collection where login_state = 1")
    List<String> getAllCollectionsNotUpload();
}
