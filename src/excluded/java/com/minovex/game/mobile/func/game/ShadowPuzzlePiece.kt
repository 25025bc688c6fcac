/*
 * A puzzle piece view that can put up to three layered shadow views behind its image and spread a
 * burst of star images around it. init picks from A/B flags and global state whether the bottom
 * shadow exists, and separately whether the final-tile and operation shadows exist. Every shadow
 * view is added at child index 0 and, while withBottomShadow is true, is measured and laid out
 * shadowMargin larger on each side and fed the same bitmap by setShadowBimap. Star views are built
 * once, when the image animation first reports running; their distance, angle and delay lists are
 * index-aligned for whatever animates them.
 */
package com.minovex.game.mobile.func.game

import kotlin.random.Random
import log.Logger2 as AppLog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import abtest.AbTestConfig
import com.minovex.abtest.AbTestManager
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.safePost
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.shadow.CombinedShadowView
import app.res.R

class ShadowPuzzlePiece(context: Context) : PuzzlePiece(context, null) {

    /**
     * Created only when withBottomShadow is true; reading it otherwise throws, so outside guarded
     * paths check isShadowInitialized first.
     */
    lateinit var combinedShadowView: CombinedShadowView
    /**
     * Extra pixels on each side of the piece that every shadow view gets; init, initFinalShadow
     * and initOperationShadow all reset it to dp_32.
     */
    var shadowMargin: Float = 0f


    /**
     * Kept together with shadowGridWidth only so clone can hand the same shadow to the copy.
     */
    private var shadowBitmap: Bitmap? = null
    private var shadowGridWidth = 0

    val isShadowInitialized get() = ::combinedShadowView.isInitialized

    val isOpShadowInitialized get() = operationShadowView != null

    var finalPieceShadowView: CombinedShadowView? = null
    var operationShadowView: CombinedShadowView? = null

    /**
     * Makes initStarViews run once; it is never reset, so stars are never rebuilt for this piece.
     */
    private var starViewsInited = false //标识星光
    private val easeOutInterpolator: PathInterpolator
    private val easeInInterpolator: PathInterpolator
    private val linearInterpolator: LinearInterpolator


    init {
        shadowMargin = context.resources.getDimension(R.dimen.dp_32)
        easeOutInterpolator = BezierInterpolator.easeOut()
        easeInInterpolator = BezierInterpolator.easeIn()
        linearInterpolator = LinearInterpolator()
    }


    /**
     * Decided once in init; showShadow, hideShadow, measuring, layout and setShadowBimap all do
     * nothing while it is false.
     */
    var withBottomShadow = false
    override fun init(context: Context) {
        super.init(context)
        // Any one of the three conditions turns the bottom shadow on. Both later shadow conditions
        // also satisfy this one, so the final and operation shadows always get measured and laid
        // out.
        if (AbTestManager.getInstance().isCornerBlockExp1()
            || AbTestConfig.newUserPieceGuide.isApply()
            || GlobalState.entryTileGame
        ) {
            withBottomShadow = true
        }
        if (withBottomShadow) {
            shadowMargin = this.context.resources.getDimension(R.dimen.dp_32)
            combinedShadowView = CombinedShadowView(this.context)
            combinedShadowView.setAllArgs(
                shadowMargin,
                listOf(
                    CombinedShadowView.ShadowArg(
                        0f,
                        this.context.resources.getDimension(R.dimen.dp_4),
                        0f,
                        100,
                        Color.argb(255, 255, 228, 53)
                    ),
                    CombinedShadowView.ShadowArg(
                        0f,
                        this.context.resources.getDimension(R.dimen.dp_4),
                        0f,
                        100,
                        Color.argb(255, 255, 228, 53)
                    ),
                    CombinedShadowView.ShadowArg(
                        0f,
                        this.context.resources.getDimension(R.dimen.dp_8),
                        0f,
                        100,
                        Color.argb(1, 255, 255, 255)
                    ),
                    CombinedShadowView.ShadowArg(
                        0f,
                        this.context.resources.getDimension(R.dimen.dp_8),
                        0f,
                        100,
                        Color.argb(1, 255, 255, 255)
                    ),
                    CombinedShadowView.ShadowArg(
                        this.context.resources.getDimension(R.dimen.dp_2),
                        this.context.resources.getDimension(R.dimen.dp_4),
                        0f,
                        100,
                        Color.argb(1, 0, 0, 0)
                    )
                )
            )
            // Index 0 keeps the shadow behind the piece's existing children. hideShadow makes it
            // GONE until showShadow fades it in.
            addView(combinedShadowView, 0)
            hideShadow()
        }
        if (GlobalState.entryTileGame) {
            initFinalShadow()
        }
        if (AbTestConfig.newUserPieceGuide.isApply() && !GlobalState.everEntryGame) {
            initOperationShadow()
        }

        // Stars need the piece's width, height and offsets, so they are built on the first running
        // animation instead of here.
        imgPiece.setAnimateCallback { running ->
            if (running) {
                initStarViews()
            }
        }
    }

