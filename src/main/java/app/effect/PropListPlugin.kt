/*
 * Moves the shared top bar view between parents over the game's life and forwards theme changes to
 * every SelectableIcon in propList.
 */
package app.effect

import android.view.ViewGroup
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import game.plugin.BasePlugin

/**
 * @描述:顶部栏道具列表插件
 */
open class PropListPlugin(val baseActivity: GameActivityInterface) : BasePlugin(baseActivity) {

    val propList = ArrayList<SelectableIcon>()

    override fun onCompleteGame() {
        super.onCompleteGame()
        baseActivity.ownBinding.topBarContainer?.let {
            val topBarParent = baseActivity.ownBinding.flTopBar.parent as ViewGroup
            topBarParent.removeView(baseActivity.ownBinding.flTopBar)
            // On completion the bar goes back into frRoot, and collectElementsView is raised above
            // it.
            baseActivity.ownBinding.frRoot.addView(baseActivity.ownBinding.flTopBar)
            baseActivity.ownBinding.collectElementsView?.bringToFront()
        }
    }

    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
        propList.forEach {
            it.changeTheme(themeIndex)
        }
    }

    override fun onUIShow() {
        super.onUIShow()
        // When a topBarContainer exists, flTopBar is detached from its current parent first, since
        // a view can have only one parent.
        baseActivity.ownBinding.topBarContainer?.let {
            val topBarParent = baseActivity.ownBinding.flTopBar.parent as ViewGroup
            topBarParent.removeView(baseActivity.ownBinding.flTopBar)
            it.addView(baseActivity.ownBinding.flTopBar)
        }
    }

}
