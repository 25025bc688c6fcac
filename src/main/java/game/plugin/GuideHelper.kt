/*
 * Base guide plugin whose hooks all do nothing: it reports no multi-choose view and no guide
 * shown, and subclasses override these hooks.
 */
package game.plugin

import com.minovex.game.mobile.func.game.PuzzleNormalActivity

open class GuideHelper(activity: PuzzleNormalActivity) : BasePlugin(activity) {

    open fun isMultichooseViewShow(): Boolean {
        // no op
        return false
    }

    open fun handleMultiChooseBtnByAdapter(adapterSize: Int) {
        // no op
    }

    open fun checkShowGuide(): Boolean {
        // no op
        return false
    }
}
