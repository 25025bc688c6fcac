/*
 * A FrameLayout that, when its attributes give a non-negative shadow_y or a positive shadow_blur,
 * adds a MyShadowView larger than itself behind its content, plus an optional RoundImageView2
 * background. The constructor stores attrs and calls init. init reads the styled attributes and
 * hands them to setShadowType, which builds those views. onMeasure and onLayout then size them,
 * and they rely on the lateinit views existing whenever that same shadow condition holds. Touches
 * either dim the background and hide the shadow, or run a custom callback.
 */
package com.minovex.game.mobile.widget.shadow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.view.children
import app.core.ClickCallback
import app.res.DimenRes
import app.res.StyleableRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.widget.RoundImageView2

open class ShadowFrameLayout: FrameLayout, View.OnTouchListener {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        // Must be assigned before init, which reads attrs through obtainStyledAttributes.
        this.attrs = attrs
        init()
    }

    constructor(context: Context): this(context, null)

    /**
     * Delegates to the two-argument constructor, so init runs once per instance.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): this(context, attrs)

    val attrs: AttributeSet?
    var shadowY = 0f
    var shadowBlur = 0f
    var drawable: Drawable? = null
    var customDrawable: Drawable? = null
    var alphaPercent = 0
    /**
     * White doubles as "no colour given": setShadowType then calls the setArgs overload without a
     * colour.
     */
    var shadowColor = Color.WHITE
    lateinit var shadowView: MyShadowView
    /**
     * Set to the dp_16 dimension only inside setShadowType; it stays 0 when the shadow is off.
     */
    var shadowMargin = 0f
    lateinit var bgView: RoundImageView2
    private var commonTouchEffect = false
    private var onlyTopRadius = false
    private var customTouchEffect: ((view: ShadowFrameLayout) -> Any?)? = null

    fun setCustomTouchEffect(effect: ((view: ShadowFrameLayout) -> Any?)?) {
        customTouchEffect = effect
    }

    /**
     * Lets this view serve as another view's touch listener and give it the same press effect.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = onTouchEvent(event)
    private var customBitmap: Bitmap? = null

    /**
     * Each visible child, including shadowView and bgView, gets its own clone aimed at it. The
     * base animator itself is never started.
     */
    fun animDelegate(baseAnimator: ObjectAnimator) {
        for (childView in children) {
            if (childView.visibility == View.VISIBLE) {
                val animatorI = baseAnimator.clone()
                animatorI.target = childView
                animatorI.start()
            }
        }
    }

    /**
     * If no child is visible, callback never fires.
     */
    fun animDelegate(baseAnimator: ObjectAnimator, callback: ClickCallback) {
        var setCallback = false
        for (childView in children) {
            if (childView.visibility == View.VISIBLE) {
                val animatorI = baseAnimator.clone()
                animatorI.target = childView
                // only the first visible child reports the end of the animation
                if (!setCallback) {
                    setCallback = true
                    animatorI.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            callback.callback(true)
                        }
                    })
                }
                animatorI.start()
            }
        }
    }

    fun getShadowViewAsView(): View {
        return shadowView
    }

    open fun init() {
        val ta = context.obtainStyledAttributes(attrs, StyleableRes.ShadowFrameLayout)
        shadowY = ta.getDimension(StyleableRes.ShadowFrameLayout_shadow_y, -1f)
        shadowBlur = ta.getDimension(StyleableRes.ShadowFrameLayout_shadow_blur, -1f)
        drawable = ta.getDrawable(StyleableRes.ShadowFrameLayout_bg_color)
        alphaPercent = ta.getInt(StyleableRes.ShadowFrameLayout_shadow_alpha_percent, 0)
        shadowColor = ta.getColor(StyleableRes.ShadowFrameLayout_shadow_color, Color.WHITE)
        commonTouchEffect = ta.getBoolean(StyleableRes.ShadowFrameLayout_touch_effect, false)
        onlyTopRadius = ta.getBoolean(StyleableRes.ShadowFrameLayout_only_top_radius, false)
        // The default of -1 means no radius: setRadius is applied only when the value is above 0.
        val radius = ta.getDimension(StyleableRes.ShadowFrameLayout_shadow_radius, -1f)
        customDrawable = ta.getDrawable(StyleableRes.ShadowFrameLayout_customDrawable)
        // Must come after every read above, since setShadowType uses shadowY, shadowBlur,
        // customDrawable, shadowColor and onlyTopRadius. It also runs before recycle.
        setShadowType(drawable, radius)
        ta.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Assumes the parent is a ViewGroup. Turning off its clipping lets the shadow, which
        // reaches shadowMargin past this view's edges, stay visible.
        if (shadowY >= 0f || shadowBlur > 0f) {
            (parent as ViewGroup).clipChildren = false
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (shadowY >= 0f || shadowBlur > 0f) {
            // Example: a 100x50 view with a 16 px margin puts the shadow at (-16,-16)–(116,66).
            shadowView.layout(-shadowMargin.toInt(), -shadowMargin.toInt(), width + shadowMargin.toInt(), height + shadowMargin.toInt())
            if (drawable != null) {
                // bgView exists only when bg_color gave a drawable.
                bgView.layout(0, 0, width, height)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (shadowY >= 0f || shadowBlur > 0f) {
            // Uses the spec sizes, not the measured size. A spec of 300 with a margin of 16 gives
            // an exact width of 332.
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            val widthSpec = MeasureSpec.makeMeasureSpec(
                    (widthSize + shadowMargin * 2).toInt(), MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(
                    (heightSize + shadowMargin * 2).toInt(), MeasureSpec.EXACTLY)
            shadowView.measure(widthSpec, heightSpec)
            if (drawable != null) {
                bgView.measure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (commonTouchEffect) {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // bgView may never be created, hence the check. shadowView is used unchecked, so
                // touch_effect requires the shadow to be enabled.
                if (::bgView.isInitialized) {
                    // Cancelling first keeps a quick down/up from leaving the background at a
                    // partial alpha.
                    bgView.animate().cancel()
                    bgView.animate().alpha(0.6f).setDuration(200).start()
                }
                shadowView.visibility = View.GONE
            } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                if (::bgView.isInitialized) {
                    bgView.animate().cancel()
                    bgView.animate().alpha(1f).setDuration(200).start()
                }
                shadowView.visibility = View.VISIBLE
            }
        } else {
            // Invoked for every event action, not only press and release.
            if (customTouchEffect != null) {
                customTouchEffect!!.invoke(this)
            }
        }
        return super.onTouchEvent(event)
    }

    fun setBgColor(@ColorRes colorResource: Int) {
        try {
            // An unset lateinit bgView throws UninitializedPropertyAccessException here; the catch
            // below logs it and reports it to Crashlytics.
            if (bgView != null) {
                val dr = ColorDrawable()
                dr.color = resources.getColor(colorResource)
                bgView.background = dr
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun setBgColorStr(colorResource: String) {
        try {
            if (bgView != null) {
                val dr = ColorDrawable()
                // parseColor throws IllegalArgumentException for strings it does not recognise,
                // and that is caught below.
                dr.color = Color.parseColor(colorResource)
                bgView.background = dr
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun setDrawableCustom(drawable: Drawable?) {
        customDrawable = drawable
        if (drawable != null) {
            // Needs a BitmapDrawable and an enabled shadow; otherwise the cast or the lateinit
            // access throws, and nothing here catches it.
            shadowView.setOriginBtimap((drawable as BitmapDrawable).bitmap, "customDrawable_" + customDrawable)
            shadowView.invalidate()
        }
    }

    fun setShadowType(drawable: Drawable?, roundRadius: Float) {
        // Returning early leaves shadowView and bgView uninitialized, and shadowMargin stays 0.
        if (shadowY < 0f && shadowBlur <= 0f) {
            return
        } else {
            shadowView = MyShadowView(context)
            shadowMargin = context.resources.getDimension(DimenRes.dp_16)
            if (customDrawable != null) {
                // The second argument joins "customDrawable_" with the drawable's string form.
                shadowView.setOriginBtimap((customDrawable as BitmapDrawable).bitmap, "customDrawable_" + customDrawable)
            }
            if (shadowColor == Color.WHITE) {
                shadowView.setArgs(shadowMargin, 0f, shadowY, shadowBlur, roundRadius, alphaPercent)
            } else {
                shadowView.setArgs(shadowMargin, 0f, shadowY, shadowBlur, roundRadius, alphaPercent, shadowColor)
            }
            if (roundRadius > 0) {
                shadowView.setRadius(roundRadius)
            }
            // Created from the constructor, so at this point it sits before any inflated children
            // and draws beneath them. Its 1x1 params are overridden by the explicit measure and
            // layout.
            addView(shadowView, 1, 1)

            // bgView is added after the shadow, so it draws above the shadow but below inflated
            // children.
            if (drawable != null) {
                bgView = RoundImageView2(context)
                // customDrawable wins over bg_color, and the corner radii are applied only to the
                // bg_color drawable.
                if (customDrawable != null) {
                    bgView.background = customDrawable
                } else {
                    bgView.background = drawable
                    if (!onlyTopRadius) {
                        bgView.setAllRadius(shadowView.roundRadius)
                    } else {
                        bgView.setTopRadius(shadowView.roundRadius)
                    }
                }
                addView(bgView)
            }

            // Lets the oversized shadowView draw beyond this layout's own bounds.
            clipChildren = false
        }
    }

}
