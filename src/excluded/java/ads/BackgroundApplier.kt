/*
 * Paints an ad background layer onto a View in two steps: a one-time placeholder (named icon,
 * solid color or image) and the layer's real source (color, gradient or image). Each variant
 * builds a drawable, adds an optional corner radius and stroke with matching padding, and passes
 * it to applyDrawable, which either sets it at once or fades it in with a ValueAnimator. Three
 * atomic flags shared across calls keep the placeholder from being drawn twice, stop anything from
 * replacing a final background, and allow only one fade-in per instance. URL images load
 * asynchronously through the ImageRepository and reach the view through a weak reference.
 */
package ads

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import images.ImageRepository
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import model.AdError2
import model.BackgroundLayer
import model.BackgroundSource
import model.BackgroundSpec
import model.Base64Source
import model.GradientColorSource
import model.GradientSpec
import model.GradientType
import model.HintTarget
import model.ImageBackgroundSource
import model.ImagePlaceholder
import model.ImageRef
import model.ImageSpec
import model.NamedPlaceholder
import model.Placeholder
import model.SolidColorPlaceholder
import model.SolidColorSource
import model.SolidFill
import model.StrokeSpec
import model.UrlSource
import model.toImageViewScaleType
import transition.TransitionHelper
import util.dpToPx
import util.fromRatio

