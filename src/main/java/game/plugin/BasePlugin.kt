package game.plugin

import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface

/**
 * Base of the game screen's plugins: an observer of the game activity that registers itself with
 * it on creation and overrides only the callbacks it needs.
 */
open class BasePlugin(baseActivity: GameActivityInterface) : GameActivityObserver(baseActivity)
