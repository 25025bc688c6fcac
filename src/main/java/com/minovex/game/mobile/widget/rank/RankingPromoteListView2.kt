/*
 * Builds a vertical ranking list of 50 rows from RankManager's current list and plays the
 * animation for the player's own row. When the view is attached, bindAllViewExp adds the rows and
 * inserts the promotion and demotion divider lines. A zero-delay post on the parent ScrollView
 * then runs after layout so row heights are known. That posted code shifts the player's row down
 * to its old slot, flies element icons into it while counting up the collected number, and slides
 * it and the displaced rows into place. It then scales the row, sweeps a light across it and
 * scrolls to bring it into view. setBinding must run before that post so scrollview and flBg are
 * set; setInitCollectNum and setShouldDestroy tune the run, and finishCallback and
 * rankChangeCallback report results to the host.
 */
package com.minovex.game.mobile.widget.rank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.marginBottom
import androidx.core.view.marginTop
import androidx.viewbinding.ViewBinding
import app.sound2.SoundManager
import app.binding.GameRankPromoteDialogBinding
import app.binding.RankPromoteTestBinding
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.widget.BezierInterpolator
import game.plugin.Haptics
import kotlin.math.roundToInt
import kotlin.random.Random
import log.Logger2
import app.res.ColorResources
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ViewIds

/**
 * A vertical LinearLayout whose children are the rank rows plus up to two divider lines. Child
 * index and rank index therefore differ once a divider sits above a row, and getActualLayoutIndex
 * converts between them.
 */
