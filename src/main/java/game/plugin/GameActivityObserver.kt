/*
 * Base observer for a game activity. Each instance registers itself through addBaseObserver when
 * constructed. Every callback is an empty open method, so subclasses override only the lifecycle,
 * UI, piece, link, lock, theme or sweep events they need.
 */
package game.plugin

import app.game.JigsawPieceView
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface

open class GameActivityObserver(baseActivity: GameActivityInterface) {

    init {
        // This runs in the base init, before any subclass property initializers, so registration
        // happens ahead of subclass setup.
        baseActivity.addBaseObserver(this)
    }

    open fun onActivityCreate() {}
    open fun onActivityResume() {}
    open fun onActivityPause() {}
    open fun onActivityDestroy() {}

    open fun onUIShow() {}
    open fun onCompleteGame() {}

    open fun onChipMoveInOut(isOut: Boolean,piece: JigsawPieceView, indexInScreen: Int) {}

    open fun onChipLink(linkData: ChipLinkData) {}

    open fun onChipLock(data: ChipLinkData) {}

    open fun onThemeChanged(themeIndex: Int) {}

    open fun onSweepPieces(sweepPieces: List<JigsawPieceView>) {}
}
