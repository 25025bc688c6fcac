/*
 * Narrows the game controller to PuzzleGame and passes chip lock and chip link events to every
 * plugin. An event with a delayTime of 0 is passed at once. Any other delayTime is passed after
 * that many milliseconds in lifecycleScope, so it is dropped if the screen is destroyed first.
 */
package com.minovex.game.mobile.func.game.gameFunc

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.event.GameRecorder
import app.grid.PuzzleGame
import game.plugin.ChipLinkData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class JigsawPuzzleActivityInterface : GameActivityInterface() {
    open fun onChipLock(data: ChipLinkData) {
        // gameOver is read when the call is made, before any delay, so plugins see the state as it
        // was then.
        data.gameOver = gameController.isGameOver
        if (data.delayTime == 0L) {
            pluginList.forEach {
                it.onChipLock(data)
            }
        } else {
            lifecycleScope.launch {
                delay(data.delayTime)
                pluginList.forEach {
                    it.onChipLock(data)
                }
            }
        }
    }

    /**
     * Unlike onChipLock, this does not set gameOver on the data.
     */
    open fun onChipLink(zenmeTroData: ChipLinkData) {
        if (zenmeTroData.delayTime == 0L) {
            pluginList.forEach {
                it.onChipLink(zenmeTroData)
            }
        } else {
            lifecycleScope.launch {
                delay(zenmeTroData.delayTime)
                pluginList.forEach {
                    it.onChipLink(zenmeTroData)
                }
            }
        }
    }

    open fun showBanner() {
    }

    open fun showSweepGuide() {
    }

    open fun getMyCotext():Context{
        return this
    }

    open fun getRecorder():GameRecorder?{
        return null
    }
    /**
     * Subclasses must supply a PuzzleGame; onChipLock relies on it for isGameOver.
     */
    abstract override val gameController: PuzzleGame
}
