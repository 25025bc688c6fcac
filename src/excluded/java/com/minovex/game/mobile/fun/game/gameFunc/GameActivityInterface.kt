/*
 * Base activity that passes its lifecycle events on to a list of GamePlugin observers. Setup goes
 * ahead only on a fresh start with a game in GameInfoHolder; otherwise the activity finishes. The
 * subclass hook onCreateInitForGame runs first, then each plugin's onCreate, then the saved theme
 * is broadcast. Plugins added after that loop never receive onCreate.
 */
package com.minovex.game.mobile.`fun`.game.gameFunc

import android.os.Bundle

import com.minovex.game.mobile.base.BaseBindingActivity

import prefs.PreferenceUtils

import gamecontrol.GameInfoHolder

import plugin.GamePlugin

import ui.GameActivityBinding

abstract class GameActivityInterface : BaseBindingActivity() {

    /**
     * Holds the raw value given to notifyThemeChange, so it can stay -1 while the plugins receive
     * 0.
     */
    var currentThemeIndex: Int = 0;
    private var doingAnim: Boolean = false
    private val ownBindingLazy: Lazy<GameActivityBinding>
    open fun getOwnBinding(): GameActivityBinding {
        return ownBindingLazy.value
    }

    init {
        ownBindingLazy = lazy {
            // The lazy block means _binding is read on the first call to getOwnBinding rather than
            // while the constructor runs.
            GameActivityBinding(_binding, this@GameActivityInterface)
        }

    }

    abstract fun getGameController(): Any
    private val plugins: MutableList<GamePlugin> = arrayListOf()

    open fun addBaseObserver(basePlugin: GamePlugin) {
        plugins.add(basePlugin)
    }

    fun getPluginList(): List<GamePlugin> {
        return plugins
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        if (savedInstanceState == null && GameInfoHolder.get().game != null) {
            onCreateInitForGame()

            for (plugin in plugins) {
                plugin.onCreate()
            }
            notifyThemeChange(PreferenceUtils.getInt("SP_GAME_THEME_BG", -1))
        } else {
            finish()
        }
    }

    open fun onCreateInitForGame() {
        // 初始化游戏的其它信息
    }

    override fun onResume() {
        super.onResume()
        for (plugin in plugins) {
            plugin.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        for (plugin in plugins) {
            plugin.onPause()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        for (plugin in plugins) {
            plugin.onDestroy()
        }

        // Clears the shared game only when it is already null or belongs to this activity, so a
        // game set by a newer activity is left in place.
        if (GameInfoHolder.get().game == null || getGameController() == GameInfoHolder.get().game) {
            GameInfoHolder.get().game = null
        }
    }

    open fun completeGame() {
        for (plugin in plugins) {
            plugin.onComplete()
        }
    }

    fun notifyThemeChange(type: Int) {
        currentThemeIndex = type
        var type = type
        if (type < 0) {
            type = 0
            PreferenceUtils.put("SP_GAME_THEME_BG", type)
        }
        for (plugin in plugins) {
            plugin.onThemeChange(type)
        }
    }


    open fun isOperatingPieceOrDoingAnim(): Boolean {
        return doingAnim
    }

    open fun markDoingAnim(doing: Boolean) {
        doingAnim = doing
    }

}
