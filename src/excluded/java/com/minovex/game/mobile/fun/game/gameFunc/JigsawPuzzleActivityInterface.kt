/*
 * Narrows the base activity to a jigsaw GameController and forwards chip lock and link events to
 * every plugin in the list. Events with a zero duration reach the plugins at once. Other events
 * are delivered after that many milliseconds, in a coroutine tied to the activity's lifecycle, so
 * they are dropped if the activity is destroyed first.
 */
package com.minovex.game.mobile.`fun`.game.gameFunc

import android.content.Context

import androidx.lifecycle.lifecycleScope

import recorder.ActionRecorder

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import gamecontrol.GameController

import plugin.LinkLockData

abstract class JigsawPuzzleActivityInterface : GameActivityInterface() {
    abstract override fun getGameController(): GameController

    open fun getMyCotext(): Context {
        return this;
    }

    open fun getRecorder(): ActionRecorder? {
        return null;
    }

    open fun onChipLock(data: LinkLockData) {
        val delayKey = data.duration
        if (delayKey == 0L) {
            for (basePlugin in getPluginList()) {
                basePlugin.onChipLock(data)
            }
        } else {
            // The plugin list is read after the delay, so plugins added in the meantime also
            // receive the event.
            lifecycleScope.launch {
                delay(data.duration)
                for (basePlugin in getPluginList()) {
                    basePlugin.onChipLock(data)
                }
            }
        }
    }

    open fun onChipLink(zenmeTroData: LinkLockData) {
        val delayKey = zenmeTroData.duration
        if (delayKey == 0L) {
            for (basePlugin in getPluginList()) {
                basePlugin.onChipLink(zenmeTroData)
            }
        } else {
            lifecycleScope.launch {
                delay(zenmeTroData.duration)
                for (basePlugin in getPluginList()) {
                    basePlugin.onChipLink(zenmeTroData)
                }
            }
        }
    }

    //子类需要的特殊功能
    open fun showSweepGuide() {}

    open fun showBanner() {}

}
