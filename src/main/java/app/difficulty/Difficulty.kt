package app.difficulty

/**
 * One choice of the difficulty picker: the board's side in pieces and the number of pieces it
 * cuts the picture into.
 */
data class Difficulty(
    val slideWidth: Int,
    val allPiecesCount: Int,
) {
    // Gems for completing a game of this difficulty, as the completion table pays them.
    val gemNum: Int get() = DailyRewardTable.getDailyFirstRoundCompleteRewardGemNum(slideWidth)

    companion object {
        @JvmField val DIFF9 = Difficulty(3, 9)
        @JvmField val DIFF16 = Difficulty(4, 16)
        @JvmField val DIFF25 = Difficulty(5, 25)
        @JvmField val DIFF36 = Difficulty(6, 36)
        @JvmField val DIFF64 = Difficulty(8, 64)
        @JvmField val DIFF100 = Difficulty(10, 100)
        @JvmField val DIFF144 = Difficulty(12, 144)
        @JvmField val DIFF225 = Difficulty(15, 225)
        @JvmField val DIFF400 = Difficulty(20, 400)
    }
}
