package com.minovex.game.mobile.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import app.res.DrawableIds
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

object ImageShareUtils {
    /**
     * Shares the original picture of picId through the system chooser (SwitchingConsumer kind 10).
     * With watermark, the watermark drawable is drawn into the lower right corner first. The
     * picture must have been downloaded; the image is stored in MediaStore off the main thread.
     */
    @JvmStatic
    fun shareImage(activity: Activity, picId: String?, withWatermark: Boolean) {
        Observable.fromCallable {
            var bitmap = ImageLoader.loadOriginImage(PuzzleUtils.getOriginPicId(picId), null)
            if (withWatermark) {
                bitmap = drawWatermark(activity, bitmap)
            }
            Uri.parse(MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, picId, null))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SwitchingConsumer(activity, 10), Consumer { it.printStackTrace() })
    }

    /** A copy of the picture with the watermark drawable in its lower right corner. */
    @JvmStatic
    fun drawWatermark(context: Context, picture: Bitmap): Bitmap {
        val bitmap = picture.copy(Bitmap.Config.ARGB_8888, true)
        val mark = ContextCompat.getDrawable(context, DrawableIds.watermark)!!
        // The mark keeps its own size and sits 1/40 of the width in from the corner.
        val margin = bitmap.width / 40
        mark.setBounds(bitmap.width - margin - mark.intrinsicWidth, bitmap.height - margin - mark.intrinsicHeight,
            bitmap.width - margin, bitmap.height - margin)
        mark.draw(Canvas(bitmap))
        return bitmap
    }

    /** Shares the picture stored at filePath through the system chooser, as shareImage does. */
    @JvmStatic
    fun sharePathFile(filePath: String, activity: Activity) {
        Observable.fromCallable {
            val bitmap = BitmapFactory.decodeFile(filePath)
            Uri.parse(MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, java.io.File(filePath).name, null))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SwitchingConsumer(activity, 10), Consumer { it.printStackTrace() })
    }
}
