package game.plugin

import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface

/**
 * Multi-select of box pieces on the game screen: the button follows the box's item count, and the
 * guide is offered once.
 */
abstract class MultiChoosePlugin(activity: GameActivityInterface) : BasePlugin(activity) {

    /** Shows the multi-select button while the box has [size] selectable items, hides it at 0. */
    abstract fun handleMultiChooseBtnByAdapter(size: Int)

    abstract fun isMultichooseViewShow(): Boolean

    /** True when the multi-select guide should be shown now. */
    abstract fun checkShowGuide(): Boolean
}
