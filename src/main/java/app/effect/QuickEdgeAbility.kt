/*
 * Arranges the loose edge pieces of a square jigsaw board in lines just outside the board when the
 * icon is clicked, and shows a one-time guide bubble for that icon. A click goes through
 * onIconClick to animateEdgePieces, which sorts solo, unlinked, free pieces onto the left, bottom,
 * right and top sides. It lays each side out in up to two lines and plays one AnimatorSet that
 * moves all of them together. Line length and gaps come from lazily computed values that depend on
 * whether the game has a theme and on the grid width. Analytics events are sent on construction,
 * on click and when a guide bubble shows.
 */
package app.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.res.R
import app.res.DimenRes
import app.analytics.event.ModuleClickEvent
import app.analytics.event.ModuleShowEvent
import app.base.PrefsStore
import app.binding.GuideBubbleBinding
import app.binding.ViewEdgeQuickSortBubbleBinding
import app.game.JigsawPieceView
import app.modules.AnalyzeModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.BubbleTipPopup
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.postDelay
import com.minovex.game.mobile.widget.ArrowPosition
import com.minovex.game.mobile.widget.BezierInterpolator
import game.plugin.UiShowExtra
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * 快速边边
 */
class QuickEdgeAbility(
    val activity: JigsawPuzzleActivityInterface,
    icon: ImageView
) : SelectableIcon(
    activity,
    R.drawable.ic_play_corner_arrangement_light,
    R.drawable.ic_play_corner_arrangement_dark,
    icon,
    false
) {
    /**
     * Runs before gameController below is assigned, because property initializers and init blocks
     * run in declaration order, so nothing called from here may read gameController.
     */
    init {
        sendModuleShow()
    }

    /**
     * Captured once at construction, so later replacement of activity.gameController is not seen
     * here.
     */
    val gameController = activity.gameController

    /**
     * The first value is the most pieces in a side's first line. A themed game always uses (2, 3).
     * Otherwise free-jigsaw grids, grids wider than 6 and the rest each read their own pair of
     * keys. Being lazy, it is fixed at first use.
     */
    private val sizeRange = lazy {
        if (gameController.theme != null) {
            Pair(2, 3)
        } else {
            when {
                gameController.gridWidth.isFreeJigsaw ->
                    Pair(
                        App.getInt(RemoteKey.freejigsaw_edge_quicksort_left),
                        App.getInt(RemoteKey.freejigsaw_edge_quicksort_right)
                    )

                gameController.gridWidth > 6 ->
                    Pair(
                        App.getInt(RemoteKey.start_sort_left),
                        App.getInt(RemoteKey.start_sort_right)
                    )

                else ->
                    Pair(
                        App.getInt(RemoteKey.quicksort_left_6),
                        App.getInt(RemoteKey.quicksort_right_6)
                    )
            }
        }
    }

    /**
     * Only .first is read in this class. It sets the first-line length and feeds the minimum gap
     * in animateEdgePieces.
     */
    fun getSizeRange(): Pair<Int, Int> = sizeRange.value

    /**
     * Horizontal offset of the outer line from the board's left edge, mirrored for the right side.
     * Themed games use dp_48 converted to pixels.
     */
    private val leftGap = lazy {
        if (gameController.theme != null) {
            activity.resources.getDimension(DimenRes.dp_48)
        } else if (gameController.gridWidth.isFreeJigsaw) {
            App.getFloat(RemoteKey.freejigsaw_edge_quicksort_left_gap)
        } else {
            App.getFloat(RemoteKey.edge_quicksort_left_gap)
        }
    }

    /**
     * Extra space between the outer and inner line on the left and right sides. It is 0 for themed
     * games.
     */
    private val rightGap = lazy {
        if (gameController.theme != null) {
            0f
        } else if (gameController.gridWidth.isFreeJigsaw) {
            App.getFloat(RemoteKey.freejigsaw_edge_quicksort_right_gap)
        } else {
            App.getFloat(RemoteKey.edge_quicksort_right_gap)
        }
    }

    /**
     * Space between the two lines on the top and bottom sides. It is also added in the clamping of
     * the bottom and top line positions when the grid width isn't 6.
     */
    private val verticalGap = lazy {
        if (gameController.theme != null) {
            0f
        } else {
            App.getFloat(RemoteKey.edge_quicksort_vertical_gap)
        }
    }

    /**
     * Computed like the other gaps, but animateEdgePieces never reads it.
     */
    private val extraGap = lazy {
        if (gameController.theme != null) {
            0f
        } else if (gameController.gridWidth.isFreeJigsaw) {
            App.getFloat(RemoteKey.freejigsaw_edge_quicksort_extra_gap)
        } else {
            App.getFloat(RemoteKey.edge_quicksort_extra_gap)
        }
    }


    /**
     * Moves every loose edge piece into side lines. The pieces are classified, a shared gap is
     * chosen, each side computes per-piece offsets in the same order as its pieces, and all moves
     * then run in one AnimatorSet.
     */
    fun animateEdgePieces() {
        val gridWidth = gameController.gridWidth
        val pieceLeft = ArrayList<JigsawPieceView>()
        val pieceTop = ArrayList<JigsawPieceView>()
        val pieceRight = ArrayList<JigsawPieceView>()
        val pieceBottom = ArrayList<JigsawPieceView>()
        // If any checked piece is still animating, the whole arrangement is postponed by 50 ms and
        // retried from scratch. Guide indexes recorded earlier in this pass stay recorded.
        for (piece in gameController.checkPieces) {
            if (piece.isAnimating) {
                activity.postDelay(50) {
                    animateEdgePieces()
                }
                return
            }
            // Only single pieces not joined to others are moved, and only while they are free.
            if (piece.isSolo && piece.linkedPuzzlePieces == null) {
                if (!piece.isFree) continue
                // Each corner goes to exactly one side: top-left to left, bottom-left to bottom,
                // bottom-right to right, top-right to top. Rows and columns are both compared with
                // gridWidth, so the board is treated as square. Interior pieces match no branch.
                if (piece.column == 0 && piece.row != gridWidth - 1) {
                    pieceLeft.add(piece)
                } else if (piece.row == gridWidth - 1 && piece.column != gridWidth - 1) {
                    pieceBottom.add(piece)
                } else if (piece.column == gridWidth - 1 && piece.row != 0) {
                    pieceRight.add(piece)
                } else if (piece.row == 0) {
                    pieceTop.add(piece)
                }
                // Runs for every solo, unlinked, free piece, interior ones included. A piece not
                // yet shown by the puzzle guide and not isOutAdapter is added to the box adapter
                // and its index marked, so it is added once.
                val pieceIndex = piece.getIndex(gridWidth)
                if (gameController.puzzleGuide != null && !gameController.puzzleGuide!!.showedIndexes.contains(pieceIndex) && !piece.isOutAdapter) {
                    activity.ownBinding.boxAdapter.addForCorePlay(piece)
                    gameController.puzzleGuide!!.showedIndexes.add(piece.getIndex(gameController.gridWidth))
                }
            }
        }
        // A single refresh after the loop covers all addForCorePlay calls.
        activity.ownBinding.boxAdapter.boxListView.notifyDataSetChanged(false, false)
        // Each click gives a fresh random order within every side.
        pieceLeft.shuffle()
        pieceBottom.shuffle()
        pieceRight.shuffle()
        pieceTop.shuffle()

        // 单格尺寸
        val singleSize = activity.ownBinding.gameBoard.height * 1f / gameController.gridWidth

        // Any piece will do here, because it only supplies the tolerance for the gap. With no edge
        // pieces the method returns before zoom reset, animation and the useQuickEdge flag.
        val first = pieceLeft.firstOrNull()
            ?: pieceBottom.firstOrNull()
            ?: pieceRight.firstOrNull()
            ?: pieceTop.firstOrNull()
            ?: return
        // The gap is the larger of the piece tolerance and the spacing that fits first+2 cells
        // plus first+1 gaps into the board height. For example, height 600 with grid 6 gives
        // singleSize 100. With first 2 that is (600 - 400) / 3 ≈ 66.7, so the gap is at least
        // 66.7.
        val gapBetween = max(
            first.getTolerance2(gameController, null, gameController.toleranceExpandFactor)
                .toFloat(),
            (activity.ownBinding.gameBoard.height - singleSize * (getSizeRange().first + 2)) / (getSizeRange().first + 1)
        )

        // animSet is started even when animList ends up empty.
        val animSet = AnimatorSet()
        val animList = mutableListOf<Animator>()

        // These two lists are filled in step, side by side, so index i of one matches index i of
        // the other.
        val targetPieceList = mutableListOf<JigsawPieceView>()
        val targetPosList = mutableListOf<Pair<Float, Float>>()

        // 左边
        if (pieceLeft.isNotEmpty()) {
            val count = pieceLeft.size
            // The outer column takes up to first pieces and the inner column the rest. For
            // example, 5 pieces with first 2 give leftCount 2 and rightCount 3.
            val leftCount = minOf(count, getSizeRange().first)
            val rightCount = count - leftCount
            val gameboardHeight = activity.ownBinding.gameBoard.height
            val gameboardTop = activity.ownBinding.gameBoard.top
            val gameboardLeft = activity.ownBinding.gameBoard.left
            val singleSize = gameboardHeight / gameController.gridWidth.toFloat()

            val leftBasePosX = gameboardLeft + leftGap.value
            // Centres the outer column vertically on the board. With height 600, singleSize 100,
            // leftCount 2 and gap 66.7 it starts at top + (600 - 200 - 66.7) / 2 ≈ top + 166.7.
            val leftBasePosY =
                gameboardTop + (gameboardHeight - leftCount * singleSize - (leftCount - 1) * gapBetween) / 2f
            // The inner column sits one cell plus rightGap to the right of the outer one.
            val rightBasePosX = leftBasePosX + singleSize + rightGap.value
            val rightBasePosY =
                gameboardTop + (gameboardHeight - rightCount * singleSize - (rightCount - 1) * gapBetween) / 2f
            val posList = pieceLeft.mapIndexed { index, piece ->
                val ori = piece.getAnchorCenter(activity.ownBinding.gameBoard, gameController)
                // Converts the anchor centre to the cell's top-left, so the pair holds the target
                // corner minus the current corner, not an absolute position.
                val oriX = ori.first - singleSize / 2f
                val oriY = ori.second - singleSize / 2f
                if (index in 0 until leftCount) {
                    val destX = leftBasePosX - oriX
                    val destY =
                        leftBasePosY + (leftCount - index - 1) * (singleSize + gapBetween) - oriY
                    return@mapIndexed Pair(destX, destY)
                } else {
                    val destX = rightBasePosX - oriX
                    val destY =
                        rightBasePosY + (index - leftCount) * (singleSize + gapBetween) - oriY
                    return@mapIndexed Pair(destX, destY)
                }
            }

            targetPieceList.addAll(pieceLeft)
            targetPosList.addAll(posList)
        }

        // 底边
        if (pieceBottom.isNotEmpty()) {
            val count = pieceBottom.size
            val firstLineCount = minOf(count, getSizeRange().first)
            val secondLineCount = count - firstLineCount
            val gameBoard = activity.ownBinding.gameBoard
            val flOperate = activity.ownBinding.flOperate
            val gameboardHeight = gameBoard.height
            val gameboardLeft = gameBoard.left
            val singleSize = gameboardHeight / gameController.gridWidth.toFloat()

            // The first bottom line starts one cell above flOperate's bottom.
            var firstLinePosY = flOperate.bottom - singleSize
            // Horizontal centring uses the board height as its width, which holds for the square
            // board.
            val firstLinePosX =
                gameboardLeft + (gameboardHeight - firstLineCount * singleSize - (firstLineCount - 1) * gapBetween) / 2f
            // For grids other than 6 the line is moved up to one cell plus verticalGap below the
            // board whenever that is higher, because coerceAtMost keeps the smaller y.
            if (gameController.gridWidth != 6) {
                firstLinePosY =
                    (verticalGap.value + (gameBoard.bottom + singleSize)).coerceAtMost(firstLinePosY)
            }
            val secondLinePosX =
                gameboardLeft + (gameboardHeight - secondLineCount * singleSize - (secondLineCount - 1) * gapBetween) / 2f
            // The second line sits above the first, one cell plus verticalGap higher.
            val secondLinePosY = firstLinePosY - singleSize - verticalGap.value
            val posList = pieceBottom.mapIndexed { index, piece ->
                val ori = piece.getAnchorCenter(activity.ownBinding.gameBoard, gameController)
                val oriX = ori.first - singleSize / 2f
                val oriY = ori.second - singleSize / 2f
                if (index in 0 until firstLineCount) {
                    val destX =
                        firstLinePosX + (firstLineCount - index - 1) * (singleSize + gapBetween) - oriX
                    val destY = firstLinePosY - oriY
                    return@mapIndexed Pair(destX, destY)
                } else {
                    val destX =
                        secondLinePosX + (index - firstLineCount) * (singleSize + gapBetween) - oriX
                    val destY = secondLinePosY - oriY
                    return@mapIndexed Pair(destX, destY)
                }
            }

            targetPieceList.addAll(pieceBottom)
            targetPosList.addAll(posList)
        }

        // 右边
        if (pieceRight.isNotEmpty()) {
            val count = pieceRight.size
            val firstLineCount = minOf(count, getSizeRange().first)
            val secondLineCount = count - firstLineCount
            val gameBoard = activity.ownBinding.gameBoard
            val gameboardHeight = gameBoard.height
            val gameboardTop = gameBoard.top
            val gameboardLeft = gameBoard.left
            val singleSize = gameboardHeight / gameController.gridWidth.toFloat()

            // Mirrors the left side: the outer column's left edge is one cell plus leftGap in from
            // the board's right edge.
            val firstLinePosX = gameboardHeight + gameboardLeft - singleSize - leftGap.value
            val firstLinePosY =
                gameboardTop + (gameboardHeight - firstLineCount * singleSize - (firstLineCount - 1) * gapBetween) / 2f
            // The inner column is one cell plus rightGap further in.
            val secondLinePosX = firstLinePosX - singleSize - rightGap.value
            val secondLinePosY =
                gameboardTop + (gameboardHeight - secondLineCount * singleSize - (secondLineCount - 1) * gapBetween) / 2f
            val posList = pieceRight.mapIndexed { index, piece ->
                val ori = piece.getAnchorCenter(activity.ownBinding.gameBoard, gameController)
                val oriX = ori.first - singleSize / 2f
                val oriY = ori.second - singleSize / 2f
                if (index in 0 until firstLineCount) {
                    val destX = firstLinePosX - oriX
                    // The outer right column fills top-down and the inner one bottom-up.
                    val destY = firstLinePosY + index * (singleSize + gapBetween) - oriY
                    return@mapIndexed Pair(destX, destY)
                } else {
                    val destX = secondLinePosX - oriX
                    val destY =
                        secondLinePosY + (secondLineCount - (index - firstLineCount) - 1) * (singleSize + gapBetween) - oriY
                    return@mapIndexed Pair(destX, destY)
                }
            }

            targetPieceList.addAll(pieceRight)
            targetPosList.addAll(posList)
        }

        // 顶边
        if (pieceTop.isNotEmpty()) {
            val count = pieceTop.size
            val firstLineCount = minOf(count, getSizeRange().first)
            val secondLineCount = count - firstLineCount
            val gameBoard = activity.ownBinding.gameBoard
            val gameboardHeight = gameBoard.height
            val gameboardLeft = gameBoard.left
            val singleSize = gameboardHeight / gameController.gridWidth.toFloat()

            val topBarVisibleHeight =
                TopBarLayout.getTopBarVisibleHeight(activity, gameController)
            // The top line starts dp_8 below the visible top bar.
            var firstLinePosY = activity.resources.getDimension(R.dimen.dp_8) + topBarVisibleHeight
            val firstLinePosX =
                gameboardLeft + (gameboardHeight - firstLineCount * singleSize - (firstLineCount - 1) * gapBetween) / 2f
            // For grids other than 6 it is pushed down to two cells plus verticalGap above the
            // board if that is lower, because coerceAtLeast keeps the larger y.
            if (gameController.gridWidth != 6) {
                firstLinePosY =
                    (gameBoard.top - 2f * singleSize - verticalGap.value).coerceAtLeast(firstLinePosY)
            }
            val secondLinePosX =
                gameboardLeft + (gameboardHeight - secondLineCount * singleSize - (secondLineCount - 1) * gapBetween) / 2f
            // The second top line sits one cell plus verticalGap below the first.
            val secondLinePosY = verticalGap.value + firstLinePosY + singleSize
            val posList = pieceTop.mapIndexed { index, piece ->
                val ori = piece.getAnchorCenter(activity.ownBinding.gameBoard, gameController)
                val oriX = ori.first - singleSize / 2f
                val oriY = ori.second - singleSize / 2f
                if (index in 0 until firstLineCount) {
                    // The first top line runs left to right and the second right to left.
                    val destX = firstLinePosX + index * (singleSize + gapBetween) - oriX
                    val destY = firstLinePosY - oriY
                    return@mapIndexed Pair(destX, destY)
                } else {
                    val destX =
                        secondLinePosX + (secondLineCount - (index - firstLineCount) - 1) * (singleSize + gapBetween) - oriX
                    val destY = secondLinePosY - oriY
                    return@mapIndexed Pair(destX, destY)
                }
            }

            targetPieceList.addAll(pieceTop)
            targetPosList.addAll(posList)
        }

        if (targetPieceList.isNotEmpty()) {
            // A count mismatch throws only when debug info is shown; otherwise no piece is moved
            // but the rest of the method still runs.
            val pieceAnimList: List<Animator> = if (targetPieceList.size != targetPosList.size) {
                if (DebugInfoHelper.isShowDebugInfo()) {
                    throw Exception("size \u4e0d\u4e00\u81f4")
                }
                emptyList()
            } else {
                val list = ArrayList<Animator>()
                for (i in 0 until targetPieceList.size) {
                    val piece = targetPieceList[i]
                    val pos = targetPosList[i]
                    // Every piece moves in 200 ms, and all moves are played together.
                    list.add(piece.animateToScreenPosition(pos.first, pos.second, activity, 200L))
                }
                list
            }
            if (pieceAnimList.isNotEmpty()) {
                animList.addAll(pieceAnimList)
            }
        }

        // Scroll, zoom and the stored scale are all reset to 1 at the origin before the moves
        // start, and the moves are started in that same call.
        activity.ownBinding.zoomLayout.scrollTo(0, 0)
        activity.ownBinding.zoomLayout.setScale(1F, 0, 0)
        gameController.gameInfo.scale = 1f

        // Kept true for the whole move and cleared in onAnimationEnd.
        activity.markDoingAnim(true)
        animSet.playTogether(animList)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                activity.markDoingAnim(false)

                // The follow-up runs 200 ms after the moves end, in lifecycleScope, so it is
                // dropped if the activity's lifecycle is destroyed first.
                activity.lifecycleScope.launch {
                    delay(200)
                    val activity = activity
                    if (activity is PuzzleNormalActivity && activity.corePlayPlugin.checkPollNextStepAfterWeek12(
                            false
                        )
                    ) {
                        activity.ownBinding.boxListView.notifyDataSetChangedForStepMore()
                    }
                }
            }
        })
        animSet.start()

        // Set once the animation has started. The early returns above leave it unchanged.
        gameController.gameInfo.tagParams.useQuickEdge = true
    }

    /**
     * Shows the guide bubble through BubbleTipPopup, at most once while the preference flag stays
     * set.
     */
    fun showGuideBubble(showExtra: UiShowExtra?, side: Int) {
        if (PrefsStore.getBoolean("SP_QUICK_EDGE_GUIDE_TIP", false)) {
            return
        }
        sendGuideToastModuleShow()
        // The flag is written before the bubble is built, so a failure while showing still counts
        // as shown.
        PrefsStore.setBoolean("SP_QUICK_EDGE_GUIDE_TIP", true)

        val frRoot = activity.ownBinding.frRoot
        val binding = GuideBubbleBinding.inflate(LayoutInflater.from(activity), frRoot, false)
        val root = binding.root
        binding.guideText.maxLines = 2
        binding.guideText.text = activity.resources.getString(R.string.str_quick_edge_guide)

        // side 为 1 时箭头偏左，否则偏右
        BubbleTipPopup.show(
            activity,
            icon,
            root,
            binding.contentLayout,
            activity.resources.getDimensionPixelSize(R.dimen.dp_288),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            activity.resources.getDimension(R.dimen.dp_12),
            activity.resources.getDimension(R.dimen.dp_6),
            if (side == 1) activity.resources.getDimension(R.dimen.dp_94) else activity.resources.getDimension(R.dimen.dp_228),
            activity.resources.getDimension(R.dimen.dp_14),
            activity.resources.getDimension(R.dimen.dp_8),
            ArrowPosition.TOP,
            3000L,
            {
                // The tag stays in effectShowSet while the bubble is up and is removed again by
                // the second callback.
                showExtra?.effectShowSet?.add("quick_sort_guide_bubble")
            },
            {
                showExtra?.effectShowSet?.remove("quick_sort_guide_bubble")
            },
            BubbleTipPopup::bubbleShowAnimation
        )
    }

    /**
     * Builds its own bubble under the top bar, centred on the icon and moved right by dp_16. It
     * fades in, waits 3 s, then fades out and is removed. It shares the one-time flag with the
     * other overload, so only one of them ever shows.
     */
    fun showGuideBubble(extra: UiShowExtra?) {
        if (PrefsStore.getBoolean("SP_QUICK_EDGE_GUIDE_TIP", false)) {
            return
        }
        sendGuideToastModuleShow()
        PrefsStore.setBoolean("SP_QUICK_EDGE_GUIDE_TIP", true)

        val location = IntArray(2)
        icon.getLocationInWindow(location)
        val frRoot: ViewGroup = activity.ownBinding.frRoot
        val bubbleWidth = activity.resources.getDimensionPixelSize(R.dimen.dp_300)
        val binding =
            ViewEdgeQuickSortBubbleBinding.inflate(LayoutInflater.from(activity), frRoot, false)
        val root = binding.root
        binding.tvGuide.maxLines = 2
        binding.tvGuide.text = activity.resources.getString(R.string.str_quick_edge_guide)
        root.alpha = 0f
        // Starts dp_m_8 off its final place and invisible. The animator below eases both values to
        // their final state.
        root.translationY = activity.resources.getDimension(R.dimen.dp_m_8)

        // 气泡水平居中于图标
        val params = FrameLayout.LayoutParams(bubbleWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = activity.ownBinding.solroRaViewHolder.topBarHeight().toInt()
        // For example, an icon at window x 500 with a 900 px bubble and dp_16 = 48 px gives 48 +
        // 500 - 450 = 98.
        params.leftMargin =
            activity.resources.getDimensionPixelSize(R.dimen.dp_16) + (location[0] - bubbleWidth / 2)
        frRoot.addView(root, params)

        // The tag is added when the bubble is attached and removed by bubbleHideAnimation after
        // the fade-out.
        extra?.effectShowSet?.add("quick_sort_guide_bubble")

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 400L
        animator.interpolator = BezierInterpolator.easeOut()
        animator.addUpdateListener {
            val progress = it.animatedValue as Float
            root.alpha = progress
            root.translationY = activity.resources.getDimension(R.dimen.dp_m_8) * (1 - progress)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The 3 s display time counts from the end of the fade-in, so the bubble is gone
                // about 3.8 s after it appears.
                activity.postDelay(3000L) {
                    bubbleHideAnimation(root, extra)
                }
            }
        })
        animator.start()
    }

    // 淡出后移除气泡
    private fun bubbleHideAnimation(view: View, extra: UiShowExtra?) {
        view.animate()
            .alpha(0f)
            .setInterpolator(BezierInterpolator.linear())
            .setDuration(400L)
            .withEndAction {
                (view.parent as? ViewGroup)?.removeView(view)
                // The tag is removed only after the fade ends. If the view has no parent by then,
                // the removal is skipped and only the tag is cleared.
                extra?.effectShowSet?.remove("quick_sort_guide_bubble")
            }
            .start()
    }

    /**
     * Handles a click on the icon: marks the red dot as seen, hides it, arranges the edge pieces
     * and logs the click.
     */
    override fun onIconClick() {
        super.onIconClick()
        PrefsStore.setBoolean("SP_QUICK_EDGE_RED_DOT", true)
        (activity.ownBinding.gameTopPlugin as? PuzzleTopBarAbilities)?.run {
            hideQuickSortRedDot()
        }

        // Any exception from the arrangement is sent to Crashlytics and not rethrown, so the click
        // event below is still sent.
        runCatching {
            animateEdgePieces()
        }.exceptionOrNull()?.run {
            FirebaseCrashlytics.getInstance().recordException(this)
        }

        sendModuleClick()
    }

    fun showGuideBubbleLeft(showExtra: UiShowExtra?) {
        // Side 1 selects the dp_94 arrow offset and any other value selects dp_228.
        showGuideBubble(showExtra, 1)
    }

    fun showGuideBubbleRight(showExtra: UiShowExtra?) {
        showGuideBubble(showExtra, 2)
    }

    /**
     * Sent only when one of the showGuideBubble overloads gets past its one-time check.
     */
    fun sendGuideToastModuleShow() {
        val event = ModuleShowEvent()
        event.setModuleType("edge_quicksort_toast")
        AnalyzeModule.sendEvent(event)
    }

    fun sendModuleClick() {
        val event = ModuleClickEvent()
        event.setModuleType("edge_quicksort")
        AnalyzeModule.sendEvent(event)
    }

    /**
     * Called from init, so a show event is sent once for each instance created.
     */
    fun sendModuleShow() {
        val event = ModuleShowEvent()
        event.setModuleType("edge_quicksort")
        AnalyzeModule.sendEvent(event)
    }

}
