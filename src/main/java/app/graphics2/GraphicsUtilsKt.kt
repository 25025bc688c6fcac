/*
 * Android helpers for copying an asset to a file, padding a bitmap with a stroked outline or an
 * outer blur, rewriting a color string's alpha, setting compound drawables and GradientDrawable
 * backgrounds on views, and flattening jigsaw piece groups. The asynchronous asset copy runs the
 * synchronous one on the IO dispatcher and hands its result back on the main thread. Both bitmap
 * helpers grow the output by inset on every side and draw the source at (inset, inset), so effects
 * have room around the shape.
 */
package app.graphics2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import log.Logger2 as Logger
import com.minovex.game.mobile.MyApplication
import app.res.R
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 复制assets目录下的文件
 * @param context Context
 * @param fromPath 目标文件assets目录下的路径
 * @param toPath 文件夹
 * @param toName 文件名
 * @param callbackInMain 异步回调
 */
@Throws(IOException::class)
inline fun copyAssetsFile(
    context: Context, fromPath: String,
    toPath: String, toName: String,
    crossinline callbackInMain: (Boolean) -> Unit
) {
    // The copy runs on Dispatchers.IO, and a child launch on Dispatchers.Main delivers the true or
    // false result, so the callback always runs on the main thread.
    MainScope().launch(Dispatchers.IO) {
        val result = copyAssetsFileSync(context, fromPath, toPath, toName)
        launch(Dispatchers.Main) {
            callbackInMain(result)
        }
    }
}

/**
 * 同步方法，复制assets目录下的文件
 * @param context Context
 * @param fromPath 目标文件assets目录下的路径
 * @param toPath 文件夹
 * @param toName 文件名
 */
@WorkerThread
fun copyAssetsFileSync(
    context: Context,
    fromPath: String,
    toPath: String,
    toName: String
): Boolean {
    // Any exception is caught here, including the IOException rethrown inside, so this function
    // returns true or false and never throws.
    try {
        val dir = File(toPath)
        // The result of mkdirs is not checked; if the folder can't be made, opening the output
        // stream fails and the function returns false.
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // An existing file with this name is truncated and overwritten.
        val outFile = File(toPath, toName)

        // Both use blocks close their streams even when return true leaves the inline lambdas
        // early.
        context.assets.open(fromPath).use { inputStream ->
            try {
                outFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
                return true
            } catch (e: IOException) {
                throw IOException("Could not copy assets file", e)
            }
        }
    } catch (e: Exception) {
        return false
    }
}

/**
 * Logs every frame of the calling thread's stack at error level under one fixed tag, including the
 * getStackTrace frames themselves.
 */
fun printCurrentStackTrace() {
    Thread.currentThread().stackTrace.forEachIndexed { index, stackTraceElement ->
        Logger.e("stackTraceTrackOwn", stackTraceElement)
    }
}

/**
 * Traces the outline of the non-transparent pixels of alphaBitmap, strokes it, then draws the
 * bitmap over it. For example, a 100x50 bitmap with inset 16 gives a 132x82 result.
 */
