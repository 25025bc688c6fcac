/*
 * Draws a blurred outer shadow, either around a rounded rectangle or around the alpha shape of a
 * supplied bitmap, and renders it once into an offscreen bitmap. setArgs and setOriginBtimap store
 * geometry, blur, color and corner mode in fields. onDraw derives inset, offset bounds from those
 * fields, builds a string key and renders only when the companion cache lacks that key. The cache
 * is shared by every instance and this class never removes entries, so views with equal parameters
 * reuse one bitmap.
 */
package com.minovex.game.mobile.widget.shadow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.analytics.event.GameExceptionReportEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.internal.toHexString

// 位置外阴影，按参数缓存位图
class PieceLocationShadowView : View {

    private lateinit var paint: Paint

    private var marginSize = 0f

    private var offsetX = 0f

    private var offsetY = 0f

    private var blurRadius = 0f

    private var blurMaskFilter: BlurMaskFilter? = null

    private var color = Color.parseColor("#14000000")

    private var customBitmap: Bitmap? = null

    private var customKey = "df"

    private val drawExceptionReport by lazy {
        GameExceptionReportEvent()
    }

    var roundRadius: Float = 0f

    constructor(context: Context?) : super(context) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
        // With the OUTER blur set in setBlurRadius, the stroked outline yields only the glow
        // outside the shape instead of a filled rectangle.
        paint.style = Paint.Style.STROKE
    }

    private fun setBlurRadius(radius: Float) {
        this.blurRadius = radius
        // A radius of zero or less clears the filter, so the shape is drawn sharp.
        blurMaskFilter = if (this.blurRadius > 0)
            BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.OUTER)
        else
            null
        paint.maskFilter = blurMaskFilter
    }

    override fun onDraw(canvas: Canvas) {
        // The box is inset by marginSize on every side, then shifted by the offsets. For example,
        // width 100, height 60, margin 10, offsetX 4 and offsetY 6 give l=14, t=16, r=94, b=56.
        val offsetShort = marginSize
        val l = offsetShort + offsetX
        val t = offsetShort + offsetY
        val r = width - offsetShort + offsetX
        val b = height - offsetShort + offsetY

        // customKey is the only part of the key that reflects the custom bitmap, so a new bitmap
        // needs a new key to be re-rendered.
        val cacheKey = "$l$t$r$b$roundRadius$blurRadius$color$rightTop$customKey"

        if (!cachedMap.containsKey(cacheKey)) {
            try {
                // The bitmap covers the whole view, which is why onDraw blits it at 0,0.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas1 = Canvas(bitmap)
                paint.maskFilter = blurMaskFilter
                customBitmap?.let {
                    val offset = intArrayOf(0, 0)
                    // The source is scaled to the inset box, for example 80x40 in the example
                    // above; a box of zero or negative size makes this call throw, which the catch
                    // below handles.
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        it, (r - l).toInt(), (b - t).toInt(), true
                    )
                    // The blur grows the mask, so extractAlpha writes how far it extends left and
                    // up into offset. Adding offset to l and t keeps the shape aligned.
                    val mask = scaledBitmap.extractAlpha(paint, offset)
                    paint.maskFilter = null
                    canvas1.drawBitmap(mask, offset[0] + l, offset[1] + t, paint)
                } ?: run {
                    if (rightTop) {
                        val path = Path()
                        // The radii come in pairs clockwise from top-left, so only the top-right
                        // and bottom-left corners are rounded.
                        path.addRoundRect(
                            RectF(l, t, r, b),
                            floatArrayOf(
                                0f, 0f, roundRadius, roundRadius, 0f, 0f, roundRadius,
                                roundRadius
                            ),
                            Path.Direction.CW
                        )
                        canvas1.drawPath(path, paint)
                    } else {

                        canvas1.drawRoundRect(l, t, r, b, roundRadius, roundRadius, paint)
                    }
                }
                cachedMap[cacheKey] = bitmap
            } catch (e: Exception) {
                // On failure the bounds go to the report event and the exception to Crashlytics.
                // Nothing is cached, so the next draw tries again.
                drawExceptionReport.setExceptionInfo("left=$l, right=$r, top=$t, bottom=$b")
                FirebaseCrashlytics.getInstance().recordException(e)
                return
            } catch (e: OutOfMemoryError) {
                // 内存不足时跳过本次绘制
                return
            }
        }

        // The key is present here because it either existed already or was stored above; every
        // failure returns earlier.
        canvas.drawBitmap(cachedMap[cacheKey]!!, 0f, 0f, normalPaint)
    }


    private var rightTop = false

    fun setArgs(
        marginSize: Float,
        offsetX: Float,
        offsetY: Float,
        blurRadius: Float,
        roundRadius: Float,
        alphaPercent: Int = 0,
        colorOut: Int? = null,
        rightTop: Boolean = false,
    ) {
        setBlurRadius(blurRadius)
        this.marginSize = marginSize
        this.offsetX = offsetX
        this.offsetY = offsetY
        // 透明度补足两位十六进制，生成黑色阴影色
        val alpha255Hex = (alphaPercent * 255 / 100.00).toInt().toHexString().padStart(2, '0')
        // A supplied colorOut replaces the computed black entirely, including its alpha.
        colorOut?.let {
            color = colorOut
            paint.color = color
        } ?: run {
            color = Color.parseColor("#${alpha255Hex}000000")
            paint.color = color
        }
        this.roundRadius = roundRadius
        this.rightTop = rightTop
    }

    /**
     * This does not invalidate the view; the bitmap is used from the next draw on.
     */
    fun setOriginBtimap(bitmap: Bitmap, customKey: String) {
        this.customBitmap = bitmap
        this.customKey = customKey
    }

    fun setRadius(radius: Float) {
        this.roundRadius = radius
    }

    companion object {
        /**
         * This cache is shared by every instance and keyed by the string built in onDraw;
         * normalPaint blits cached bitmaps without a filter.
         */
        val cachedMap = HashMap<String, Bitmap>()
        var normalPaint = Paint()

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
}
