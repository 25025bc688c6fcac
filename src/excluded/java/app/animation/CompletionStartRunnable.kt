/*
 * Runs the first stage of the puzzle-completion reveal. It fades out the solid layout, starts the
 * shimmer on the original image, gives the frame a themed background, and scales the frame down
 * from 6% larger while it fades in. It then posts the next stage on mainHandler after 2000 ms. The
 * constructor used sets mode, and mode picks the branch in run. Mode 0 treats uiHandler as a
 * PuzzleCompleteHandler and posts a CompletionUiRunnable. Any other mode treats uiHandler as a
 * CompletePresenter, stores the puzzle's vertical travel on it, and posts a runnable built with
 * the same holders, previews and Y positions.
 */
package app.animation

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.base.PrefsStore
import app.collection.view.PicViewHolder
import app.effect.ThemeSelectAbility
import app.game.binding.GameViewHolder
import app.grid.DeviceInfo2
import app.res.DrawableIds
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import game.animation.CompletePageAnimator
import game.plugin.BaseGameController
import anim.AnimUtils

class CompletionStartRunnable : Runnable {
    /**
     * The constructor sets this: 1 for the CompletePresenter overload and 0 for the
     * PuzzleCompleteHandler overload. Run handles any value other than 0 the same way as 1.
     */
    val mode: Int
    val holder2: GameViewHolder
    val scaleFactor: Float
    /**
     * This is held as the shared BaseGameController type, and run casts it back to the concrete
     * type that matches mode. If mode and the stored object disagree, the cast throws
     * ClassCastException.
     */
    val uiHandler: BaseGameController
    /**
     * startY and endY are passed unchanged to the next stage. Their difference is the distance the
     * puzzle moves up.
     */
    val startY: Float
    val endY: Float
    val holders: ArrayList<PicViewHolder>
    val previews: ArrayList<PuzzlePreviewBean>

    constructor(
        holder: GameViewHolder,
        scaleFactor: Float,
        uiHandler: CompletePresenter,
        startY: Float,
        endY: Float,
        holders: ArrayList<PicViewHolder>,
        previews: ArrayList<PuzzlePreviewBean>
    ) {
        this.mode = 1
        this.holder2 = holder
        this.scaleFactor = scaleFactor
        this.uiHandler = uiHandler
        this.startY = startY
        this.endY = endY
        this.holders = holders
        this.previews = previews
    }

    /**
     * This fills the same fields as the other constructor in a different argument order. Only the
     * handler's type decides which overload, and so which mode, is used.
     */
    constructor(
        holder: GameViewHolder,
        uiHandler: PuzzleCompleteHandler,
        scaleFactor: Float,
        holders: ArrayList<PicViewHolder>,
        previews: ArrayList<PuzzlePreviewBean>,
        startY: Float,
        endY: Float
    ) {
        this.mode = 0
        this.holder2 = holder
        this.uiHandler = uiHandler
        this.scaleFactor = scaleFactor
        this.holders = holders
        this.previews = previews
        this.startY = startY
        this.endY = endY
    }

