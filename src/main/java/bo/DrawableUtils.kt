package bo

import android.graphics.drawable.GradientDrawable

object DrawableUtils {
    /**
     * A plain GradientDrawable of the given shape (GradientDrawable.RECTANGLE, OVAL, LINE, RING).
     */
    @JvmStatic
    fun createGradientDrawable(shape: Int): GradientDrawable {
        return GradientDrawable().apply { this.shape = shape }
    }
}
