/*
 * Shared by several chip animations so that linking runs once: each end increments the shared
 * counter, and only the call that brings it to expectedCount builds the PieceGroup, links the
 * chips into it, clears their animating flags and reports a HINT link.
 */
package app.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.game.JigsawPieceView
import app.game.PieceGroup
import game.plugin.ChipLinkData
import game.plugin.LinkType
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class LinkChipsAnimListener(
    private val finishedCount: AtomicInteger,
    private val expectedCount: Int,
    private val hintController: HintAbility,
    private val chips: Ref.ObjectRef<List<JigsawPieceView>>
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val currentFinish = finishedCount.incrementAndGet()
        if (currentFinish == expectedCount) {
            val link = PieceGroup(hintController.activity, null)
            hintController.activity.ownBinding.unSolidLayout.addView(link)
            link.isOutAdapter = true
            chips.element.first().createLinkedPiece(
                chips.element, hintController.activity.ownBinding.zoomLayout, link
            )
            chips.element.forEach { it.isAnimating = false }
            // link完成后的数据统计
            val data = ChipLinkData(LinkType.HINT, chips.element, chips.element, 0, chips.element.first())
            hintController.activity.onChipLink(data)

            // Keeps the box list from scrolling past its content: with a changeWidthFl width of
            // 1000, a list width of 400 and a scrollX of 700, 1100 exceeds 1000 and scrollX
            // becomes 600; if the content is narrower than the list, scrollX clamps to 0.
            val toRight =
                hintController.activity.ownBinding.boxListView.scrollX + hintController.activity.ownBinding.boxListView.width >
                        hintController.activity.ownBinding.boxListView.changeWidthFl.width
            if (toRight) {
                hintController.activity.ownBinding.boxListView.scrollX =
                    (hintController.activity.ownBinding.boxListView.changeWidthFl.width - hintController.activity.ownBinding.boxListView.width).coerceAtLeast(
                        0
                    )
            }
        }
    }
}
