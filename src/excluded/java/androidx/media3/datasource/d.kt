/*
 * A Callable that picks one of eight tasks by the value of b, casts the captured values c and e to
 * the types that task expects, and returns the task's result. Most branches pass both values to a
 * static method of another class. Branch 2 runs a wrapped Callable and hands back its result
 * through a holder. Branch 5 decodes an image and a watermark and combines them. Any b above 6 or
 * below 0 takes the final branch, and since nothing is checked at construction, a type mismatch
 * fails with ClassCastException only when call runs.
 */
package androidx.media3.datasource

import android.graphics.BitmapFactory
import android.net.Uri
import com.facebook.internal.y_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.PuzzleUtils
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.WaterMaskUtils
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import java.util.concurrent.Callable

/** Runs one of several tasks, chosen by [b], on the captured values [c] and [e]. */
class d(val b: Int, val c: Any?, val e: Any?) : Callable<Any?> {

    override fun call(): Any? {
        when (b) {
            0 -> return DataSourceBitmapLoader.a(c as DataSourceBitmapLoader, e as ByteArray)
            1 -> return DataSourceBitmapLoader.c(c as DataSourceBitmapLoader, e as Uri)
            2 -> {
                // The callable's result goes into the holder's a field. The finally block counts
                // down the holder's b field even when the callable throws, so a thread waiting on
                // it is released, and the exception then propagates out of call.
                val returnRef = c as y_2<Any?>
                val callable = e as Callable<Any?>
                try {
                    returnRef.a = callable.call()
                } finally {
                    val flag = returnRef.b
                    if (flag != null) {
                        flag.countDown()
                    }
                }
                // Returns null because the result travels only through the holder.
                return null
            }
        
            3 -> {
                return FirebaseRemoteConfig.a(
                    c as FirebaseRemoteConfig,
                    e as FirebaseRemoteConfigSettings
                )
            }
        
            4 -> {
                return ConfigCacheClient.b(
                    c as ConfigCacheClient,
                    e as ConfigContainer
                )
            }
            5 -> {
                val imgOriId = c as String
                // The source image path is picDir, then the origin id derived from imgOriId, then
                // ".webp". The same Options object from e is reused for the watermark decode
                // below.
                val bit = BitmapFactory.decodeFile(
                    ImageLoader.picDir + PuzzleUtils.getOriginPicId(imgOriId) + ".webp",
                    e as BitmapFactory.Options
                )
                val filepath = "watermask/water_mask.png"
                val open =
                    MyApplication.getContext().getResources().getAssets()
                        .open(filepath)
                // use closes the asset stream after decoding, even if decoding throws.
                val waterMask = open.use { BitmapFactory.decodeStream(
                    open,
                    null,
                    e as BitmapFactory.Options
                ) }
                return WaterMaskUtils.createWaterMaskRightBottom(bit, waterMask, 0, 0)
            }
            6 -> {
                return AndroidDiagnosticEventRepository.a(
                    c as AndroidDiagnosticEventRepository,
                    e as List<Nothing>
                )
            }
            else -> return VungleThreadPoolExecutor.Companion.a(c as Callable<Any?>, e as () -> Unit)
        }
    }
}
