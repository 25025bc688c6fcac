/*
 * Turns a collection-detail response into a call to a share-load callback, optionally caching the
 * data to a file first. The public constructor always sets type 0 and stores the collection id and
 * callback as untyped fields. invoke casts them back and returns Unit in every case.
 */
package com.minovex.game.mobile.utils

import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CollectionDetailBean
import java.io.Serializable

/**
 * Handles a collection detail response: type 0 holds a collection id and ShareLoadCallback.
 */
class CollectionDetailCallback private constructor(
    val value: Any,
    val target: Any,
    val save: Boolean,
    val type: Int = 0
) : (Any?) -> Any? {

    constructor(
        callback: UrlJumpManager.ShareLoadCallback,
        collectionId: String,
        save: Boolean
    ) : this(collectionId as Any, callback as Any, save)

    /**
     * The response must be a BaseResponse whose data is a non-null CollectionDetailBean. Otherwise
     * a cast throws and onSuccess is never reached.
     */
    override fun invoke(p0: Any?): Any? {
        when (type) {
            0 -> {
                val collectionId = value as String
                val callback = target as UrlJumpManager.ShareLoadCallback
                val response = p0 as BaseResponse<CollectionDetailBean>
                // The file key is the id with a prefix, for example id 42 gives "COLLECTION_42".
                // Saving happens before the callback, so a save failure stops the callback.
                if (save) ListFileUtils.saveListToFile(
                    MyApplication.getInstance(),
                    response.data as Serializable,
                    "COLLECTION_${collectionId}"
                )
                (response.data as CollectionDetailBean).run {
                    callback.onSuccess(toCollectionBean(), null)
                }
                return Unit
            }
        }
        return Unit
    }
}
