/*
 * Shows a text bubble with a pointer triangle next to a target view, either below it or to its
 * left, then fades it in. Each setter hides the view and sets the text. After a 50 ms delay it
 * reads the target's position in the window and sets translations on popFrame, triangleFrame and
 * triangleImage from those window coordinates. The bubble is offset from the triangle by dp_8
 * along the pointing axis.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.PopUpGuideBinding
import app.res.DimenRes
import app.res.DrawableIds

class GamePopUpGuideView(context: Context) : FrameLayout(context) {

    private val binding = PopUpGuideBinding.inflate(LayoutInflater.from(context), this)

    fun setTargetViewTop(view: View, text: String, distance: Float) {
        // INVISIBLE rather than GONE, so the children are still laid out and their widths can be
        // read in the delayed block.
        visibility = INVISIBLE
        binding.popText.text = text
        // Sizes the triangle frame to dp_12 by dp_8 before its pointing-down drawable is set.
        val layoutParams: ViewGroup.LayoutParams = binding.triangleFrame.layoutParams
        layoutParams.width = context.resources.getDimensionPixelSize(DimenRes.dp_12)
        layoutParams.height = context.resources.getDimensionPixelSize(DimenRes.dp_8)
        binding.triangleFrame.layoutParams = layoutParams
        binding.triangleFrame.setDrawableCustom(context.getDrawable(DrawableIds.triangle_top))
        val layoutParams1: ViewGroup.LayoutParams = binding.triangleFrame.layoutParams
        layoutParams1.width = context.resources.getDimensionPixelSize(DimenRes.dp_12)
        layoutParams1.height = context.resources.getDimensionPixelSize(DimenRes.dp_8)
        binding.triangleFrame.layoutParams = layoutParams1
        binding.triangleImage.setImageResource(DrawableIds.triangle_top)
        // The delay gives layout a chance to run, so popFrame.width and triangleFrame.width are
        // measured when used below.
        binding.popFrame.postDelayed({
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)

            // Centres the bubble on the target using integer halves: for example, target x 100,
            // width 80 and bubble width 200 give 100 + 40 - 100 = 40.
            binding.popFrame.translationX =
                location[0].toFloat() + view.width / 2 - binding.popFrame.width / 2
            // The bubble sits distance plus dp_8 below the target's bottom, and the triangle sits
            // at exactly distance below it.
            binding.popFrame.translationY = location[1].toFloat() +
                    view.height + distance + context.resources.getDimension(DimenRes.dp_8)

            binding.triangleFrame.translationX =
                location[0].toFloat() + view.width / 2 - binding.triangleFrame.width / 2
            binding.triangleFrame.translationY = location[1].toFloat() +
                    view.height + distance

            // The image copies the frame's offsets so both draw the pointer at the same spot.
            binding.triangleImage.translationX = binding.triangleFrame.translationX
            binding.triangleImage.translationY = binding.triangleFrame.translationY

            alpha = 0F
            visibility = VISIBLE
            animate().alpha(1F).setDuration(300).start()
        }, 50)
    }

    fun setTargetViewLeft(view: View, text: String, distance: Float) {
        visibility = INVISIBLE
        binding.popText.text = text
        binding.popFrame.postDelayed({
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)

            // The bubble's right edge ends dp_8 left of the triangle, whose right edge ends
            // distance left of the target. For example, x 300, distance 10, dp_8 as 16 px and
            // width 200 give 300 - 10 - 16 - 200 = 74.
            binding.popFrame.translationX =
                location[0] - distance - context.resources.getDimension(DimenRes.dp_8) - binding.popFrame.width
            // The bubble is centred vertically on the target, with the same integer halving as in
            // the top case.
            binding.popFrame.translationY = location[1].toFloat() + view.height / 2 - binding.popFrame.height / 2

            binding.triangleFrame.translationX =
                location[0] - distance - binding.triangleFrame.width
            binding.triangleFrame.translationY = location[1].toFloat() +
                    view.height / 2 - binding.triangleFrame.height / 2

            binding.triangleImage.translationX = binding.triangleFrame.translationX
            binding.triangleImage.translationY = binding.triangleFrame.translationY

            alpha = 0F
            visibility = VISIBLE
            animate().alpha(1F).setDuration(300).start()
        }, 50)
    }
}
