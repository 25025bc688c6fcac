/*
 * Recolours the play screen's back button and right-side prop background whenever the theme index
 * changes.
 */
package app.effect

import com.minovex.game.mobile.func.game.PuzzleNormalActivity

/**
 *  玩法页返回键主题切换相关
 */
class BackButtonThemeBinder(activity: PuzzleNormalActivity) : PuzzleTopBarAbilities(activity) {

    private lateinit var backBtnAbility: BackIconHolder

    override fun onActivityCreate() {
        super.onActivityCreate()
        // This must run before any onThemeChanged call, since reading the lateinit field earlier
        // throws UninitializedPropertyAccessException.
        backBtnAbility = BackIconHolder(activity, topBarViewHolder.backButton)
    }

    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
        // 按钮主题
        backBtnAbility.updateIcon(themeIndex)
        // 右侧道具背景
        (topBarViewHolder as? TopBarUi)?.rightPropFl
            ?.setBgColor(ThemeSelectAbility.getLighterColorArray()[themeIndex])
    }
}
