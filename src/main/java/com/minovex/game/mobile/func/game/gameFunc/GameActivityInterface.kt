/*
 * Provides a base screen for games that passes lifecycle, theme and completion events on to the
 * registered GameActivityObserver plugins. onCreateInit closes the screen and resets the entry
 * info when state is being restored or the session has no controller. Otherwise it runs the
 * subclass hook, calls onActivityCreate on each plugin, then loads and broadcasts the saved theme.
 * Plugins added later miss onActivityCreate and the first theme event.
 */
package com.minovex.game.mobile.func.game.gameFunc

import android.content.Intent
import android.os.Bundle
import app.base.PrefsStore
import app.game.binding.GameViewHolder
import app.grid.GameSession
import auth.impl.AuthManager
import com.minovex.game.mobile.base.BaseBindingActivity
import game.plugin.GameActivityObserver

abstract class GameActivityInterface : BaseBindingActivity() {

    companion object {
        const val UNSET = 0
    }

    abstract val gameController: Any
    /**
     * Keeps the raw index, which can be -1, while plugins receive the clamped value.
     */
    var currentThemeIndex = UNSET
    val pluginList: MutableList<GameActivityObserver> = ArrayList()
    open val ownBinding: GameViewHolder by lazy {
        GameViewHolder(
            _binding, this
        )
    }

    open fun addBaseObserver(basePlugin: GameActivityObserver) {
        pluginList.add(basePlugin)
    }

    /**
     * Reports only the flag set through markDoingAnim.
     */
    open fun isOperatingPieceOrDoingAnim() = doingAnim

    private var doingAnim = false

    open fun markDoingAnim(isDoingAnimation: Boolean) {
        doingAnim = isDoingAnimation
    }

    /**
     * Kept so that onResume can skip plugin callbacks for a restored instance, which onCreateInit
     * has already finished.
     */
    private var savedInstanceState: Bundle? = null

    override fun onCreateInit(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        if (savedInstanceState != null || GameSession.getInstance().gameController == null) {
            GameSession.getInstance().gameEntryInfo.reset()
            this.finish()
        } else {
            onCreateInitForGame()

            pluginList.forEach {
                it.onActivityCreate()
            }
            // -1 means no theme was saved yet; notifyThemeChange maps it to 0.
            currentThemeIndex = PrefsStore.getInt("SP_GAME_THEME_BG", -1)
            notifyThemeChange(currentThemeIndex)
        }
    }

    open fun onCreateInitForGame() {
    }

    fun notifyThemeChange(themeIndex: Int) {
        currentThemeIndex = themeIndex
        // Example: themeIndex -1 gives safeIndex 0, which is saved and sent to plugins, while
        // currentThemeIndex stays -1.
        var safeIndex = themeIndex
        if (themeIndex < 0) {
            safeIndex = 0
            PrefsStore.setInt("SP_GAME_THEME_BG", safeIndex)
        }

        pluginList.forEach {
            it.onThemeChanged(safeIndex)
        }
    }

    open fun completeGame() {
        pluginList.forEach {
            it.onCompleteGame()
        }
    }

    @Deprecated("Deprecated in Java", ReplaceWith("super.onActivityResult(requestCode, resultCode, data)"))
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AuthManager.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onPause() {
        super.onPause()
        pluginList.forEach {
            it.onActivityPause()
        }
    }

    final override fun onResume() {
        super.onResume()
        if (savedInstanceState != null) {
            return
        }
        pluginList.forEach {
            it.onActivityResume()
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        pluginList.forEach {
            it.onActivityDestroy()
        }
        // The session controller is cleared only when it is already null or is this screen's
        // controller, so a controller that another screen installed stays in place.
        if (GameSession.getInstance().gameController == null || gameController == GameSession.getInstance().gameController) {
            GameSession.getInstance().gameController = null
        }
    }
}
