/*
 * Draws a Shape into a square of side size, starting at the canvas origin, with the given paint.
 * The ratio and drawable cases span the full width and centre a band of height size times
 * heightRatio vertically.
 */
package app.shape

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import app.shapes.Shape

fun Shape.draw(canvas: Canvas, paint: Paint, size: Float) {
    when (this) {
        Shape.SquareShape -> {
            canvas.drawRect(0f, 0f, size, size, paint)
        }

        Shape.CircleShape -> {
            // The oval's bounds live in one rect held by CircleShape and overwritten on each call.
            Shape.CircleShape.rect.set(0f, 0f, size, size)
            canvas.drawOval(Shape.CircleShape.rect, paint)
        }

        is Shape.RatioShape -> {
            val h = size * heightRatio
            // Example: size 100 and heightRatio 0.5 give h 50 and y 25, so the band spans 25 to
            // 75.
            val y = (size - h) / 2
            canvas.drawRect(0f, y, size, y + h, paint)
        }

        is Shape.DrawableShape -> {
            // With tint, SRC_IN paints the drawable in the paint colour while keeping its own
            // alpha shape; without it only the paint's alpha is copied.
            if (tint) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    drawable.colorFilter =
                        BlendModeColorFilter(paint.color, BlendMode.SRC_IN)
                } else {
                    @Suppress("DEPRECATION")
                    drawable.setColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
                }
            } else {
                drawable.alpha = paint.alpha
            }
            // Bounds are whole pixels: size 99 with ratio 0.5 gives h 49, y 25 and bounds 0, 25,
            // 99, 74.
            val h = (size * heightRatio).toInt()
            val y = ((size - h) / 2).toInt()
            drawable.setBounds(0, y, size.toInt(), y + h)
            drawable.draw(canvas)
        }
    }
}