fun addStrokeToAlphaBitmapViaRegionWithInset(
    context: Context,
    alphaBitmap: Bitmap,
    @ColorInt strokeColor: Int,
    strokeWidth: Float,
    cornerRadius: Float,
    inset: Int = MyApplication.getContext().resources.getDimensionPixelOffset(R.dimen.dp_16),
    @ColorInt bottomColor: Int = Color.TRANSPARENT
): Bitmap {
    val width = alphaBitmap.width
    val height = alphaBitmap.height
    Logger.e("alexmorgan", "width = $width,height = $height")
    // 创建新位图，大小增加 inset * 2
    val outWidth = width + inset * 2
    val outHeight = height + inset * 2
    val outputBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(outputBitmap)
    // 禁用滤镜
    canvas.drawFilter = null

    // 使用原图的 alpha 区域构建 Path
    val region = Region()
    // Each pixel with alpha above 0 is merged into the region as a 1x1 rectangle. This makes width
    // times height getPixel calls, so the cost grows with the bitmap's area.
    for (x in 0 until width) {
        for (y in 0 until height) {
            val alpha = Color.alpha(alphaBitmap.getPixel(x, y))
            if (alpha > 0) {
                region.op(x, y, x + 1, y + 1, Region.Op.UNION)
            }
        }
    }
    // The boundary follows the pixel staircase of the merged region and includes the edges of any
    // inner holes.
    val boundaryPath = region.boundaryPath

    // 平移 Path，使其位于新图中心
    val matrix = android.graphics.Matrix()
    // The shift by inset lines the outline up with the bitmap drawn at (inset, inset) below.
    matrix.setTranslate(inset.toFloat(), inset.toFloat())
    boundaryPath.transform(matrix)

    // 获取边界，可后续用于对齐或裁切
    val rect = RectF()
    boundaryPath.computeBounds(rect, true)
    // 沿 Path 边缘绘制描边
    val strokePaint = Paint().apply {
        isAntiAlias = true
        color = strokeColor
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
    }
    // The stroke is centered on the path, and the bitmap is drawn after it, so the bitmap covers
    // the inner half of the stroke wherever its pixels are opaque.
    canvas.drawPath(boundaryPath, strokePaint)

    // 绘制中间图形（原图居中），与描边区域叠加
    val imagePaint = Paint().apply {
        isAntiAlias = true
        color = bottomColor
        style = Paint.Style.FILL
    }
    // The paint color tints the drawing only when the bitmap is ALPHA_8. A color bitmap is drawn
    // with its own pixels.
    canvas.drawBitmap(alphaBitmap, inset.toFloat(), inset.toFloat(), imagePaint)
    return outputBitmap
}


/**
 * Draws the receiver once, centered in a padded bitmap, with an OUTER blur mask filter, so the
 * blur falls outside the shape's edge. Blur that reaches past the inset is cut off by the output
 * bounds.
 */
fun Bitmap.createInnerShadowWithInnerBlurWithAlphaBitmap(
    @ColorInt shadowColor: Int,
    blurRadius: Float,
    inset: Int = MyApplication.getContext().resources.getDimensionPixelOffset(R.dimen.dp_16)
): Bitmap {
    // 原始图片尺寸
    val originalWidth = width
    val originalHeight = height

    // 创建尺寸扩大后的 Bitmap，保证边缘内填充，比例使用 inset 决定
    val outputWidth = originalWidth + inset * 2
    // For example, a 200x200 receiver with inset 16 gives a 232x232 output.
    val outputHeight = originalHeight + inset * 2
    val output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)

    // 绘制扩大后的原始图像，并居中放置
    val paint = Paint().apply {
        isAntiAlias = true
        color = shadowColor
        maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER)
    }
    canvas.drawBitmap(
        this,
        inset.toFloat(),
        inset.toFloat(),
        paint
    )
    return output
}


/**
 * 根据传入的 #RRGGBB 或 #AARRGGBB 颜色字符串和透明度计算新的带透明度的颜色字符串。
 *
 * @receiver 颜色字符串，例如 "#00A2E8" 或 "#FF00A2E8"。
 * @param alphaFraction 透明度比例，范围 0～1。
 * @return 带透明度的颜色字符串，格式为 "#AARRGGBB"。
 */
fun String.parseAlpha(alphaFraction: Float): String {
    // 使用 Android 提供的解析方式，但注意 Color.parseColor 对不带 alpha 的颜色是默认 0xFF alpha 的
    val baseColor = Color.parseColor(this)
    // Any alpha in the input is dropped and replaced. For example, "#00A2E8" with 0.5 gives
    // round(127.5) = 128 = 0x80 and the result "#8000A2E8". Color.parseColor throws
    // IllegalArgumentException for strings it can't parse.
    val red = Color.red(baseColor)
    val green = Color.green(baseColor)
    val blue = Color.blue(baseColor)
    // 计算最终的 alpha 值（0~255）
    val alpha = Math.round(alphaFraction * 255)
    // 计算新的颜色（带 alpha）
    val newColor = Color.argb(alpha, red, green, blue)
    // 转换为十六进制字符串 "#AARRGGBB" 格式
    return String.format("#%08X", newColor)
}


