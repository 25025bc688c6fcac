/*
 * Draws a filled, blurred polygon shadow whose vertices are fractions of an inset, offset box,
 * caching each rendered bitmap in a companion map shared by all instances. Callers assign points
 * and call setArgs. onDraw returns until points is set, then keys the cache on bounds, color,
 * type, blur and every vertex and renders only on a miss. The paint keeps the default fill style
 * and uses a NORMAL blur, which spreads both inside and outside the edge.
 */
package com.minovex.game.mobile.widget.shadow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import okhttp3.internal.toHexString

// 按多边形顶点绘制的阴影
class PieceShadowView : View {

    private lateinit var paint: Paint

    private var marginSize = 0f

    private var offsetX = 0f

    private var offsetY = 0f

    private var blurRadius = 0f

    private var blurMaskFilter: BlurMaskFilter? = null

    private var color = Color.parseColor("#14000000")

    /**
     * Each inner array is an x,y pair of fractions of the box. For example, with l=10, t=10 and a
     * box 80 wide, [0.5, 0] maps to (50, 10).
     */
    lateinit var points: Array<Array<Float>>

    /**
     * In this class, type is read only as part of the cache key.
     */
    var type: Int = -1

    /**
     * One path is reused and reset before each render.
     */
    private val path = Path()

    constructor(context: Context?) : super(context) {
        init()
    }

    private fun init() {
        paint = Paint()
        paint.color = color
        paint.isAntiAlias = true
    }

    private fun setBlurRadius(radius: Float) {
        this.blurRadius = radius
        blurMaskFilter = if (this.blurRadius > 0)
            BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL)
        else
            null
        paint.maskFilter = blurMaskFilter
    }

    override fun onDraw(canvas: Canvas) {
        // Reading an unassigned lateinit field would throw, so drawing waits until points is set.
        if (!::points.isInitialized)
            return
        val offsetShort = marginSize
        val l = offsetShort + offsetX
        val t = offsetShort + offsetY
        val r = width - offsetShort + offsetX
        val b = height - offsetShort + offsetY

        // These locals shadow the view size with the box size, which is why bitmap creation uses
        // this.width and this.height.
        val width = r - l
        val height = b - t

        // Points and blur radius are part of the key, so only views with equal bounds, color,
        // type, points and blur share one bitmap.
        val cacheKey = "$l$t$r$b$color$type|$blurRadius|" +
            points.joinToString(";") { it.joinToString(",") }
        if (!cachedMap.containsKey(cacheKey)) {
            try {
                val createBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
                path.reset()
                path.moveTo(points[0][0] * width + l, points[0][1] * height + t)
                (1..points.size - 1).forEach {
                    path.lineTo(points[it][0] * width + l, points[it][1] * height + t)
                }
                val canvas1 = Canvas(createBitmap)
                paint.maskFilter = blurMaskFilter
                canvas1.drawPath(path, paint)
                cachedMap[cacheKey] = createBitmap
            } catch (e: OutOfMemoryError) {
                // 内存不足时跳过本次绘制
                return
            }
        }

        // The entry exists here because a miss either stored it or returned on OutOfMemoryError.
        canvas.drawBitmap(cachedMap[cacheKey]!!, 0f, 0f, normalPaint)
    }

    fun setArgs(
        marginSize: Float,
        offsetX: Float,
        offsetY: Float,
        blurRadius: Float,
        alphaPercent: Int = 0,
    ) {
        setBlurRadius(blurRadius)
        this.marginSize = marginSize
        this.offsetX = offsetX
        this.offsetY = offsetY
        // 透明度补足两位十六进制，生成黑色阴影色
        val alpha255Hex = (alphaPercent * 255 / 100.00).toInt().toHexString().padStart(2, '0')
        color = Color.parseColor("#${alpha255Hex}000000")
        paint.color = color
    }



    companion object {
        val cachedMap = HashMap<String, Bitmap>()
        /**
         * normalPaint blits cached bitmaps without a filter.
         */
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
