package com.minovex.game.mobile.utils

import androidx.compose.runtime.MutableState
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CollectionDetailBean
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.x_2
import java.io.Serializable

/**
 * One callable for two shapes, chosen by type: 0 holds a collection id and ShareLoadCallback, 1
 * holds a MutableState and a two-argument function.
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

    constructor(
        content: Function2<*, *, *>,
        save: Boolean,
        state: MutableState<*>
    ) : this(state as Any, content as Any, save, 1)

    override fun invoke(p0: Any?): Any? {
        // Each branch casts value, target and p0 to its own types, so mismatched input throws
        // ClassCastException.
        when (type) {
            0 -> {
                val collectionId = value as String
                val callback = target as UrlJumpManager.ShareLoadCallback
                val response = p0 as BaseResponse<CollectionDetailBean>
                // When save is set, the data is written under "COLLECTION_" plus the id before the
                // callback fires.
                if (save) ListFileUtils.saveListToFile(
                    MyApplication.getInstance(),
                    response.data as Serializable,
                    "COLLECTION_${collectionId}"
                )
                (response.data as CollectionDetailBean).run {
                    callback.onSuccess(toCollectionBean(), null)
                }
                // Type 0 always returns Unit.
                return Unit
            }
            else -> {
                val state = value as MutableState<*>
                val content = target as Function2<*, *, *>
                val request = p0 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
                return x_2.f.a.a(content, save, state, request)
            }
        }
    }
}
