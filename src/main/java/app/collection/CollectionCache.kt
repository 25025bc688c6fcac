/*
 * Keeps a synchronized in-memory map of collection entities by ID in front of the collection DAO.
 * Lookups fill the map lazily and inserts fill it directly, while bulk reads go straight to the
 * DAO.
 */
package app.collection

import com.minovex.game.mobile.data.entity.CollectionEntity
import com.minovex.game.mobile.utils.LoginDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

object CollectionCache {
    private val collectionsById: MutableMap<String, CollectionEntity?> =
        Collections.synchronizedMap(hashMapOf<String, CollectionEntity?>())

    fun contains(id: String): Boolean {
        return collectionsById.contains(id)
    }

    suspend fun getCollectionEntity(collectionID: String): CollectionEntity? {
        // Uses containsKey rather than a null check, so an ID that the DAO returned null for stays
        // cached as null and is not queried again.
        if (collectionsById.containsKey(collectionID)) {
            return collectionsById[collectionID]
        }

        return withContext(Dispatchers.IO) {
            val collectionEntity =
                DatabaseManager.getInstance().getCollectionDao().getCollection(collectionID)
            collectionsById[collectionID] = collectionEntity
            return@withContext collectionEntity
        }
    }

    suspend fun getAllCollections(): List<CollectionEntity> {
        // Neither reads from nor populates the map.
        return withContext(Dispatchers.IO) { DatabaseManager.getInstance().getCollectionDao().allCollections }
    }

    fun removeCache(id: String) {
        if (collectionsById.containsKey(id)) {
            collectionsById.remove(id)
        }
    }


    fun insert(entity: CollectionEntity) {
        collectionsById[entity.collectionID] = entity
        // Runs on the calling thread, and the map is updated before the DAO write.
        DatabaseManager.getInstance().getCollectionDao().insert(entity)
        LoginDataManager.sendData()
    }
}
