package game.plugin

import com.minovex.game.mobile.func.game.PuzzleNormalActivity

/**
 * Ice blocks of the puzzle screen: the board pieces listed in the board's iceIndexes.
 */
class IceBlockPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity)
