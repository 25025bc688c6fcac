/*
 * Plays a reward effect on this overlay: gem and hint particles burst out from the middle, travel
 * along randomized curves and bring in their light trails and target icons. startProp, called
 * directly or through startPropSimultaneous (which first works out capped counts), needs a
 * laid-out view. It builds one FlyProp2 per particle with createProp and adds an element view and
 * a light-trail frame for each. It then chains value animators whose PropAnimationUpdater objects
 * receive this view and a stage index. The companion helpers update the shared mProps list in
 * place and call applyChange, which moves the views and drops props marked done.
 */
package com.minovex.game.mobile.animator.prop_fly

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap

import com.airbnb.lottie.LottieAnimationView
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.reward.GemShimmerView

import propfly.FlyProp2
import propfly.IconScaleEndListener
import propfly.LightTranslationEndListener
import propfly.PropAnimationUpdater
import propfly.PropFlyCallback2
import propfly.PropFlyEndListener
import propfly.PropFlyStarter
import propfly.ViewScaleUpdateListener

import jigsaw.puzzle.game.banana.R

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

class PropFlyOptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Horizontal shift of 24dp used when both kinds show at once. The gem burst center moves right
     * by it and the hint burst center moves left, so the two bursts sit side by side.
     */
    private val multiLocationOffsetLazy = lazy { resources.getDimensionPixelSize(R.dimen.dp_24) }

    private var hintBgLottieView: LottieAnimationView? = null
    private var gemBgLottieView: LottieAnimationView? = null
    private var hintExplosionView: AppCompatImageView? = null
    private var gemExplosionView: AppCompatImageView? = null

    /**
     * Zero until startProp sets both to 60dp. They are the base size for element views, for the
     * rects written by the curve helpers and for the lazy bitmaps.
     */
    private var particleWidth = 0
    private var particleHeight = 0

    private fun getMultiLocationOffset(): Int {
        return multiLocationOffsetLazy.value
    }

    /**
     * The bitmap size is fixed on first read from particleWidth and particleHeight, so it depends
     * on startProp having set them before any access.
     */
    private val mGemBitmapLazy = lazy {
        return@lazy context.resources.getDrawable(R.drawable.play_ic_fly_gem, null)
            .toBitmap(particleWidth, particleHeight)
    }
    private val mGemBitmap: Bitmap
        get() = mGemBitmapLazy.value

    private val mHintBitmapLazy = lazy {
        return@lazy context.resources.getDrawable(R.drawable.ic_fly_hint, null)
            .toBitmap(particleWidth, particleHeight)
    }
    private val mHintBitmap: Bitmap
        get() = mHintBitmapLazy.value


    /**
     * Shared with the companion helpers and the external updaters and listeners, which read it
     * each frame. applyChange removes entries once they report isDone.
     */
    val mProps: ArrayList<FlyProp2> by lazy { ArrayList<FlyProp2>() }

    /**
     * Built once per view and reused on every startProp call; HintCollectParticleListener sets it
     * to GONE when its animation ends.
     */
    private val hintLightLottieLazy = lazy {
        return@lazy createHintCollectLottie(this)
    }

    fun getHintLightLottieView(): LottieAnimationView {
        return hintLightLottieLazy.value
    }

    private val gemsLightLottieLazy = lazy {
        return@lazy createGemCollectLottie(this)
    }

    fun getGemsLightLottieView(): LottieAnimationView {
        return gemsLightLottieLazy.value
    }

    init {
        context.resources.getDimensionPixelSize(R.dimen.dp_24)
    }

    /**
     * Upper bounds on drawn particles per kind. startProp coerces each requested count into these,
     * so at most 5 hint and 10 gem views exist per run.
     */
    private val maxHintParticles = 5
    private val maxGemParticles = 10


    /**
     * Spread radius range in pixels when only one kind shows; the multi pair below replaces it
     * when gems and hints burst side by side.
     */
    private val minRadius = context.resources.getDimensionPixelSize(R.dimen.dp_60)
    private val maxRadius = context.resources.getDimensionPixelSize(R.dimen.dp_90)

    private val minMultiRadius = context.resources.getDimensionPixelSize(R.dimen.dp_50)
    private val maxMultiRadius = context.resources.getDimensionPixelSize(R.dimen.dp_80)

    /**
     * Maximum scatter of each particle's return point around the burst center; Random.nextInt
     * excludes the upper bound, so offsets run from -jitter to jitter - 1.
     */
    private val jitter = context.resources.getDimensionPixelSize(R.dimen.dp_5)

    /**
     * Range for the perpendicular offsets passed to FlyCurveGeometry when building the two outward
     * control points.
     */
    private val controlMinOffset = context.resources.getDimensionPixelSize(R.dimen.dp_10)
    private val controlMaxOffset = context.resources.getDimensionPixelSize(R.dimen.dp_20)

    /**
     * lightSize is the light head image, lightTailSize the square trail lottie and its frame,
     * centerLightSize the explosion image, and lightLottieSize the collect lotties laid over the
     * target icons.
     */
    val lightSize = context.resources.getDimensionPixelSize(R.dimen.dp_38)
    val lightTailSize = context.resources.getDimensionPixelSize(R.dimen.dp_106)
    val bgLottieSize = context.resources.getDimensionPixelSize(R.dimen.dp_200)
    val centerLightSize = context.resources.getDimensionPixelSize(R.dimen.dp_60)
    val lightLottieSize = context.resources.getDimensionPixelSize(R.dimen.dp_106)
    val dp24 = context.resources.getDimensionPixelSize(R.dimen.dp_24)

    /**
     * The return curve's control point sits 40–50dp right of the center and 30–40dp above it,
     * because screen y grows downward and both Y bounds are negative.
     */
    private val minOffsetX = context.resources.getDimensionPixelSize(R.dimen.dp_40)
    private val maxOffsetX = context.resources.getDimensionPixelSize(R.dimen.dp_50)
    private val minOffsetY = -context.resources.getDimensionPixelSize(R.dimen.dp_40)
    private val maxOffsetY = -context.resources.getDimensionPixelSize(R.dimen.dp_30)

    fun setTargetSize(size: Int) {
    }

    private var mHintPerBatch = 0
    private var mGemPerBatch = 0
    private var mHintRemainder = 0
    private var mGemRemainder = 0
    /**
     * Picks how many particles to draw and how many batches to split the real amounts into. For
     * example, hintSize 14 gives 8 visual particles, 3 batches, 4 per batch and a remainder of 2.
     * The results are kept in the mHint and mGem fields.
     */
    fun startPropSimultaneous(hintSize: Int, gemSize: Int, callBack: PropFlyCallback2) {
        val maxHintVisual = when {
            hintSize > 25 -> 10
            hintSize > 10 -> 8
            hintSize > 5 -> 5
            else -> hintSize
        }

        val maxGemVisual = when {
            gemSize > 25 -> 10
            gemSize > 10 -> 8
            gemSize > 5 -> 5
            else -> gemSize
        }

        val hintBatches = when {
            hintSize > 25 -> 5
            hintSize > 10 -> 3
            else -> 1
        }

        val gemBatches = when {
            gemSize > 25 -> 5
            gemSize > 10 -> 3
            else -> 1
        }

        // Integer division, so the remainder fields hold what the even split leaves over. For
        // example, gemSize 30 over 5 batches gives 6 per batch and a remainder of 0.
        mHintPerBatch = hintSize / hintBatches
        mGemPerBatch = gemSize / gemBatches

        mHintRemainder = hintSize - (mHintPerBatch * hintBatches)
        mGemRemainder = gemSize - (mGemPerBatch * gemBatches)


        // The visual counts go through startProp's caps, so a hint visual count of 10 or 8 is
        // drawn as 5 particles, while gems keep up to 10.
        startProp(maxHintVisual, maxGemVisual, callBack)

    }

    fun startProp(hintCount: Int?, gemsCount: Int?, callBack: PropFlyCallback2) {
        // With no width or height there is no center to burst from, so the method returns without
        // creating views, starting animators or invoking the callback.
        if (width == 0) {
            return
        }
        if (height == 0) {
            return
        }

        // Set before createProp and before any lazy bitmap is read, because both depend on the
        // particle size.
        particleWidth = context.resources.getDimensionPixelSize(R.dimen.dp_60)
        particleHeight = context.resources.getDimensionPixelSize(R.dimen.dp_60)

        // Window coordinates of the target icons. They are used directly as translations inside
        // this view and as curve endpoints in createProp.
        val gem = IntArray(2)
        callBack.gemView.getLocationInWindow(gem)

        val sd = IntArray(2)
        callBack.hintView.getLocationInWindow(sd)
        val lottieSize = lightLottieSize
        // Centers the 106dp collect lottie over a 24dp icon: the lottie moves up and left by
        // (106dp − 24dp) / 2 = 41dp from the icon's corner.
        val halfDiff = (lottieSize - dp24) / 2F
        getHintLightLottieView().apply {
            translationX = sd[0] - halfDiff
            translationY = sd[1] - halfDiff
            addView(this, LayoutParams(lottieSize, lottieSize))
        }

        getGemsLightLottieView().apply {
            translationX = gem[0] - halfDiff
            translationY = gem[1] - halfDiff
            addView(this, LayoutParams(lottieSize, lottieSize))
        }

        // True only when both counts are positive. The two burst centers then separate by twice
        // the multi offset, and createProp uses the smaller radius range.
        val showMulti = (hintCount ?: 0) > 0 && (gemsCount ?: 0) > 0
        var offsetDouble = 0F
        if (showMulti) {
            offsetDouble = getMultiLocationOffset().toFloat()
        }

        val centerGemX = if (showMulti) {
            width / 2F + offsetDouble
        } else {
            width / 2F
        }
        val centerGemY = height / 2F

        val centerHintX = if (showMulti) {
            width / 2F - offsetDouble
        } else {
            width / 2F
        }
        val centerHintY = height / 2F

        // The capped particle counts, not the full item counts, set the angular spacing in
        // createProp.
        val totalHintCount = (hintCount ?: 0).coerceIn(0, maxHintParticles)
        val totalGemCount = (gemsCount ?: 0).coerceIn(0, maxGemParticles)

        // Runs only for a positive hint count; a null or zero count adds no hint particles,
        // background or explosion views.
        hintCount?.takeIf { it > 0 }?.let {

            val actualHintParticles = it.coerceAtMost(maxHintParticles)
            // Spreads element sizes evenly between 0.6 and 1.0, then shuffles them. With 5
            // particles the step is 0.4 / 4 = 0.1, giving 0.6, 0.7, 0.8, 0.9 and 1.0. A single
            // particle keeps full size 1.
            var mScaleList = listOf<Float>()
            if (actualHintParticles > 1) {
                val decrement: Float = 0.4f / (actualHintParticles - 1)?.toFloat()
                mScaleList = (0 until actualHintParticles).map {
                    0.6f + decrement * it
                }.shuffled()
            } else {
                mScaleList = listOf(1f)
            }
            for (i in 0 until actualHintParticles) {
                val prop = createProp(
                    PROP_HINT,
                    sd,
                    showMulti,
                    i,
                    totalHintCount
                )
                prop.elementScale = mScaleList[i]
                mProps.add(prop)
            }


            // A 200dp background burst centered on the hint center. It is set to GONE by its own
            // end listener once played.
            hintBgLottieView = LottieAnimationView(context).apply {
                this.setAnimation("animi/lottie_bg_particle_hint/data.json")
                this.setImageAssetsFolder("animi/lottie_bg_particle_hint/images")
                this.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        hintBgLottieView?.visibility = GONE
                    }
                })
                this@PropFlyOptView.hintBgLottieView = this
                val halfBgSize = bgLottieSize / 2F
                this.translationX = centerHintX - halfBgSize
                this@PropFlyOptView.hintBgLottieView?.translationY = centerHintY - halfBgSize
                addView(this, LayoutParams(bgLottieSize, bgLottieSize))
                this.playAnimation()
            }

            // An explosion image at the burst center, sized centerLightSize and added fully
            // transparent.
            hintExplosionView = AppCompatImageView(context).apply {
                setImageResource(R.drawable.img_reward_gather_explosion)
                this.alpha = 0f
                val centerSize = centerLightSize
                val explosionSize = centerSize
                this.translationX = centerHintX - explosionSize / 2F
                this.translationY = centerHintY - explosionSize / 2F
                hintExplosionView = this
                addView(this, LayoutParams(explosionSize, explosionSize))
            }
        }

        gemsCount?.takeIf { it > 0 }?.let {
            val actualGemParticles = it.coerceAtMost(maxGemParticles)
            val mScaleList: List<Float>
            if (actualGemParticles > 1) {
                // With 10 gem particles the step is 0.4 / 9, about 0.044, so the scales run from
                // 0.6 up to 1.0.
                val decrement: Float = 0.4f / (actualGemParticles - 1)?.toFloat()
                mScaleList = (0 until actualGemParticles).map {
                    0.6f + decrement * it
                }.shuffled()
            } else {
                mScaleList = listOf(1f)
            }

            for (i in 0 until actualGemParticles) {
                val prop = createProp(
                    PROP_GEM,
                    gem,
                    showMulti,
                    i,
                    totalGemCount
                )
                prop.elementScale = mScaleList[i]
                mProps.add(prop)
            }

            gemBgLottieView = LottieAnimationView(context).apply {
                this.setAnimation("animi/lottie_bg_particle_gem/data.json")
                this.setImageAssetsFolder("animi/lottie_bg_particle_gem/images")
                this.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        gemBgLottieView?.visibility = GONE
                    }
                })
                this@PropFlyOptView.gemBgLottieView = this
                val halfBgSize = bgLottieSize / 2F
                this.translationX = centerGemX - halfBgSize
                this@PropFlyOptView.gemBgLottieView?.translationY = centerGemY - halfBgSize
                addView(this, LayoutParams(bgLottieSize, bgLottieSize))
                this.playAnimation()
            }

            gemExplosionView = AppCompatImageView(context).apply {
                setImageResource(R.drawable.img_reward_gather_explosion)
                this.alpha = 0f
                val centerSize = centerLightSize
                val explosionSize = centerSize
                this.translationX = centerGemX - explosionSize / 2F
                this.translationY = centerGemY - explosionSize / 2F
                gemExplosionView = this
                addView(this, LayoutParams(explosionSize, explosionSize))
            }
        }


        // Mixes gem and hint props so their views are added in interleaved order; later additions
        // draw on top in this FrameLayout.
        mProps.shuffle()

        for (prop in mProps) {
            // Each element is a GemShimmerView holding the prop's icon. It starts invisible at the
            // burst center so the spread animators can fade it in and move it.
            val flView = GemShimmerView(context).apply {
                val flIView = AppCompatImageView(context)
                if (prop.type == PROP_GEM) {
                    flIView.setImageResource(R.drawable.play_ic_fly_gem)
                } else {
                    flIView.setImageResource(R.drawable.ic_fly_hint)
                }
                // The same particleWidth × elementScale size that applyChange uses to center the
                // view on the prop's point. For example, scale 0.8 on a 60dp particle gives 48dp.
                val elementSize = (prop.elementScale * particleWidth).toInt()
                addView(flIView, LayoutParams(elementSize, elementSize))
                this@PropFlyOptView.addView(this, LayoutParams(elementSize, elementSize))
                translationX = prop.firstPointF.x - elementSize / 2F
                translationY = prop.firstPointF.y - elementSize / 2F
                alpha = 0F
            }
            prop.elementView = flView

            // The light trail frame: a square tail lottie with the light image pinned at its top
            // center. Its offsets below put that light head's center on the prop's point, matching
            // applyChange's stage 2 offsets.
            val lightFl = FrameLayout(context)
            val flLottieView = LottieAnimationView(context).apply {
                if (prop.type == PROP_GEM) {
                    this.setAnimation("animi/lottie_tail_gem/data.json")
                    this.setImageAssetsFolder("animi/lottie_tail_gem/images")
                } else {
                    this.setAnimation("animi/lottie_tail_hint/data.json")
                    this.setImageAssetsFolder("animi/lottie_tail_hint/images")
                }

            }
            val lightIView = AppCompatImageView(context).apply {
                if (prop.type == PROP_GEM) {
                    this.setImageResource(R.drawable.img_reward_gem_light)
                } else {
                    this.setImageResource(R.drawable.img_reward_hint_light)
                }
            }
            lightFl.addView(flLottieView, LayoutParams(lightTailSize, lightTailSize))
            lightFl.addView(lightIView, LayoutParams(lightSize, lightSize).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
            with(lightFl) {
                translationX = prop.firstPointF.x - lightTailSize / 2
                translationY = prop.firstPointF.y - lightSize / 2
            }
            addView(lightFl, LayoutParams(lightTailSize, lightTailSize))
            prop.lottieLightView = flLottieView
            prop.lightFl = lightFl
            prop.lightImageView = lightIView
            lightFl.alpha = 0F
        }
        // Six stage animators, each tagged with an index 0–5 for PropAnimationUpdater; the spread
        // stage runs for up to 1200ms and the finish stage for 200ms.
        val spreadXAlphaInAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(PropAnimationUpdater(this@PropFlyOptView, 0))
        }

        val spreadAlphaInAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(PropAnimationUpdater(this@PropFlyOptView, 1))
        }

        // The spread grows elements from 0.8 to 1.2 and the finish shrinks them from 1.2 to 0.6,
        // so the scale carries on without a jump between the two sets.
        val spreadScaleAnim = ValueAnimator.ofFloat(0.8f, 1.2f).apply {
            duration = 1200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(PropAnimationUpdater(this@PropFlyOptView, 2))
        }

        val scaleAnim = ValueAnimator.ofFloat(1.2f, 0.6f).apply {
            duration = 200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(PropAnimationUpdater(this@PropFlyOptView, 3))
        }

        val alphaAnim = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(PropAnimationUpdater(this@PropFlyOptView, 4))
        }

        val recycleAlphaAnim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(PropAnimationUpdater(this@PropFlyOptView, 5))
        }
        // PropFlyStarter is posted 100ms after the animator chain below starts.
        postDelayed(PropFlyStarter(this), 100L)

        // The three spread animators run together, then the three finish animators run together
        // once the longest spread animator (1200ms) ends. The whole chain takes about 1400ms.
        val disposeSet = AnimatorSet()
        val finishSet = AnimatorSet()
        disposeSet.playTogether(
            spreadXAlphaInAnim,
            spreadAlphaInAnim,
            spreadScaleAnim
        )
        finishSet.playTogether(
            recycleAlphaAnim, alphaAnim, scaleAnim
        )

        val animatorSet = AnimatorSet()
        // The end of the whole chain is reported through PropFlyEndListener with the caller's
        // callback.
        animatorSet.addListener(PropFlyEndListener(this, callBack))
        animatorSet.play(disposeSet).before(finishSet)
        animatorSet.start()
    }


    /**
     * Builds one particle's geometry. A spread point lies on a circle around the burst center,
     * with two bend points for the way out. A return point sits near the center, with one control
     * point, and the target point is the icon center. The last parameter is the capped count for
     * this kind.
     */
    private fun createProp(
        type: Int,
        sd: IntArray,
        showMulti: Boolean,
        i: Int,
        totalHintCount: Int
    ): FlyProp2 {
        val centerX = if (showMulti) {
            if (type == PROP_GEM) {
                width / 2F + getMultiLocationOffset()
            } else {
                width / 2F - getMultiLocationOffset()
            }
        } else {
            width / 2F
        }
        val centerY = height / 2F
        val elementRectF = RectF()
        val centerPointF = PointF(centerX, centerY)
        // Center of the 24dp target icon, used as the fly-in destination and as the right limit
        // for the return control point.
        val buttonPointF = PointF(
            sd[0] + dp24 / 2F,
            sd[1] + dp24 / 2F
        )
        val scale = 0.6f + Random.nextFloat() * 0.4f
        // Angles are evenly spaced over the particle count with a random ±10° on each. With 4 items
        // that gives roughly 0°, 90°, 180° and 270°. The count is always positive here, because
        // callers only run for counts above 0.
        val angle = (2 * Math.PI / totalHintCount) * i + Math.toRadians(
            Random.nextDouble(
                -10.0,
                10.0
            )
        )
        // A lone particle ignores the computed angle and goes straight up (3π/2, with screen y
        // pointing down).
        val nowAngle =  if(totalHintCount == 1) 3 * Math.PI / 2 else angle
        // nextInt excludes the upper bound, so a single burst reaches 60dp to just under 90dp and
        // a side-by-side burst 50dp to just under 80dp.
        val radius = Random.nextInt(
            if (showMulti) {
                minMultiRadius
            } else {
                minRadius
            },
            if (showMulti) {
                maxMultiRadius
            } else {
                maxRadius
            }
        )
        // For example, a radius of 70dp at angle 0 puts the spread point 70dp right of the center
        // at the same height.
        val spreadX = (centerX + radius * cos(nowAngle)).toFloat()
        val spreadY = (centerY + radius * sin(nowAngle)).toFloat()
        val mX = ((centerX + spreadX) / 2)
        val mY = ((centerY + spreadY) / 2)
        val spreadPointF = PointF(spreadX, spreadY)
        val spreadControlXOffset =
            Random.nextInt(controlMinOffset, controlMaxOffset).toFloat()
        val spreadControlYOffset =
            Random.nextInt(controlMinOffset, controlMaxOffset).toFloat()
        // Takes the two points FlyCurveGeometry derives from the center-to-spread segment, its
        // midpoint and the two random offsets.
        val perpendicularPointF1 = FlyCurveGeometry.perpendicularEndpoints(
            centerPointF,
            spreadPointF,
            PointF(mX, mY),
            spreadControlXOffset,
            spreadControlYOffset
        )

        // A coin flip swaps the two control points, so particles bend to either side at random.
        val avar = Random.nextFloat() > 0.5F
        val spreadControlPointF1 = (if (avar) perpendicularPointF1.first else perpendicularPointF1.second)
        val spreadControlPointF2 = (if (avar) perpendicularPointF1.second else perpendicularPointF1.first)

        // The return point lands within the jitter square around the burst center rather than
        // exactly on it.
        val jitterX = Random.nextInt(-jitter, jitter)
        val jitterY = Random.nextInt(-jitter, jitter)
        val spreadBackPointF = PointF(centerX + jitterX, centerY + jitterY)
        val spreadBackXOffset = Random.nextInt(minOffsetX, maxOffsetX)
        val spreadBackYOffset = Random.nextInt(minOffsetY, maxOffsetY)
        // the control point never goes past the target button horizontally
        val spreadBackControlX = (centerPointF.x + spreadBackXOffset).coerceAtMost(buttonPointF.x)
        val spreadBackControlY = centerPointF.y + spreadBackYOffset
        val spreadBackControlPointF = PointF(spreadBackControlX, spreadBackControlY)


        return FlyProp2(
            elementRectF,
            PointF(),
            centerPointF,
            buttonPointF,
            spreadBackControlPointF,
            spreadPointF,
            spreadControlPointF1,
            spreadControlPointF2,
            spreadBackPointF,
            0f,
            ((-45..45).random()).toFloat(),
            0f,
            type,
            scale
        )
    }

    /**
     * Pushes each prop's current state onto its views. Stage 1 moves and fades the element and
     * stage 2 does the same for the light trail frame. Props in any other stage are left as they
     * are.
     */
    fun applyChange() {
        // Walks backwards so that removeAt(i) does not shift the props still to be visited.
        for (i in mProps.size - 1 downTo 0) {
            val prop = mProps[i]
            // stage 1 renders the element itself, stage 2 its light trail
            if (prop.animationStage == 1) {
                val gemView = prop.elementView
                // The curve helpers store the curve point in rect.left and rect.top, and
                // subtracting half the scaled size centers the element on it.
                val size = (particleWidth * prop.elementScale)
                gemView?.translationX = (prop.rect.left - size / 2)
                gemView?.translationY = (prop.rect.top - size / 2)
                gemView?.alpha = prop.alpha
            } else if (prop.animationStage == 2) {
                val lightFL = prop.lightFl
                // Half the tail width horizontally but half the head size vertically, so the light
                // head's center sits on the point, matching its placement in startProp.
                lightFL?.translationX = (prop.rect.left - lightTailSize / 2)
                lightFL?.translationY = (prop.rect.top - lightSize / 2)
                lightFL?.alpha = prop.lightAlpha
            }

            if (prop.isDone) {
                mProps.removeAt(i)
            }
        }
    }

    /**
     * Runs one prop's 400ms light move. The update listener receives this view and the prop, and
     * LightTranslationEndListener gets the prop, its type and the callback when the move ends.
     */
    fun lightTranslation(callBack: PropFlyCallback2, prop: FlyProp2, type: Int) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 400L
        // A cubic timing curve with control points (0.59, 0) and (0.54, 0.99): slow at first, then
        // quicker towards the end.
        animator.interpolator = PathInterpolator(0.59f, 0f, 0.54f, 0.99f)
        animator.addUpdateListener(com.google.android.material.appbar.b_2(2, this, prop))
        animator.addListener(LightTranslationEndListener(prop, this, type, callBack))
        animator.start()
    }

    /**
     * Pops a target icon from its current scale up to 1.5 and back to 1.0 over 600ms, then tells
     * IconScaleEndListener with the callback.
     */
    fun scaleIconView(view: View, callBack: PropFlyCallback2) {
        val scaleX = view.scaleX
        // Cancels any view Animation on the icon so it cannot fight the scale set by this
        // animator.
        view.clearAnimation()
        val animator = ValueAnimator.ofFloat(scaleX, 1.5f, 1.0f)
        animator.interpolator = BezierInterpolator.linear()
        animator.addUpdateListener(ViewScaleUpdateListener(view, 0))
        animator.addListener(IconScaleEndListener(callBack))
        animator.duration = 600L
        animator.start()
    }


    companion object {
        /**
         * Type tags stored in each FlyProp2 that choose the gem or hint drawables, lotties and
         * burst center.
         */
        const val PROP_GEM = 0
        const val PROP_HINT = 1

        // quadratic bezier from start to end, bent towards control
        private fun quadraticBezierPoint(
            start: PointF, end: PointF, control: PointF, t: Float, outXY: PointF
        ) {
            // Standard quadratic Bézier weights. At t = 0.5 the point is 0.25·start + 0.5·control
            // + 0.25·end. The result goes into the caller's PointF, so no object is allocated per
            // frame.
            val x = (1 - t) * (1 - t) * start.x + 2 * t * (1 - t) * control.x + t * t * end.x
            outXY.x = x

            val y = (1 - t) * (1 - t) * start.y + 2 * t * (1 - t) * control.y + t * t * end.y
            outXY.y = y
        }


        /**
         * Moves every prop along its return curve, from spreadPoint to gatherPoint bent by
         * spreadBackCPoint. It writes the point into rect and then refreshes the views.
         */
        @JvmStatic
        fun updatePropsSpreadCurve(view: PropFlyOptView, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            view.mProps.forEach {
                quadraticBezierPoint(
                    it.spreadPoint,
                    it.gatherPoint,
                    it.spreadBackCPoint,
                    value,
                    it.pointF
                )
                // Left and top hold the curve point; only those are read by applyChange, which
                // centers views on them.
                it.rect.set(
                    it.pointF.x,
                    it.pointF.y,
                    it.pointF.x + view.particleWidth,
                    it.pointF.y + view.particleHeight
                )
            }
            view.applyChange()
        }

        /**
         * Gives every prop the same animated alpha. applyChange applies it only to stage 1
         * elements; stage 2 frames use lightAlpha instead.
         */
        @JvmStatic
        fun fadePropsAlphaStart(view: PropFlyOptView, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            view.mProps.forEach {
                it.alpha = value
            }

            view.applyChange()
        }

        /**
         * Collect lottie for the gem icon, set to GONE by GemCollectParticleListener when it
         * finishes.
         */
        @JvmStatic
        fun createGemCollectLottie(view: PropFlyOptView): LottieAnimationView {
            return LottieAnimationView(view.context).apply {
                this.setAnimation("animi/lottie_collect_particle_gem/data.json")
                this.setImageAssetsFolder("animi/lottie_collect_particle_gem/images")
                this.addAnimatorListener(GemCollectParticleListener(this))
            }
        }

        @JvmStatic
        fun createHintCollectLottie(view: PropFlyOptView): LottieAnimationView {
            return LottieAnimationView(view.context).apply {
                this.setAnimation("animi/lottie_collect_particle_hint/data.json")
                this.setImageAssetsFolder("animi/lottie_collect_particle_hint/images")
                this.addAnimatorListener(HintCollectParticleListener(this))
            }
        }

        /**
         * Moves every prop along its outward curve, from firstPointF to spreadPoint bent by
         * spreadOutCPoint, then refreshes the views.
         */
        @JvmStatic
        fun updatePropsOutCurve(view: PropFlyOptView, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            view.mProps.forEach {
                quadraticBezierPoint(
                    it.firstPointF,
                    it.spreadPoint,
                    it.spreadOutCPoint,
                    value,
                    it.pointF
                )
                it.rect.set(
                    it.pointF.x,
                    it.pointF.y,
                    it.pointF.x + view.particleWidth,
                    it.pointF.y + view.particleHeight
                )
            }
            view.applyChange()
        }

        /**
         * Same per-prop alpha update as fadePropsAlphaStart; the value range comes from whichever
         * animator drives it.
         */
        @JvmStatic
        fun fadePropsAlphaEnd(view: PropFlyOptView, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            view.mProps.forEach {
                it.alpha = value
            }


            view.applyChange()
        }

        /**
         * Scales element views directly. No applyChange call is needed because scale is not part
         * of the prop state it copies.
         */
        @JvmStatic
        fun scalePropElements(view: PropFlyOptView, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            view.mProps.forEach {
                it.elementView?.scaleX = value
                it.elementView?.scaleY = value
            }
        }

        @JvmStatic
        fun scalePropElementsAlt(view: PropFlyOptView, animator: ValueAnimator) {
            val value = animator.animatedValue as Float
            view.mProps.forEach {
                it.elementView?.scaleX = value
                it.elementView?.scaleY = value
            }
        }
    }
}
