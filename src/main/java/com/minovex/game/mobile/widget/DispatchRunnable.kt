/*
 * Plays the puzzle frame's opening animation when run. It schedules a TaskDispatcher on the solid
 * layout, starts the shimmer on the original image, and picks a frame background for the theme and
 * memory state. It then zooms and fades the frame in over 800 ms and, two seconds on, posts a
 * TaskDispatcher carrying the task to the main handler. owner, extra and data must be a
 * PuzzleActivityBinding, a CompleteLayoutTask and the frame's target scale.
 */
package com.minovex.game.mobile.widget

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import app.background.TaskDispatcher
import app.base.PrefsStore
import app.binding.PuzzleActivityBinding
import app.effect.ThemeSelectAbility
import app.grid.DeviceInfo2
import app.res.DrawableIds
import com.minovex.game.mobile.MyApplication
import gamecomplete.CompleteLayoutTask

class DispatchRunnable(val owner: Any?, val extra: Any?, val data: Float, val type: Int) : Runnable {
    override fun run() {
        // Every type value takes this single branch.
        when (type) {
            else -> {
                playOpenAnimation(owner as PuzzleActivityBinding, extra as CompleteLayoutTask, data)
            }
        }
    }

    private fun playOpenAnimation(binding: PuzzleActivityBinding, task: CompleteLayoutTask, data: Float) {
        // A zero delay still defers the task to a later pass of the view's message queue, after
        // this method returns.
        binding.solidLayout.postDelayed(TaskDispatcher(binding, 20), 0)

        binding.imageOrigin.startShimmer()
        val pb = task.activityBinding
        // Low-memory devices get the small frame drawables. In both cases the theme id stored
        // under SP_GAME_THEME_BG (default 0) chooses the light or dark variant.
        if (DeviceInfo2.instance.isLowMemory) {
            pb.imageFrame.setBackgroundResource(
                if (ThemeSelectAbility.isLightTheme(
                        PrefsStore.getInt(
                            "SP_GAME_THEME_BG",
                            0
                        )
                    )
                ) DrawableIds.img_frame_light_small else DrawableIds.img_frame_dark_small
            )
        } else {
            pb.imageFrame.setBackgroundResource(
                if (ThemeSelectAbility.isLightTheme(
                        PrefsStore.getInt(
                            "SP_GAME_THEME_BG",
                            0
                        )
                    )
                ) DrawableIds.play_game_pic_frame_light else DrawableIds.play_game_pic_frame_dark
            )
        }

        val frameBinding = task.activityBinding
        // The frame starts 6% above its target and settles down, decelerating: with data 0.9 it
        // goes from 0.954 to 0.9 over 800 ms.
        frameBinding.imageFrame.scaleX = data * 1.06f
        frameBinding.imageFrame.scaleY = data * 1.06f
        frameBinding.imageFrame.animate().scaleX(data).scaleY(data).setInterpolator(DecelerateInterpolator()).setDuration(
            800
        ).start()

        // The fade runs alongside the scale animation with the same duration and interpolator, so
        // both finish together.
        val heartAnimator = ObjectAnimator.ofFloat(frameBinding.imageFrame, "alpha", 0f, 1f)
            .setDuration(800)
        heartAnimator.interpolator = DecelerateInterpolator()
        heartAnimator.start()

        // 延迟2秒
        MyApplication.mainHandler.postDelayed(
            TaskDispatcher(
                task,
                21
            ), 2000L
        )
    }
}
