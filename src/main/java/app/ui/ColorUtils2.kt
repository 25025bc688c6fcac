package app.ui

import android.graphics.Color
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.Size
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Helper class to manage colors
 */
object ColorUtils2 {
  /**
   * Get the alpha component
   */
  @get:ColorInt
  @get:JvmName("alpha")
  val @receiver:ColorInt Int.alpha: Int get() = Color.alpha(this)

  /**
   * Get the alpha component as float
   * @return The alpha component as float, between 0.0 and 1.0
   */
  @get:FloatRange(from = 0.0, to = 1.0)
  @get:JvmName("alphaNormalized")
  val @receiver:ColorInt Int.alphaNormalized: Float get() = alpha.normalized

  /**
   * Returns a color integer associated with the specified alpha, red, green and blue components.
   * @param alpha Alpha component
   * @param red Red component
   * @param green Green component
   * @param blue Blue component
   */
  @ColorInt
  fun argb(
    @FloatRange(from = 0.0, to = 1.0) alpha: Float,
    @FloatRange(from = 0.0, to = 1.0) red: Float,
    @FloatRange(from = 0.0, to = 1.0) green: Float,
    @FloatRange(from = 0.0, to = 1.0) blue: Float,
  ): Int {
    // Color.argb with float components needs API 26; older versions pack the channels by hand
    // below.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Color.argb(alpha, red, green, blue)
    } else {
      (alpha.colorInt shl 24) or
          (red.colorInt shl 16) or
          (green.colorInt shl 8) or
          blue.colorInt
    }
  }

  /**
   * Get the average color value.
   * @param pixels Pixels
   * @param alpha Whether to compute the alpha channel too
   * @param step Step
   */
  @ColorInt
  fun avg(
    pixels: IntArray,
    alpha: Boolean,
    @Size(min = 1) step: Int = 1,
  ): Int {
    var sumRed = 0f
    var sumGreen = 0f
    var sumBlue = 0f
    var sumAlpha = 0f
    // An empty array leaves size at 0, so every average becomes 0/0, which is NaN.
    var size = 0L

    // The step must be positive or the progression throws IllegalArgumentException. With 10 pixels
    // and step 3, indices 0, 3, 6 and 9 are sampled and size ends at 4.
    for (i in pixels.indices step step) {
      size++
      val color = pixels[i]
      sumRed += color.redNormalized
      sumGreen += color.greenNormalized
      sumBlue += color.blueNormalized
      if (alpha) {
        sumAlpha += color.alphaNormalized
      }
    }

    // The channels are averaged as normalized floats and rounded once here. Without alpha the
    // result is fully opaque.
    return rgba(
      red = sumRed / size,
      green = sumGreen / size,
      blue = sumBlue / size,
      alpha = if (alpha) sumAlpha / size else null,
    )
  }

  /**
   * Perform bi-linear interpolation using the four pixel colors and the specified weights.
   * @param topLeft Top-left pixel
   * @param topRight Top-right pixel
   * @param bottomLeft Bottom-left pixel
   * @param bottomRight Bottom-right pixel
   * @param scaleX Scale of the x-axis
   * @param scaleY Scale of the y-axis
   * @param alpha Whether to compute the alpha channel too
   */
  @ColorInt
  fun blerp(
    @ColorInt topLeft: Int,
    @ColorInt topRight: Int,
    @ColorInt bottomLeft: Int,
    @ColorInt bottomRight: Int,
    @FloatRange(from = 0.0, to = 1.0) scaleX: Float,
    @FloatRange(from = 0.0, to = 1.0) scaleY: Float,
    alpha: Boolean,
  ): Int {
    // Each row is interpolated along x first, then the two row results are blended along y.
    return lerp(
      lerp(topLeft, topRight, scaleX, alpha),
      lerp(bottomLeft, bottomRight, scaleX, alpha),
      scaleY,
      alpha,
    )
  }

  /**
   * Get the blue component
   */
  @get:ColorInt
  @get:JvmName("blue")
  val @receiver:ColorInt Int.blue: Int get() = Color.blue(this)

  /**
   * Get the blue component as float
   * @return The blue component as float, between 0.0 and 1.0
   */
  @get:FloatRange(from = 0.0, to = 1.0)
  @get:JvmName("blueNormalized")
  val @receiver:ColorInt Int.blueNormalized: Float get() = blue.normalized

  /**
   * Returns the brightness value between 0.0 (dark) and 1.0 (bright).
   * @return The brightness value
   */
  @get:FloatRange(from = 0.0, to = 1.0)
  @get:JvmName("brightness")
  val @receiver:ColorInt Int.brightness: Float get() = max(redNormalized, max(greenNormalized, blueNormalized))

  /**
   * Get the distance between two colors
   * @param c1 First color
   * @param c2 Second color
   */
  @FloatRange(from = 0.0, to = 1.0)
  fun dist(
    @ColorInt c1: Int,
    @ColorInt c2: Int,
  ): Float {
    val deltaRed = c1.redNormalized - c2.redNormalized
    val deltaGreen = c1.greenNormalized - c2.greenNormalized
    val deltaBlue = c1.blueNormalized - c2.blueNormalized
    // This is an unweighted Euclidean distance over red, green and blue, and alpha is ignored.
    // Pure red against black gives 1.0.
    return sqrt(
      deltaRed * deltaRed +
          deltaGreen * deltaGreen +
          deltaBlue * deltaBlue
    )
  }

  /**
   * Get the green component
   */
  @get:ColorInt
  @get:JvmName("green")
  val @receiver:ColorInt Int.green: Int get() = Color.green(this)

  /**
   * Get the green component as float
   * @return The green component as float, between 0.0 and 1.0
   */
  @get:FloatRange(from = 0.0, to = 1.0)
  @get:JvmName("greenNormalized")
  val @receiver:ColorInt Int.greenNormalized: Float get() = green.normalized

  /**
   * Linear interpolation.
   * @param c1 First color
   * @param c2 Second color
   * @param scale Scale of the linear interpolation
   * @param alpha Whether to compute the alpha channel too
   * @return The interpolation value
   */
  private fun lerp(start: Float, end: Float, fraction: Float): Float = start + (end - start) * fraction

  @ColorInt
  fun lerp(
    @ColorInt c1: Int,
    @ColorInt c2: Int,
    @FloatRange(from = 0.0, to = 1.0) scale: Float,
    alpha: Boolean,
  ): Int {
    // Passing null alpha makes rgba return an opaque color, so the inputs' alpha is dropped.
    return rgba(
      lerp(c1.redNormalized, c2.redNormalized, scale),
      lerp(c1.greenNormalized, c2.greenNormalized, scale),
      lerp(c1.blueNormalized, c2.blueNormalized, scale),
      if (alpha) lerp(c1.alphaNormalized, c2.alphaNormalized, scale) else null,
    )
  }

  /**
   * Get a normalized color value (between 0.0 and 1.0)
   * @return The normalized color value between 0.0 and 1.0
   */
  @get:FloatRange(from = 0.0, to = 1.0)
  @get:JvmName("normalized")
  val @receiver:ColorInt Int.normalized: Float get() = (this / 255f).coerceIn(0f, 1f)

  /**
   * Get the red component
   */
  @get:ColorInt
  @get:JvmName("red")
  val @receiver:ColorInt Int.red: Int get() = Color.red(this)

  /**
   * Get the red component as float
   * @return The red component as float, between 0.0 and 1.0
   */
  @get:FloatRange(from = 0.0, to = 1.0)
  @get:JvmName("redNormalized")
  val @receiver:ColorInt Int.redNormalized: Float get() = red.normalized

  /**
   * Returns a color integer associated with the specified red, green and blue components.
   * @param red Red component
   * @param green Green component
   * @param blue Blue component
   */
  @ColorInt
  fun rgb(
    @FloatRange(from = 0.0, to = 1.0) red: Float,
    @FloatRange(from = 0.0, to = 1.0) green: Float,
    @FloatRange(from = 0.0, to = 1.0) blue: Float,
  ): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Color.rgb(red, green, blue)
    } else {
      // The literal does not fit in an Int, so toInt keeps its low 32 bits and sets alpha to 255.
      0xFF000000.toInt() or
          (red.colorInt shl 16) or
          (green.colorInt shl 8) or
          blue.colorInt
    }
  }

  /**
   * Method that works like rgb(), but with alpha support.
   * @param red Red component
   * @param green Green component
   * @param blue Blue component
   * @param alpha Alpha component
   */
  @ColorInt
  fun rgba(
    @FloatRange(from = 0.0, to = 1.0) red: Float,
    @FloatRange(from = 0.0, to = 1.0) green: Float,
    @FloatRange(from = 0.0, to = 1.0) blue: Float,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float? = null,
  ): Int {
    // A null alpha selects the opaque rgb path rather than argb with 1.0, though both give an
    // alpha of 255.
    return if (alpha != null) {
      argb(alpha, red, green, blue)
    } else {
      rgb(red, green, blue)
    }
  }

  /**
   * Convert a component between 0.0 and 1.0 to its integer value, rounded
   */
  @get:JvmName("toColorInt")
  val @receiver:FloatRange(from = 0.0, to = 1.0) Float.colorInt: Int get() = (this * 255f + 0.5f).toInt()
}
