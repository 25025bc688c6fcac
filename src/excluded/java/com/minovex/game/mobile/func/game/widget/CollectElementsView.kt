/*
 * Shows a counter of collected elements and animates collected items flying into it. At
 * construction it inflates the layout, picks either the shadow or the plain set of counter views
 * from the same binding by a remote config flag, and creates a pool of 20 hidden item views.
 * collectElements waits, reveals the counter, sends one pooled view per set entry to the icon's
 * position and raises the count. Each item's end listener hides that item and pulses the icon with
 * a scale and color change. setUIElementFromOut swaps in counter views owned by the host, and
 * collectElements uses whichever views are set when its delayed block runs.
 */
package com.minovex.game.mobile.func.game.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.rank.RankImageLoader
import com.minovex.game.mobile.utils.setMarginTop
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.zoom.JigsawZoomLayout2

import app.res.R

import config.RemoteConfig

import app.grid.PuzzleGame as GameController

import databinding.CollectElementsBinding

import log.Logger2 as AppLog

import theme.ThemeColors
import theme.TopBarHelper

class CollectElementsView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Running count shown in tvElementNum; setOwnedElementCount replaces it and collectElements
     * adds the size of each collected set.
     */
    private var ownedElementCount = DEFAULT_VALUE

    // Counter views; the host can replace them through setUIElementFromOut
    lateinit var binding: CollectElementsBinding
     lateinit var llElementTop: ViewGroup
     lateinit var ivElementIcon: android.widget.ImageView
     lateinit var tvElementNum: RubikTextView
     lateinit var tvElementNumTemp: RubikTextView
    /**
     * Copy of the starting count from setOwnedElementCount; collection in this class does not
     * change it.
     */
    var initCollectNum = DEFAULT_VALUE
    /**
     * Pool of reusable item views filled in init; collectElements uses one per set entry by index.
     */
    private val elementViews: ArrayList<CollectElementItemView> = arrayListOf()
    /**
     * Becomes true in setUIElementFromOut; then collectElements also writes the pre-collection
     * count into tvElementNumTemp, and hideElementView leaves the counter's visibility to the
     * host.
     */
    var uiFromOutside = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    init {
        binding = CollectElementsBinding.inflate(LayoutInflater.from(context), this, true)
        // The flag picks the counter views; changeBg checks the same flag and styles only the
        // shadow variant.
        if (RemoteConfig.getElementCollect().isApply) {
            llElementTop = binding.llElementTopShadow
            ivElementIcon = binding.ivElementIconShadow
            tvElementNum = binding.tvElementNumShadow
            tvElementNumTemp = binding.tvElementNumTempShadow
        } else {
            llElementTop = binding.llElementTop
            ivElementIcon = binding.ivElementIcon
            tvElementNum = binding.tvElementNum
            tvElementNumTemp = binding.tvElementNumTemp
        }
        kotlin.run {
            // 20 views cap the number of items animated per call; entries beyond index 19 are
            // skipped but still counted.
            for (i in 0 until 20) {
                val fl = CollectElementItemView(context)
                // Items are 100 by 100 pixel children of this FrameLayout, so their x and y are in
                // this view's coordinates.
                addView(fl, 100, 100)
                fl.scaleType = ImageView.ScaleType.FIT_XY
                fl.visibility = View.GONE
                elementViews.add(fl)
                RankImageLoader.loadImageView(
                    context, RankImageLoader.ImageType.ELEMENT_PIC, fl
                )
            }
        }
        // INVISIBLE keeps the counter in layout, so its window position can still be measured,
        // while hiding it until the first collection.
        llElementTop.visibility = View.INVISIBLE
        // Top margin is the dp_16 dimension plus the visible top bar height, placing the counter
        // below the bar.
        llElementTop.setMarginTop(
            (resources.getDimension(R.dimen.dp_16) + TopBarHelper.getTopBarVisibleHeight(
                context
            )).toInt()
        )
    }

    fun initPosition(activity: PuzzleNormalActivity) {
        RankImageLoader.loadImageView(
            context, RankImageLoader.ImageType.ELEMENT_PIC, ivElementIcon
        )
    }

    fun setOwnedElementCount(initCount: Int) {
        // Both the running count and initCollectNum start from the same value.
        ownedElementCount = initCount
        initCollectNum = initCount
        setTvCount()
    }

    fun setTvCount() {
        // 设置 TextView 的文本
        tvElementNum.text = ownedElementCount.toString()
    }

    fun collectElements(
        set: HashSet<Int>, gameController: GameController, startPos: Int,
        zoomLayout: JigsawZoomLayout2, activity: BaseActivity
    ) {
        activity.findViewById<View>(R.id.layout_highest_score)
        val score = activity.findViewById<View>(R.id.layout_highest_score)
        // The flight starts 2000 ms later while the highest-score layout is visible, otherwise
        // after 200 ms.
        val delay = if (score.getVisibility() == View.VISIBLE) 2000 else 200
        postDelayed({
            if (uiFromOutside) {
                tvElementNumTemp.text = ownedElementCount.toString()
            }
            llElementTop.visibility = View.VISIBLE
            // Fly the collected elements to the counter icon
            val iconLocation = IntArray(2)
            ivElementIcon.getLocationInWindow(iconLocation)
            val selfLocation = IntArray(2)
            getLocationInWindow(selfLocation)
            // Only the index is used; the set's values do not matter. With 3 entries, items 0, 1
            // and 2 start after 0, 100 and 200 ms, each flying 500 ms, so the last arrives 700 ms
            // after the block runs.
            set.forEachIndexed { index, _ ->
                val itemView = elementViews.getOrNull(index) ?: return@forEachIndexed
                // A pooled view may still hold the position and alpha left by an earlier flight,
                // so it is put back at its layout position and made opaque before reuse.
                itemView.translationX = 0f
                itemView.translationY = 0f
                itemView.visibility = View.VISIBLE
                itemView.alpha = 1f
                itemView.isAnimating = true
                itemView.animate()
                    .x((iconLocation[0] - selfLocation[0]).toFloat())
                    .y((iconLocation[1] - selfLocation[1]).toFloat())
                    .alpha(0f)
                    .setStartDelay(index * 100L)
                    .setDuration(500L)
                    .setInterpolator(BezierInterpolator.easeOut())
                    .setListener(ItemFadeOutListener(itemView, 300, this))
                    .start()
            }
            // The count rises as the flights start, not when they arrive, and includes entries
            // that had no pooled view.
            ownedElementCount += set.size
            setTvCount()
        }, delay.toLong())
    }

    /**
     * Replaces the lateinit counter fields, so later calls to collectElements, setTvCount and the
     * item listeners act on the host's views.
     */
    fun setUIElementFromOut(
        llElementTop: ViewGroup,
        ivElementIcon: ImageView,
        tvElementNum: RubikTextView,
        tvElementNumTemp: RubikTextView
    ) {
        this.llElementTop = llElementTop
        this.ivElementIcon = ivElementIcon
        this.tvElementNum = tvElementNum
        this.tvElementNumTemp = tvElementNumTemp
        uiFromOutside = true
    }

    /**
     * Background color comes from ThemeColors.lighterColorArray at themeIndex; the number text is
     * dark on a light theme and white otherwise, and any exception is caught.
     */
    fun changeBg(themeIndex: Int) {
        try {
            if (RemoteConfig.getElementCollect().isApply) {
                binding.shadowLayout.bgColor = (ThemeColors.lighterColorArray[themeIndex])
                val lightTheme = ThemeColors.isLightTheme(themeIndex)
                if (lightTheme) {
                    binding.tvElementNumShadow.setTextColor(resources.getColor(R.color.text_01))
                } else {
                    binding.tvElementNumShadow.setTextColor(Color.WHITE)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs once per flying item; duration is the length of the icon pulse that follows its
     * arrival, 300 ms as passed by collectElements.
     */
    private class ItemFadeOutListener(
        private val itemView: CollectElementItemView, val duration: Int,
        private val collectView: CollectElementsView
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {

            // The item is hidden and restored to full alpha so the next reuse starts opaque.
            itemView.visibility = View.GONE
            itemView.alpha = 1f
            AppLog.e("alphakkkEnd")
            // 创建动画
            val valueAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1f)
            valueAnimator.duration = duration.toLong() // 动画时长
            valueAnimator.interpolator = (BezierInterpolator.easeOut())

            // 添加更新监听器
            valueAnimator.addUpdateListener { animation: ValueAnimator ->
                val progress = animation.animatedValue as Float
                AppLog.e("alphakkk = $progress")
                collectView.ivElementIcon.scaleX = progress
                collectView.ivElementIcon.scaleY = progress
                // saturation maps scale 1 to 0 and 1.2 to 1; trueColor then adds up to 60 to each
                // RGB channel and saturation1 runs from 1 to 1.5. At progress 1.1: saturation 0.5,
                // trueColor 30, saturation1 1.25.
                val saturation = (progress - 1) * 5

                val trueColor =
                    60 * saturation

                val saturation1 = .5f * saturation + 1

                val matrixTrueColor = ColorMatrix(
                    floatArrayOf(
                        1f,
                        0f,
                        0f,
                        0f,
                        trueColor,
                        0f,
                        1f,
                        0f,
                        0f,
                        trueColor,
                        0f,
                        0f,
                        1f,
                        0f,
                        trueColor,
                        0f,
                        0f,
                        0f,
                        1f,
                        0f
                    )
                )
// 创建 ColorMatrix 对象并应用饱和度变化
                val matrixSaturation = ColorMatrix()
                matrixSaturation.setSaturation(
                    saturation1
                )

                val matrix = ColorMatrix() // 创建新的 ColorMatrix 对象
                // postConcat applies the brightening first and the saturation after it; at
                // progress 1 both are identity, so the icon ends with no visible tint.
                matrix.postConcat(matrixTrueColor)
                matrix.postConcat(matrixSaturation)
                collectView.ivElementIcon.colorFilter = ColorMatrixColorFilter(matrix)
            }

            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // isAnimating is cleared only when the pulse ends, not when the flight ends.
                    itemView.isAnimating = false
                    itemView.alpha = 1f
                }
            })

            valueAnimator.start()
            AppLog.e("alphakkkStart2")

            return

        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    fun hideElementView(isComplete: Boolean) {
        // With host-owned views the counter's visibility is left to the host.
        if (uiFromOutside) return
        llElementTop.visibility = View.INVISIBLE
    }

}
