/*
 * Acts as a one-argument function whose behaviour depends on kind: kind 0 turns a list of level
 * data into stage rows written to the database, and any other kind combines text with a string
 * argument.
 */
package com.minovex.game.mobile.utils

import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.retrofit.bean.EventDetailBean
import app.collection.DatabaseManager
import kotlin.math.sqrt

class DispatchFunction(private val text: String, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(data: Any?): Any? {
        return when (kind) {
            0 -> {
                val data = data as List<EventDetailBean.LevelDataBean>
                // These are the allowed piece counts, all perfect squares, so the side length
                // taken below comes out exact.
                val rangeList =
                    intArrayOf(6 * 6, 8 * 8, 10 * 10, 12 * 12, 15 * 15, 20 * 20)

                for (i in data.indices) {
                    val item = data[i]
                    for (j in item.data.paints.indices) {
                        val paint = item.data.paints[j]
                        val stage = StageEntity(paint.id)
                        val pieces = paint.pieces
                        // A count outside the list, such as 50, falls back to 36, a 6x6 board.
                        val result = if (rangeList.contains(pieces)) {
                            pieces
                        } else {
                            6 * 6
                        }
                        stage.resource = paint.resource
                        stage.thumbnail = paint.thumbnailResouce
                        stage.eventId = text
                        stage.mode = if (paint.isMysteryMode) {
                            StageEntity.MODE_MYSTERY
                        } else {
                            StageEntity.MODE_NORMAL
                        }
                        stage.allCount = result
                        stage.eventPostcardIndex = i
                        // Side of the square board; e.g. 144 pieces give 12.
                        stage.sideLength = sqrt(result.toDouble()).toInt()
                        stage.eventPicIndex = j
                        stage.gameFrom = 3
                        // There is one insert per paint; i and j record the level item's position
                        // and the paint's position within it.
                        DatabaseManager.getInstance().stageDao.insert(stage)
                    }
                }
                Unit
            }
            2 -> {
                val name = data as String
                // A blank name returns whichever of name and text is longer, name on a tie; e.g.
                // text "ab" with name "   " yields "   ".
                if (name.isBlank()) {
                    when {
                        name.length >= text.length -> name
                        else -> text
                    }
                } else {
                    text + name
                }
            }
            else -> {
                // Any kind other than 0 and 2 prefixes text; a null or non-String argument makes
                // the cast throw.
                val name = data as String
                text + name
            }
        }
    }
}
