/*
 * Draws several shadow layers for one source bitmap as a single cached image. setAllArgs supplies
 * the shared margin and one ShadowArg per layer, and setOriginBitmaps supplies the bitmap and one
 * key per layer. Each setter drops the cache and requests a redraw. On the next onDraw,
 * ensureCombinedBitmap configures a throwaway PieceLocationShadowView for each layer, lays it out
 * at this view's size and draws it onto one ARGB_8888 bitmap. Later frames reuse that bitmap until
 * the size or the inputs change.
 */
package com.minovex.game.mobile.widget.shadow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 合并版的 PieceLocationShadowView
 * 将多个拼图键的阴影合并到一个 View 中，一次性绘制
 */
class CombinedPieceLocationShadowView : View {

    private var marginSize = 0f
    private var shadowArgs: List<CombinedShadowView.ShadowArg> = emptyList()
    /**
     * Starts with five entries, so up to five layers pass the size check before setOriginBitmaps
     * supplies real keys.
     */
    private var keys: List<String> = listOf("", "", "", "", "")
    private var originBitmap: Bitmap? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    
    // 缓存合并后的 bitmap
    private var combinedBitmap: Bitmap? = null
    /**
     * Size the cached bitmap was built for; it is compared with the current size so that a resize
     * rebuilds the bitmap.
     */
    private var lastWidth = 0
    private var lastHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun ensureCombinedBitmap() {
        val w = width
        val h = height
        if (w <= 0 || h <= 0) return
        if (combinedBitmap != null && lastWidth == w && lastHeight == h) return

        val bitmap = originBitmap ?: return
        // With three args but only two keys the method returns here. combinedBitmap stays null,
        // and onDraw draws nothing until the inputs change.
        if (shadowArgs.isEmpty() || keys.size < shadowArgs.size) return

        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(result)
        
        shadowArgs.forEachIndexed { i, arg ->
            val key = keys[i]
            // Layer i pairs arg i with keys[i]. Layers are drawn in list order, so later ones
            // paint over earlier ones.
            val tempView = PieceLocationShadowView(context)
            tempView.setArgs(
                marginSize,
                arg.offsetX,
                arg.offsetY,
                arg.blurRadius,
                arg.roundRadius,
                arg.alphaPercent,
                arg.colorOut
            )
            tempView.setOriginBtimap(bitmap, key)
            // 手动 layout 让它知道自己的尺寸
            tempView.layout(0, 0, w, h)
            // 直接绘制到我们的 canvas
            tempView.draw(c)
        }
        combinedBitmap = result
        lastWidth = w
        lastHeight = h
    }

    private fun invalidateCombinedBitmap() {
        combinedBitmap = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 确保 bitmap 已生成
        ensureCombinedBitmap()
        // 直接绘制合并后的 bitmap
        combinedBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidateCombinedBitmap()
    }


    fun setAllArgs(
        marginSize: Float,
        shadowArgs: List<CombinedShadowView.ShadowArg>,
    ) {
        this.marginSize = marginSize
        this.shadowArgs = shadowArgs
        invalidateCombinedBitmap()
    }

    fun setOriginBitmaps(bitmap: Bitmap, keys: List<String>) {
        this.originBitmap = bitmap
        this.keys = keys
        invalidateCombinedBitmap()
    }

}