    override fun run() {
        when (mode) {
            0 -> {
                val activity = uiHandler as PuzzleCompleteHandler
                // AnimUtils.startAnimator starts the 400 ms fade of the solid layout. The else
                // branch starts the same fade directly, with a decelerate interpolator.
                AnimUtils.startAnimator(holder2.solidLayout.animate().alpha(0f).setDuration(400L))
                holder2.imgOrigin.startShimmer()

                // Low-memory devices get the small frame drawables and other devices get the full
                // frames. Light or dark is decided from the stored SP_GAME_THEME_BG value, which
                // reads as 0 when unset.
                if (DeviceInfo2.getInstance().isLowMemory) {
                    holder2.imgFrmae.setBackgroundResource(
                        if (ThemeSelectAbility.Companion.isLightTheme(PrefsStore.getInt("SP_GAME_THEME_BG", 0))) {
                            DrawableIds.img_frame_light_small
                        } else {
                            DrawableIds.img_frame_dark_small
                        }
                    )
                } else {
                    holder2.imgFrmae.setBackgroundResource(
                        if (ThemeSelectAbility.Companion.isLightTheme(PrefsStore.getInt("SP_GAME_THEME_BG", 0))) {
                            DrawableIds.play_game_pic_frame_light
                        } else {
                            DrawableIds.play_game_pic_frame_dark
                        }
                    )
                }

                // The frame starts invisible and 6% larger than scaleFactor, then settles to
                // scaleFactor. For example, scaleFactor 0.8 starts at 0.848 and animates to 0.8
                // over 800 ms while the alpha animator below raises it to full opacity.
                holder2.imgFrmae.alpha = 0.0f
                holder2.imgFrmae.scaleX = scaleFactor * 1.06f
                holder2.imgFrmae.scaleY = scaleFactor * 1.06f
                holder2.imgFrmae.visibility = View.VISIBLE
                holder2.imgFrmae.animate()
                    .scaleX(scaleFactor)
                    .scaleY(scaleFactor)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(800L)
                    .start()

                // Because only one value is given, the animator runs alpha from its current value
                // (0, set above) to 1.
                val alphaAnim = CompletePageAnimator.setInterpolator(
                    ObjectAnimator.ofFloat(holder2.imgFrmae, "alpha", 1.0f)
                        .setDuration(800L),
                    DecelerateInterpolator()
                )
                alphaAnim.start()

                // The completion page stage is posted 2000 ms later, well after the 800 ms frame
                // animations have ended.
                MyApplication.mainHandler.postDelayed(
                    CompletionUiRunnable(
                        activity,
                        holders,
                        previews,
                        startY,
                        endY
                    ),
                    2000L
                )
            }

            else -> {
                val gameController = uiHandler as CompletePresenter
                holder2.solidLayout.animate().alpha(0f).setDuration(400L)
                    .setInterpolator(DecelerateInterpolator()).start()
                holder2.imgOrigin.startShimmer()

                if (DeviceInfo2.getInstance().isLowMemory) {
                    holder2.imgFrmae.setBackgroundResource(
                        if (ThemeSelectAbility.Companion.isLightTheme(PrefsStore.getInt("SP_GAME_THEME_BG", 0))) {
                            DrawableIds.img_frame_light_small
                        } else {
                            DrawableIds.img_frame_dark_small
                        }
                    )
                } else {
                    holder2.imgFrmae.setBackgroundResource(
                        if (ThemeSelectAbility.Companion.isLightTheme(PrefsStore.getInt("SP_GAME_THEME_BG", 0))) {
                            DrawableIds.play_game_pic_frame_light
                        } else {
                            DrawableIds.play_game_pic_frame_dark
                        }
                    )
                }

                holder2.imgFrmae.scaleX = scaleFactor * 1.06f
                holder2.imgFrmae.scaleY = scaleFactor * 1.06f
                holder2.imgFrmae.animate()
                    .scaleX(scaleFactor)
                    .scaleY(scaleFactor)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(800L)
                    .start()

                CompletePageAnimator.setInterpolator(
                    ObjectAnimator.ofFloat(holder2.imgFrmae, "alpha", 1.0f)
                        .setDuration(800L),
                    DecelerateInterpolator()
                ).start()

                // The vertical travel is stored on the presenter before the delayed stage runs.
                // For example, startY 900 and endY 300 give 600.
                gameController.puzzleTranslateY = startY - endY

                // This uses the same handler and the same 2000 ms delay as mode 0, but passes the
                // presenter instead of a PuzzleCompleteHandler.
                MyApplication.mainHandler.postDelayed(
                    com.smaato.sdk.video.ad.a_2(
                        gameController,
                        holders,
                        previews,
                        startY,
                        endY
                    ),
                    2000L
                )
            }
        }
    }
}
