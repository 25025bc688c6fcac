package app.abtest

import app.modules.AbTestModule

/**
 * The game's on/off experiments.
 */
object AbTest {

    /** An experiment that applies when its value is 1. */
    class Switch(val key: String) {
        fun isApply(): Boolean = AbTestModule.getInt(key, 0) == 1
    }

    val reEnterEasy = Switch("re_enter_easy")

    val newUserPieceGuide = Switch("new_user_piece_guide")
}
