/*
 * Builds and drives the puzzle screen's top-bar controls from the activity's game-type config and
 * the chip-tray order setting. onActivityCreate creates each icon ability against views in the
 * binding's top-bar holder and decides which ones are visible. Later game callbacks (chip lock,
 * completion, theme change, enter-game ad outcome) are passed on to those abilities. The lateinit
 * fields are usable only after onActivityCreate has run.
 */
package app.effect

import android.graphics.drawable.Drawable
import android.view.View
import app.abtest.GameSettings
import app.analytics.event.ModuleClickEvent
import app.analytics.event.ModuleShowEvent
import app.base.PrefsStore
import app.modules.AnalyzeModule
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import game.plugin.ChipLinkData
import game.plugin.EnterGameAdListener
import game.plugin.UiShowExtra
import scorebar.ScoreBarView

open class PuzzleTopBarAbilities(val activity: PuzzleNormalActivity) : PropListPlugin(activity),
    EnterGameAdListener {
    /**
     * Always created in onActivityCreate, even when its icon is hidden, so chip-lock refreshes
     * still reach it.
     */
    var edgeBtnAbility: EdgeFilterIcon? = null
    lateinit var hintBtnAbility: HintAbility

    lateinit var seePicBtnAbility: LargePicToggle
    private lateinit var changeThemeAbility: ThemeSelectAbility
    /**
     * Non-null only when quick edge sort is enabled; otherwise the ad callback does nothing.
     */
    private var guideBubbleAbility: QuickEdgeAbility? = null
    lateinit var topBarViewHolder: ScoreBarView

    override fun onActivityCreate() {
        super.onActivityCreate()
        topBarViewHolder = activity.ownBinding.solroRaViewHolder
        if (activity.gameTypeConfig.sweep) {
            SweepTool(activity, topBarViewHolder.imgSwipe)
        }
        edgeBtnAbility = EdgeFilterIcon(activity, topBarViewHolder.imgEdge)
        // The edge filter icon shows only when the config allows edge choice and quick sort is
        // off. For example, edgeChoose true with tray order 0 hides it.
        if (activity.gameTypeConfig.edgeChoose && !isEdgeQuickSortEnable) {
            topBarViewHolder.imgEdge.visibility = View.VISIBLE
        } else {
            edgeBtnAbility?.icon?.visibility = View.GONE
        }
        if (isEdgeQuickSortEnable) {
            guideBubbleAbility = QuickEdgeAbility(activity, topBarViewHolder.imageQuickEdge)
            // The red dot stays until the stored flag is true. Its show event is reported only
            // when the dot is actually made visible.
            val hasFistClick =
                PrefsStore.getBoolean("SP_QUICK_EDGE_RED_DOT", false)
            topBarViewHolder.quickEdgeRedDot.visibility = if (hasFistClick) View.GONE else View.VISIBLE
            if (topBarViewHolder.quickEdgeRedDot.visibility == View.VISIBLE) {
                quickEdgeSortRedDotModuleShow()
            }
            topBarViewHolder.quickEdge.visibility = View.VISIBLE
        } else {
            topBarViewHolder.quickEdge.visibility = View.GONE
        }
        hintBtnAbility = HintAbility(activity, topBarViewHolder.imgHint)
        // Without hint support the whole hint container is hidden, not only the image.
        if (activity.gameTypeConfig.hintBtn) {
            hintBtnAbility.refreshHintView()
        } else {
            topBarViewHolder.hint.visibility = View.GONE
        }
        seePicBtnAbility = LargePicToggle(activity, topBarViewHolder.imgSeePic)
        changeThemeAbility = ThemeSelectAbility(activity, topBarViewHolder.imgSelectTheme)

        seePicBtnAbility.seePicView.setGameController(activity.gameController)


        seePicBtnAbility.initOriginDrawable()

    }

    fun getOriginDrawable(): Drawable? {
        return seePicBtnAbility.originDrawable
    }

    /**
     * A tray order of 0 or below enables quick edge sort. For example, order 1 disables it and
     * brings back the edge filter icon if the config allows.
     */
    val isEdgeQuickSortEnable: Boolean
        /**
         * 是否启用快速拼边
         */
        get() = GameSettings.getInstance().getChipTrayOrder() <= 0

    fun quickEdgeSortRedDotModuleShow() {
        val analyzeEvent = ModuleShowEvent()
        analyzeEvent.setModuleType("edge_quicksort_red_dot")
        AnalyzeModule.sendEvent(analyzeEvent)
    }

    fun quickEdgeSortRedDotModuleClick() {
        val analyzeEvent = ModuleClickEvent()
        analyzeEvent.setModuleType("edge_quicksort_red_dot")
        AnalyzeModule.sendEvent(analyzeEvent)
    }

    fun hideQuickSortRedDot() {
        //红点可见时才上报模块点击

        if (topBarViewHolder.quickEdgeRedDot.visibility == View.VISIBLE) {

            quickEdgeSortRedDotModuleClick()
        }
        // The dot is hidden either way, so repeated calls report the click only once.
        topBarViewHolder.quickEdgeRedDot.visibility = View.GONE
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        edgeBtnAbility?.refreshEdgeUIWhenSolid()
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        // After completion the large-picture view is closed, and both its icon and the theme icon
        // stop taking clicks.
        seePicBtnAbility.hideView()
        seePicBtnAbility.icon.isEnabled = false
        changeThemeAbility.icon.isEnabled = false
    }

    override fun onShowWhenEnterGameNoAdsOrAdsClosed(uiShowExtra: UiShowExtra) {
        // Non-journey games that are step games or have a score of 0 or more get the right-side
        // bubble. Journey games always get the default bubble.
        if (!activity.gameController.stage.isJourneyGame() && (activity.gameController.isStepGame || activity.gameController.getGameInfo().score >= 0)) {
            guideBubbleAbility?.showGuideBubbleRight(uiShowExtra)
        } else {
            guideBubbleAbility?.showGuideBubble(uiShowExtra)
        }
    }

    override fun onThemeChanged(theme: Int) {
        super.onThemeChanged(theme)
        topBarViewHolder.onThemeChanged(theme)
        seePicBtnAbility.setSeePicViewTheme(theme)

    }
}
