/*
 * Draws a round button with a shadow and a centred 24dp icon, configured from XML attributes when
 * the parent ShadowFrameLayout calls init. The shadow is hidden while the button is pressed and
 * shown again on release or cancel, which makes the button look pressed in. After the button is
 * attached, its touch area is widened by dp_4.
 */
package com.minovex.game.mobile.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.minovex.game.mobile.widget.shadow.ShadowFrameLayout
import app.graphics2.expandTouchArea
import log.Logger2
import app.res.ColorResources
import app.res.DimenRes
import app.res.StyleableRes

class CommonRoundBtn(context: Context, attrs: AttributeSet?) :
    ShadowFrameLayout(context, attrs) {

    var imageView: ImageView? = null
    var icon: Drawable? = null
    var bgColor: Drawable? = null

    /**
     * Shadow values are set before setShadowType so they are in place when the background shape is
     * applied. Any exception is logged and swallowed, which can leave the button without its icon
     * view.
     */
    override fun init() {
        try {
            shadowY = context.resources.getDimension(DimenRes.dp_2)
            shadowBlur = context.resources.getDimension(DimenRes.dp_4)
            alphaPercent = 8

            val array = context.obtainStyledAttributes(
                attrs,
                StyleableRes.CommonRoundBtn
            )
            // The corner radius defaults to dp_20 when the roundRadius attribute is absent.
            var r = context.resources.getDimension(DimenRes.dp_20)
            val roundRadius = array.getDimension(StyleableRes.CommonRoundBtn_roundRadius, r)
            icon = array.getDrawable(StyleableRes.CommonRoundBtn_icon)
            bgColor = array.getDrawable(StyleableRes.CommonRoundBtn_btn_bg)
            // With no btn_bg attribute, a white ColorDrawable stored in the inherited drawable
            // field becomes the background; otherwise the given drawable is used.
            if (bgColor == null) {
                drawable = ColorDrawable()
                val colorDrawable = drawable as ColorDrawable
                colorDrawable.color = resources.getColor(ColorResources.white)
                setShadowType(drawable, roundRadius)
            } else {
                setShadowType(bgColor, roundRadius)
            }
            imageView = ImageView(context);
            imageView?.setImageDrawable(icon)
            addView(
                imageView,
                context.resources.getDimensionPixelSize(DimenRes.dp_24),
                context.resources.getDimensionPixelSize(DimenRes.dp_24)
            )
            array.recycle()
            // Gravity can be set only after addView, because addView creates these FrameLayout
            // params.
            var lp =
                imageView?.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER
            imageView?.setLayoutParams(lp)
        } catch (e: Exception) {
            Logger2.e("AVsdvawe", "e " + e)
            e.printStackTrace()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted so the widening runs after layout, once the button has its size.
        post {
            expandTouchArea(context.resources.getDimensionPixelSize(DimenRes.dp_4))
        }
    }

    /**
     * Does nothing if init failed before imageView was created.
     */
    fun setImageResource(resID: Int) {
        imageView?.setImageResource(resID)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            shadowView.visibility = View.GONE
        } else if (event?.action == MotionEvent.ACTION_UP
            || event?.action == MotionEvent.ACTION_CANCEL
        ) {
            shadowView.visibility = View.VISIBLE
        }
        return super.onTouchEvent(event)
    }

    fun showRedDot() {

    }
}
