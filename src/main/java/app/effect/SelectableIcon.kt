/*
 * Base for top-bar icons that follow the game theme and can hold a selected state. Each instance
 * adds itself to the activity's shared prop list on construction, and getAbilityByType later
 * searches that list. The click handler runs onIconClick and then, for selectable icons, flips the
 * selection. The selection flag, the forbidden flag and the theme index feed updateIcon, which
 * picks the foreground drawable and the background.
 */
package app.effect

import android.view.View
import android.widget.ImageView
import app.effect.ThemeSelectAbility.ThemeHelper
import app.graphics2.setCustomClickListener
import app.res.ResIds
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface

abstract class SelectableIcon(
    val baseActivity: JigsawPuzzleActivityInterface,
    var iconLight: Int,
    var iconDark: Int,
    val icon: ImageView,
    val canSelect: Boolean,
    var currentThemeIndex: Int = 0,
    var currentSelect: Boolean = false,
    var iconLightForbidden: Int = ResIds.DrawableIds.logo_in_light,
    var iconDarkForbidden: Int = ResIds.DrawableIds.logo_in_dark,
    var canSelectForbidden: Boolean = false,
    var currentSelectForbidden: Boolean = false
) {

    init {
        baseActivity.ownBinding.gameTopPlugin.propList.add(
            this
        )
        icon.visibility = View.VISIBLE
        // Draws the initial state from the constructor's theme index and flags before any click
        // can happen.
        updateIcon()
        // Click runs the icon action, then toggles selection for selectable icons
        icon.setCustomClickListener {
            onIconClick()
            if (canSelect && checkCanChangeSelect()) {
                setSelect(!currentSelect)
            }
        }
    }

    fun replaceIconResource(iconLight: Int, iconDark: Int) {
        this.iconLight = iconLight
        this.iconDark = iconDark
        updateIcon()
    }

    open fun onIconClick() {
    }

    /**
     * Like setSelect but without calling onIconSelect, so only the drawing changes. Both ignore
     * calls made during a piece move or animation.
     */
    fun autoSelect(isSelect: Boolean) {
        if (baseActivity.isOperatingPieceOrDoingAnim()) {
            return
        }
        if (this.currentSelect != isSelect) {
            this.currentSelect = isSelect
            updateIcon()
        }
    }

    fun setSelect(isSelect: Boolean) {
        if (baseActivity.isOperatingPieceOrDoingAnim()) {
            return
        }
        // Setting the current state again does nothing, so onIconSelect fires only on a real
        // change.
        if (this.currentSelect != isSelect) {
            this.currentSelect = isSelect
            updateIcon()
            onIconSelect(isSelect)
        }
    }

    /**
     * The forbidden state swaps the foreground drawable but still calls onIconSelect, so
     * subclasses see it like a selection change.
     */
    fun setSelectForbidden(isSelect: Boolean) {
        if (baseActivity.isOperatingPieceOrDoingAnim()) {
            return
        }
        if (this.currentSelectForbidden != isSelect) {
            this.currentSelectForbidden = isSelect
            updateIcon()
            onIconSelect(isSelect)
        }
    }

    open fun checkCanChangeSelect(): Boolean {
        return true
    }

    open fun onIconSelect(isSelect: Boolean) {
    }

    open fun changeTheme(themeId: Int) {
        currentThemeIndex = themeId
        updateIcon()
    }

    /**
     * The forbidden flag decides the foreground and the selection decides the background, each in
     * a light or dark variant. For example, theme 4, selected and not forbidden, gives iconDark on
     * the dark selected background.
     */
    open fun updateIcon() {
        if (currentSelectForbidden) {
            if (ThemeHelper.isLightTheme(currentThemeIndex)) {
                icon.setImageResource(iconLightForbidden)
            } else {
                icon.setImageResource(iconDarkForbidden)
            }
        } else {
            if (ThemeHelper.isLightTheme(currentThemeIndex)) {
                icon.setImageResource(iconLight)
            } else {
                icon.setImageResource(iconDark)
            }
        }
        if (currentSelect) {
            if (ThemeHelper.isLightTheme(currentThemeIndex)) {
                icon.setBackgroundResource(ResIds.DrawableIds.play_icon_bg_light_selected)
            } else {
                icon.setBackgroundResource(ResIds.DrawableIds.play_icon_bg_dark_selected)
            }
        } else {
            if (ThemeHelper.isLightTheme(currentThemeIndex)) {
                icon.setBackgroundResource(ResIds.DrawableIds.play_icon_bg_light)
            } else {
                icon.setBackgroundResource(ResIds.DrawableIds.play_icon_bg_dark)
            }
        }
    }

    /**
     * Returns the first registered icon of the given class or a subclass, or null when none has
     * been constructed.
     */
    fun <T : SelectableIcon> getAbilityByType(type: Class<T>): T? {
        return baseActivity.ownBinding.gameTopPlugin.propList.filterIsInstance(type)
            .takeIf { it.isNotEmpty() }?.get(0)
    }
}
