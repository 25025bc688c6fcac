package game.plugin

import app.grid.PuzzleGame
import kotlin.math.max
import kotlin.math.min

/**
 * The player's ability: each finished game gives a score from how few moves the pieces took, and
 * the stored mean of the scores ("last_user_mean") picks an ability level, which sets how the
 * pieces are dealt in the next games.
 */
object ScoreCalculator {

    class Config(val initAbility: Int, val maxScore: Int, val weakBelow: Int, val mediumBelow: Int, val strongBelow: Int)

    @JvmField
    val defaultConfig = Config(initAbility = 1000, maxScore = 2000, weakBelow = 800, mediumBelow = 1200, strongBelow = 1600)

    val initAbility: Int
        get() = defaultConfig.initAbility

    /**
     * Score of one game: gridSize pieces placed with moveCount drags of blocksPerMove pieces each.
     * One piece a drag or better gives maxScore; an unfinished game gives 0.
     */
    fun calScore(gridSize: Int, blocksPerMove: Int, moveCount: Int, isComplete: Boolean): Int {
        if (!isComplete || gridSize <= 0) return 0
        val placedPerMove = gridSize.toDouble() / max(moveCount * max(blocksPerMove, 1), 1)
        return (defaultConfig.maxScore * min(placedPerMove, 1.0)).toInt()
    }

    enum class AbilityLevel {
        WEAK,
        MEDIUM,
        STRONG,
        EXTREMELY_STRONG;

        companion object {
            /**
             * Level of a mean score. With byBoardSize, boards wider than 8 pieces raise each bound
             * by 25 a column, since a bigger board takes more moves a piece.
             */
            fun fromScore(score: Int, game: PuzzleGame?, byBoardSize: Boolean = false): AbilityLevel {
                val shift = if (byBoardSize && game != null) max(game.gridWidth - 8, 0) * 25 else 0
                val config = defaultConfig
                return when {
                    score < config.weakBelow + shift -> WEAK
                    score < config.mediumBelow + shift -> MEDIUM
                    score < config.strongBelow + shift -> STRONG
                    else -> EXTREMELY_STRONG
                }
            }

            fun getHigherOrEqualLevels(level: AbilityLevel): List<AbilityLevel> =
                values().filter { it.ordinal >= level.ordinal }
        }
    }
}
