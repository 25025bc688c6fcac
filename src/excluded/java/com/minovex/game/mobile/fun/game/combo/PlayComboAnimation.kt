/*
 * Pops the combo hint v4 in from a transparent, zero-scale state shifted down by dp_24. It then
 * holds it on screen, shrinks and fades it out, and leaves the final step to ComboHideAction.
 */
package com.minovex.game.mobile.`fun`.game.combo

import android.view.View

import anim.ComboHideAction

import com.minovex.game.mobile.base.BaseActivity

import jigsaw.puzzle.game.banana.R

import kotlinx.coroutines.delay

// 弹出连击提示，停留 1.6 秒后缩小隐藏
suspend fun playComboAnimation(view: ComboView, baseActivity: BaseActivity) {
    // Clears any listener left from an earlier run so that it cannot fire during these animations.
    view.binding.v4.animate().setListener(null)
    view.binding.v4.alpha = 0f
    view.binding.v4.scaleX = 0f
    view.binding.v4.scaleY = 0f
    view.binding.v4.translationY = baseActivity.resources.getDimension(R.dimen.dp_24)
    view.binding.v4.visibility = View.VISIBLE

    view.binding.v4.animate()
        .alpha(1f)
        .scaleX(1f)
        .scaleY(1f)
        .translationY(0f)
        .setDuration(400L)
        .start()

    // The wait is counted from the start of the 400 ms entrance, so the hint stays fully shown for
    // about 1.2 s.
    delay(1600)

    view.binding.v4.animate()
        .alpha(0f)
        .scaleX(0f)
        .scaleY(0f)
        .setDuration(400L)
        .withEndAction(ComboHideAction(view, 10))
        .start()
}