    var isSpeedUp: Boolean
        get() = false
        set(value) {}

    /**
     * Same five-layer structure as the bottom shadow but with smaller dp values. It starts GONE
     * with alpha 0, so showTileShadow must both make it visible and animate alpha up.
     */
    fun initFinalShadow() {
        shadowMargin = context.resources.getDimension(R.dimen.dp_32)
        finalPieceShadowView = CombinedShadowView(context)
        finalPieceShadowView?.setAllArgs(
            shadowMargin,
            listOf(
                CombinedShadowView.ShadowArg(
                    0f,
                    context.resources.getDimension(R.dimen.dp_3),
                    0f,
                    100,
                    Color.argb(255, 255, 228, 53)
                ),
                CombinedShadowView.ShadowArg(
                    0f,
                    context.resources.getDimension(R.dimen.dp_3),
                    0f,
                    100,
                    Color.argb(255, 255, 228, 53)
                ),
                CombinedShadowView.ShadowArg(
                    0f,
                    context.resources.getDimension(R.dimen.dp_6),
                    0f,
                    100,
                    Color.argb(1, 255, 255, 255)
                ),
                CombinedShadowView.ShadowArg(
                    0f,
                    context.resources.getDimension(R.dimen.dp_6),
                    0f,
                    100,
                    Color.argb(1, 255, 255, 255)
                ),
                CombinedShadowView.ShadowArg(
                    context.resources.getDimension(R.dimen.dp_2),
                    context.resources.getDimension(R.dimen.dp_4),
                    0f,
                    100,
                    Color.argb(1, 0, 0, 0)
                )
            )
        )
        addView(finalPieceShadowView, 0)
        finalPieceShadowView?.visibility = GONE
        finalPieceShadowView?.alpha = 0f
    }

    /**
     * A single-layer shadow. It starts GONE but keeps alpha 1; showOpShadow relies on fadeInView
     * to set alpha.
     */
    fun initOperationShadow() {
        shadowMargin = context.resources.getDimension(R.dimen.dp_32)
        operationShadowView = CombinedShadowView(context)
        operationShadowView?.setAllArgs(
            shadowMargin,
            listOf(
                CombinedShadowView.ShadowArg(
                    context.resources.getDimension(R.dimen.dp_2),
                    context.resources.getDimension(R.dimen.dp_1),
                    0f,
                    25,
                    Color.argb(64, 0, 0, 0),
                    context.resources.getDimension(R.dimen.dp_2)
                )
            )
        )
        addView(operationShadowView, 0)
        operationShadowView?.visibility = GONE
    }

    /**
     * The copy gets coordinates, drawable and, if the source had a bottom shadow and a stored
     * bitmap, that bitmap. The copy's own setShadowBimap still ignores it unless the copy's
     * withBottomShadow is true. Visibility, alpha and star views are not copied.
     */
    override fun clone(context: Context): PuzzlePiece {
        return ShadowPuzzlePiece(context).apply {
            xCoord = this@ShadowPuzzlePiece.xCoord
            yCoord = this@ShadowPuzzlePiece.yCoord
            imgPiece.setImageDrawable(this@ShadowPuzzlePiece.imgPiece.drawable)
            if (this@ShadowPuzzlePiece.withBottomShadow) {
                val shadowBitmap = this@ShadowPuzzlePiece.shadowBitmap
                if (shadowBitmap != null) {
                    setShadowBimap(
                        bitmap = shadowBitmap,
                        gridWidth = this@ShadowPuzzlePiece.shadowGridWidth
                    )
                }
            }
        }
    }

    override fun showShadow() {
        if (!withBottomShadow) {
            return
        }
        // A 600 ms fade. It does nothing if the shadow is already VISIBLE, because fadeInView
        // checks that.
        fadeInView(combinedShadowView, 600)
    }

    override fun hideShadow() {
        if (!withBottomShadow) {
            return
        }
        combinedShadowView.visibility = GONE
    }

    /**
     * Does nothing when initFinalShadow never ran. Alpha animates from its current value, which is
     * 0 after creation or after hideTileShadow.
     */
    override fun showTileShadow(duration: Long) {
        finalPieceShadowView?.let { view ->
            view.visibility = VISIBLE
            view.animate()
                .alpha(1f)
                .setDuration(duration)
                .start()
        }
    }

