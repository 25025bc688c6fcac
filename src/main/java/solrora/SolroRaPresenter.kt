/*
 * Sets up the SolroRa puzzle top bar. After the base setup it attaches back-button behavior to the
 * holder's back button. On a theme change it tints the root with the lighter color at that theme
 * index, but only if the root is a ShadowFrameLayout.
 */
package solrora

import app.effect.BackIconAbility
import app.effect.PuzzleTopBarAbilities
import app.effect.ThemeSelectAbility
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout

class SolroRaPresenter(activity: PuzzleNormalActivity) : PuzzleTopBarAbilities(activity) {

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Throws ClassCastException unless the holder is a SolroRaViewHolder.
        val vh = (topBarViewHolder as SolroRaViewHolder)
        BackIconAbility(activity, vh.binding.backBtn)
    }

    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
        (topBarViewHolder.rootView as? ShadowFrameLayout)?.setBgColor(
            ThemeSelectAbility.getLighterColorArray()[themeIndex])
    }

}
