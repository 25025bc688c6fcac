/*
 * Builds and drives a game screen's top bar. Factory methods pick the title text and how the hint
 * button ability is created for each game activity, and the plugin's lifecycle hooks apply them.
 * onActivityCreate creates the hint ability through hintCreator, or hides the hint views when it
 * is null, then sets up the back button and title. onThemeChanged later recolours both buttons, so
 * it relies on onActivityCreate having run.
 */
package app.animation

import android.view.View
import app.binding.ViewSolroRa3Binding
import app.garrovik.HintButtonPlugin
import app.effect.PropListPlugin
import app.effect.ThemeIconHolder
import app.effect.ThemeSelectAbility
import app.journey.ui.HintButton
import app.puzzle.SortHintHelper
import app.res.ColorResources
import app.res.StringResources
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity

class TopBar<T: HintButtonAbility>(
    val activity: GameActivityInterface,
    val topBarBinding: ViewSolroRa3Binding,
    /**
     * hint监听类，构造方法是T(baseActivity)
     * */
    val hintCreator: ((GameActivityInterface) -> T)?,
    /**
     * 语言化文案
     * */
    val title: String,
): PropListPlugin(activity) {

    /**
     * Set only when hintCreator is non-null, so every access must be guarded by that check.
     */
    lateinit var hintBtnAbility: T
    private lateinit var backBtnAbility: ThemeIconHolder

    companion object TopBarFactory {
        fun buildNormalJourney(activity: PuzzleNormalJourneyActivity): TopBar<HintButton> {
            // The title depends on the stage's game type; for example, type 101 shows no title
            // text at all.
            val title = if (activity.gameController.stage.gameType == 101) {
                ""
            } else {
                // 标题
                if (activity.gameController.stage.gameType == 112) {
                    activity.resources.getString(StringResources.block_fit)
                } else {
                    activity.resources.getString(StringResources.final_touch)
                }
            }

            return TopBar(activity, hintCreator = {
                HintButton(activity, activity.binding.topBarInclude.imgHint)
            }, title = title, topBarBinding = activity.binding.topBarInclude)

        }


        fun buildSortTopbar(activity: PuzzleSortActivity): TopBar<SortHintHelper> {
            return TopBar(activity, activity.binding.topBarInclude, {
                SortHintHelper(activity, activity.binding.topBarInclude.imgHint)
            }, activity.getString(StringResources.swap_pieces_title))
        }



        /**
         * Passes a null creator, so onActivityCreate hides imgHint and hintNumPart.
         */
        fun buildTopBarWithoutHint(activity: GameActivityInterface, topBarBinding: ViewSolroRa3Binding, title: String): TopBar<HintButtonAbility> {
            return TopBar(activity, topBarBinding, null, title)
        }

        fun buildCircleTopBar(activity: GarroVikGameActivity): TopBar<HintButtonPlugin> {
            val title = activity.getString(StringResources.circle_rotate_title)
            return TopBar(activity, activity.binding.topBar, {
                // The cast throws ClassCastException if the creator returns anything other than a
                // HintButtonPlugin.
                GarroVikGameCreator(activity, 0).invoke(it) as HintButtonPlugin
            }, title)

        }
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        val gameActivity = activity

        val barBinding = topBarBinding
        if (hintCreator != null) {
            // Refreshed right away so the badge reflects the current hint count as soon as the bar
            // is built.
            hintBtnAbility = hintCreator.invoke(gameActivity)
            hintBtnAbility.refreshHintView()
        } else {
            barBinding.imgHint.visibility = View.GONE
            barBinding.hintNumPart.visibility = View.GONE
        }

        // 关卡标题
        backBtnAbility = ThemeIconHolder(gameActivity, barBinding.backBtn)
        barBinding.tvTitle.text = title
    }

    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
        // The back button is always set; only the hint icon is gated on hintCreator because
        // hintBtnAbility is unset without it.
        backBtnAbility.updateIcon(themeIndex)
        if (hintCreator != null) {
            hintBtnAbility.updateIcon(themeIndex)
        }

        // Only dark themes change the title colour, to white; light themes leave whatever colour
        // it already has.
        if (!ThemeSelectAbility.isLightTheme(themeIndex)) {
            topBarBinding.tvTitle.setTextColor(activity.resources.getColor(ColorResources.white))
        }

    }

}