class BackgroundApplier(
    private val context: Context,
    private val repository: ImageRepository,
    private val background: BackgroundLayer
) {

    /**
     * Becomes true only when a drawable is applied with animate=true. After that, applyDrawable
     * drops every later drawable, so a placeholder image that loads late cannot cover the real
     * background.
     */
    private val backgroundApplied = AtomicBoolean(false)

    /**
     * Never reset, not even by cancelAnimation, so at most one fade-in runs per instance; later
     * animated applications set the background directly.
     */
    private val animationStarted = AtomicBoolean(false)

    /**
     * Makes repeat applyToView calls draw the placeholder only once, and only the first caller
     * wins even across threads.
     */
    private val placeholderApplied = AtomicBoolean(false)

    private val transitionHelper = TransitionHelper()

    /**
     * The running fade-in, kept so it can be stopped before a new one starts.
     */
    private var animator: ValueAnimator? = null

    data class AnimationConfig(
        val durationMs: Long = 200L,
        val interpolator: TimeInterpolator = DecelerateInterpolator()
    ) {
        /**
         * A zero or negative duration, or a view that has not been through layout, means the
         * drawable is set without animation.
         */
        fun canAnimate(view: View): Boolean =
            durationMs > 0L && view.isLaidOut
    }

    fun applyToView(
        assets: Any,
        view: View,
        cornerRadius: Int? = null,
        strokeSpec: StrokeSpec? = null,
        animate: Boolean = true,
        config: AnimationConfig? = null
    ) {
        if (placeholderApplied.compareAndSet(false, true)) {
            background.placeholder?.let { placeholder ->
                runCatching {
                    // config is not passed here, so placeholders are never animated. Exceptions
                    // are swallowed by runCatching and do not stop the source step below.
                    applyPlaceholder(assets, view, placeholder, cornerRadius, strokeSpec)
                }
            }
        }
        // The source is applied only on the pass that does not match its context dependency
        val canApply = background.isContextBased != animate
        // With isContextBased true, the source is applied only on calls with animate=false; with
        // false, only on calls with animate=true. A caller making one call of each therefore
        // applies it once.
        if (canApply) {
            background.source?.let { source ->
                runCatching {
                    applyBackgroundSource(
                        assets, view, source, cornerRadius,
                        strokeSpec, config
                    )
                }
            }
        }
    }

    /**
     * Stops the fade and detaches its listeners so the old animator no longer holds the drawable
     * or view, then clears the field.
     */
    fun cancelAnimation() {
        animator?.apply {
            cancel()
            removeAllListeners()
        }
        animator = null
    }

    private fun applyPlaceholder(
        assets: Any,
        view: View,
        placeholder: Placeholder,
        cornerRadius: Int?,
        strokeSpec: StrokeSpec?,
        config: AnimationConfig? = null
    ) {
        // Every placeholder path passes animate=false, so it never sets backgroundApplied and the
        // real source can still replace it.
        when (val source = placeholder.source) {
            is NamedPlaceholder -> {
                // A null bitmap from AdResources is ignored by applyImage, leaving the view
                // unchanged.
                val bitmap = AdResources.getIconBitmap(source.name)
                applyImage(view, false, bitmap, null, cornerRadius, strokeSpec)
            }

            is SolidColorPlaceholder -> {
                applySolidColor(
                    view,
                    false,
                    source.color,
                    cornerRadius,
                    strokeSpec,
                    config
                )
            }

            is ImagePlaceholder -> {
                applyImageRef(
                    assets, view, false,
                    source.image, cornerRadius, strokeSpec
                )
            }
        }
    }


    private fun applyBackgroundSource(
        assets: Any,
        view: View,
        source: BackgroundSource,
        cornerRadius: Int?,
        strokeSpec: StrokeSpec?,
        config: AnimationConfig? = null
    ) {
        // Every source path ends in an animate=true application, which locks the background
        // against later drawables.
        when (source) {
            is BackgroundSpec -> {
                applyColorBackground(
                    view,
                    true,
                    source.color,
                    cornerRadius,
                    strokeSpec,
                    config
                )
            }

            is ImageBackgroundSource -> {
                applyImageRef(
                    assets, view, true, source.image,
                    cornerRadius, strokeSpec
                )
            }
        }
    }

    private fun applyColorBackground(
        view: View,
        animate: Boolean,
        color: SolidFill,
        cornerRadius: Int?,
        strokeSpec: StrokeSpec?,
        config: AnimationConfig? = null
    ) {
        // For context-based colors, TransitionHelper gets both the final applyFn and a callback
        // for interim colors. Interim colors are applied with animate=false so they do not lock
        // the background, and only applyFn's animate=true call does.
        val shouldCrossfade = color.isContextBased
        when (val source = color.source) {
            is SolidColorSource -> {
                val targetColor = source.color
                val applyFn = {
                    applySolidColor(
                        view, true, targetColor,
                        cornerRadius, strokeSpec, config
                    )
                }
                if (!shouldCrossfade) {
                    applyFn()
                } else {
                    transitionHelper.resolveColor(
                        view,
                        targetColor.toInt(),
                        applyFn
                    ) { current ->
                        applySolidColor(
                            view, false, current,
                            cornerRadius, strokeSpec, config
                        )
                    }
                }
            }

            is GradientColorSource -> {
                val gradient = source.gradient
                val applyFn = {
                    applyGradient(
                        view, true, gradient, cornerRadius,
                        strokeSpec, config
                    )
                }
                if (!shouldCrossfade) {
                    applyFn()
                } else {
                    // The transition starts from Color.BLACK. Each interim color list replaces the
                    // gradient's colors while its type and direction stay the same.
                    transitionHelper.resolveGradientColors(
                        view,
                        Color.BLACK,
                        applyFn
                    ) { currentColor ->
                        val interimGradient = GradientSpec(
                            type = gradient.type,
                            direction = gradient.direction,
                            colors = currentColor
                        )
                        applyGradient(
                            view, false, interimGradient, cornerRadius,
                            strokeSpec, config
                        )
                    }
                }
            }
        }
    }

    private fun applySolidColor(
        view: View,
        animate: Boolean,
        color: Int,
        cornerRadius: Int?,
        strokeSpec: StrokeSpec?,
        config: AnimationConfig?
    ) {
        val drawable = GradientDrawableBuilder().apply {
            applyColor(color)
            cornerRadius?.let { applyCornerRadius(it) }
            strokeSpec?.let {
                applyStroke(
                    it.strokeWidthPx,
                    it.strokeColor
                )
                // The stroke width pads all sides, with 2dp moved from top to bottom. For example,
                // a 6px stroke with dpToPx(2f) returning 4 gives padding of left 6, top 2, right
                // 6, bottom 10.
                view.setPadding(
                    it.strokeWidthPx,
                    it.strokeWidthPx -
                        context.dpToPx(2f),
                    it.strokeWidthPx,
                    it.strokeWidthPx +
                        context.dpToPx(2f)
                )
            }
        }
        applyDrawable(view, animate, drawable, config)
    }

    private fun applyGradient(
        view: View,
        animate: Boolean,
        gradient: GradientSpec,
        cornerRadius: Int?,
        strokeSpec: StrokeSpec?,
        config: AnimationConfig?
    ) {
        val gradientType = gradient.type.toDrawableGradientType()
        val orientation = gradient.direction
            .toDrawableGradientOrientation()
        val drawable = GradientDrawableBuilder(
            orientation,
            gradient.colors.toIntArray()
        ).apply {
            applyGradientType(gradientType)
            // Only radial gradients get a radius, computed with divisor 2 inside the builder.
            if (gradient.type == GradientType.Radial) {
                applyGradientRadius(divisor = 2)
            }
            cornerRadius?.let { applyCornerRadius(it) }
            strokeSpec?.let {
                applyStroke(
                    it.strokeWidthPx,
                    it.strokeColor
                )
                // Same stroke padding as applySolidColor, so text inside keeps the same offsets
                // whichever background kind is used.
                view.setPadding(
                    it.strokeWidthPx,
                    it.strokeWidthPx -
                        context.dpToPx(2f),
                    it.strokeWidthPx,
                    it.strokeWidthPx +
                        context.dpToPx(2f)
                )
            }
        }
        applyDrawable(view, animate, drawable, config)
    }

    private fun applyImageRef(
        assets: Any,
        view: View,
        animate: Boolean,
        image: ImageSpec,
        cornerRadius: Int?,
        strokeSpec: StrokeSpec?
    ) {
        when (val source = image.resource.source) {
            is Base64Source -> {
                // Decoded on the calling thread and applied immediately; a failed decode yields
                // null and nothing is drawn.
                val bitmap = AdResources.decodeBitmap(source.base64)
                applyImage(
                    view, animate, bitmap,
                    image.scaleType, cornerRadius, strokeSpec
                )
            }

            is UrlSource -> {
                // If fromUrls returns null, nothing is requested and the view keeps whatever it
                // has. Otherwise the bitmap arrives later through BitmapCallback.
                ImageRef.fromUrls(source.urls)?.let { ref ->
                    val callback = BitmapCallback(
                        view, animate, image.scaleType,
                        cornerRadius, strokeSpec
                    )
                    repository.getImage(ref, assets, callback)
                }
            }
        }
    }

    private fun applyImage(
        view: View,
        animate: Boolean,
        bitmap: Bitmap?,
        scaleType: HintTarget?,
        cornerRadius: Int?,
        strokeSpec: StrokeSpec?
    ) {
        // A missing bitmap, whether from a failed decode or an unknown icon name, is silently
        // ignored.
        bitmap ?: return
        val drawable = EncodingUtils(bitmap).apply {
            applyScaleType(scaleType.toImageViewScaleType())
            // A radius of zero or less is skipped rather than applied.
            cornerRadius?.takeIf { it > 0 }?.let {
                applyCornerRadius(it)
            }
            strokeSpec?.let {
                applyStrokeWidth(it.strokeWidthPx.toFloat())
                applyStrokeColor(it.strokeColor)
                view.setPadding(
                    it.strokeWidthPx,
                    it.strokeWidthPx -
                        context.dpToPx(2f),
                    it.strokeWidthPx,
                    it.strokeWidthPx +
                        context.dpToPx(2f)
                )
            }
        }
        // config is always null here, so image backgrounds are never faded in.
        applyDrawable(view, animate, drawable, null)
    }

    /**
     * The compareAndSet(false, animate) guard lets non-animated drawables through again and again,
     * because compareAndSet(false, false) succeeds without changing the flag. The first
     * animate=true drawable flips it and blocks every later call.
     */
    private fun applyDrawable(
        view: View,
        animate: Boolean,
        drawable: Drawable,
        config: AnimationConfig?
    ) {
        // Once a final background has been applied, later calls are ignored
        if (!backgroundApplied.compareAndSet(
                false, animate
            )
        ) return
        // Opacity is converted with fromRatio(255f) into the drawable's integer alpha, and the
        // bounds are set to the view's current size.
        drawable.alpha = background.opacity.fromRatio(255f).toInt()
        drawable.setBounds(0, 0, view.width, view.height)

        if (config != null && config.canAnimate(view)) {
            // Stops any earlier fade before starting a new one, so two animators never update the
            // same view.
            cancelAnimation()
            if (!animationStarted.compareAndSet(
                    false, true
                )
            ) {
                // Reached when a fade already ran for this instance: the drawable is set without
                // animation.
                view.background = drawable
                return
            }
            // Held weakly so the animator's listener does not keep a detached view alive.
            val weakView = WeakReference(view)
            // Animates 0 to 1 over durationMs. SwitchingUpdateListener receives every frame, and
            // BackgroundAnimationListener installs the drawable as the background as soon as the
            // animation starts.
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = config.durationMs
                interpolator = config.interpolator
                addUpdateListener(
                    SwitchingUpdateListener(drawable, 0)
                )
                addListener(
                    BackgroundAnimationListener(weakView, drawable)
                )
            }.also { it.start() }
        } else {
            view.background = drawable
        }
    }

    /**
     * Receives asynchronous image results for URL sources, holding the target view weakly because
     * the load may finish after the view is gone.
     */
    private inner class BitmapCallback(
        view: View,
        private val animate: Boolean,
        private val scaleType: HintTarget?,
        private val cornerRadius: Int?,
        private val stroke: StrokeSpec?
    ) : ImageRepository.Callback<Bitmap, AdError2> {
        private val viewRef = WeakReference(view)

        /**
         * If the view has been collected, the bitmap is dropped; any exception while applying it
         * is swallowed by runCatching.
         */
        override fun onSuccess(successType: Bitmap) {
            runCatching {
                viewRef.get()?.let { view ->
                    applyImage(
                        view, animate, successType, scaleType,
                        cornerRadius, stroke
                    )
                }
            }
        }

        /**
         * Load errors are ignored, so the view keeps its placeholder or its current background.
         */
        override fun onError(error: AdError2) = Unit
    }
}
