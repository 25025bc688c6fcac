/*
 * Declares a suspendable bitmap conversion applied before display, identified by a cache key
 * string.
 */
package image.transform

import android.graphics.Bitmap
import hint.HintClickListener

/**
 *
 * 显示图片前对图片进行转换
 *
 */

interface ImageTransformation {

    suspend fun transform(
        bitmap: Bitmap,
        hintLis: HintClickListener
    ): Bitmap?
    val cacheKey: String
}
