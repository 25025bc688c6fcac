/*
 * Manages the multi-select button and its panel in the puzzle screen through MultiChoosePlugin
 * lifecycle hooks. The panel is created in onActivityCreate when the stored preference is on, or
 * in checkShowGuide once the player unlocks it. onUIShow attaches and initialises it only if the
 * button is visible at that moment, and the other methods treat a null multiChooseView as the
 * feature being off. The button fades in or out with the number of multi-view items in the box
 * adapter, and a tap on it or a callback from the zoom layout opens the panel with the current
 * theme index.
 */
package game.plugin

import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.MultiChooseView
import app.res.DimenRes
import app.res.DrawableIds
import app.config2.AppPreferences
import app.dialog.action.DialogFactory
import app.sound2.SoundManager
import app.graphics2.setCustomClickListener
import app.base.PrefsStore

class MultiChooseFeature(val activity: PuzzleNormalActivity) : MultiChoosePlugin(activity) {

    private val gameController = activity.gameController

    /**
     * Null until the feature is enabled, and handleMultiChooseBtnByAdapter and onUIShow do nothing
     * while it is null.
     */
    private var multiChooseView: MultiChooseView? = null
    private val multiChooseBtn = activity.binding.multiChooseBtn

    private var gestureDetector: GestureDetector? = null

    /**
     * Kept so showMultiChooseView can pass the current theme to the panel.
     */
    private var themeIndex = 0
    val smallSize = 80
    val largeSize = 600

    /**
     * Indexed directly by theme index, so onThemeChanged only accepts 0 to 11.
     */
    private val themeIconIds = intArrayOf(
        DrawableIds.play_ic_multi_select_up1,
        DrawableIds.play_ic_multi_select_up2,
        DrawableIds.play_ic_multi_select_up4,
        DrawableIds.play_ic_multi_select_up7,
        DrawableIds.play_ic_multi_select_up8,
        DrawableIds.play_ic_multi_select_up11,
        DrawableIds.img_tray_pull_new1,
        DrawableIds.img_tray_pull_new2,
        DrawableIds.img_tray_pull_new3,
        DrawableIds.img_tray_pull_new4,
        DrawableIds.img_tray_pull_new5,
        DrawableIds.img_tray_pull_new6
    )


    override fun handleMultiChooseBtnByAdapter(size: Int) {
        if (multiChooseView != null) {
            // Cancelling first discards a pending fade-out whose end action would otherwise set
            // GONE after a new fade-in. e.g. size 3 with alpha 0 fades to 1 over 200 ms, and the
            // button turns visible at the start.
            multiChooseBtn.animate().cancel()
            when {
                size > 0 && multiChooseBtn.alpha != 1f -> {
                    multiChooseBtn.animate().alpha(1f).setDuration(200)
                        .withStartAction {
                            multiChooseBtn.visibility = View.VISIBLE
                        }
                        .start()
                }
                size == 0 && multiChooseBtn.alpha != 0f -> {
                    multiChooseBtn.animate().alpha(0f).setDuration(200)
                        .withEndAction {
                            multiChooseBtn.visibility = View.GONE
                        }
                        .start()
                }
            }
        }
    }

    override fun isMultichooseViewShow(): Boolean {
        return multiChooseView?.visibility == View.VISIBLE
    }

    /**
     * Returns true only when the preference is on and the guide was never shown. After three
     * completions of 100-count puzzles and on a stage of 100 or more pieces, it enables the
     * feature, shows the guide and marks it shown, yet still returns false.
     */
    override fun checkShowGuide(): Boolean {
        if (AppPreferences.getMultiChooseStates()) {
            if (!PrefsStore.getBoolean("SHOW_MULTI_GUIDE", false)) {
                return true
            }
        } else {
            if (!PrefsStore.getBoolean("SHOW_MULTI_GUIDE", false)) {
                if (GlobalState.everFinish100Count >= 3 &&
                    gameController.stage.allCount >= 100
                ) {
                    // Created here so that the null check in onUIShow, which runs right after,
                    // attaches it in the same call.
                    multiChooseView = MultiChooseView(activity)
                    multiChooseBtn.visibility = View.VISIBLE
                    PrefsStore.setBoolean("SP_MULTI_CHOOSE", true)
                    DialogFactory.showMultiChooseGuide(activity, activity)
                    PrefsStore.setBoolean("SHOW_MULTI_GUIDE", true)
                }
            }
        }
        return false
    }

    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
        this.themeIndex = themeIndex
        multiChooseBtn.setImageResource(themeIconIds[themeIndex])
    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        if (AppPreferences.getMultiChooseStates()) {
            multiChooseView = MultiChooseView(activity)
            multiChooseBtn.visibility = View.VISIBLE
        } else {
            multiChooseBtn.visibility = View.GONE
        }
    }

    /**
     * Only the button is hidden, and the panel stays attached.
     */
    override fun onCompleteGame() {
        super.onCompleteGame()
        multiChooseBtn.visibility = View.GONE
    }

    override fun onUIShow() {
        super.onUIShow()
        // Must run before the null check so a newly unlocked panel is attached now.
        checkShowGuide()
        if (multiChooseView != null) {
            if (multiChooseBtn.visibility == View.VISIBLE) {
                // The cast below requires multiChooseContainer to hand out
                // FrameLayout.LayoutParams, and the bottom margin keeps the panel 68 dp above the
                // container's bottom edge.
                activity.binding.multiChooseContainer.addView(multiChooseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                (multiChooseView!!.layoutParams as FrameLayout.LayoutParams).setMargins(
                    0, 0, 0, activity.resources.getDimensionPixelOffset(DimenRes.dp_68)
                )
                multiChooseView!!.initParam2(
                    gameController.pieces, gameController.maxChipHeight,
                    gameController.gridWidth, activity.binding.zoomLayout, gameController, activity.binding.layout,
                    gameController.gameInfo.picId,
                    activity.ownBinding.boxListView,
                    activity
                )
                // Starts hidden until showMultiChooseView reveals it.
                multiChooseView!!.visibility = View.GONE
                // Brings the button's alpha in line with the current item count.
                handleMultiChooseBtnByAdapter(activity.ownBinding.boxAdapter.currentMultiViewList.size)
                activity.binding.zoomLayout.setMultiChooseClickCallback {
                    showMultiChooseView()
                }
                multiChooseBtn.setCustomClickListener(false) {
                    showMultiChooseView()
                }
                // Touches on the button go to FlingGestureListener, and the listener reports them
                // as handled when no detector exists.
                gestureDetector = GestureDetector(activity, FlingGestureListener(this@MultiChooseFeature))
                multiChooseBtn.setOnTouchListener { _, event ->
                    gestureDetector?.onTouchEvent(event) ?: true
                }
            }
        }
    }

    /**
     * Reached only through callbacks set up after the panel was attached, which the !! relies on.
     * With zero items it returns before any sound, event or panel.
     */
    fun showMultiChooseView() {
        val shapeList = activity.ownBinding.boxAdapter.multiViewItemCount
        if (shapeList == 0) {
            return
        }
        SoundManager.instance.playClick()
        EventReporter.sendInGameBtnClick(gameController.gameInfo, "multi_sel_btn", "game_scr", gameController.stage.gameId, null)
        multiChooseView!!.show(themeIndex)
    }

}
