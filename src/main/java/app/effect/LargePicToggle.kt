/*
 * Drives the toolbar icon that fades a preview picture over the puzzle in and out.
 * gameController.isPicOn records whether the preview is shown. Every path goes through
 * applyPicVisibility, which records the change, flips isPicOn, pauses the game on show and reports
 * the click. initOriginDrawable fills seePicView with the loaded picture or the mosaic.
 * autoShowPending marks the first showing, and whichever showing path runs first does one-time
 * setup and clears it.
 */
package app.effect

import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.background.TaskDispatcher
import app.callbacks2.CallbackAdapter
import app.event.ClickSeeOriginPicEvent
import app.grid.PuzzleGame
import app.res.DrawableIds
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.PuzzleUtils
import com.minovex.game.mobile.widget.SeePicView

class LargePicToggle(
    val activity: JigsawPuzzleActivityInterface,
    view: ImageView
) :
    SelectableIcon(
        activity,
        DrawableIds.play_ic_see_light,
        DrawableIds.play_ic_see_dark,
        view,
        true
    ) {
    val gameController: PuzzleGame = activity.gameController
    val seePicView: SeePicView = activity.ownBinding.seePicView
    /**
     * True until the first show. That first show may load the image, set the theme or center the
     * view; later calls only toggle.
     */
    private var autoShowPending = true
    /**
     * Set once Glide delivers the picture. While it is null, the first manual or recorded show
     * asks seePicView to load the image itself.
     */
    var originDrawable: Drawable? = null

    /**
     * The show branch makes the view visible, pauses the game and fades in over 400 ms. The hide
     * branch reports the close and fades out over 400 ms, leaving visibility and isPaused for
     * hideView to reset.
     */
    private fun applyPicVisibility(toggle: LargePicToggle, show: Boolean) {
        val seePic = toggle.seePicView
        val game = toggle.gameController
        val recorder = toggle.activity.getRecorder()
        // The event is appended before isPicOn changes, so a recording gets every toggle,
        // including the automatic ones.
        recorder?.appendEvent(ClickSeeOriginPicEvent(show))
        game.isPicOn = show
        if (show) {
            // Alpha is set to 0 before the view is made visible, so it cannot
            // appear at full opacity before the fade-in starts.
            seePic.animate().alpha(0.0f).setDuration(0L).start()
            seePic.setVisibility(View.VISIBLE)
            game.isPaused = true
            GamePicModeInfoUtil.addNormalEvent('k')
            seePic.animate().alpha(1.0f).setDuration(400L)
                .setInterpolator(DecelerateInterpolator())
                .start()
            EventReporter.sendInGameBtnClick(
                game.gameInfo,
                "peek_btn",
                "game_scr",
                game.stage.gameId,
                null
            )
            // The early return keeps the close report and fade-out from also running on show.
            return
        }
        EventReporter.sendInGameBtnClick(
            game.gameInfo,
            "close_btn",
            "game_scr",
            game.stage.gameId,
            null
        )
        seePic.animate().alpha(0.0f).setDuration(400L)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction(TaskDispatcher(toggle, 27))
            .start()
    }

    fun autoHideLargePic() {
        // This guard avoids recording and reporting a close when the preview is already hidden.
        if (!gameController.isPicOn) return
        applyPicVisibility(this, false)
        autoSelect(false)
    }

    fun autoShowLargePic() {
        if (gameController.isPicOn) return
        if (autoShowPending) {
            autoShowPending = false
            // Centering happens only on the first automatic show, before the fade-in starts.
            seePicView.setHorizontalCenter()
        }
        applyPicVisibility(this, true)
        autoSelect(true)
        seePicView.setTheme(currentThemeIndex)
    }

    /**
     * The show-or-hide choice comes from isPicOn, not isSelect. With isPicOn true a click hides
     * the preview, with false it shows it, and the very first click always shows.
     */
    override fun onIconSelect(isSelect: Boolean) {
        super.onIconSelect(isSelect)
        if (autoShowPending) {
            autoShowPending = false
            if (originDrawable == null) {
                seePicView.loadImage(gameController.getPicId())
            }
            applyPicVisibility(this, true)
            seePicView.setTheme(currentThemeIndex)
        } else {
            applyPicVisibility(this, !gameController.isPicOn)
        }
        GamePicModeInfoUtil.addLogicEvent(
            GamePicModeEnum.CLICK_ITEM_BAR,
            System.currentTimeMillis()
        )
    }

    fun hideView() {
        seePicView.setVisibility(View.GONE)
        gameController.isPaused = false
    }

    fun initOriginDrawable() {
        val game = gameController
        val screenAdapter = game.screenAdapter
        val realWidth = screenAdapter.adaptWidth
        // A non-positive adaptWidth falls back to imageRealWidth; for example, adaptWidth 0 and
        // imageRealWidth 900 give 900.
        val adaptWidth = if (realWidth > 0) realWidth else screenAdapter.imageRealWidth
        seePicView.setBoardWidth(adaptWidth)
        seePicView.setRecorder(activity.getRecorder())
        val originPicId = PuzzleUtils.getOriginPicId(game.picId)
        ImageLoader.loadOriginImageGlide(
            activity,
            originPicId,
            activity.ownBinding.imgOrigin,
            object : RequestListener<Drawable> {
                // Returning false leaves Glide's own failure handling for imgOrigin in place.
                override fun onLoadFailed(
                    glideException: GlideException?,
                    obj: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    drawable: Drawable,
                    obj: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // This is stored even when the mosaic is shown, so later first shows skip
                    // loading the image.
                    originDrawable = drawable

                    val stage = gameController.stage
                    // Unfinished mode-1 stages show the mosaic instead of the original picture
                    if (!stage.isEverCompleted
                        && stage.mode == 1
                        && gameController.mosaic != null
                    ) {
                        seePicView.setImageView(gameController.mosaic)
                    } else {
                        seePicView.setDrawable(drawable)
                    }
                    // Returning false lets Glide still put the drawable into imgOrigin.
                    return false
                }
            }
        )
        seePicView.setCloseListener(CallbackAdapter(this, 22))
    }

    /**
     * Sets the preview to isOn instead of toggling it, then copies that value into currentSelect
     * and redraws the icon, so the icon and the preview agree.
     */
    fun recordSeeLargePic(isOn: Boolean) {
        if (autoShowPending) {
            autoShowPending = false
            if (originDrawable == null) {
                seePicView.loadImage(gameController.picId)
            }
            applyPicVisibility(this, isOn)
            seePicView.setTheme(currentThemeIndex)
        } else {
            applyPicVisibility(this, isOn)
        }
        currentSelect = isOn
        updateIcon()
    }

    fun setSeePicViewTheme(themeIndex: Int) {
        seePicView.setTheme(themeIndex)
    }
}
