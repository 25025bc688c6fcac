/*
 * Round back button whose click runs the activity's back handling and whose colors follow the game
 * theme.
 */
package app.effect

import app.graphics2.setCustomClickListener
import app.res.ResIds
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.widget.CommonRoundBtn

class ThemeIconHolder(activity: GameActivityInterface, val icon: CommonRoundBtn) {
    init {
        icon.setCustomClickListener {
            activity.onBackPressed()
        }
    }

    /**
     * themeId indexes lighterColors, so it must be 0 to 11. For example, 3 gives bgGameBottom7
     * with the dark back icon.
     */
    fun updateIcon(themeId: Int) {
        val themeHelper = ThemeSelectAbility.ThemeHelper
        icon.setBgColor(themeHelper.getLighterColorArray()[themeId])
        icon.setImageResource(
            if (themeHelper.isLightTheme(themeId)) {
                ResIds.DrawableIds.play_ic_back_light
            } else {
                ResIds.DrawableIds.play_ic_back_dark
            }
        )
    }
}
