/*
 * Theme picker icon for the top bar, plus a shared helper that maps theme indices to light or dark
 * styling and to background and lighter color resources. Selecting the icon opens the theme
 * chooser dialog for the current game and reports analytics. The selection is then cleared through
 * the dialog callback.
 */
package app.effect

import android.widget.ImageView
import app.callbacks2.CallbackAdapter
import app.res.ResIds
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.EventReporter
import galvivia.ThemeChooserDialog

class ThemeSelectAbility(val activity: JigsawPuzzleActivityInterface, icon: ImageView) : SelectableIcon(
    activity,
    ResIds.DrawableIds.play_ic_bg_light,
    ResIds.DrawableIds.play_ic_bg_dark,
    icon,
    true
) {

    /**
     * Captured once, at construction, from the activity.
     */
    val gameController = activity.gameController
    companion object ThemeHelper {
        /**
         * Indices 0 to 2 and 6 to 8 are light and the rest are dark. For example, 7 is light and 9
         * is dark.
         */
        fun isLightTheme(themeIndex: Int): Boolean {
            return themeIndex < 3 || themeIndex in 6..8
        }

        /**
         * Indexed by theme id. It mixes color and drawable resources, so an entry may be either
         * kind.
         */
        var themeIds = intArrayOf(
            ResIds.ColorResources.bg_page,
            ResIds.DrawableIds.play_theme_bg2,
            ResIds.DrawableIds.play_theme_bg4,
            ResIds.ColorResources.text_02,
            ResIds.DrawableIds.play_theme_bg8,
            ResIds.DrawableIds.play_theme_bg11,
            ResIds.ColorResources.new_bg_1,
            ResIds.ColorResources.new_bg_2,
            ResIds.ColorResources.new_bg_3,
            ResIds.ColorResources.new_bg_4,
            ResIds.ColorResources.new_bg_5,
            ResIds.ColorResources.new_bg_6,
        )

        /**
         * Runs parallel to themeIds: twelve entries in the same index order.
         */
        private val lighterColors = intArrayOf(
            ResIds.ColorResources.bgGameBottom1,
            ResIds.ColorResources.bgGameBottom2,
            ResIds.ColorResources.bgGameBottom4,
            ResIds.ColorResources.bgGameBottom7,
            ResIds.ColorResources.bgGameBottom8,
            ResIds.ColorResources.bgGameBottom11,
            ResIds.ColorResources.new_01,
            ResIds.ColorResources.new_02,
            ResIds.ColorResources.new_03,
            ResIds.ColorResources.new_04,
            ResIds.ColorResources.new_05,
            ResIds.ColorResources.new_06,
        )

        /**
         * Returns the backing array itself, so a caller's writes change it for every user.
         */
        fun getLighterColorArray(): IntArray {
            return lighterColors
        }
    }

    override fun onIconSelect(isSelect: Boolean) {
        super.onIconSelect(isSelect)
        // Only a change to selected opens the dialog; a click while already selected just
        // deselects.
        if (isSelect) {
            val gameId = gameController.gameInfo.gameId

            // A chosen theme (or closing the dialog) applies the stored theme to the game and
            // clears the selection, so the icon shows unselected again.
            ThemeChooserDialog(activity, gameId).setCallback(CallbackAdapter(this, 0)).show()
            // Logs the item-bar click with the current time, then reports the dialog show and the
            // button click.
            GamePicModeInfoUtil.addLogicEvent(
                GamePicModeEnum.CLICK_ITEM_BAR,
                System.currentTimeMillis()
            )

            EventReporter.sendEventDlgShow("background_dlg", "click", "game_scr")
            EventReporter.sendInGameBtnClick(
                gameController.gameInfo,
                "background_btn",
                "game_scr",
                gameController.gameInfo.gameId,
                null
            )
        }
    }

}