/**
 * setCompoundDrawables uses the drawable's bounds as they are, so setBounds sets its size in
 * pixels. The top, right and bottom drawables are cleared to null.
 */
fun TextView.setDrawableLeft(@DrawableRes drawablePath: Int, width: Int, height: Int) {
    var drawable = ContextCompat.getDrawable(context, drawablePath)
    drawable?.setBounds(0, 0, width, height)
    setCompoundDrawables(drawable, null, null, null)
}

fun View.setRoundCornerBackground(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float, colorInt: Int) {
    // Radii are given in dp and multiplied by density. At density 3, a topLeft of 8 becomes 24 px.
    // Each corner takes an x, y pair, clockwise from top-left.
    val pixel=resources.displayMetrics.density
    val topLeftCorner=topLeft*pixel
    val topRightCorner=topRight*pixel
    val bottomRightCorner=bottomRight*pixel
    val bottomLeftCorner=bottomLeft*pixel
    val cornerRadii = floatArrayOf(topLeftCorner, topLeftCorner,//左上
        topRightCorner, topRightCorner,//右上
        bottomRightCorner, bottomRightCorner,//右下
        bottomLeftCorner, bottomLeftCorner)//左下
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setCornerRadii(cornerRadii)
        setColor(colorInt)
        background = this
    }
}

/**
 * Unlike setRoundCornerBackground, cornerRadius is used as pixels with no density scaling.
 */
fun View.setRoundCornerBackGround(cornerRadius: Float, colorInt: Int) {
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setCornerRadius(cornerRadius)
        setColor(colorInt)
        background = this
    }
}
/**
 * 生成一个渐变圆角背景并设置到目标 View 上。
 *
 * @receiver              要应用背景的 View。
 * @param cornerRadius    圆角半径（单位：px）。
 * @param colors          渐变颜色数组（至少含 2 个颜色，ARGB 格式），不足 2 个时不做处理。
 * @param orientation     渐变方向；默认 TOP_BOTTOM（从上到下）。
 */
fun View.setGradientRoundCornerBackground(cornerRadius: Float, colors: IntArray, orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM) {
    // 若渐变色不足两色，直接忽略
    if (colors.size < 2) {
        // With fewer than two colors, the view keeps its existing background.
        return
    }
    GradientDrawable(orientation, colors).apply {
        shape = GradientDrawable.RECTANGLE      // 矩形
        setCornerRadius(cornerRadius)           // 圆角
        background = this                       // 设置给目标 View
    }
}

/**
 * 生成一个渐变背景并设置到目标 View 上。
 *
 * @receiver              要应用背景的 View。
 * @param colors          渐变颜色数组（ARGB 格式）。
 * @param orientation     渐变方向；默认 LEFT_RIGHT（从左到右）。
 */
fun View.setGradientBackground(colors: IntArray, orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT) {
    // No shape or corner radius is set, so the default rectangle fills the view's bounds without
    // rounding.
    GradientDrawable(orientation, colors).apply {
        background = this
    }
}

/**
 * Expands each piece group in [pieces] into the pieces it holds, keeping single pieces as they are,
 * and returns every piece once.
 */
fun separatePuzzles(pieces: List<app.game.JigsawPieceView>): MutableList<app.game.JigsawPieceView> {
    // LinkedHashSet keeps first-seen order and drops repeats, so a piece listed alone and also
    // inside a group appears once. Group members are added as they are, without further expansion.
    val result = LinkedHashSet<app.game.JigsawPieceView>()
    for (piece in pieces) {
        if (piece is app.game.PieceGroup) result.addAll(piece.pieceGroup) else result.add(piece)
    }
    return result.toMutableList()
}

/**
 * The JvmName is needed because this extension and the top-level function above would otherwise
 * compile to the same JVM signature, separatePuzzles(List).
 */
@JvmName("separatePuzzlesOf")
fun List<app.game.JigsawPieceView>.separatePuzzles(): MutableList<app.game.JigsawPieceView> = separatePuzzles(this)
