/*
 * A three-argument function whose id selects the behavior: 0 and 1 forward to onRankChanged of the
 * two list views, 2 forwards three strings, and 3 and 4 return false.
 */
package com.minovex.game.mobile.widget.rank

import ix.n_2

class RankingTripleFunction(
    val id: Int
) : n_2<Any?, Any?, Any?, Any?> {

    /**
     * Arguments are cast to the types each id expects, so passing the wrong types for an id fails
     * at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? = when (id) {
        0 -> RankingListView2.onRankChanged(o as Int, o1 as Int, o2 as List<Nothing>)
        1 -> RankingPromoteListView2.onRankChanged(
            o as Int, o1 as Int, o2 as List<Nothing>
        )
        2 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.p_2.a(
            o as String, o1 as String, o2 as String
        )
        3 -> false
        4 -> false
        else -> {
            // Retry only on server errors (5xx)
            val response = o2 as lt.c
            val statusCode: Int = response.status.value
            // Any other id reads the status code from o2, so 503 gives true and 404 gives false.
            statusCode in 500..599
        }
    }
}
