/*
 * Shows a jigsaw piece with up to three stacked shadow views and a burst of star images around it.
 * initViews always builds combinedShadowView and, depending on GlobalState flags,
 * finalPieceShadowView and operationShadowView; onMeasure and onLayout make each of them
 * shadowMargin larger on every side, and each has its own show and hide pair. setShadowBimap gives
 * every shadow the same bitmap and cache keys and remembers them so clone can repeat it.
 * initStarViews creates 50 hidden stars once and fills parallel lists of per-star distance, angle
 * and start delay, and stopStarAnimation resets the stars and fades the shadows out.
 */
package app.game

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.res.R
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.safePost
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.shadow.CombinedShadowView
import kotlin.random.Random
import log.Logger2 as Logger

class StarShadowView(context: Context) : JigsawPieceView(context, null) {

    /**
     * Last bitmap passed to setShadowBimap, kept with shadowGridWidth so clone can give the copy
     * the same shadow source; null until that call.
     */
    private var shadowBitmap: Bitmap? = null
    private var shadowGridWidth: Int = 0
    /**
     * Created in initViews and added at child index 0; being lateinit, any use before initViews
     * throws, which isShadowInitialized lets callers check.
     */
    lateinit var combinedShadowView: CombinedShadowView
    /**
     * Only created when GlobalState.entryTileGame was true during initViews, so every use is
     * null-safe.
     */
    var finalPieceShadowView: CombinedShadowView? = null
    /**
     * Pixel amount by which each shadow view overhangs this view on every side; initViews and both
     * init*Shadow methods reload it from the same dimension.
     */
    var shadowMargin = context.resources.getDimension(R.dimen.dp_32)
    private val easeOutInterpolator: PathInterpolator = BezierInterpolator.easeOut()
    private val easeInInterpolator: PathInterpolator = BezierInterpolator.easeIn()
    private val linearInterpolator = LinearInterpolator()

    companion object {
        const val NO_INDEX = 0

        // Fades a hidden view in; off the main thread the change is posted to the view instead.
        @JvmStatic
        fun View.fadeInView(duration: Long) {
            // A view that is already VISIBLE is left as it is, even at alpha 0.
            if (visibility != View.VISIBLE) {
                if (Thread.currentThread() == Looper.getMainLooper().thread) {
                    alpha = 0f
                    animate()
                        .alpha(1f)
                        .setDuration(duration)
                        .withStartAction { visibility = View.VISIBLE }
                        .start()
                    return
                }
                if (isAttachedToWindow) {
                    safePost {
                        visibility = View.VISIBLE
                        alpha = 1f
                    }
                    return
                }
                visibility = View.VISIBLE
                alpha = 1f
            }
        }
    }

    /**
     * starList, distanceList, angleList and statTimeDelayList stay empty until initStarViews, then
     * hold 50 entries each.
     */
    var starList = listOf<ImageView>()
    var distanceList = listOf<Float>()
    var angleList = listOf<Float>()
    var statTimeDelayList = listOf<Long>()
    /**
     * Set true in initViews; gates measuring, laying out, showing, hiding and bitmap feeding for
     * the shadow views.
     */
    var withBottomShadow = false
    /**
     * 50 stars split into a first batch of 10 and a second batch of 40 with tighter spacing in
     * angle and delay.
     */
    private val starCount = 50
    private val firstBatchCount = 10
    private val secondBatchCount = starCount - firstBatchCount
    private var starsInitialized = false
    /**
     * Only created when GlobalState.everEntryGame was false during initViews; starts GONE.
     */
    var operationShadowView: CombinedShadowView? = null

    fun isSpeedUp(): Boolean {
        return false
    }

    fun setSpeedUp(speedUp: Boolean) {
    }

