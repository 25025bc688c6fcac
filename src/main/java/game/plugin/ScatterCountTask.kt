/*
 * Runnable that, in mode 0, saves the scatter piece count into lastMaxScatterCount and logs it,
 * and otherwise calls owner.updateScatterCount().
 */
package game.plugin

import log.Logger2

internal class ScatterCountTask(private val owner: ScatterCountPlugin, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                owner.lastMaxScatterCount =
                    owner.activity.gameController.gameInfo.getScatterPiecesCount(true)
                Logger2.e("lastMaxScatterCount = " + owner.lastMaxScatterCount)
            }
            else -> owner.updateScatterCount()
        }
    }
}
