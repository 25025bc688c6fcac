/*
 * Decodes images from a file path or a drawable resource so that they fit within a maximum width
 * and height while keeping their aspect ratio. Both overloads follow the same steps: read only the
 * bounds, pick a power-of-two sample size so the decoder skips pixels, decode, then shrink with a
 * matrix if the decoded image still exceeds the box. Images already inside the box are returned at
 * their decoded size and are never enlarged. Each overload returns null when decoding yields no
 * bitmap.
 */
package com.minovex.game.mobile.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.annotation.DrawableRes
import com.minovex.game.mobile.MyApplication
import java.io.File

class BitmapUtils {
    companion object {
        /**
         * 加载缩放 Bitmap
         * @param filePath 图片路径
         * @param maxWidth 最大宽度
         * @param maxHeight 最大高度
         * @return 缩放后的 Bitmap
         */
        fun loadScaleBitmap(filePath: String, maxWidth: Int, maxHeight: Int): Bitmap? {
            if (!File(filePath).exists()) {
                return null
            }
            
            // 1. 读取图片尺寸（不加载完整图片）
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 只读取尺寸，不加载图片
            }
            BitmapFactory.decodeFile(filePath, options)
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            
            // 2. 计算采样率
            var inSampleSize = 1
            if (originalWidth > maxWidth || originalHeight > maxHeight) {
                val halfWidth = originalWidth / 2
                val halfHeight = originalHeight / 2
                // The sample size doubles while both halved dimensions, divided by it, still reach
                // the limits. For a 4000x3000 image and a 1000x1000 box, the halves are 2000x1500.
                // At 1 both reach the limits, so the size becomes 2. Then 1000 reaches 1000 but
                // 750 does not, so decoding uses 2 and yields about 2000x1500.
                while (halfWidth / inSampleSize >= maxWidth && halfHeight / inSampleSize >= maxHeight) {
                    inSampleSize *= 2
                }
            }
            
            // 3. 加载采样后的图片
            val sampledOptions = BitmapFactory.Options().apply {
                this.inSampleSize = inSampleSize
            }
            val bitmap = BitmapFactory.decodeFile(filePath, sampledOptions) ?: return null
            
            // 4. 精确缩放（保持比例）
            val scaleFactor = minOf(
                maxWidth.toFloat() / bitmap.width,
                maxHeight.toFloat() / bitmap.height
            )
            
            // minOf picks the tighter axis: for 2000x1500 in a 1000x1000 box it is min(0.5, 0.667)
            // = 0.5, giving 1000x750.
            return if (scaleFactor < 1.0f) {
                // 使用 Matrix 缩放
                val matrix = Matrix().apply {
                    postScale(scaleFactor, scaleFactor)
                }
                val scaledBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
                // 释放原始图片内存
                if (scaledBitmap != bitmap) {
                    // createBitmap can hand back the same instance, so the decoded bitmap is
                    // recycled only when a distinct scaled copy exists, and callers must use the
                    // returned bitmap.
                    bitmap.recycle()
                }
                scaledBitmap
            } else {
                bitmap
            }
        }
        
        /**
         * 加载缩放 Bitmap (drawable资源)
         * @param resourceId 资源ID
         * @param maxWidth 最大宽度
         * @param maxHeight 最大高度
         * @return 缩放后的 Bitmap
         */
        fun loadScaleBitmap(@DrawableRes resourceId: Int, maxWidth: Int, maxHeight: Int): Bitmap? {
            // 1. 读取图片尺寸（不加载完整图片）
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 只读取尺寸，不加载图片
            }
            // Unlike the file overload, there is no existence check: when the resource cannot be
            // decoded, the sampled decode returns null and so does this method.
            BitmapFactory.decodeResource(MyApplication.instance.resources, resourceId, options)
            val originalWidth = options.outWidth
            val originalHeight = options.outHeight
            
            // 2. 计算采样率
            var inSampleSize = 1
            if (originalWidth > maxWidth || originalHeight > maxHeight) {
                val halfWidth = originalWidth / 2
                val halfHeight = originalHeight / 2
                while (halfWidth / inSampleSize >= maxWidth && halfHeight / inSampleSize >= maxHeight) {
                    inSampleSize *= 2
                }
            }
            
            // 3. 加载采样后的图片
            val sampledOptions = BitmapFactory.Options().apply {
                this.inSampleSize = inSampleSize
            }
            val bitmap = BitmapFactory.decodeResource(MyApplication.instance.resources, resourceId, sampledOptions) ?: return null
            
            // 4. 精确缩放（保持比例）
            val scaleFactor = minOf(
                maxWidth.toFloat() / bitmap.width,
                maxHeight.toFloat() / bitmap.height
            )
            
            return if (scaleFactor < 1.0f) {
                // 使用 Matrix 缩放
                val matrix = Matrix().apply {
                    postScale(scaleFactor, scaleFactor)
                }
                val scaledBitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
                // 释放原始图片内存
                if (scaledBitmap != bitmap) {
                    bitmap.recycle()
                }
                scaledBitmap
            } else {
                bitmap
            }
        }
    }
}