class RankingPromoteListView2(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    /**
     * Snapshot of RankManager.currentRankList taken on attach. Indexes 0 through 49 are read
     * directly, so a shorter list throws inside the try block and the build stops with only the
     * rows added so far.
     */
    private lateinit var rankList: List<RankItemBean>
    /**
     * Index of the first item flagged isMe, or -1 if none is found. The value -1 makes
     * rankList[mePos] throw, which the surrounding try catches and logs.
     */
    private var mePos: Int = -1
    private lateinit var scrollview: ScrollView
    private lateinit var flBg: FrameLayout
    /**
     * When true, the sounds guarded by it (scroll up, scroll stop, element explosion) are skipped
     * for animations that are still pending.
     */
    private var shouldDestroy = false
    /**
     * Divider added after the last row whose rankNum is at most 40, only when
     * RankManager.startRankLevel is above 1. Its height joins the slide offset when the player
     * moves up across it.
     */
    var demotedView: PromoteLineView? = null
    /**
     * Divider added after the last row whose rankNum is at most 15, only when
     * RankManager.startRankLevel is below 7. It is measured the same way as demotedView.
     */
    var promotedView: PromoteLineView? = null
    /**
     * Baseline for the collect count; the number of flying icons comes from RankManager.collectNum
     * minus this value.
     */
    private var initCollectNum = 0
    private var rankDotView: RankDotView? = null

    //是否播放升级动画
    var shouldAnimate: Boolean = false
    /**
     * Receives the window Y of the player row's vertical center. It fires only on the move-up
     * path, when the player enters the top 50 from outside it or lands in the top 3.
     */
    var finishCallback: (Int) -> Unit = {}
    /**
     * Called once, synchronously, after all rows are added and before any measuring. Its arguments
     * are the old index, the new index and the full list.
     */
    var rankChangeCallback: (prevRank: Int, newRank: Int, rankList: List<RankItemBean>) -> Unit =
        { _, _, _ ->

        }

    private lateinit var binding: ViewBinding

    init {
        // One child per row in a vertical stack is what lets row index times item height equal the
        // row's vertical offset.
        orientation = LinearLayout.VERTICAL
    }

    /**
     * Rows are built here rather than in init so that the parent, checked for being a ScrollView,
     * already exists.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindAllViewExp()
    }

    private fun bindAllView() {
        try {
            rankList = RankManager.currentRankList
            for (item in rankList) {
                if (item.isMe) {
                    mePos = rankList.indexOf(item)
                    break
                }
            }
            //是否更新动画,目前升级用
            shouldAnimate = (mePos < 50) && (mePos < GlobalState.oldRankIndex)
            var me: View? = null
            val promotePos = getRealPromotePos() //还要在它底下添加view
            val demotePos = getRealDemotePos() //还要在它底下添加view

            fun onFinishedAdding() {
                rankChangeCallback(GlobalState.oldRankIndex, mePos, rankList)
                if (me == null) {
                    val itemView = RankingItemView(context, null)
                    itemView.bindUI(rankList[mePos])
                    addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    me = itemView
                }
                me?.translationZ = 10f
                if (parent is ScrollView) {
                    (parent as ScrollView).postDelayed(
                        {
                            val itemHeight = (me?.height ?: me!!.marginTop).toFloat()
                            me?.post {
                                val moveDelay = 400 + 800L
                                if (shouldAnimate) {
                                    var lineOffset = 0f
                                    if (promotedView != null && GlobalState.oldRankIndex > promotePos && mePos < promotePos) {
                                        lineOffset =
                                            promotedView!!.height + promotedView!!.marginTop + promotedView!!.marginBottom + 0f
                                    }
                                    if (demotedView != null && GlobalState.oldRankIndex > demotePos && mePos < demotePos) {
                                        lineOffset += (demotedView!!.height + demotedView!!.marginTop + demotedView!!.marginBottom).toFloat()
                                    }
                                    val lastIndex = minOf(GlobalState.oldRankIndex, 49)
                                    val translation = (lastIndex - mePos) * itemHeight + lineOffset
                                    me?.translationY = translation
                                    val startIndex = getActualLayoutIndex(mePos, promotePos, demotePos)
                                    val endIndex = getActualLayoutIndex(lastIndex, promotePos, demotePos)
                                    for (index in startIndex..endIndex) {
                                        if (index < childCount) {
                                            val child = getChildAt(index)
                                            if (child != me) {
                                                child.translationY = -itemHeight
                                                child.animate().translationY(0f).setDuration(400L)
                                                    .setInterpolator(BezierInterpolator.easeInOut())
                                                    .setStartDelay(moveDelay).start()
                                            }
                                        }
                                    }
                                    me?.animate()?.translationY(0f)?.setDuration(400L)
                                        ?.setInterpolator(BezierInterpolator.easeInOut())
                                        ?.setStartDelay(moveDelay)?.start()
                                }
                            }
                        },
                        0L
                    )
                }
            }

            var index = 0
            fun addBatch(batchSize: Int) {
                if (index >= 50) {
                    onFinishedAdding()
                    return
                }
                val end = minOf(50, index + batchSize)
                // 一次性批量添加
                if (Build.VERSION.SDK_INT >= 29) {
                    suppressLayout(true)
                }
                for (i in index until end) {
                    val item = rankList[i]
                    val itemView = RankingItemView(context, null)
                    itemView.bindUI(item)
                    addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    if (item.isMe) {
                        me = itemView
                    }
                    if (i == promotePos - 1 && RankManager.startRankLevel < 7) {
                        promotedView = PromoteLineView(context, true)
                        addView(promotedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    }
                    if (i == demotePos - 1 && RankManager.startRankLevel > 1) {
                        demotedView = PromoteLineView(context, false)
                        addView(demotedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    }
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    suppressLayout(false)
                }
                requestLayout()
                index = end
                post {
                    addBatch(batchSize)
                }
            }
            // 首屏
            addBatch(8)

            if (me == null) {
                val itemView = RankingItemView(context, null)
                itemView.bindUI(rankList[mePos])
                addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                me = itemView
            }
            me?.translationZ = 10f
            if (parent is ScrollView) {
                val scrollView = parent as ScrollView
                scrollView.postDelayed(
                    {
                        val itemHeight = (me!!.height + me!!.marginTop + me!!.marginBottom).toFloat()
                        me?.post {
                            val moveDelay = 400 + 800L
                            var translation = 0f
                            if (shouldAnimate) {
                                var lineOffset = 0f
                                if (promotedView != null && GlobalState.oldRankIndex > promotePos && mePos < promotePos) {
                                    lineOffset =
                                        promotedView!!.height + promotedView!!.marginTop + promotedView!!.marginBottom + 0f
                                }
                                if (demotedView != null && GlobalState.oldRankIndex > demotePos && mePos < demotePos) {
                                    lineOffset += (demotedView!!.height + demotedView!!.marginTop + demotedView!!.marginBottom).toFloat()
                                }
                                val lastIndex = minOf(GlobalState.oldRankIndex, 49)
                                translation = (lastIndex - mePos) * itemHeight + lineOffset
                                me?.translationY = translation
                                val startIndex = getActualLayoutIndex(mePos, promotePos, demotePos)
                                val endIndex = getActualLayoutIndex(lastIndex, promotePos, demotePos)
                                for (layoutIndex in startIndex..endIndex) {
                                    if (layoutIndex < childCount) {
                                        val child = getChildAt(layoutIndex)
                                        if (child != me) {
                                            child.translationY = -itemHeight
                                            child.animate().translationY(0f).setDuration(400L)
                                                .setInterpolator(BezierInterpolator.easeInOut())
                                                .setStartDelay(moveDelay).start()
                                        }
                                    }
                                }
                                me!!.animate().translationY(0f).setDuration(400L)
                                    .setInterpolator(BezierInterpolator.easeInOut())
                                    .setStartDelay(moveDelay).start()
                                me!!.animate().scaleX(1.1f).scaleY(1.1f)
                                    .setInterpolator(BezierInterpolator.easeInOut())
                                    .setDuration(400L)
                                    .withEndAction {
                                        me!!.animate().scaleX(1f).scaleY(1f)
                                            .setInterpolator(BezierInterpolator.easeInOut())
                                            .setDuration(400L).setStartDelay(400L).start()
                                        me!!.postDelayed(
                                            {
                                                Haptics.vibrate(Haptics.VibrateStyle.MEIDUM)
                                                val location = intArrayOf(0, 0)
                                                me!!.getLocationInWindow(location)
                                                if ((GlobalState.oldRankIndex >= 50 && mePos < 50) || mePos < 3) {
                                                    finishCallback(me!!.height / 2 + location[1])
                                                }
                                                rankDotView?.animate()?.alpha(0f)?.setDuration(400L)?.start()
                                            },
                                            600L
                                        )
                                    }
                                    .withStartAction {
                                        Haptics.vibrate(Haptics.VibrateStyle.MEIDUM)
                                    }
                                    .setStartDelay(800L).start()
                            }
                            var targetScrollY = if (shouldAnimate) {
                                me!!.height - (scrollView.height - scrollView.paddingTop - scrollView.paddingBottom) +
                                    translation.toInt() + me!!.height / 2
                            } else {
                                me!!.top + me!!.height / 2 -
                                    (scrollView.height / 2 - scrollView.paddingTop - scrollView.paddingBottom)
                            }
                            scrollView.scrollTo(0, targetScrollY)
                            if (shouldAnimate && GlobalState.oldRankIndex - mePos > 3) {
                                me!!.postDelayed(
                                    {
                                        targetScrollY = me!!.top + me!!.height / 2 -
                                            (scrollView.height / 2 - scrollView.paddingTop - scrollView.paddingBottom)
                                        smoothScrollToPosition(scrollView, targetScrollY, 400)
                                    },
                                    moveDelay
                                )
                            }
                        }
                    },
                    0L
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e("error in RankingListView init: $e")
        }
    }

    /**
     * Adds 50 rows plus dividers synchronously, then defers all measuring and animation to a
     * zero-delay post on the parent ScrollView. It does not build the rows in batches. Any
     * exception thrown while building is caught and logged, but code inside the posted callbacks
     * runs later, outside this try.
     */
    private fun bindAllViewExp() {
        try {
            rankList = RankManager.currentRankList
            // Stops at the first isMe item. indexOf returns the first element equal to it.
            for (item in rankList) {
                if (item.isMe) {
                    mePos = rankList.indexOf(item)
                    break
                }
            }
            // Lets the row scaled to 1.1 and the translated rows draw outside their own bounds and
            // over their neighbours.
            clipChildren = false
            //是否更新动画,目前升级用
            shouldAnimate = (mePos < 50) && (mePos < GlobalState.oldRankIndex)
            var me: RankingItemView? = null
            // promotePos counts the leading items with rankNum of 15 or less, so the promote
            // divider goes right after row promotePos - 1.
            val promotePos = getRealPromotePos() //还要在它底下添加view
            val demotePos = getRealDemotePos() //还要在它底下添加view
            // Exactly 50 rows are added here, whatever the list length. A player ranked 50 or
            // lower gets an extra row appended further below.
            for (i in 0 until 50) {
                val item = rankList[i]
                val itemView = RankingItemView(context, null)
                itemView.bindUI(item)
                addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                if (item.isMe) {
                    me = itemView
                }
                // Example: promotePos 15 places the divider after row 14, at child index 15, so
                // rank 15 moves to child 16. A promotePos of 0 never matches, so no divider is
                // added.
                if (i == promotePos - 1 && RankManager.startRankLevel < 7) {
                    promotedView = PromoteLineView(context, true)
                    addView(promotedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
                if (i == demotePos - 1 && RankManager.startRankLevel > 1) {
                    demotedView = PromoteLineView(context, false)
                    addView(demotedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                }
            }
            // Reported before the player's row is measured or animated.
            rankChangeCallback(GlobalState.oldRankIndex, mePos, rankList)
            // Reached when the player's index is 50 or more. An extra row for the player is
            // appended after the 50th row (and after any divider placed there), so it is drawn
            // below the visible ranking.
            if (me == null) {
                val itemView = RankingItemView(context, null)
                itemView.bindUI(rankList[mePos])
                addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                me = itemView
            }
            // Raises the player's row above its siblings so it stays on top while it slides across
            // the rows it passes.
            me?.translationZ = 10f
            // Without a ScrollView parent the list is shown as is, with no scrolling, fly-in or
            // slide.
            if (parent is ScrollView) {
                val scrollView = parent as ScrollView
                // The zero delay still defers the work to after the current layout pass, so the
                // heights, tops and screen locations read below are real values.
                scrollView.postDelayed(
                    {
                        // me is a captured var, so it is copied into a non-null local first. The
                        // return skips the whole animation if it is still null.
                        val meView = me ?: return@postDelayed
                        val collectNum = RankManager.collectNum
                        // Example: collectNum 25 with initCollectNum 10 gives addedNum 15.
                        val addedNum = collectNum - initCollectNum
                        val elementIv = meView.findViewById<ImageView>(ViewIds.element_iv)
                        val collectNumTv = meView.findViewById<TextView>(ViewIds.collect_num)
                        val rankNumberTv = meView.findViewById<TextView>(ViewIds.rank_number)
                        val sweepLightIv = meView.findViewById<ImageView>(ViewIds.iv_sweep_light)
                        // flBg is the overlay that hosts the flying icons. Reading it here
                        // requires setBinding to have run before this post.
                        val bgLayout = flBg
                        val flyTime = 1200L
                        val scaleUpDelay = 800L
                        // The slide starts 1200 ms after the fly-in ends, which is 400 ms after
                        // the 800 ms scale-up delay, so the slide begins as the scale-up finishes.
                        val moveDelay = scaleUpDelay + 400
                        // 3f.roundToInt() is 3, so this is integer division: addedNum 15 gives 5,
                        // 20 gives 6, and 2 gives 0. The result is then capped at 6.
                        var flyCount = addedNum / 3f.roundToInt()
                        if (flyCount > 6) {
                            flyCount = 6
                        }
                        // Icons launch 100 ms apart, so the last one lands at flyTime + (flyCount
                        // - 1) * 100. For example, 6 icons give 1200 + 500 = 1700 ms.
                        val flyTotalTime = flyTime + (flyCount - 1) * 100
                        var translation = 0f
                        // One slot's height including the vertical margins. Every row is assumed
                        // to share it when row offsets are derived from index differences.
                        val itemHeight = (meView.height + meView.marginTop + meView.marginBottom).toFloat()
                        meView.post {
                            // With nothing collected there is no fly-in, slide or pulse, even when
                            // shouldAnimate is true; only the scroll below runs.
                            if (addedNum > 0) {
                                if (shouldAnimate) {
                                    // Show the previous rank until the item moves up
                                    val oldRankIndex = GlobalState.oldRankIndex
                                    // While the row still sits in its old slot, the number shows
                                    // the old 1-based rank. For an old rank inside the top 3, it
                                    // shows the medal drawable with empty text instead.
                                    if (oldRankIndex < 50) {
                                        rankNumberTv.text = "${oldRankIndex + 1}"
                                        if (mePos < 3) {
                                            val oldRank = GlobalState.oldRankIndex
                                            if (oldRank in 3 until 50) {
                                                rankNumberTv.text = "${oldRank + 1}"
                                                rankNumberTv.background = null
                                            } else {
                                                rankNumberTv.text = ""
                                                // Because shouldAnimate requires mePos to be below
                                                // oldRankIndex, the old index here can only be 1 or
                                                // 2, never 0.
                                                when (GlobalState.oldRankIndex) {
                                                    1 -> rankNumberTv.background =
                                                        context.resources.getDrawable(DrawableIds.rank_2)

                                                    2 -> rankNumberTv.background =
                                                        context.resources.getDrawable(DrawableIds.rank_3)
                                                }
                                            }
                                        } else {
                                            rankNumberTv.text = "${GlobalState.oldRankIndex + 1}"
                                        }
                                    } else {
                                        // Shown when the previous rank was outside the 50 listed
                                        // rows.
                                        rankNumberTv.text = "--"
                                    }
                                    // The old slot is clamped to the last row, so a player coming
                                    // from outside the top 50 starts at the bottom row's position.
                                    val lastIndex = minOf(GlobalState.oldRankIndex, 49)
                                    var lineOffset = 0f
                                    // A divider between the new and old position also has to be
                                    // crossed, so its full height, including margins, is added.
                                    // Example: promotePos 15, old index 20 and new index 10 add
                                    // the promote line's height.
                                    if (promotedView != null && GlobalState.oldRankIndex > promotePos && mePos < promotePos) {
                                        lineOffset =
                                            0f + (promotedView!!.height + promotedView!!.marginTop + promotedView!!.marginBottom)
                                    }
                                    if (demotedView != null && GlobalState.oldRankIndex > demotePos && mePos < demotePos) {
                                        lineOffset += (demotedView!!.height + demotedView!!.marginTop + demotedView!!.marginBottom).toFloat()
                                    }
                                    // Example: lastIndex 20, mePos 12, itemHeight 100 and no
                                    // divider crossed give 800 px. The row is drawn eight slots
                                    // lower, in its old place.
                                    translation = (lastIndex - mePos) * itemHeight + lineOffset
                                    meView.translationY = translation
                                    // Both ends are converted to child indexes so that dividers
                                    // inside the range are included.
                                    val startIndex = getActualLayoutIndex(mePos, promotePos, demotePos)
                                    val endIndex = getActualLayoutIndex(lastIndex, promotePos, demotePos)
                                    // Rows from the player's new slot down to the old slot are
                                    // lifted one item height. This recreates the order before the
                                    // promotion, with the gap now at the old slot. Only the
                                    // starting offsets are set here; their return to 0 is animated
                                    // after the fly-in.
                                    for (index in startIndex..endIndex) {
                                        if (index < childCount) {
                                            val child = getChildAt(index)
                                            if (child != meView) {
                                                child.translationY = -itemHeight
                                            }
                                        }
                                    }
                                }
                                // Waits 1000 ms before the icons launch. Everything below this
                                // point runs only after the last icon has landed.
                                meView.postDelayed(
                                    {
                                        animateElementFlyInToTarget(
                                            context,
                                            bgLayout,
                                            elementIv,
                                            collectNum,
                                            collectNumTv,
                                            meView,
                                            flyCount,
                                            flyTime
                                        ) {
                                            // The range is recomputed from the current
                                            // oldRankIndex and the same divider positions. The
                                            // lifted rows and the player's row all start their 400
                                            // ms return to 0 after moveDelay, so they move
                                            // together.
                                            if (shouldAnimate) {
                                                val startIndex = getActualLayoutIndex(mePos, promotePos, demotePos)
                                                val endIndex = getActualLayoutIndex(
                                                    minOf(GlobalState.oldRankIndex, 49),
                                                    promotePos,
                                                    demotePos
                                                )
                                                for (index in startIndex..endIndex) {
                                                    if (index < childCount) {
                                                        val child = getChildAt(index)
                                                        if (child != meView) {
                                                            child.animate().translationY(0f).setDuration(400L)
                                                                .setInterpolator(BezierInterpolator.easeInOut())
                                                                .setStartDelay(moveDelay).start()
                                                        }
                                                    }
                                                }
                                                // The scroll-up sound plays 300 ms after the fly-in
                                                // ends, before the slide starts at 1200 ms.
                                                meView.postDelayed(
                                                    {
                                                        if (!shouldDestroy) {
                                                            SoundManager.instance.playRankScrollUp()
                                                        }
                                                    },
                                                    300L
                                                )
                                                meView.showArrowUpLottie()
                                                meView.animate().translationY(0f).setDuration(400L)
                                                    .setInterpolator(BezierInterpolator.easeInOut())
                                                    .setStartDelay(moveDelay).start()
                                                // The scale-up to 1.1 starts after scaleUpDelay and
                                                // lasts 400 ms, with a vibration at its start. Its
                                                // end action schedules the sweep light, the shrink
                                                // back to 1 and the delayed finish report.
                                                meView.animate().scaleX(1.1f).scaleY(1.1f)
                                                    .setInterpolator(BezierInterpolator.easeInOut())
                                                    .setDuration(400L)
                                                    .withEndAction {
                                                        meView.postDelayed(
                                                            { startSweepLightAnimation(meView, sweepLightIv) },
                                                            250L
                                                        )
                                                        // The shrink waits another 400 ms and runs 400 ms.
                                                        // When it ends, the rank label switches to the new
                                                        // rank, the row's lottie plays and the stop sound
                                                        // plays.
                                                        meView.animate().scaleX(1f).scaleY(1f)
                                                            .setInterpolator(BezierInterpolator.easeInOut())
                                                            .setDuration(400L).setStartDelay(400L)
                                                            .withEndAction {
                                                                meView.postDelayed(
                                                                    {
                                                                        // mePos is 0-based, so index 3 shows "4". The first
                                                                        // three places show medal drawables rank_1 to rank_3
                                                                        // with empty text.
                                                                        if (mePos >= 3) {
                                                                            rankNumberTv.text = "${mePos + 1}"
                                                                        } else {
                                                                            rankNumberTv.text = ""
                                                                            when (mePos) {
                                                                                0 -> rankNumberTv.background =
                                                                                    context.resources.getDrawable(DrawableIds.rank_1)

                                                                                1 -> rankNumberTv.background =
                                                                                    context.resources.getDrawable(DrawableIds.rank_2)

                                                                                2 -> rankNumberTv.background =
                                                                                    context.resources.getDrawable(DrawableIds.rank_3)
                                                                            }
                                                                        }
                                                                    },
                                                                    0L
                                                                )
                                                                meView.playLottieAnimate()
                                                                if (!shouldDestroy) {
                                                                    SoundManager.instance.playRankScrollStop()
                                                                }
                                                            }.start()
                                                        // 600 ms after the scale-up ends, the device
                                                        // vibrates and the row's center Y in window
                                                        // coordinates is reported. The row has finished
                                                        // sliding by then, so the location is its final one.
                                                        meView.postDelayed(
                                                            {
                                                                Haptics.vibrate(Haptics.VibrateStyle.MEIDUM)
                                                                val location = intArrayOf(0, 0)
                                                                meView.getLocationInWindow(location)
                                                                if ((GlobalState.oldRankIndex >= 50 && mePos < 50) || mePos < 3) {
                                                                    finishCallback(meView.height / 2 + location[1])
                                                                }
                                                                rankDotView?.animate()?.alpha(0f)?.setDuration(400L)
                                                                    ?.start()
                                                            },
                                                            600L
                                                        )
                                                    }
                                                    .withStartAction {
                                                        Haptics.vibrate(Haptics.VibrateStyle.MEIDUM)
                                                    }
                                                    .setStartDelay(scaleUpDelay).start()
                                            } else {
                                                // When the rank did not improve, the row only pulses
                                                // to 1.05 and back over two 250 ms linear steps.
                                                // Then the sweep light, lottie and stop sound play;
                                                // there is no slide and no finishCallback.
                                                meView.animate().scaleX(1.05f).scaleY(1.05f)
                                                    .setInterpolator(LinearInterpolator())
                                                    .setDuration(250L)
                                                    .withEndAction {
                                                        meView.postDelayed(
                                                            { startSweepLightAnimation(meView, sweepLightIv) },
                                                            300L
                                                        )
                                                        meView.animate().scaleX(1f).scaleY(1f)
                                                            .setInterpolator(LinearInterpolator())
                                                            .setDuration(250L).setStartDelay(250L)
                                                            .withEndAction {
                                                                meView.playLottieAnimate()
                                                                if (!shouldDestroy) {
                                                                    SoundManager.instance.playRankScrollStop()
                                                                }
                                                            }.start()
                                                    }
                                            }
                                        }
                                    },
                                    1000L
                                )
                            }
                            // With animation, the first jump places the translated row, still in
                            // its old slot, so that its bottom sits half a row above the viewport
                            // bottom. Example: top 1200, height 100, viewport 800 and translation
                            // 800 give 1350, which puts the row at 650 to 750. Without animation,
                            // the row's middle is roughly centered in the viewport.
                            var targetScrollY = if (shouldAnimate) {
                                meView.top + meView.height -
                                    (scrollView.height - scrollView.paddingTop - scrollView.paddingBottom) +
                                    translation.toInt() + meView.height / 2
                            } else {
                                meView.top + meView.height / 2 -
                                    (scrollView.height / 2 - scrollView.paddingTop - scrollView.paddingBottom)
                            }
                            scrollView.scrollTo(0, targetScrollY)
                            // A follow-up smooth scroll recenters on the row's final slot, but
                            // only for jumps of more than 3 places. Its delay adds the pre-fly
                            // 1000 ms, the whole fly-in and the slide delay; for example 1200 +
                            // 1700 + 1000 = 3900 ms with 6 icons.
                            if (shouldAnimate && GlobalState.oldRankIndex - mePos > 3) {
                                meView.postDelayed(
                                    {
                                        targetScrollY = meView.top + meView.height / 2 -
                                            (scrollView.height / 2 - scrollView.paddingTop - scrollView.paddingBottom)
                                        smoothScrollToPosition(scrollView, targetScrollY, 400)
                                    },
                                    moveDelay + flyTotalTime + 1000
                                )
                            }
                        }
                    },
                    0L
                )
            }
        } catch (e: Exception) {
            // Only exceptions thrown while building the rows and scheduling the post are caught
            // here. Errors inside the posted animation code are not.
            e.printStackTrace()
            Logger2.e("error in RankingListView init: $e")
        }
    }

    // Promote and demote line views inserted above a rank shift its child index
    private fun getActualLayoutIndex(rankPos: Int, promotePos: Int, demotePos: Int): Int {
        // Example: promotePos 15 and demotePos 40 with both dividers present map rank 14 to child
        // 14, rank 15 to child 16 and rank 40 to child 42. When a divider is null, its step is
        // skipped.
        var layoutIndex = rankPos
        if (promotedView != null && rankPos > promotePos - 1) layoutIndex++
        if (demotedView != null && rankPos > demotePos - 1) layoutIndex++
        return layoutIndex
    }

    //获得跳级排行的上面一个item的index
    private fun getRealPromotePos(): Int {
        // Counts the leading items whose rankNum is 15 or less and stops at the first larger one.
        // All 50 qualifying gives 50, which puts the divider after the last row; 0 gives no
        // divider.
        var actualPos = 0
        for (i in 0 until 50) {
            if (rankList[i].rankNum > 15) {
                break
            }
            actualPos++
        }
        return actualPos
    }

    /**
     * Same counting as getRealPromotePos with a threshold of 40; the demote divider goes after row
     * actualPos - 1.
     */
    private fun getRealDemotePos(): Int {
        var actualPos = 0
        for (i in 0 until 50) {
            if (rankList[i].rankNum > 40) {
                break
            }
            actualPos++
        }
        return actualPos
    }

    /**
     * Animates the ScrollView's scrollY property from its current value to targetY, with no start
     * value given. The ScrollView clamps values beyond its content range.
     */
    private fun smoothScrollToPosition(scrollView: ScrollView, targetY: Int, durationMillis: Int) {
        val animator = ObjectAnimator.ofInt(scrollView, "scrollY", targetY).apply {
            duration = durationMillis.toLong()
            interpolator = BezierInterpolator.easeInOut()
        }
        animator.start()
    }

    /**
     * Flies flyCount element icons, 100 ms apart, from near the right edge of the list to
     * targetIcon's position inside container. Each landing pulses the target and increments
     * collectNumTv. The count starts at collectNum - flyCount, so after the last landing it reads
     * collectNum, and flyEndListener is invoked once. Each icon fades in for 200 ms and moves for
     * flyDuration with ease-in, and its fade-out starts 1000 ms in, so with 1200 ms the fade
     * covers the last 200 ms of the flight.
     */
    private fun animateElementFlyInToTarget(
        context: Context,
        container: FrameLayout,
        targetIcon: View,
        collectNum: Int = 0,
        collectNumTv: TextView,
        elementContainer: View,
        flyCount: Int,
        flyDuration: Long,
        flyEndListener: (() -> Unit)? = null
    ) {
        val targetLocation = IntArray(2)
        // Screen coordinates of the target and the container are subtracted so that the end point
        // is in the container's own coordinate space, the space used by the icons' x and y.
        targetIcon.getLocationOnScreen(targetLocation)
        val targetX = targetLocation[0]
        val targetY = targetLocation[1]

        // Get the container's location on screen
        val containerLocation = IntArray(2)
        container.getLocationOnScreen(containerLocation)
        val containerX = containerLocation[0]
        val containerY = containerLocation[1]

        // Calculate the translation needed to move the view to the target's position
        val translationX = (targetX - containerX).toFloat()
        val translationY = (targetY - containerY).toFloat()

        val rect = Rect()
        elementContainer.getGlobalVisibleRect(rect)
        var currentFlyCount = 0
        // The counter is lowered first, so the landings count it back up to collectNum.
        collectNumTv.text = "${collectNum - flyCount}"
        // With zero or negative icons, the listener runs at once and the slide sequence still
        // proceeds.
        if (flyCount <= 0) {
            flyEndListener?.invoke()
            return
        }

        val containerSizePx = context.resources.getDimensionPixelSize(DimenRes.dp_32)
        // Icons start 4 dp in from the right edge of the scroll view, measured from each icon's
        // left edge. This reads scrollview, so setBinding must have run.
        val startX =
            scrollview.width.toFloat() - context.resources.getDimensionPixelSize(DimenRes.dp_4) - containerSizePx
        // Vertical start derived from the row's top in window-visible coordinates, one row height
        // higher and then 4 dp lower.
        val startY =
            rect.top - elementContainer.height + context.resources.getDimension(DimenRes.dp_4)
        if (!shouldDestroy) {
            SoundManager.instance.playElementsExplosion()
        }

        // Each icon is a 32 dp FrameLayout wrapping an ImageView that RankManager fills with the
        // element picture.
        for (i in 0 until flyCount) {
            val elementView = FrameLayout(context).apply {
                layoutParams =
                    FrameLayout.LayoutParams(containerSizePx, containerSizePx)
                val contentIv = ImageView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                addView(contentIv)
                RankManager.loadImageView(
                    context,
                    RankManager.ImageType.ELEMENT_PIC,
                    contentIv
                )
            }
            container.addView(elementView)
            // A random value between 0 and half the target icon's height is subtracted from both
            // axes. Starting points are therefore scattered along a diagonal up and to the left.
            val randomOffset = Random.nextFloat() * 0.5f * targetIcon.height
            elementView.translationX = startX - randomOffset
            elementView.translationY = startY - randomOffset
            elementView.alpha = 0f
            // The icon has not been laid out yet, so its left and top are 0 and x and y equal the
            // translation just set. These become the animation start points.
            val currentX = elementView.x
            val currentY = elementView.y

            val fadeInAnimator = ObjectAnimator.ofFloat(elementView, "alpha", 0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 200
            }

            // Create a translation animator to move the view to the target's position
            val moveAnimatorXA = ObjectAnimator.ofFloat(elementView, "x", currentX, translationX)
                .apply {
                    duration = flyDuration
                }
            val moveAnimatorYA = ObjectAnimator.ofFloat(elementView, "y", currentY, translationY)
                .apply {
                    duration = flyDuration
                }

            val animSet = AnimatorSet()
            animSet.playTogether(moveAnimatorXA, moveAnimatorYA)
            animSet.interpolator = BezierInterpolator.easeIn()

            val fadeOutAnimator2 = ObjectAnimator.ofFloat(elementView, "alpha", 1f, 0f).apply {
                interpolator = LinearInterpolator()
                startDelay = 1000
                duration = 200
            }

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(fadeInAnimator, animSet, fadeOutAnimator2)
            // The startDelay staggers each icon by 100 ms. Icon 5, for example, starts 500 ms
            // after icon 0.
            animatorSet.startDelay = i * 100L
            // Every landing uses the same base, so the text after the nth landing is collectNum -
            // flyCount + n.
            val showCollectNum = collectNum - flyCount
            animSet.addListener(object : AnimatorListenerAdapter() {

                // Fires when the movement set ends, not when the fade finishes. currentFlyCount is
                // shared by all the icons' listeners, so the nth landing to finish updates the
                // text and the last one triggers flyEndListener.
                override fun onAnimationEnd(animation: Animator) {
                    Logger2.e("animation end", "$i")
                    // The target icon grows from 1 to 1.2 and back to 1 in 99 ms. Landings 100 ms
                    // apart therefore give separate pulses.
                    val elementAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1.0f).apply {
                        duration = 99L

                        addUpdateListener {
                            val scale = it.animatedValue as Float
                            targetIcon.scaleX = scale
                            targetIcon.scaleY = scale
                        }
                        this.interpolator = BezierInterpolator.easeOut()
                    }
                    elementAnimator.start()
                    currentFlyCount++
                    if (currentFlyCount == flyCount) {
                        flyEndListener?.invoke()
                    }
                    collectNumTv.text = "${showCollectNum + currentFlyCount}"
                    SoundManager.instance.playCollect()
                }
            }
            )
            animatorSet.start()
        }
    }

    /**
     * Tints the sweep image white over its own pixels, starts it half the row's width to the left,
     * and slides it linearly for 2 seconds. It ends past the row's right edge and is then hidden.
     */
    private fun startSweepLightAnimation(targetView: View, sweepLightIv: ImageView) {
        sweepLightIv.setColorFilter(
            context.resources.getColor(ColorResources.white), PorterDuff.Mode.SRC_ATOP
        )
        sweepLightIv.translationX = (-targetView.width / 2f)
        sweepLightIv.visibility = View.VISIBLE
        val distance: Float =
            targetView.width + sweepLightIv.width / 2f

        sweepLightIv.animate().x(distance)
            .setDuration(2000)
            .setInterpolator(LinearInterpolator())
            .withEndAction { sweepLightIv.visibility = View.GONE }.start()
    }

    /**
     * Both accepted binding types expose scrollView and contentLayout. Any other ViewBinding
     * leaves scrollview and flBg unset, and later reads of them throw.
     */
    fun setBinding(binding: ViewBinding) {
        this.binding = binding
        if (binding is GameRankPromoteDialogBinding) {
            scrollview = binding.scrollView
            flBg = binding.contentLayout
        } else if (binding is RankPromoteTestBinding) {
            scrollview = binding.scrollView
            flBg = binding.contentLayout
        }
    }

    /**
     * Must be set before the view is attached for the icon count to reflect only the newly
     * collected elements.
     */
    fun setInitCollectNum(initCollect: Int) {
        initCollectNum = initCollect
    }

    /**
     * Can be called while animations are still pending; sound callbacks that run after this check
     * the new value.
     */
    fun setShouldDestroy(shouldDestroy: Boolean) {
        this.shouldDestroy = shouldDestroy
    }
}