    override fun initViews(context: Context) {
        super.initViews(context)
        withBottomShadow = true

        shadowMargin = this.context.resources.getDimension(R.dimen.dp_32)
        combinedShadowView = CombinedShadowView(this.context)

        val combinedShadowArgs = listOf(
            CombinedShadowView.ShadowArg(
                0f,
                resources.getDimension(R.dimen.dp_4),
                0f,
                100,
                Color.argb(0xFF, 0xFF, 0xE4, 0x35)
            ),
            CombinedShadowView.ShadowArg(
                0f,
                resources.getDimension(R.dimen.dp_4),
                0f,
                100,
                Color.argb(0xFF, 0xFF, 0xE4, 0x35)
            ),


            CombinedShadowView.ShadowArg(
                0f,
                resources.getDimension(R.dimen.dp_8),
                0f,
                100,
                Color.argb(0x01, 0xFF, 0xFF, 0xFF)
            ),
            CombinedShadowView.ShadowArg(
                0f,
                resources.getDimension(R.dimen.dp_8),
                0f,
                100,
                Color.argb(0x01, 0xFF, 0xFF, 0xFF)
            ),
            CombinedShadowView.ShadowArg(
                resources.getDimension(R.dimen.dp_2),
                resources.getDimension(R.dimen.dp_4),
                0f,
                100,
                Color.argb(0x01, 0x0, 0x0, 0x0)
            )
        )

        combinedShadowView.setAllArgs(shadowMargin, combinedShadowArgs)

        // Index 0 places the shadow behind the piece image; initFinalShadow and
        // initOperationShadow also insert at 0, so the operation shadow ends lowest, then the
        // final-piece shadow, then this one.
        addView(combinedShadowView,0)
        // Starts GONE until showShadow fades it in.
        hideShadow()
        if (GlobalState.entryTileGame) {
            initFinalShadow()
        }
        if (!GlobalState.everEntryGame) {
            initOperationShadow()
        }
        // While isSpeedUp() is true and imgPiece is an ImageView, a non-animating callback gives
        // it an empty transparent drawable and an animating one clears its drawable; otherwise the
        // callback changes nothing.
        imgPiece.setAnimateCallback(object : app.game.effects.LightSweepView.AnimateCallback { override fun animateCallback(currentTime: Long, animate: Boolean) { val view: android.view.View = imgPiece
            if (isSpeedUp()) {
                if (!animate && view is ImageView) {
                    val d = object : Drawable() {

                        override fun setAlpha(alpha: Int) {
                        }

                        override fun getOpacity(): Int {
                            return PixelFormat.TRANSPARENT
                        }

                        override fun draw(canvas: Canvas) {
                        }

                        override fun setColorFilter(colorFilter: ColorFilter?) {
                        }

                    }
                    view.setImageDrawable(d)
                } else if (animate && view is ImageView) {
                    view.setImageDrawable(null)
                }
            }
        } })
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (withBottomShadow) {
            // Each shadow view spans shadowMargin past this view on all sides; a 100x100 view with
            // a 64 px margin lays them out from -64 to 164, matching the 228x228 size set in
            // onMeasure.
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

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lets the overhanging shadows draw outside this view's bounds without the parent clipping
        // them; the cast throws if the parent is not a ViewGroup.
        parent?.let {
            (it as ViewGroup).clipChildren = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (withBottomShadow) {
            Logger.e("yvdewdas", "withbottom shadow ")
            // Uses the incoming spec sizes rather than the measured size, adds twice shadowMargin
            // and passes the result as an EXACTLY spec to every shadow view; the log runs on every
            // measure pass.
            val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
            val selfHeight = MeasureSpec.getSize(heightMeasureSpec)

            val width = MeasureSpec.makeMeasureSpec(
                (selfWidth + shadowMargin * 2).toInt(),
                MeasureSpec.EXACTLY
            )
            val height = MeasureSpec.makeMeasureSpec(
                (selfHeight + shadowMargin * 2).toInt(),
                MeasureSpec.EXACTLY
            )
            combinedShadowView.measure(
                width,
                height
            )
            finalPieceShadowView?.measure(
                width,
                height
            )
            operationShadowView?.measure(
                width,
                height
            )
        }
    }

    fun isOpShadowInitialized(): Boolean {
        return operationShadowView != null
    }


    fun isShadowInitialized(): Boolean {
        return this::combinedShadowView.isInitialized
    }

    override fun showShadow() {
        if (!withBottomShadow) {
            return
        }
        // Fades in over 600 ms through fadeInView, so it has no effect while the view is already
        // VISIBLE.
        combinedShadowView.fadeInView(600)
    }

    override fun showOpShadow(duration: Long) {
        operationShadowView?.fadeInView(duration = duration)
    }

    override fun hideShadow() {
        if (withBottomShadow) {
            // Hides at once and leaves alpha unchanged, unlike hideOpShadow and hideTileShadow,
            // which can fade.
            combinedShadowView.visibility = View.GONE
        }
    }

    override fun hideOpShadow(duration: Long) {
        operationShadowView?.let {
            // Zero duration hides at once; otherwise alpha fades to 0 before GONE, and that alpha
            // of 0 remains until showOpShadow sets it again through fadeInView.
            if (duration == 0L) {
                it.visibility = View.GONE
            } else {
                it.animate()
                    .alpha(0f)
                    .setDuration(duration)
                    .withEndAction { it.visibility = View.GONE }
                    .start()
            }
        }

    }

    /**
     * Builds a single-layer shadow, inserts it behind all current children and leaves it GONE
     * until showOpShadow.
     */
    fun initOperationShadow() {
        shadowMargin = context.resources.getDimension(R.dimen.dp_32)
        operationShadowView = CombinedShadowView(context)
        operationShadowView?.setAllArgs(
            shadowMargin,
            listOf(
                CombinedShadowView.ShadowArg(
                    resources.getDimension(R.dimen.dp_2),
                    resources.getDimension(R.dimen.dp_1),
                    0f,
                    0x19,
                    Color.argb(0x40, 0x0, 0x0, 0x0),
                    resources.getDimension(R.dimen.dp_2)
                )
            )
        )
        addView(operationShadowView,0)
        operationShadowView?.visibility = View.GONE
    }

    /**
     * Builds the five-layer final-piece shadow behind current children, starting GONE with alpha 0
     * so showTileShadow fades it in from nothing.
     */
    fun initFinalShadow() {
        shadowMargin = context.resources.getDimension(R.dimen.dp_32)
        finalPieceShadowView = CombinedShadowView(context)

        finalPieceShadowView?.setAllArgs(
            shadowMargin,
            listOf(
                CombinedShadowView.ShadowArg(
                    0f,
                    resources.getDimension(R.dimen.dp_3),
                    0f,
                    100,
                    Color.argb(0xFF, 0xFF, 0xE4, 0x35)
                ),
                CombinedShadowView.ShadowArg(
                    0f,
                    resources.getDimension(R.dimen.dp_3),
                    0f,
                    100,
                    Color.argb(0xFF, 0xFF, 0xE4, 0x35)
                ),


                CombinedShadowView.ShadowArg(
                    0f,
                    resources.getDimension(R.dimen.dp_6),
                    0f,
                    100,
                    Color.argb(0x01, 0xFF, 0xFF, 0xFF)
                ),
                CombinedShadowView.ShadowArg(
                    0f,
                    resources.getDimension(R.dimen.dp_6),
                    0f,
                    100,
                    Color.argb(0x01, 0xFF, 0xFF, 0xFF)
                ),
                CombinedShadowView.ShadowArg(
                    resources.getDimension(R.dimen.dp_2),
                    resources.getDimension(R.dimen.dp_4),
                    0f,
                    100,
                    Color.argb(0x01, 0x0, 0x0, 0x0)
                )
            )
        )

        addView(finalPieceShadowView,0)
        finalPieceShadowView?.apply {
            visibility = View.GONE
            alpha = 0f
        }
    }

    override fun showTileShadow(duration: Long) {
        finalPieceShadowView?.let {
            // Becomes VISIBLE at once and animates alpha from its current value to 1, so a call
            // during a fade continues from where that fade is.
            it.visibility = View.VISIBLE
            it.animate()
                .alpha(1f)
                .setDuration(duration)
                .start()
        }
    }


    override fun hideTileShadow(duration: Long) {
        finalPieceShadowView?.let {
            // Visibility stays unchanged until the fade ends, then becomes GONE; alpha remains 0
            // for the next showTileShadow.
            it.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction { it.visibility = View.GONE }
                .start()
        }
    }

    /**
     * Copies index, kind, the same drawable instance and the shadow source; the bitmap only
     * reaches the clone's shadows if the clone's own withBottomShadow is true, since
     * setShadowBimap returns early otherwise.
     */
    override fun clone(context: Context): JigsawPieceView {
        val clone = StarShadowView(context)
        clone.pieceIndex = pieceIndex
        clone.pieceKind = pieceKind
        clone.imgPiece.setImageDrawable(imgPiece.drawable)
        if (withBottomShadow && shadowBitmap != null) {
            clone.setShadowBimap(shadowBitmap!!, shadowGridWidth)
        }
        return clone
    }

    fun setShadowBimap(bitmap: Bitmap, gridWidth: Int) {
        if (!withBottomShadow) {
            return
        }
        // Five cache keys shaped gridWidth_index_layer, so gridWidth 4 with getIndex(4) returning
        // 6 gives 4_6_0 through 4_6_4; all existing shadow views get the same bitmap and keys.
        val keys = (0..4).map {
            "${gridWidth}_${this.getIndex(gridWidth)}_$it"
        }
        combinedShadowView.setOriginBitmaps(bitmap, keys)
        finalPieceShadowView?.setOriginBitmaps(bitmap, keys)
        operationShadowView?.setOriginBitmaps(bitmap, keys)

        // Stored only after the bitmaps are applied, and never when withBottomShadow is false, so
        // clone then has nothing to copy.
        shadowBitmap = bitmap
        shadowGridWidth = gridWidth
    }

    fun bringToBottom(view: View) {
        // A z of -1 draws the view below siblings that keep the default z of 0 in the same parent.
        view.z = -1f
    }

    fun initStarViews() {
        // Runs once per instance; width and height are read here, so it needs to run after layout.
        if (starsInitialized) {
            return
        }
        starsInitialized = true
        // Star centre offsets scaled by view size over gridWidth; originOffsetX 2, width 200 and
        // gridWidth 4 give 2 * 0.5 * 200 / 4 = 50 px.
        val offsetX = originOffsetX * 0.5f * width / gridWidth
        val offsetY = originOffsetY * 0.5f * height / gridWidth
        val stars = ArrayList<ImageView>()
        val distances = ArrayList<Float>()
        val angles = ArrayList<Float>()
        val delays = ArrayList<Long>()
        // The start delays of each batch are spread evenly over one second.
        for (i in 0 until firstBatchCount) {
            val nextFloat = Random.nextFloat()
            // Travel distance falls in [anchorWidth, 2 * anchorWidth); the second loop uses the
            // same rule.
            val extra = anchorWidth * nextFloat * 1
            distances.add(anchorWidth + extra)
            // Ten 100 ms slots: star 3 starts in [300, 400) ms, as Random.nextLong excludes the
            // upper bound.
            val step = 1000L / firstBatchCount
            delays.add(Random.nextLong(i * step, (i + 1) * step))
        }
        for (i in firstBatchCount until starCount) {
            val nextFloat = Random.nextFloat()
            val extra = anchorWidth * nextFloat * 1
            distances.add(anchorWidth + extra)
            // 1000 / 40 gives 25 ms slots, and the second batch restarts at 0, so star 10 starts
            // in [0, 25) ms, overlapping the first batch.
            val step = 1000L / secondBatchCount
            val index = i - firstBatchCount
            delays.add(Random.nextLong(index * step, (index + 1) * step))
        }
        for (i in 0 until firstBatchCount) {
            // First batch sits 36 degrees apart with jitter in [-5, 5); adding 360 before % 360
            // keeps the result non-negative, so i = 0 with jitter -3 gives 357.
            angles.add((Random.nextFloat() * 10f - 5f + 360f / firstBatchCount * i + 360f) % 360f)
        }
        for (i in 0 until secondBatchCount) {
            // Second batch sits 9 degrees apart with jitter in [-5, 4).
            angles.add((Random.nextFloat() * 9f - 5f + 360f / secondBatchCount * i + 360f) % 360f)
        }
        // One view per entry of the distance, angle and delay lists.
        for (i in 0 until starCount) {
            val star = ImageView(context)
            val nextFloat = Random.nextFloat()
            val extra = anchorWidth * nextFloat * 0.7f
            // Star side falls in [0.3, 1.0) of anchorWidth.
            val size = anchorWidth * 0.3f + extra
            val side = size.toInt()
            val params = FrameLayout.LayoutParams(side, side)
            // Margins centre the star and then shift it by the offsets: width 200, size 40 and
            // offsetX 50 give a start margin of 80 - 50 = 30.
            params.marginStart = ((width - size) / 2f - offsetX).toInt()
            params.topMargin = ((height - size) / 2f - offsetY).toInt()
            star.layoutParams = params
            // Stars are added after the shadows and piece, so they draw on top, and stay invisible
            // until animated.
            star.alpha = 0f
            star.setImageResource(R.drawable.star_light2)
            star.scaleType = ImageView.ScaleType.FIT_XY
            addView(star)
            stars.add(star)
        }
        starList = stars
        distanceList = distances
        // Shuffling mixes angles across both batches, so a star's angle no longer matches its
        // batch or slot, while distances and delays keep their order.
        angleList = angles.shuffled()
        statTimeDelayList = delays
    }

    fun stopStarAnimation() {
        // The star reset is posted and runs after the current message, while the shadow fades
        // below start right away; with no stars created the loop does nothing.
        postDelayed({
            for (star in starList) {
                star.animate().cancel()
                star.alpha = 0f
            }
        }, 0L)
        // The guard keeps the lateinit property from throwing before initViews; both shadows fade
        // to alpha 0 over 200 ms but keep their visibility.
        if (isShadowInitialized()) {
            combinedShadowView.animate().alpha(0f).setDuration(200L).start()
        }
        finalPieceShadowView?.animate()?.alpha(0f)?.setDuration(200L)?.start()
    }

}
