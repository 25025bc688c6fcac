/*
 * Enumerates avatar frame kinds, pairing each stored numeric value with an optional drawable id;
 * NONE is the only entry without a drawable.
 */
package com.minovex.game.mobile.widget.rank

import app.res.DrawableIds

enum class FrameType(val value: Int, val drawable: Int?) {
    NONE(0, null),
    ONE(1, DrawableIds.ic_avatar_frame_1),
    TWO(2, DrawableIds.ic_avatar_frame_2),
    THREE(3, DrawableIds.ic_avatar_frame_3),
    FOUR(4, DrawableIds.ic_avatar_frame_4),
    FIVE(5, DrawableIds.ic_avatar_frame_5),
    SIX(6, DrawableIds.ic_avatar_frame_6),
    FIRST_RANK(100, DrawableIds.ic_avatar_frame_champion)
    ;
    companion object {
        /**
         * Turns a stored numeric value back into its entry by matching the value field; unknown
         * values such as 7, 0 or -1 fall back to NONE, so callers never get null.
         */
        fun getTypeByIndex(index: Int) : FrameType {
            return when (index) {
                1 -> ONE
                2 -> TWO
                3 -> THREE
                4 -> FOUR
                5 -> FIVE
                6 -> SIX
                100 -> FIRST_RANK
                else -> NONE
            }
        }
    }
}
