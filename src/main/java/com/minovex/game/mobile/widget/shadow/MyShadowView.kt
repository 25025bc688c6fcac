/*
 * Draws a soft shadow from a bitmap that is rendered once per distinct setting and shared by every
 * instance through a static map. setArgs sets the inset, offset, blur, corner radius and colour.
 * setOriginBtimap can replace the rounded rectangle with a bitmap's alpha silhouette. onDraw
 * builds a string key from these settings, renders a view-sized bitmap only if that key is absent,
 * and then copies the cached bitmap onto the canvas at the origin.
 */
package com.minovex.game.mobile.widget.shadow

import app.analytics.event.GameExceptionReportEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.graphics.toColorInt
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.internal.toHexString

class MyShadowView : View {
    companion object {
        /**
         * The source bitmap enters the key only through customKey.
         */
        val cachedMap = HashMap<String, Bitmap>()
        var normalPaint = Paint()
    }

    private var offsetX = 0f
    private var offsetY = 0f
    private lateinit var paint: Paint
    /**
     * Same colour that setArgs derives from alphaPercent 8: 8 * 255 / 100.0 = 20.4, truncated to
     * 20, which is hex 14.
     */
    private var color = "#14000000".toColorInt()
    var roundRadius = 0f
    private var blurRadius = 0f
    private var marginSize = 0f
    private var rightTop = false
    private var blurMaskFilter: BlurMaskFilter? = null
    private var customBitmap: Bitmap? = null
    private var customKey = "df"
    
    private val drawExceptionReport by lazy { GameExceptionReportEvent() }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
    }

    private fun setBlurRadius(blurRadius: Float) {
        this.blurRadius = blurRadius
        // A zero or negative radius clears the filter and gives a hard edge.
        blurMaskFilter = if (blurRadius > 0) BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL) else null
        paint.maskFilter = blurMaskFilter
    }


    override fun onDraw(canvas: Canvas) {
        // For a 100 by 60 view with margin 10 and offsetX 4, this gives l=14, t=10, r=94, b=50.
        // The margin leaves room inside the bitmap for the offset and the blur.
        val l = marginSize + offsetX
        val t = marginSize + offsetY
        val r = width - marginSize + offsetX
        val b = height - marginSize + offsetY
        val key = "" + l + t + r + b + roundRadius + blurRadius + color + rightTop + customKey
        if (!cachedMap.containsKey(key)) {
            try {
                // A zero width or height makes this throw; the handler below reports the error and
                // returns without drawing.
                val bitmap = createBitmap(width, height)
                val c = Canvas(bitmap)

                paint.maskFilter = blurMaskFilter
                if (customBitmap != null) {
                    // Only the alpha is kept, so the silhouette is painted in paint's colour and
                    // blur and stretched to the inset size, which is 80 by 40 in the example
                    // above.
                    val extractAlpha = customBitmap!!.extractAlpha()
                    val width = (r - l).toInt()
                    val height = (b - t).toInt()
                    val destBitmap = extractAlpha.scale(width, height)
                    c.drawBitmap(destBitmap, l, t, paint)
                } else if (rightTop) {
                    val path = Path()
                    val rectF = RectF(l, t, r, b)
                    // The radii are x,y pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners, so only the top-right and bottom-left corners are
                    // rounded.
                    val radii = floatArrayOf(0f, 0f, roundRadius, roundRadius, 0f, 0f, roundRadius, roundRadius)
                    path.addRoundRect(rectF, radii, Path.Direction.CW)
                    c.drawPath(path, paint)
                } else {
                    c.drawRoundRect(l, t, r, b, roundRadius, roundRadius, paint)
                }

                cachedMap[key] = bitmap
            } catch (e: Exception) {
                drawExceptionReport.setExceptionInfo("left=$l, right=$r, top=$t, bottom=$b")
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                return
            } catch (e: OutOfMemoryError) { return }
        }
        val bitmap = cachedMap[key]
        canvas.drawBitmap(bitmap!!, 0f, 0f, normalPaint)
    }

    fun setArgs(marginSize: Float, offsetX: Float, offsetY: Float, blurRadius: Float, roundRadius: Float,
                alphaPercent: Int = 0, colorOut: Int? = null, rightTop: Boolean = false) {
        setBlurRadius(blurRadius)
        this.marginSize = marginSize
        this.offsetX = offsetX
        this.offsetY = offsetY
        // alphaPercent 50 gives 127.5, truncated to 127, which is hex 7f, so the colour is
        // #7f000000. Values from 0 to 100 give two hex digits.
        val hex = ((alphaPercent * 255 / 100.0).toInt()).toHexString().padStart(2, '0')
        if (colorOut != null) {
            color = colorOut
            paint.color = color
        } else {
            color = "#${hex}000000".toColorInt()
            paint.color = color
        }
        this.roundRadius = roundRadius
        this.rightTop = rightTop
    }

    fun setOriginBtimap(bitmap: Bitmap, customKey: String) {
        customBitmap = bitmap
        this.customKey = customKey
    }

    /**
     * The radius is part of the cache key, so the next draw renders a new bitmap.
     */
    fun setRadius(radius: Float) {
        roundRadius = radius
    }

}
