/*
 * Shows the top 50 rank rows, plus the player's own row when it falls outside them, and animates
 * the player's rank gain and collected-count gain inside a parent ScrollView. Attaching to a
 * window builds the rows from RankManager.currentRankList, then posts animateCollectProgress,
 * which moves the player's row back to its old rank, sets the scroll and hands off to
 * flyCollectAndFinish. The fly-in sends element icons onto the row's icon and counts up its
 * number. Its end callback slides the rows back, pulses the row, swaps in the new rank and runs a
 * light sweep. mePos, shouldAnimate and rankDotView are set during building and read by the later
 * steps, and setBinding must run before attaching.
 */
package com.minovex.game.mobile.widget.rank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.widget.BezierInterpolator
import app.binding.GameRankDialogBinding
import game.plugin.Haptics
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.random.Random
import log.Logger2
import app.res.R
import app.sound2.SoundManager

/**
 * Expects a ScrollView as its direct parent; without one the rows are built but no scrolling or
 * animation starts.
 */
class RankingListView2(
    context: Context, attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    /**
     * True only when the player's new index is below 50 and smaller than GlobalState.oldRankIndex,
     * i.e. the rank improved: old 12 and new 5 gives true, while new 60 or an unchanged index
     * gives false.
     */
    var shouldAnimate = false

    private lateinit var rankList: List<RankItemBean>
    /**
     * Zero-based index of the player's entry in rankList; stays -1 when no entry has isMe, and
     * then reading rankList[mePos] throws and the build ends in its catch block.
     */
    private var mePos = -1

    /**
     * Collected count from before this session. The difference to RankManager.collectNum is
     * what flies in.
     */
    private var initCollectNum = 0

    /**
     * Receives a window Y coordinate, the vertical centre of the player's row at the end of the
     * animation; called only when the player climbed from index 50 or beyond into the first 50, or
     * reached the top three.
     */
    var finishCallback: (sy: Int) -> Unit = {}

    /**
     * Invoked once per build with the previous and new zero-based indices and the full list, after
     * the 50 top rows are added and before any separator or extra row.
     */
    var rankChangeCallback: (oldRank: Int, meRank: Int, rankList: List<RankItemBean>) -> Unit =
        { _, _, _ -> }

    /**
     * Separator added only when the previous index was 50 or more; while it exists the displaced
     * range grows by one child, and it fades out when the animation finishes.
     */
    private var rankDotView: RankDotView? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Spawns flyCollectCount icons in container, each fading in near the right edge of the scroll
     * view about one row above targetView, flying onto targetIconView and fading out as it lands.
     * collectNumTv first shows collectTotal minus flyCollectCount and gains one per landing, so it
     * ends on collectTotal; onAnimationEnd runs once, when the last icon lands.
     */
    private fun animateElementFlyInToTarget(
        context: Context,
        container: FrameLayout,
        targetIconView: View,
        collectTotal: Int = 0,
        collectNumTv: TextView,
        targetView: View,
        flyCollectCount: Int,
        duration: Long,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        //element初始位置
        val iconLocation = targetIconView.let {
            IntArray(2).apply {
                it.getLocationOnScreen(this)
            }
        }
        val startX = iconLocation[0]
        val startY = iconLocation[1]

        //动画图层的偏移
        val containerLocation = container.let {
            IntArray(2).apply {
                it.getLocationOnScreen(this)
            }
        }
        val offsetX = containerLocation[0]
        val offsetY = containerLocation[1]
        // Flight target in the container's own coordinates: icon at (300, 900) on screen and
        // container at (0, 100) gives (300, 800).
        val turnX = startX - offsetX
        val turnY = startY - offsetY

        // For example a total of 120 with 4 icons shows 116 first, then 117 to 120 as each icon
        // lands.
        val showCollectCount = collectTotal - flyCollectCount

        collectNumTv.text = showCollectCount.toString()
        // With zero or negative icons nothing is spawned and the end callback runs at once, so the
        // chain after the fly-in still proceeds.
        if (flyCollectCount <= 0) {
            onAnimationEnd?.invoke()
            return
        }

        // Counter shared by every icon's move listener; the landing that brings it to
        // flyCollectCount fires onAnimationEnd.
        val finishedCount = Ref.IntRef()
        finishedCount.element = 0


        val dp32 = context.resources.getDimensionPixelSize(R.dimen.dp_32)
        //rk的原始坐标
        val resetXYBound = Rect()
        targetView.getGlobalVisibleRect(resetXYBound)
        val rankView = binding.scrollView
        // Start X: the scroll view's width less 4 dp and one 32 dp icon, so icons appear at its
        // right edge.
        val resetX =
            rankView.width - context.resources.getDimensionPixelSize(R.dimen.dp_4) - dp32.toFloat()
        // Start Y: the top of targetView's visible rect on screen, raised by one row height and
        // lowered by 4 dp.
        val resetY =
            (resetXYBound.top - targetView.height) + context.resources.getDimension(R.dimen.dp_4)


        SoundManager.instance.playElementsExplosion()

        repeat(flyCollectCount) { index ->
            //创建并添加element到容器
            val element = FrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(dp32, dp32)
            }

            ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                element.addView(this)
                RankManager.loadImageView(
                    context,
                    RankManager.ImageType.ELEMENT_PIC, this
                )
            }
            container.addView(element)

            // 随机化起始位置偏移
            val randomOffset = (Random.nextFloat() * 0.5f) * targetIconView.height

            // 设置初始位置和状态
            element.translationX = resetX - randomOffset
            element.translationY = resetY - randomOffset
            element.alpha = 0f

            // 获取初始位置(x,y)
            val initX = element.x
            // The element was just added and has not been laid out, so its left and top are 0 and
            // x and y read back the translations set above.
            val initY = element.y


            // 1. 淡入动画
            val fadeIn = ObjectAnimator.ofFloat(element, "alpha", 0f, 1f).apply {
                interpolator = LinearInterpolator()
                this.duration = 200

            }

            // 2. 移动动画
            val moveX = ObjectAnimator.ofFloat(element, "x", initX, turnX.toFloat()).apply {
                this.duration = duration
            }
            val moveY = ObjectAnimator.ofFloat(element, "y", initY, turnY.toFloat()).apply {
                this.duration = duration
            }

            // The ease-in interpolator on the set applies to both axes, so each icon travels in a
            // straight line that speeds up toward the target.
            val moveSet = AnimatorSet().apply {
                playTogether(moveX, moveY)
                interpolator = BezierInterpolator.easeIn()
            }

            // 3. 淡出动画
            val fadeOut = ObjectAnimator.ofFloat(element, "alpha", 1f, 0f).apply {
                interpolator = LinearInterpolator()
                // Starts 1000 ms into the set and lasts 200 ms, so with a 1200 ms flight the icon
                // fades out over the end of its approach.
                startDelay = 1000
                this.duration = 200
            }

            // 组合动画序列
            val animatorSet = AnimatorSet().apply {
                playTogether(
                    fadeIn,
                    moveSet,
                    fadeOut
                )
                // Each icon starts 100 ms after the previous one: with a 1200 ms flight and 4
                // icons the last lands at 1200 + 3 × 100 = 1500 ms, the same formula
                // animateCollectProgress uses for itemDuration.
                startDelay = index * 100L // 错开每个element的动画
            }

            // 每个element移动结束时的回调
            moveSet.addListener(object : AnimatorListenerAdapter() {
                // On each landing the target icon pulses to 1.2× for 50 ms and back, the counter
                // advances, the count text rises by one and the collect sound plays.
                override fun onAnimationEnd(animation: Animator) {
                    // ImageView缩放动画
                    targetIconView.animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setInterpolator(LinearInterpolator())
                        .setDuration(50)
                        .withEndAction {
                            // 恢复到原始大小
                            targetIconView.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setInterpolator(LinearInterpolator())
                                .setDuration(50)
                                .start()
                        }
                        .start()
                    // 检查是否是最后一个动画结束
                    finishedCount.element++
                    if (finishedCount.element == flyCollectCount) {
                        // The end callback runs before the count text update in the same listener
                        // call, so the text reaches collectTotal right after it.
                        onAnimationEnd?.invoke()
                    }

                    //收集进度数字增加
                    collectNumTv.text = (showCollectCount + finishedCount.element).toString()
                    SoundManager.instance.playCollect()
                }
            })

            // 启动动画
            animatorSet.start()
        }
    }

    /**
     * Builds the same rows as bindAllViewExp but hands off to postBindScrollAfterLayout, which
     * slides and scrolls without the fly-in and count-up.
     */
    private fun bindAllView() {
        try {
            rankList = RankManager.currentRankList
            for (it in rankList) {
                if (it.isMe) {
                    mePos = rankList.indexOf(it)
                    break
                }
            }

            // 排名下降时，不开启动画
            shouldAnimate = mePos < 50 && mePos < GlobalState.oldRankIndex
            var meView: View? = null
            for (i in 0 until 50) {
                val item = rankList[i]
                val view = RankingItemView(
                    context, null
                )
                view.bindUI(item)
                this@RankingListView2.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                if (item.isMe) {
                    meView = view
                }
            }

            rankChangeCallback(GlobalState.oldRankIndex, mePos, rankList)

            if (GlobalState.oldRankIndex >= 50) {
                rankDotView = RankDotView(
                    context, null, R.color.white
                )
                addView(
                    rankDotView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.dp_28)
                )
            }

            if (meView == null) {
                // 说明me在后50或者 前50名之外
                val view = RankingItemView(context, null)
                val item = rankList[mePos]
                view.bindUI(item)
                this@RankingListView2.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                meView = view
            }
            meView.translationZ = 10f
            val scrollView = parent
            if (scrollView is ScrollView) {

                scrollView.postDelayed({ postBindScrollAfterLayout(this, meView, scrollView) }, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e("error in RankingListView init: $e")
        }

    }

    private lateinit var binding: GameRankDialogBinding
    /**
     * Must be called before attaching: the fly-in reads binding.scrollView and the progress step
     * reads binding.flBg, and the lateinit field throws when read unset.
     */
    fun setBinding(binding: GameRankDialogBinding) {
        this.binding = binding
    }

    /**
     * The gain that flies in is RankManager.collectNum minus this value, so with the default 0 the
     * whole collected count is treated as new.
     */
    fun setInitCollectNum(initCollectNum: Int) {
        this.initCollectNum = initCollectNum
    }

    /**
     * Attaching starts the build and animation sequence through bindAllViewExp.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindAllViewExp()
    }

    /**
     * Reads the list, records the player's index and whether to animate, adds 50 rows, an optional
     * separator and an out-of-range player row, lifts the player's row above its siblings, then
     * queues animateCollectProgress on the parent ScrollView. Any exception, such as a list
     * shorter than 50 or no isMe entry, is printed and logged, keeping whatever rows were already
     * added.
     */
    private fun bindAllViewExp() {
        try {
            rankList = RankManager.currentRankList
            // Takes the first entry flagged isMe; mePos keeps its previous value when none is
            // flagged.
            for (it in rankList) {
                if (it.isMe) {
                    mePos = rankList.indexOf(it)
                    break
                }
            }

            // 排名下降时，不开启动画
            shouldAnimate = mePos < 50 && mePos < GlobalState.oldRankIndex
            // Holds the player's row once found among the first 50; null means the player's index
            // is 50 or more and an extra row is appended below.
            var meView: View? = null
            // Only indices 0 to 49 are shown, so children 0 to 49 line up with list indices, which
            // the index-based loops in the animation steps depend on.
            for (i in 0 until 50) {
                val item = rankList[i]
                val view = RankingItemView(
                    context, null
                )
                view.bindUI(item)
                this@RankingListView2.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                if (item.isMe) {
                    meView = view
                }
            }

            rankChangeCallback(GlobalState.oldRankIndex, mePos, rankList)

            // An old index of 50 or more means the player came from outside the shown range, so a
            // 28 dp separator becomes child 50, below the top rows.
            if (GlobalState.oldRankIndex >= 50) {
                rankDotView = RankDotView(
                    context, null, R.color.white
                )
                addView(
                    rankDotView, ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dp_28)
                )
            }

            // Appended after the separator, so this row is the last child and shows the player's
            // entry outside the top 50.
            if (meView == null) {
                // 说明me在后50或者 前50名之外
                val view = RankingItemView(context, null)
                val item = rankList[mePos]
                view.bindUI(item)
                this@RankingListView2.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                meView = view
            }
            // Draws the player's row over neighbouring rows while they slide past each other.
            meView.translationZ = 10f
            val scrollView = parent
            if (scrollView is ScrollView) {

                // Defers the progress step until after attaching returns; animateCollectProgress
                // posts again before measuring positions.
                scrollView.postDelayed({ animateCollectProgress(this, meView, scrollView) }, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e("error in RankingListView init: $e")
        }

    }


    /**
     * Slide distance counts the row's top and bottom margins when its layout params carry them.
     */
    private fun postBindScrollAfterLayout(
        view: RankingListView2, meView: View, parent: ScrollView
    ) {
        val itemH = meView.height + ((meView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) + ((meView.layoutParams as? MarginLayoutParams)?.bottomMargin
            ?: 0)
        meView.post { animateMeSlideIn(view, itemH.toFloat(), meView, parent) }
    }

    /**
     * Slide-only variant: when shouldAnimate holds it displaces the rows as animateCollectProgress
     * does, slides them back after 1200 ms, enlarges the player's row from 800 ms and scrolls to
     * the displaced row. Unqualified top, height, translationY and animate() belong to meView, the
     * innermost receiver, while mePos, shouldAnimate and rankDotView come from view.
     */
    private fun animateMeSlideIn(
        view: RankingListView2, itemH: Float, meView: View, parent: ScrollView
    ) {
        with(view) {
            with(meView) {

                val mOffsetY = itemH // 初始移动距离（item 高度）

                val delay: Long = 400 + 800L

                var mOffsetYLast = 0f

                // me 及后续 item 下滑动画
                if (shouldAnimate) { // 如果排名下降了，就不执行动画了


                    // One past the last child to displace: old index plus one, capped at 50, plus
                    // one when the separator exists; for old 12 and new 5 this is 13, covering
                    // children 5 to 12, the player's own row included.
                    val lowerLimit = minOf(GlobalState.oldRankIndex + 1, 50) +
                            if (rankDotView == null) 0 else 1
                    // 1. 将 item 移到初始位置（上移 itemH）
                    for (i in mePos until lowerLimit) {
                        if (view.childCount > i) {
                            val child = view.getChildAt(i)

                            child.translationY = -mOffsetY


                            // 2. 同时执行下滑动画

                            child.animate().translationY(0f).setDuration(400)
                                .setInterpolator(BezierInterpolator.easeInOut()).setStartDelay(delay)
                                .start()
                        }
                    }


                    // The player's row is pushed below every other displaced child: (13 − 5 − 1) ×
                    // itemH = 7 rows in the example; with a separator its height replaces one row
                    // height.
                    mOffsetYLast = (lowerLimit - mePos - 1) * mOffsetY
                    if (rankDotView != null) {
                        mOffsetYLast += rankDotView!!.height - mOffsetY
                    }
                    // 3. 将 me 移到原先位置（下移 itemH * n 个 item）

                    translationY = mOffsetYLast

                    mOffsetYLast = translationY


                    // 4. 再执行下滑动画（平移到正确位置）

                    animate().translationY(0f).setDuration(400)
                        .setInterpolator(BezierInterpolator.easeInOut()).setStartDelay(delay).start()

                    // 缩放动画（放大到 1.1）


                    animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(BezierInterpolator.easeInOut())
                        .setDuration(400).withEndAction { animateMeScaleDown(meView) }
                        .withStartAction { vibrateAtStart() }.setStartDelay(800).start()


                }
                // 最终只需要判断出 me 在 scrollTo 的位置（可视区域内）让 item 展示在中心位置
                // 即：start scroll y = item.top + item.height / 2 -
                // （scrollView 高度 / 2 - scrollView 的 paddingTop - scrollView 的 paddingBottom）

                val scrollTarget = Ref.IntRef()

                // Default scroll puts the row's centre at half the viewport height less both
                // paddings.
                scrollTarget.element = top + height / 2 - (parent.height / 2 - parent.paddingTop - parent.paddingBottom)

                if (shouldAnimate) {
                    // When animating, the scroll follows the displaced row: its bottom plus the
                    // displacement, minus the padded viewport height, plus half a row, which
                    // leaves it near the bottom edge.
                    scrollTarget.element = top + height - (parent.height - parent.paddingTop - parent.paddingBottom) + mOffsetYLast.toInt()
                    scrollTarget.element += height / 2
                }
                parent.scrollTo(0, scrollTarget.element)
                // 上升超过 3 名时，再平滑滚动到 me
                if (shouldAnimate && GlobalState.oldRankIndex - mePos > 3) {
                    // Only for climbs of more than three places, e.g. old 12 to new 5, a smooth
                    // scroll after 1200 ms recentres on the row's final slot.
                    postDelayed({ scrollToMeAfterLayout(parent, meView, scrollTarget) }, (delay))
                }
            }
        }
    }

    /**
     * Shrinks the row back over 400 ms after a 400 ms pause; the finish step is posted 600 ms out,
     * before the shrink completes.
     */
    private fun animateMeScaleDown(meView: View) {
        meView.animate().scaleX(1f).scaleY(1f).setInterpolator(BezierInterpolator.easeInOut())
            .setDuration(400).setStartDelay(400).start()
        meView.postDelayed({ finishRankAnimation(meView, this) }, 600)
    }

    /**
     * Vibrates, reports the row's centre in window coordinates when the climb qualifies, and fades
     * out the separator if present.
     */
    private fun finishRankAnimation(meView: View, view: RankingListView2) {
        Haptics.vibrate(Haptics.VibrateStyle.MEIDUM)
        val location = intArrayOf(
            0, 0
        )
        meView.getLocationInWindow(location)
        if ((GlobalState.oldRankIndex >= 50 && view.mePos < 50) || view.mePos < 3) {
            finishCallback(meView.height / 2 + location[1])
        }
        rankDotView?.animate()?.alpha(0f)?.setDuration(400)?.start()
    }

    private fun vibrateAtStart() {
        Haptics.vibrate(Haptics.VibrateStyle.MEIDUM)
    }

    /**
     * meView.top ignores translation, so this centres on the row's final slot even while it is
     * still sliding.
     */
    private fun scrollToMeAfterLayout(
        rankView: ScrollView, meView: View, scrollTarget: Ref.IntRef
    ) {
        scrollTarget.element = meView.top + meView.height / 2 - (rankView.height / 2 - rankView.paddingTop - rankView.paddingBottom)
        smoothScrollToPosition(rankView, scrollTarget.element, 400)
    }


    /**
     * Computes the collected gain and finds the player's row widgets; once posted, it shows the
     * old rank, displaces the rows back to their old order, sets the initial scroll and starts the
     * fly-in, and schedules a smooth scroll for climbs of more than three places.
     */
    private fun animateCollectProgress(
        view: RankingListView2, meView: View, parent: ScrollView
    ) {

        val finalCollect = RankManager.collectNum
        // Zero or negative gain skips the old-rank display, displacement and fly-in, leaving only
        // the scroll.
        val collectNum = finalCollect - view.initCollectNum

        val elementIv = meView.findViewById<ImageView>(R.id.element_iv)

        val collectNumTv = meView.findViewById<TextView>(R.id.collect_num)

        val rankNumberTv = meView.findViewById<TextView>(R.id.rank_number)

        val sweepLightIv = meView.findViewById<ImageView>(R.id.iv_sweep_light)

        val layout = view.binding.flBg

        val delay = 400 + 800L

        val flyDuration = 1200L

        val scaleDelay = 800L

        // 3f.roundToInt() is 3, so this is integer division by 3, capped at 6 below: a gain of 10
        // gives 3 icons, 20 or more gives 6, 1 or 2 gives 0.
        var itemCount = collectNum / 3f.roundToInt()
        if (itemCount > 6) {
            itemCount = 6
        }
        // Time from the fly-in start to the last landing: 1500 ms for 4 icons.
        val itemDuration = 1200L + (itemCount - 1) * 100

        // Written only in afterFlyIn, which runs after the scroll computation below, so that
        // computation reads 0 from it.
        val translationHolder = Ref.FloatRef()
        val itemH = (meView.height + ((meView.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) + ((meView.layoutParams as? MarginLayoutParams)?.bottomMargin
            ?: 0)).toFloat()

        // Inside, unqualified top, height and translationY are meView's, and parent is the
        // ScrollView parameter, which takes precedence over meView's own parent.
        meView.post {
            with(view) {
                with(meView) {

                    if (collectNum > 0) {

                        if (shouldAnimate) {

                            // Shows the old rank while the row sits in its old slot: old index
                            // plus one, or "--" when the player came from 50 or beyond.
                            if (GlobalState.oldRankIndex < 50) {
                                rankNumberTv.text = (GlobalState.oldRankIndex + 1).toString()
                                if (mePos < 3) {
                                    // An old index from 3 to 49 shows a plain number with the
                                    // badge background cleared; old index 1 or 2 shows the second
                                    // or third badge with no text, and 0 cannot occur since it
                                    // must exceed mePos.
                                    if (GlobalState.oldRankIndex in 3..<50) {
                                        rankNumberTv.text = (GlobalState.oldRankIndex + 1).toString()
                                        rankNumberTv.background = null
                                    } else {
                                        rankNumberTv.text = ""
                                        when (GlobalState.oldRankIndex) {
                                            1 -> rankNumberTv.background = view.context.resources.getDrawable(R.drawable.rank_2)
                                            2 -> rankNumberTv.background = view.context.resources.getDrawable(R.drawable.rank_3)
                                        }
                                    }
                                } else {
                                    rankNumberTv.text = (GlobalState.oldRankIndex + 1).toString()
                                }
                            } else {
                                rankNumberTv.text = "--"
                            }

                            // For old 60 and new 10 this is 50 + 1 = 51, covering children 10 to
                            // 50, separator included; the player's own row is lifted too, then its
                            // translation is overwritten below.
                            val lowerLimit = minOf(GlobalState.oldRankIndex + 1, 50) + if (rankDotView == null) 0 else 1
                            for (i in mePos until lowerLimit) {
                                if (view.childCount > i) {
                                    view.getChildAt(i).translationY = -itemH
                                }
                            }

                            // For the example above: (51 − 10 − 1) × itemH plus the separator
                            // height minus itemH, i.e. 39 rows and the separator, landing the row
                            // just below the lifted separator.
                            var mOffsetYLast = (lowerLimit - mePos - 1) * itemH

                            if (rankDotView != null) {
                                mOffsetYLast += rankDotView!!.height - itemH
                            }
                            translationY = mOffsetYLast
                        }


                        // Runs after the scroll below is applied, so the icon's on-screen position
                        // used by the fly-in includes both displacement and scroll.
                        meView.post {
                            flyCollectAndFinish(
                                view, layout, elementIv, finalCollect, collectNumTv, meView, itemCount,
                                flyDuration, delay, translationHolder, scaleDelay, sweepLightIv, rankNumberTv
                            )
                        }
                    }
                    // 最终只需要判断出 me 在 scrollTo 的位置（可视区域内）让 item 展示在中心位置
                    // 即：start scroll y = item.top + item.height / 2 -
                    // （scrollView 高度 / 2 - scrollView 的 paddingTop - scrollView 的 paddingBottom）

                    val scrollLimit = minOf(GlobalState.oldRankIndex + 1, 50) + if (rankDotView == null) 0 else 1

                    var dotOffset = 0f

                    val scrollTarget = Ref.IntRef()

                    scrollTarget.element = top + height / 2 - (parent.height / 2 - parent.paddingTop - parent.paddingBottom)

                    if (shouldAnimate) {
                        // itemsOffset plus dotOffset equals the translation set on the row above,
                        // so this places the displaced row's bottom plus half a row at the padded
                        // viewport bottom.
                        val meBottom = top + height - (parent.height - parent.paddingTop - parent.paddingBottom) + translationHolder.element.toInt()
                        val meCenter = (height / 2 + meBottom).toFloat()
                        val itemsOffset = (scrollLimit - mePos - 1) * itemH
                        if (rankDotView != null) {
                            dotOffset = rankDotView!!.height - itemH
                        }
                        scrollTarget.element = (itemsOffset + dotOffset + meCenter).toInt()
                    }
                    parent.scrollTo(0, scrollTarget.element)
                    // 上升超过 3 名时，再平滑滚动到 me
                    if (shouldAnimate && GlobalState.oldRankIndex - mePos > 3) {
                        // Waits for the fly-in span plus the 1200 ms slide delay, around when the
                        // rows start sliding back.
                        meView.postDelayed({ scrollToMeExp(parent, meView, scrollTarget) }, (delay + itemDuration))
                    }
                }
            }
        }


    }

    /**
     * Continues in afterFlyIn once the last icon lands, or at once when there are no icons.
     */
    private fun flyCollectAndFinish(
        view: RankingListView2,
        layout: FrameLayout,
        elementIv: ImageView,
        finalCollect: Int,
        collectNumTv: TextView,
        meView: View,
        itemCount: Int,
        flyDuration: Long,
        delay: Long,
        translationHolder: Ref.FloatRef,
        scaleDelay: Long,
        sweepLightIv: ImageView,
        rankNumberTv: TextView
    ) {
        animateElementFlyInToTarget(view.context, layout, elementIv, finalCollect, collectNumTv, meView, itemCount, flyDuration) {
            afterFlyIn(view, delay, translationHolder, meView, scaleDelay, sweepLightIv, rankNumberTv)
        }
    }

    /**
     * When animating, slides the displaced rows and the player's row back to zero and enlarges the
     * player's row; otherwise only the light sweep runs and the rank text stays as bound.
     */
    private fun afterFlyIn(
        view: RankingListView2,
        delay: Long,
        translationHolder: Ref.FloatRef,
        meView: View,
        scaleDelay: Long,
        sweepLightIv: ImageView,
        rankNumberTv: TextView
    ) {

        // me item和elements 上下有序弹上去
        if (view.shouldAnimate) {

            val lowerLimit = minOf(GlobalState.oldRankIndex + 1, 50) +
                    if (view.rankDotView == null) 0 else 1

            for (i in view.mePos until lowerLimit) {
                if (view.childCount > i) {
                    view.getChildAt(i).animate().translationY(0f).setDuration(400)
                        .setInterpolator(BezierInterpolator.easeInOut()).setStartDelay(delay).start()
                }
            }
            translationHolder.element = meView.translationY
            meView.animate().translationY(0f).setDuration(400)
                .setInterpolator(BezierInterpolator.easeInOut()).setStartDelay(delay).start()

            // Same animator as the slide: its start() already took the slide's delay, so this
            // enlargement runs with its own 800 ms delay and the row grows to 1.1× before it
            // moves, vibrating as the growth starts.
            meView.animate().scaleX(1.1f).scaleY(1.1f).setInterpolator(BezierInterpolator.easeInOut())
                .setDuration(400).withEndAction { animateMeScaleDownExp(view, rankNumberTv, meView, sweepLightIv) }
                .withStartAction { vibrateAfterSweep() }.setStartDelay(scaleDelay).start()
        } else {
            startSweepLightAnimation(meView, sweepLightIv)
        }
    }

    /**
     * Shrinks the row after 400 ms, then swaps in the new rank; the finish step is posted 600 ms
     * out, before the shrink completes.
     */
    private fun animateMeScaleDownExp(
        view: RankingListView2, rankNumberTv: TextView, meView: View, sweepLightIv: ImageView
    ) {
        meView.animate().scaleX(1f).scaleY(1f).setInterpolator(BezierInterpolator.easeInOut())
            .setDuration(400).setStartDelay(400)
            .withEndAction { startDelayedSweep(view, rankNumberTv, meView, sweepLightIv) }.start()
        meView.postDelayed({ finishExpAnimation(meView, view) }, 600)
    }

    private fun startDelayedSweep(
        view: RankingListView2, rankNumberTv: TextView, meView: View, sweepLightIv: ImageView
    ) {
        // Queues the rank swap as a separate message after the shrink's end action.
        meView.postDelayed({ setRankTextAfterDelay(view, rankNumberTv, meView, sweepLightIv) }, 0)
    }

    private fun setRankTextAfterDelay(
        view: RankingListView2, rankNumberTv: TextView, meView: View, sweepLightIv: ImageView
    ) {
        // Index 3 or more shows the plain number, e.g. index 4 shows 5; indices 0 to 2 clear the
        // text and use the first, second or third badge.
        if (view.mePos >= 3) {
            rankNumberTv.text = (view.mePos + 1).toString()
        } else {
            rankNumberTv.text = ""
            when (view.mePos) {
                0 -> rankNumberTv.background = view.context.resources.getDrawable(R.drawable.rank_1)
                1 -> rankNumberTv.background = view.context.resources.getDrawable(R.drawable.rank_2)
                2 -> rankNumberTv.background = view.context.resources.getDrawable(R.drawable.rank_3)
            }
        }
        startSweepLightAnimation(meView, sweepLightIv)
    }

    /**
     * Vibrates, reports the row's vertical centre in window coordinates when the player entered
     * the top 50 from outside or reached the top three, then fades the separator out over 400 ms.
     */
    private fun finishExpAnimation(
        meView: View, view: RankingListView2
    ) {
        Haptics.vibrate(Haptics.VibrateStyle.MEIDUM)
        val location = intArrayOf(
            0, 0
        )
        meView.getLocationInWindow(location)
        if ((GlobalState.oldRankIndex >= 50 && view.mePos < 50) || view.mePos < 3) {
            finishCallback(meView.height / 2 + location[1])
        }
        rankDotView?.animate()?.alpha(0f)?.setDuration(400)?.start()
    }

    private fun vibrateAfterSweep() {
        Haptics.vibrate(Haptics.VibrateStyle.MEIDUM)
    }

    private fun scrollToMeExp(
        rankView: ScrollView, meView: View, scrollTarget: Ref.IntRef
    ) {
        // meView.top ignores translation, so this centres the row on its final slot even while it
        // is still sliding.
        scrollTarget.element = meView.top + meView.height / 2 - (rankView.height / 2 - rankView.paddingTop - rankView.paddingBottom)
        smoothScrollToPosition(rankView, scrollTarget.element, 400)
    }

    /**
     * Animates scrollY from its current value to y; the accelerating curve starts slowly and ends
     * fastest.
     */
    private fun smoothScrollToPosition(
        scrollView: ScrollView, y: Int, duration: Int
    ) {
        val animator = ObjectAnimator.ofInt(scrollView, "scrollY", y).apply {
            this.duration = duration.toLong()
            interpolator = AccelerateInterpolator()
        }
        animator.start()
    }

    /**
     * Tints the sweep image white over its own pixels, starts it half the row's width to the left,
     * moves it across the row over 2000 ms at constant speed and hides it when done.
     */
    private fun startSweepLightAnimation(
        targetView: View, sweepLightIv: ImageView
    ) {
        val lightColor = context.resources.getColor(R.color.white)
        sweepLightIv.setColorFilter(
            lightColor, PorterDuff.Mode.SRC_ATOP
        )

        sweepLightIv.translationX = -targetView.width / 2f

        sweepLightIv.visibility = VISIBLE

        // 启动动画
        val endX = targetView.width.toFloat() + sweepLightIv.width / 2f
        sweepLightIv.animate().x(endX).setDuration(2000).setInterpolator(LinearInterpolator())
            .withEndAction { sweepLightIv.visibility = GONE }.start()

    }
}
