/*
 * Animates a reward burst in which gem and hint particles spread from the middle of this overlay
 * and are later flown toward reward bar icons supplied by a GemAndHintFlyListener. startProp reads
 * the icon positions and builds one PropPart2 per particle through createParticle. It adds each
 * particle's shimmer and light-trail views, then runs a spread set followed by a short tail set
 * before posting callBack.onGather. Each frame, handlers move points along quadratic Bezier curves
 * through bezierPoint and write rect or alpha into the shared mProps list. They then call
 * applyChange, which copies that state onto views by animationStage and removes finished
 * particles.
 */
package app.reward

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import app.res.DimenRes
import app.res.DrawableIds
import com.minovex.game.mobile.widget.BezierInterpolator
import com.minovex.game.mobile.widget.reward.GemShimmerView
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlin.ranges.IntRange
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.random

/**
 * FrameLayout overlay whose children are all created at runtime; its own width and height define
 * the centre that particles burst from.
 */
class ParticleRewardView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Resolved up front; the value is not kept
        context.resources.getDimensionPixelSize(DimenRes.dp_24)
    }

    /**
     * Lazy because property initializers run in declaration order, and an eager initializer here
     * would read dp24 before it is assigned further down and get 0. With dp24 at 72 px the offset
     * is 36 + 15 = 51 px, the horizontal shift applied to each side when both reward types are
     * shown.
     */
    private val multiLocationOffset by lazy { dp24 / 2 + 15 }
    private val gemBitmap: Bitmap by lazy { BitmapFactory.decodeResource(resources, DrawableIds.play_ic_fly_gem) }

    private val hintBitmap: Bitmap by lazy { BitmapFactory.decodeResource(resources, DrawableIds.ic_fly_hint) }

    /**
     * Shared list of live particles: startProp fills it, every update handler iterates it, and
     * applyChange removes particles whose isDone returns true, so its size falls as particles
     * finish.
     */
    val mProps by lazy { arrayListOf<PropPart2>() }
    var primarySize = 0
    var secondarySize = 0
    /**
     * hintBatchSize through gemRemainder are set by startPropSimultaneous from the raw reward
     * counts, not from the capped particle counts.
     */
    var hintBatchSize = 0
    var gemBatchSize = 0
    var hintRemainder = 0
    var gemRemainder = 0

    /**
     * Particle (Flight element) dimensions. Both are set to the same value.
     */
    
    private var elementSize = 0
    /**
     * Used as the rect height in the update handlers, while elementSize gives the width; startProp
     * sets both from dp_60 on each run, and both are 0 until then.
     */
    private var flyElementSize = 0

    /** Background Lottie animation views */
    private var bgGemLottieView: LottieAnimationView? = null
    /**
     * Created in startProp only for a type with a positive count, so either can stay null; each
     * hides itself with GONE when its Lottie animation ends.
     */
    private var bgHintLottieView: LottieAnimationView? = null

    /**
     * Collect flash placed over the hint icon; built once on first access, hidden when its
     * animation ends, and made visible and replayed by the delayed block in startProp.
     */
    val hintLightLottieView by lazy {
        LottieAnimationView(context).apply {
            setAnimation("animi/lottie_collect_particle_hint/data.json")
            setImageAssetsFolder("animi/lottie_collect_particle_hint/images")

            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // this@apply is the LottieAnimationView being configured, so the flash hides
                    // itself rather than this overlay.
                    this@apply.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Gem counterpart of hintLightLottieView, positioned over the gem icon with the same offsets.
     */
    val gemsLightLottieView by lazy {
        LottieAnimationView(context).apply {
            setAnimation("animi/lottie_collect_particle_gem/data.json")
            setImageAssetsFolder("animi/lottie_collect_particle_gem/images")

            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@apply.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Burst images centred on each type's group centre; startProp adds them fully transparent, so
     * they show only once their alpha is raised.
     */
    var gemExplosionView: AppCompatImageView? = null
    var hintExplosionView: AppCompatImageView? = null

    /** Point configuration */

    private val maxHintParticles = 5

    /**
     * Caps on drawn particles per type: startProp clamps a hint count of 8 to 5 and a gem count of
     * 14 to 10.
     */
    private val maxGemParticles = 10
    /**
     * Radius is drawn from minRadius until maxRadius for a single reward type, and from the
     * smaller multi range when both types share the screen; each minimum must stay below its
     * maximum or Random.nextInt throws.
     */
    private val minRadius = resources.getDimensionPixelSize(DimenRes.dp_60) // Minimum spread radius
    private val maxRadius = resources.getDimensionPixelSize(DimenRes.dp_90) // Maximum spread radius
    private val minMultiRadius = resources.getDimensionPixelSize(DimenRes.dp_50) // Minimum spread radius
    private val maxMultiRadius = resources.getDimensionPixelSize(DimenRes.dp_80) // Maximum spread radius

    /**
     * Maximum offset of each particle's gather point from its group centre; nextInt excludes the
     * upper bound, so offsets fall in [-jitterRange, jitterRange).
     */
    private val jitterRange = resources.getDimensionPixelSize(DimenRes.dp_5)

    /** Control points for spread */
    private val controlMin =
        resources.getDimensionPixelSize(DimenRes.dp_10)

    /**
     * controlMin must stay below controlMax, because createParticle draws from nextInt(controlMin,
     * controlMax); the drawn values are the distances handed to perpendicularEndpoints for the
     * outward and return control points.
     */
    private val controlMax = resources.getDimensionPixelSize(DimenRes.dp_20)

    // Shared size constants for elements

    val lightSize = resources.getDimensionPixelSize(DimenRes.dp_38)
    /**
     * lightSize and lightTailSize size the light image and the square trail container; the
     * container is centred horizontally with lightTailSize and vertically with lightSize, because
     * the light sits at the container's top.
     */
    val lightTailSize = resources.getDimensionPixelSize(DimenRes.dp_106)
    val bgLottieSize = resources.getDimensionPixelSize(DimenRes.dp_200)
    val centerLightSize = resources.getDimensionPixelSize(DimenRes.dp_60)
    val lightLottieSize = resources.getDimensionPixelSize(DimenRes.dp_106)
    val dp24 = resources.getDimensionPixelSize(DimenRes.dp_24)

    /**
     * Range for the x offset of the flight control point to the right of the particle's centre;
     * createParticle caps that x at the target icon's centre.
     */
    private val spreadMinX = resources.getDimensionPixelSize(DimenRes.dp_40)
    private val spreadMaxX = resources.getDimensionPixelSize(DimenRes.dp_50)
    /**
     * Both y bounds are negative with spreadMinY below spreadMaxY, so nextInt yields an upward
     * lift of more than 30 dp and at most 40 dp.
     */
    private val spreadMinY = -resources.getDimensionPixelSize(DimenRes.dp_40)    // Minimum Y offset (negative = upward)
    private val spreadMaxY = -resources.getDimensionPixelSize(DimenRes.dp_30)

    /**
     * Applies the animated scale to every particle's shimmer view; the view's laid-out size
     * already includes elementScale, so a value of 1.0 leaves it at that size.
     */
    fun updateElementScale(animator: ValueAnimator) {
        val s = animator.animatedValue as Float
        for (property in mProps) {
            property.elementView?.scaleX = s
            property.elementView?.scaleY = s
        }
    }

    /**
     * Moves each particle from firstPointF toward spreadPoint, bending through spreadOutCPoint;
     * the result lands in pointF and then in rect as an elementSize by flyElementSize box whose
     * top-left is that point.
     */
    fun onSpreadUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        for ((index, property) in mProps.withIndex()) {
            bezierPoint(
                property.firstPointF,
                property.spreadPoint,
                property.spreadOutCPoint,
                animatedValue,
                property.pointF
            )
            // Indexed assignment on RectF calls set(left, top, right, bottom), so the four values
            // are x, y, x + elementSize and y + flyElementSize.
            property.rect[property.pointF.x, property.pointF.y, property.pointF.x + elementSize] =
                property.pointF.y + flyElementSize
        }
        // Called once after all particles are updated, so every view moves in the same frame.
        applyChange()
    }

    /**
     * Same path logic as onSpreadUpdate, but the curve runs from spreadPoint back to the jittered
     * gatherPoint through spreadBackCPoint, whichever perpendicular control point createParticle
     * did not use for the outward trip.
     */
    fun onGatherUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        for ((index, property) in mProps.withIndex()) {
            bezierPoint(
                property.spreadPoint,
                property.gatherPoint,
                property.spreadBackCPoint,
                animatedValue,
                property.pointF
            )
            property.rect[property.pointF.x, property.pointF.y, property.pointF.x + elementSize] =
                property.pointF.y + flyElementSize
        }
        applyChange()
    }

    /**
     * Writes the animated value straight into each particle's alpha; applyChange copies it onto
     * the element view only for stage 1 particles.
     */
    fun onFadeOutUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        for ((index, property) in mProps.withIndex()) {
            property.alpha = animatedValue
        }
        applyChange()
    }

    /**
     * Identical to onFadeOutUpdate; the direction of the fade comes only from the animator's own
     * range, 1 to 0 or 0 to 1.
     */
    fun onFadeInUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        for ((index, property) in mProps.withIndex()) {
            property.alpha = animatedValue
        }
        applyChange()
    }

    /**
     * Applies scale exactly as updateElementScale does, to each particle's element view.
     */
    fun updateElementScaleAlt(animator: ValueAnimator) {
        val s = animator.animatedValue as Float
        for (property in mProps) {
            property.elementView?.scaleX = s
            property.elementView?.scaleY = s
        }
    }

    // 400 ms translation animation for one particle's light
    fun lightTranslation(callBack: GemAndHintFlyListener, property: PropPart2, index: Int) {
        // Flies one particle from its gatherPoint to endPointF, the target icon centre, bending
        // through cPointF, with the same rect writes and applyChange as the group handlers. The
        // PathInterpolator eases in and out over 400 ms, and CounterEndListener receives the
        // particle, this view, index and callback for when the flight ends.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 400L
        animator.interpolator = PathInterpolator(0.59f, 0f, 0.54f, 0.99f)
        animator.addUpdateListener {
            bezierPoint(property.gatherPoint, property.endPointF, property.cPointF, it.animatedValue as Float, property.pointF)
            property.rect[property.pointF.x, property.pointF.y, property.pointF.x + elementSize] = property.pointF.y + flyElementSize
            applyChange()
        }
        animator.addListener(CounterEndListener(property, this, index, callBack))
        animator.start()
    }

    // Pops the icon: scales from its current size up to 1.5 and back to 1
    fun scaleIconView(view: View, callBack: GemAndHintFlyListener) {
        // Starting from the current scaleX lets a second call mid-pop continue from where the icon
        // is instead of jumping. The keyframes are current, 1.5 and 1, spread evenly by the linear
        // interpolator, so 1.5 is reached at 300 ms of the 600 ms.
        val scaleX = view.scaleX
        view.clearAnimation()
        val animator = ValueAnimator.ofFloat(scaleX, 1.5f, 1f)
        animator.interpolator = BezierInterpolator.linear()
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
        // EndAnimListener receives callBack, so the caller is informed once the pop finishes.
        animator.addListener(EndAnimListener(callBack))
        animator.duration = 600L
        animator.start()
    }

    // Quadratic Bezier: p0 is the start, p1 the end and p2 the control point
    private fun bezierPoint(p0: PointF, p1: PointF, p2: PointF, t: Float, out: PointF) {
        // Writes into out instead of allocating, so per-frame calls create no objects. Example: p0
        // (0,0), p1 (100,0), p2 (50,40) and t 0.5 give x = 0.25·0 + 0.5·50 + 0.25·100 = 50 and y =
        // 0.5·40 = 20; t 0 returns p0 and t 1 returns p1.
        val oneMinusT = 1 - t
        out.x = oneMinusT * oneMinusT * p0.x + 2 * t * oneMinusT * p2.x + t * t * p1.x
        out.y = oneMinusT * oneMinusT * p0.y + 2 * t * oneMinusT * p2.y + t * t * p1.y
    }

    fun applyChange() {
        // Walks backwards so removeAt(i) only shifts items already visited; a forward loop would
        // skip the particle after each removed one.
        for (i in mProps.indices.reversed()) {
            val p = mProps[i]
            if (p.animationStage == 1) {
                val scaleSize = p.elementScale
                val set = p.elementView
                // Centres the element on the rect's top-left corner: with elementSize 180 px and
                // elementScale 0.8 the view is 144 px wide, so it is shifted 72 px left and up
                // from that corner.
                val imageViewW = elementSize * scaleSize
                set?.translationX = p.rect.left - (imageViewW) / 2
                set?.translationY = p.rect.top - (imageViewW) / 2
                set?.alpha = p.alpha
            } else if (p.animationStage == 2) {
                p.lightFl?.apply {
                    translationX = p.rect.left - lightTailSize / 2
                    translationY = p.rect.top - lightSize / 2
                    // Update gradually changing alpha while tail trails
                    alpha = p.lightAlpha
                }
            }
            if (p.isDone()) {
                mProps.removeAt(i)
            }
        }
    }

    /**
     * Builds one particle's geometry, with type 0 for gems and 1 for hints as startProp passes
     * them. The centre is the view centre, or shifted right for gems and left for hints when
     * isDouble. Around it the spread point lies in one of size equal sectors, with random control
     * points for the outward and return arcs, a jittered gather point and a flight control point
     * toward target.
     */
    fun createParticle(
        type: Int,
        target: IntArray,
        isDouble: Boolean,
        index: Int,
        size: Int
    ): PropPart2 {
        val pX: Float = if (isDouble) {
            if (type == 0) width / 2f + multiLocationOffset else width / 2f - multiLocationOffset
        } else {
            width / 2f
        }
        val pY: Float = height / 2f
        val rect = RectF()
        val center = PointF(pX, pY)
        // Target is the icon's window location plus half of dp24, the centre of a 24 dp square at
        // that location.
        val start = PointF(target[0] + dp24 / 2f, target[1] + dp24 / 2f)
        // Random scale in [0.6, 1.0); startProp overwrites it with evenly spaced values.
        val scale = Random.nextFloat() * 0.4f + 0.6f

        // Calculate spread angle with randomness
        val average = Math.PI * 2f / size * index
        // Each particle gets an equal share of the circle plus up to 10 degrees of jitter either
        // way; with size 4 and index 1 the base is π/2, which points down on screen because view y
        // grows downward.
        val theta = Math.toRadians(Random.nextDouble(-10.0, 10.0)) + average
        // A lone particle skips the sector maths and rises straight up, since sin(3π/2) is -1.
        val direction = if (size == 1) {
            4.71238898038469 // 3π/2, pointing straight up
        } else {
            theta
        }
        val minRadiusRandom = if (isDouble) minMultiRadius else minRadius
        val maxRadiusRandom = if (isDouble) maxMultiRadius else maxRadius
        // nextInt excludes the upper bound, so the radius is at least the minimum and below the
        // maximum.
        val radius = Random.nextInt(minRadiusRandom, maxRadiusRandom)
        val spreadX = pX + radius * cos(direction)
        val spreadY = pY + radius * sin(direction)
        val spread = PointF(spreadX.toFloat(), spreadY.toFloat())
        // Midpoint of the segment from centre to spread point, passed with the two drawn distances
        // to perpendicularEndpoints, whose pair supplies the arc control points.
        val spreadCenter = PointF(((pX + spreadX) / 2).toFloat(), ((pY + spreadY) / 2).toFloat())

        val outCount = Random.nextInt(controlMin, controlMax)
        val inCount = Random.nextInt(controlMin, controlMax)
        val cPoints =
            GeometryUtils.perpendicularEndpoints(center, spread, spreadCenter, outCount.toFloat(), inCount.toFloat())
        // A coin flip decides which endpoint bends the outward arc, so particles curve to either
        // side at random.
        val order = Random.nextFloat() > 0.5f
        val spreadOutCPoint = if (order) cPoints.first else cPoints.second
        val spreadBackCPoint = if (order) cPoints.second else cPoints.first

        val offX = Random.nextInt(-jitterRange, jitterRange)
        val offY = Random.nextInt(-jitterRange, jitterRange)
        // The gather point is the particle's own centre nudged by up to jitterRange on each axis,
        // so returning particles do not all land on one pixel.
        val centerCJitter = PointF((pX + offX), (pY + offY))

        // Calculate target point
        val gX = Random.nextInt(spreadMinX, spreadMaxX)
        val gY = Random.nextInt(spreadMinY, spreadMaxY)
        // cPointF takes the centre x plus gX, capped at the icon's x, and lifts y by 30 to 40 dp,
        // so the flight arcs upward before reaching the icon; sourceRotation is a whole number of
        // degrees from -45 to 45.
        val property = PropPart2(
            rect = rect,
            pointF = PointF(),
            firstPointF = center,
            endPointF = start,
            cPointF = PointF((center.x + gX).coerceAtMost(start.x), center.y + gY),
            spreadPoint = spread,
            spreadOutCPoint = spreadOutCPoint,
            spreadBackCPoint = spreadBackCPoint,
            gatherPoint = centerCJitter,
            rotation = 0f,
            sourceRotation = IntRange(-45, 45).random(Random) * 1f,
            scale = 0f,
            type=type,
            elementScale = scale,
        )

        return property
    }

    // No-op
    fun setTargetSize(size: Int) {}

    /**
     * Needs a laid-out view and the gemView and hintView from callBack; it returns silently while
     * width or height is 0. A null or non-positive count skips that type entirely, creating no
     * particles, background Lottie or explosion view for it.
     */
    fun startProp(hintCount: Int?, gemCount: Int?,callBack:GemAndHintFlyListener) {
        // Return if width or height not yet measured
        if (width == 0 || height == 0) return

        // Calculate element sizes
        elementSize = context.resources.getDimensionPixelSize(DimenRes.dp_60)
        flyElementSize = elementSize

        // Get reward bar positions
        val gemLoc = IntArray(2)
        // getLocationInWindow gives window coordinates, which are used directly as translations
        // inside this view, so they line up when this view's origin is at the window's origin.
        callBack.gemView.getLocationInWindow(gemLoc)

        val hintLoc = IntArray(2)
        callBack.hintView.getLocationInWindow(hintLoc)

        // Centres the 106 dp collect animation on the 24 dp icon: shifting by (lightLottieSize -
        // dp24) / 2 moves its top-left 41 dp up and left.
        hintLightLottieView.translationX =
            hintLoc[0].toFloat() - (lightLottieSize - dp24) / 2f
        hintLightLottieView.translationY =
            hintLoc[1].toFloat() - (lightLottieSize - dp24) / 2f
        addView(hintLightLottieView, LayoutParams(lightLottieSize, lightLottieSize))

        gemsLightLottieView.translationX = gemLoc[0].toFloat() - (lightLottieSize - dp24) / 2f
        gemsLightLottieView.translationY = gemLoc[1].toFloat() - (lightLottieSize - dp24) / 2f
        addView(gemsLightLottieView, LayoutParams(lightLottieSize, lightLottieSize))

        // Only when both types have particles do the groups split left and right; otherwise the
        // single group uses the centre.
        val isDouble = (hintCount ?: 0) > 0 && (gemCount ?: 0) > 0

        var gemX = width / 2f
        var gemY = height / 2f
        var hintX = width / 2f
        var hintY = height / 2f

        if (isDouble) {
            gemX += multiLocationOffset
            hintX -= multiLocationOffset
        }
        // hCount and gCount are the uncapped counts passed to createParticle as size; with 8 hints
        // only 5 particles are drawn but the angle step is 2π/8, so they fill sectors 0 to 4 of 8.
        val hCount = (hintCount ?: 0).coerceAtLeast(0)
        val gCount = (gemCount ?: 0).coerceAtLeast(0)

        // Local counts of drawn particles for this run; the public primarySize and secondarySize
        // fields are not written here.
        var primarySize = 0
        var secondarySize = 0
        if (hintCount != null) {
            if (hintCount > 0) {
                primarySize = hintCount.coerceAtMost(maxHintParticles)
                // Evenly spaced scales from 0.6 to 1.0, shuffled: 5 particles get 0.6, 0.7, 0.8,
                // 0.9 and 1.0 in random order, and a single particle gets 1.0.
                val scales = List(primarySize) {
                    if (primarySize > 1) {
                        it * (0.4f / (primarySize - 1)) + 0.6f
                    } else 1f
                }.shuffled()
                for (i in 1..primarySize) {
                    val particle = createParticle(1, hintLoc, isDouble, i - 1, hCount)
                    particle.elementScale = scales[i - 1]
                    mProps.add(particle)
                }
                // Background burst centred on the hint group; its end listener reads the field, so
                // it hides whichever view the field holds when the animation ends.
                bgHintLottieView = LottieAnimationView(context).apply {
                    setAnimation("animi/lottie_bg_particle_hint/data.json")
                    setImageAssetsFolder("animi/lottie_bg_particle_hint/images")

                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            bgHintLottieView?.visibility = View.GONE
                        }
                    })
                }

                // Calculate half size
                val halfSize = bgLottieSize / 2f

                // Position background animation
                bgHintLottieView?.translationX = hintX - halfSize
                bgHintLottieView?.translationY = hintY - halfSize
                addView(bgHintLottieView, LayoutParams(bgLottieSize, bgLottieSize))
                bgHintLottieView?.playAnimation()

                // Explosion image centred on the hint group, added at alpha 0.
                hintExplosionView = AppCompatImageView(context).apply {
                    setImageResource(DrawableIds.img_reward_gather_explosion)
                }
                hintExplosionView?.alpha = 0f
                hintExplosionView?.translationX = hintX - (centerLightSize) / 2f
                hintExplosionView?.translationY = hintY - (centerLightSize) / 2f
                addView(
                    hintExplosionView,
                    LayoutParams(centerLightSize, centerLightSize)
                )
            }
        }

        if (gemCount != null) {
            if (gemCount > 0) {
                // Mirrors the hint block with type 0, gemLoc and up to 10 particles.
                secondarySize = gemCount.coerceAtMost(maxGemParticles)
                val scales = List(secondarySize) { index ->
                    if (secondarySize > 1) {
                        index * (0.4f / (secondarySize - 1)) + 0.6f
                    } else 1f
                }.shuffled()
                for (i in 1..secondarySize) {
                    val particle = createParticle(0, gemLoc, isDouble, i - 1, gCount)
                    particle.elementScale = scales[i - 1]
                    mProps.add(particle)
                }
                bgGemLottieView = LottieAnimationView(context).apply {
                    setAnimation("animi/lottie_bg_particle_gem/data.json")
                    setImageAssetsFolder("animi/lottie_bg_particle_gem/images")

                    addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            bgGemLottieView?.visibility = View.GONE
                        }
                    })
                }

                // Calculate half size
                val halfSize = bgLottieSize / 2f

                // Position background animation
                bgGemLottieView?.translationX = gemX - halfSize
                bgGemLottieView?.translationY = gemY - halfSize
                addView(bgGemLottieView, LayoutParams(bgLottieSize, bgLottieSize))
                bgGemLottieView?.playAnimation()

                gemExplosionView = AppCompatImageView(context).apply {
                    setImageResource(DrawableIds.img_reward_gather_explosion)
                }

                gemExplosionView?.alpha = 0f
                gemExplosionView?.translationX = gemX - (centerLightSize) / 2f
                gemExplosionView?.translationY = gemY - (centerLightSize) / 2f
                addView(
                    gemExplosionView,
                    LayoutParams(centerLightSize, centerLightSize)
                )
            }
        }

        // Shuffle for variation
        mProps.shuffle()

        // Configure each property
        for (property in mProps) {
            // Each particle becomes a GemShimmerView holding its icon at elementSize times
            // elementScale; addView follows the shuffled list, so the drawing order of gems and
            // hints is mixed as well.
            val shimmerView = GemShimmerView(context)
            // Create element image
            val imageView = AppCompatImageView(context).apply {
                if (property.type == 0) {
                    setImageResource(DrawableIds.play_ic_fly_gem)
                } else {
                    setImageResource(DrawableIds.ic_fly_hint)
                }
            }
            val viewSize = (elementSize * property.elementScale).toInt()
            shimmerView.addView(imageView, LayoutParams(viewSize, viewSize))
            property.elementView = shimmerView

            addView(
                shimmerView,
                LayoutParams(viewSize, viewSize)
            )

            // Set initial position - centered at start point
            shimmerView.translationX = property.firstPointF.x - viewSize / 2f
            shimmerView.translationY = property.firstPointF.y - viewSize / 2f
            // Starts invisible; a fade handler and applyChange raise the alpha for stage 1
            // particles.
            shimmerView.alpha = 0f

            // Create trail Lottie view (stage 2)
            val lightContainer = FrameLayout(context)
            // Trail and light share one container, so applyChange moves both with a single
            // translation in stage 2.
            val trail = LottieAnimationView(context).apply {
                if (property.type == 0) {
                    setAnimation("animi/lottie_tail_gem/data.json")
                    setImageAssetsFolder("animi/lottie_tail_gem/images")
                } else {
                    setAnimation("animi/lottie_tail_hint/data.json")
                    setImageAssetsFolder("animi/lottie_tail_hint/images")
                }
            }



            val lightView = AppCompatImageView(context).apply {
                if (property.type == 0) {
                    setImageResource(DrawableIds.img_reward_gem_light)
                } else {
                    setImageResource(DrawableIds.img_reward_hint_light)
                }
            }

            lightContainer.addView(trail, LayoutParams(lightTailSize, lightTailSize))
            // Only horizontal gravity is set, so the light sits at the container's top; that is
            // why vertical offsets use lightSize / 2 while horizontal ones use lightTailSize / 2.
            lightContainer.addView(lightView, LayoutParams(lightSize, lightSize).apply{
                gravity=Gravity.CENTER_HORIZONTAL
            })
            // Set initial light position at start
            lightContainer.translationX = property.firstPointF.x - lightTailSize / 2
            lightContainer.translationY = property.firstPointF.y - lightSize / 2
            addView(lightContainer, LayoutParams(lightTailSize, lightTailSize))

            // The particle keeps these references so later stages can play the trail and move the
            // container.
            property.lottieLightView = trail
            property.lightFl = lightContainer
            property.lightImageView = lightView
            // Hidden until stage 2
            lightContainer.alpha = 0f
        }

        // The second dispatcher argument selects which update handler runs
        // Animator 1: Initial spread - move from first point to spread position
        val spreadAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The spread movement takes 1200 ms with ease-out, so particles travel fastest right
            // after the burst.
            duration = 1200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(AnimationUpdateDispatcher(this@ParticleRewardView, 0))
        }

        // Animator 2: runs together with the spread and the element scaling
        // Element scaling: 0.8 -> 1.2, then 1.2 -> 0.6
        val spreadFadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(AnimationUpdateDispatcher(this@ParticleRewardView, 1))
        }

        
        // Runs for the full 1200 ms of the spread, while the fade animator finishes at 600 ms.
        val spreadScaleAnimator = ValueAnimator.ofFloat(0.8f, 1.2f).apply {
            duration = 1200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(AnimationUpdateDispatcher(this@ParticleRewardView, 2))
        }



        
        // The three tail animators each run 200 ms and start together once the spread set ends.
        val tailScaleAnimator = ValueAnimator.ofFloat(1.2f, 0.6f).apply {
            duration = 200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(AnimationUpdateDispatcher(this@ParticleRewardView, 3))
        }

        val tailFadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(AnimationUpdateDispatcher(this@ParticleRewardView, 4))
        }

        val tailFadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(AnimationUpdateDispatcher(this@ParticleRewardView, 5))
        }

        val animatorSet1 = AnimatorSet()
        val animatorSet3 = AnimatorSet()

        // Runs 100 ms after setup, so trails and collect flashes start just after the burst;
        // setting visibility back to VISIBLE is needed because the collect views' end listeners
        // set GONE.
        postDelayed({
            for ((index, property) in mProps.withIndex()) {
                property.lottieLightView?.apply {
                    visibility = View.VISIBLE
                    playAnimation()
                }
            }
            gemsLightLottieView.visibility = View.VISIBLE
            hintLightLottieView.visibility = View.VISIBLE
            gemsLightLottieView.imageAssetsFolder =
                "animi/lottie_collect_particle_gem/images"
            gemsLightLottieView.setAnimation("animi/lottie_collect_particle_gem/data.json")
            hintLightLottieView.imageAssetsFolder =
                "animi/lottie_collect_particle_hint/images"
            hintLightLottieView.setAnimation("animi/lottie_collect_particle_hint/data.json")
            gemsLightLottieView.playAnimation()
            hintLightLottieView.playAnimation()
        }, 100)

        // The longest child, at 1200 ms, sets the length of animatorSet1.
        animatorSet1.playTogether(spreadAnimator, spreadFadeAnimator, spreadScaleAnimator)
        
        animatorSet3.playTogether(
            
             tailFadeInAnimator, tailFadeOutAnimator,
              tailScaleAnimator
        )

        // Execute animations sequentially
        AnimatorSet().apply {
            // The outer set ends after about 1400 ms, and onGather is posted so it runs after the
            // current animation callback has returned.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    post { callBack.onGather() }
                }
            })
            
            play(animatorSet1).before(animatorSet3)
            start()
        }
    }

    /**
     * Maps raw counts to particle counts and batch sizes, then delegates to startProp. Example: 27
     * hints give 10 particles, 5 batches, hintBatchSize 5 and hintRemainder 2; 12 gems give 8
     * particles, 3 batches, gemBatchSize 4 and remainder 0. startProp still caps hints at 5, and
     * counts of 0 or less pass through and draw nothing for that type.
     */
    fun startPropSimultaneous(hintCount: Int, gemCount: Int, callBack: GemAndHintFlyListener) {
        // Particle count for each reward type
        val hintParticles = when {
            hintCount > 25 -> 10
            hintCount > 10 -> 8
            hintCount > 5 -> 5
            else -> hintCount
        }
        val gemParticles = when {
            gemCount > 25 -> 10
            gemCount > 10 -> 8
            gemCount > 5 -> 5
            else -> gemCount
        }

        val primaryBatches = when {
            hintCount > 25 -> 5   // 大奖励：将粒子分为5个批次
            hintCount > 10 -> 3   // 中等奖励：将粒子分为3个批次
            else -> 1        // 小奖励：所有粒子在一批飞行
        }

        val secondaryBatches = when {
            gemCount > 25 -> 5   // 大奖励：将粒子分为5个批次
            gemCount > 10 -> 3  // 中等奖励：将粒子分为3个批次
            else -> 1        // 小奖励：所有粒子在一批飞行
        }

        // 计算每个批次的粒子数量
        hintBatchSize = hintCount / primaryBatches
        // Batch counts are always at least 1, so these divisions cannot fail; integer division
        // drops the part that the remainders below keep.
        gemBatchSize = gemCount / secondaryBatches

        // 计算最后一批的粒子数量（处理余数）
        hintRemainder = hintCount - (hintBatchSize * primaryBatches)
        gemRemainder = gemCount - (gemBatchSize * secondaryBatches)

        // 每个组飞行
        startProp(hintParticles, gemParticles, callBack)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