    // Fades a hidden view in; off the main thread the animation is posted to the view when it is attached
    fun fadeInView(view: CombinedShadowView, fadeInDuration: Long) {
        // A view that is already VISIBLE is left alone, so repeated calls do not restart the fade.
        if (view.visibility != VISIBLE) {
            // View animations must start on the main thread, so other threads post the work to the
            // view.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                view.alpha = 0f
                view.animate()
                    .alpha(1f)
                    .setDuration(fadeInDuration)
                    .withStartAction { view.visibility = VISIBLE }
                    .start()
            } else {
                if (view.isAttachedToWindow) {
                    view.safePost {
                        view.alpha = 0f
                        view.animate()
                            .alpha(1f)
                            .setDuration(fadeInDuration)
                            .withStartAction { view.visibility = VISIBLE }
                            .start()
                    }
                } else {
                    // A detached view cannot run the posted animation, so it is shown at once at
                    // full alpha.
                    view.visibility = VISIBLE
                    view.alpha = 1f
                }

            }
        }
    }

    /**
     * Visibility is set to GONE only when the fade ends, so the shadow stays drawn while it fades
     * out.
     */
    override fun hideTileShadow(duration: Long) {
        finalPieceShadowView?.let { view ->
             view.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction { view.visibility = GONE }
                .start()
        }
    }

    override fun showOpShadow(duration: Long) {
        operationShadowView?.let { shadowView ->
            fadeInView(shadowView, duration)
        }
    }

    override fun hideOpShadow(duration: Long) {
        operationShadowView?.let { shadowView ->
            if (duration == 0L) {
                shadowView.visibility = GONE
            } else {
                shadowView.animate()
                    .alpha(0f)
                    .setDuration(duration)
                    .withEndAction { shadowView.visibility = GONE }
                    .start()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Shadow views are laid out at negative coordinates, past the piece's bounds. The parent
        // must stop clipping for that part to be drawn.
        if (parent != null) {
            (parent as ViewGroup).clipChildren = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (withBottomShadow) {
            AppLog.e("yvdewdas", "withbottom shadow ")

            // Shadow views are measured EXACTLY at the piece size plus twice the margin. For
            // example, a 200x200 spec with a margin of 32.0 px gives 264x264, which matches the
            // bounds set in onLayout.
            val width: Int = MeasureSpec.getSize(widthMeasureSpec)
            val height: Int = MeasureSpec.getSize(heightMeasureSpec)
            val contentWidthSpec: Int = MeasureSpec.makeMeasureSpec(
                (width + 2 * shadowMargin).toInt(),
                MeasureSpec.EXACTLY
            )
            val contentHeightSpec: Int = MeasureSpec.makeMeasureSpec(
                (height + 2 * shadowMargin).toInt(),
                MeasureSpec.EXACTLY
            )
            combinedShadowView.measure(contentWidthSpec, contentHeightSpec)
            finalPieceShadowView?.measure(contentWidthSpec, contentHeightSpec)
            operationShadowView?.measure(contentWidthSpec, contentHeightSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (withBottomShadow) {
            // The shadow bounds run from -margin to size+margin. With width 200 and a margin of 32
            // that is -32 to 232, which centres the larger view on the piece.
            combinedShadowView.layout(
                -shadowMargin.toInt(),
                -shadowMargin.toInt(),
                width + shadowMargin.toInt(),
                height + shadowMargin.toInt()
            )
            finalPieceShadowView?.layout(
                -shadowMargin.toInt(),
                -shadowMargin.toInt(),
                width + shadowMargin.toInt(),
                height + shadowMargin.toInt()
            )
            operationShadowView?.layout(
                -shadowMargin.toInt(),
                -shadowMargin.toInt(),
                width + shadowMargin.toInt(),
                height + shadowMargin.toInt()
            )
        }
    }

    /**
     * Each of the five ids is gridWidth, getIndex(gridWidth) and the layer number joined by
     * underscores. For gridWidth 4 with index 7 that gives 4_7_0 through 4_7_4. The operation
     * shadow also gets all five ids although it has one layer.
     */
    fun setShadowBimap(bitmap: Bitmap, gridWidth: Int) {
        if (withBottomShadow) {
            val ids = ArrayList<String>(10)
            repeat(5) {
                ids.add("${gridWidth}_${getIndex(gridWidth)}_$it")
            }
            combinedShadowView.setOriginBitmaps(bitmap, ids)
            finalPieceShadowView?.setOriginBitmaps(bitmap, ids)
            operationShadowView?.setOriginBitmaps(bitmap, ids)
            // Stored only while withBottomShadow is true, so clone can copy a bitmap only from
            // such pieces.
            shadowBitmap = bitmap
            shadowGridWidth = gridWidth
        }
    }

    /**
     * Entry i of starList, distanceList, angleList and statTimeDelayList all describe the same
     * star. The lists stay empty until initStarViews runs.
     */
    var starList: List<ImageView> = emptyList()
    var distanceList: List<Float> = emptyList<Float>()
    var angleList: List<Float> = emptyList<Float>()
    var statTimeDelayList: List<Long> = emptyList<Long>()
    /**
     * 10 stars in the first group and 40 in the second. The loops below size their time slots and
     * angle steps by these counts.
     */
    private val totalStarCount = 50
    private val firstStarCount = 10
    private val secondStarCount = totalStarCount - firstStarCount


    fun initStarViews() {
        if (starViewsInited) return
        starViewsInited = true
        // The offsets are halved and scaled by current size over original size. For example
        // xOffset 20, width 150 and originWidth 300 give 20*0.5*150/300 = 5.
        val xOffset = xOffset * 0.5f * width / originWidth
        val yOffset = yOffset * 0.5f * height / originHeight

        val tmpList = ArrayList<ImageView>()
        val distanceList = ArrayList<Float>()
        val angleList = ArrayList<Float>()
        val startTimeDelayList = ArrayList<Long>()
        val rnd = Random

        // First group: each distance falls in [anchorWidth, 2*anchorWidth). Star i gets a delay
        // inside its own 100 ms slot, [100i, 100(i+1)) ms, so the ten start in order over one
        // second.
        for (i in 0 until firstStarCount) {
            val deltLength = rnd.nextFloat() * anchorWidth * (1)
            distanceList.add(anchorWidth + deltLength)
            startTimeDelayList.add(rnd.nextLong(1000L / firstStarCount * i, 1000L / firstStarCount * (i + 1)))
        }
        // Second group: the same distance range, with 25 ms slots (1000/40). Star i=10 gets a
        // delay in [0, 25) ms, so both groups span the same first second.
        for (i in firstStarCount until totalStarCount) {
            val deltLength = rnd.nextFloat() * anchorWidth * 1
            distanceList.add(anchorWidth + deltLength)
            startTimeDelayList.add(rnd.nextLong(1000L / secondStarCount * (i - firstStarCount), (1000L / secondStarCount * (i - firstStarCount + 1))))
        }

        // First-group angles are 36° apart with jitter in [-5, 5). Adding 360 before % 360 keeps
        // results in [0, 360). For example, i=0 with jitter -3 gives 357.
        for (i in 0 until firstStarCount) {
            val deltAngle = 10 * rnd.nextFloat() - 5
            angleList.add((deltAngle + 360f / firstStarCount * i + 360) % 360)
        }

        // Second-group angles are 9° apart with jitter in [-5, 4), wrapped the same way.
        for (i in 0 until secondStarCount) {
            val deltAngle = 9 * rnd.nextFloat() - 5
            angleList.add((deltAngle + 360f / secondStarCount * i + 360) % 360)
        }

        repeat(totalStarCount) {
            val imageView = ImageView(context)
            // The star side is in [0.3, 1.0)*anchorWidth. Margins centre the star on the piece and
            // then shift it by the scaled offsets. For example width 200, side 60 and xOffset 5
            // give marginStart 65. Stars start invisible at alpha 0.
            val length = rnd.nextFloat() * anchorWidth * 0.7f + anchorWidth * 0.3f
            imageView.layoutParams =
                FrameLayout.LayoutParams(length.toInt(), length.toInt()).apply {
                    marginStart = ((this@ShadowPuzzlePiece.width - length) / 2f - xOffset).toInt()
                    topMargin = ((this@ShadowPuzzlePiece.height - length) / 2f - yOffset).toInt()
                }
            imageView.alpha = 0f
            imageView.setImageResource(R.drawable.star_light2)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            addView(imageView)
            tmpList.add(imageView)
        }
        starList = tmpList
        this.distanceList = distanceList
        // Only the angles are shuffled, so a star's direction is not tied to its distance or start
        // order.
        this.angleList = angleList.shuffled()
        this.statTimeDelayList = startTimeDelayList
    }

    fun stopStarAnimation() {
        // The operation shadow is hidden on a later message with alpha restored to 1, ready for a
        // later fadeInView. The other two shadows fade to 0 over 200 ms but stay VISIBLE. Star
        // views are not touched here.
        postDelayed({
            operationShadowView?.apply {
                visibility = GONE
                alpha = 1f
            }
        }, 0)
        if (isShadowInitialized) {
            combinedShadowView.animate()
                .alpha(0f)
                .setDuration(200)
                .start()
        }
        finalPieceShadowView?.animate()
            ?.alpha(0f)
            ?.setDuration(200)
            ?.start()

    }

    fun bringToBottom(view: View) {
        // A negative z makes the view draw beneath siblings at the default z of 0 in the same
        // parent.
        view.z = -1f
    }

    companion object {
        const val NO_INDEX = 0
    }
}
