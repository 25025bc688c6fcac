package app.helpers

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.widget.LinearLayout
import android.widget.Space
import androidx.arch.core.util.Function
import app.callbacks2.NativeAd2
import app.eventdispatch.EventManager
import app.timing.RequestMetrics
import app.timing.ResultCallback
import app.util4.PushLog
import ad.tracker.AdStats
import audio.LoudnessListener
import bitmaps.BitmapDecodeUtil
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.k_2
import com.five_corp.ad.l_2
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.histogram.CpuUsageHistogramReporter
import com.yandex.div.histogram.HistogramFilter
import com.yandex.div.histogram.util.Cancelable
import com.yandex.div.internal.Assert
import com.yandex.div.internal.AssertionErrorHandler
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonParser
import com.yandex.div.internal.parser.ValueValidator
import common.AudioSessionUtil
import common.StringFormatter
import config.RemoteConfig
import decoding.ImageDecoding
import events.EventSource
import io.bidmachine.Executable
import io.bidmachine.ImageDataImpl
import io.bidmachine.media3.common.ParserException
import io.bidmachine.media3.exoplayer.image.ImageDecoderException
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil
import java.io.IOException
import network.LoggingInterceptor
import threading.ThreadChecks

/**
 * One instance serves many callback interfaces. `type` picks the branch only in the overrides that
 * switch on it, and the rest act the same for every type.
 */
class TaskDispatcher2(val type: Int): LoggingInterceptor.Logger,
    ResultCallback, Cancelable, HistogramFilter, ImageDecoding.Decoder,
    Executable<Any?>, EventSource.Callback, k_2, Function<Any?, Any>,
    AssertionErrorHandler, ThreadChecks.Condition, MediaCodecUtil.e_2<Any?>,
    RemoteConfig.ConfigListener, LoudnessListener, ValueValidator<Any?> {
    override fun log(message: String) {
        PushLog.log("user behavior HttpLog: $message")
    }

    override fun cancel() {
        CpuUsageHistogramReporter.NoOp.a()
    }

    /**
     * Type 3 tags the metrics as "operation" and any other type as "algorithm"; the fields are
     * otherwise identical. On success fail_reason is the literal "void", so the key is always
     * present.
     */
    override fun onRequestResult(result: RequestMetrics) {
        when(type) {
            3 -> {
                val params: Bundle = StringFormatter.bundleOf("config_source", "operation")
                if (result.success) {
                    params.putString("status", "success")
                    params.putString("fail_reason", "void")
                } else {
                    params.putString("status", "fail")
                    params.putString("fail_reason", result.failureReason)
                }
                params.putString("total_duration_ms", result.totalMs.toString())
                params.putString("dns_duration", result.dnsMs.toString())
                params.putString("tcp_duration", result.tcpMs.toString())
                params.putString("tls_duration", result.tlsMs.toString())
                params.putString("ttfb_duration", result.ttfbMs.toString())
                params.putString("connect_duration", result.connectMs.toString())
                params.putString("request_duration", result.requestMs.toString())
                params.putString("header_duration", result.headerMs.toString())
                params.putString("wfb_duration", result.wfbMs.toString())
                params.putString("body_duration", result.responseBodyMs.toString())
                AdStats.statsConfigRequestCost(params)
            }
            else -> {
                val params: Bundle = StringFormatter.bundleOf("config_source", "algorithm")
                if (result.success) {
                    params.putString("status", "success")
                    params.putString("fail_reason", "void")
                } else {
                    params.putString("status", "fail")
                    params.putString("fail_reason", result.failureReason)
                }
                params.putString("total_duration_ms", result.totalMs.toString())
                params.putString("dns_duration", result.dnsMs.toString())
                params.putString("tcp_duration", result.tcpMs.toString())
                params.putString("tls_duration", result.tlsMs.toString())
                params.putString("ttfb_duration", result.ttfbMs.toString())
                params.putString("connect_duration", result.connectMs.toString())
                params.putString("request_duration", result.requestMs.toString())
                params.putString("header_duration", result.headerMs.toString())
                params.putString("wfb_duration", result.wfbMs.toString())
                params.putString("body_duration", result.responseBodyMs.toString())
                AdStats.statsConfigRequestCost(params)
            }
        }
    }

    /**
     * Type 10 uses HistogramFilter.a; every other type uses HistogramFilter.b.
     */
    override fun report(p0: String): Boolean {
        return when(type) {
            10 -> HistogramFilter.a(p0)
            else -> HistogramFilter.b(p0)
        }
    }

    /**
     * Both branches are the same: true for a non-empty String. A non-String or null argument makes
     * the cast throw.
     */
    override fun apply(p0: Any?): Any {
        return when(type) {
            19 -> (p0 as String).length > 0
            else -> (p0 as String).length > 0
        }
    }

    override fun handleError(e: AssertionError?) {
        Assert.a(e)
    }

    /**
     * Types 27 and the default cast to String first; type 28 passes the value through without a
     * cast.
     */
    override fun isValid(p0: Any?): Boolean {
        return when(type) {
            27 -> JsonFieldParser.a(p0 as String)
            28 -> JsonParser.b(p0)
            else -> JsonParser.d(p0 as String)
        }
    }

    /**
     * Refresh is always allowed.
     */
    override fun canPerformRefresh(): Boolean = true

    /**
     * The parameters are returned unchanged.
     */
    override fun onLoudnessParameterUpdate(params: Bundle): Bundle {
        return params
    }

    /**
     * True only when called on the main thread.
     */
    override fun getAsBoolean(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }

    override fun onSuccess(events: MutableList<Any?>?) {
        EventManager.get().updateEvents(events)
    }

    /**
     * Type 13 expects an ImageDataImpl and other types a NativeAd2; any other object throws
     * ClassCastException.
     */
    override fun execute(destroyType: Any?) {
        when(type) {
            13 -> (destroyType as ImageDataImpl).destroy()
            else -> (destroyType as NativeAd2).destroy()
        }
    }

    /**
     * Type 23 scores 1 for "OMX.google" or "c2.android" names, -1 for the raw MTK decoder below
     * API 26, and 0 otherwise. Other types score 0 to 3; for example, i false and h true gives 1 +
     * 2 = 3.
     */
    override fun getScore(information: Any?): Int {
        information as io.bidmachine.media3.exoplayer.mediacodec.e_2
        return when(type) {
            23 -> {
                val name = information.a_5
                if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
                    1
                } else {
                    // The raw MTK audio decoder is ruled out below API 26
                    if (
                        AudioSessionUtil.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
                }
            }
            else -> {
                (if (!information.i) 1 else 0) +
                        if (information.h) 2 else 0
            }
        }
    }

    @Throws(ImageDecoderException::class)
    override fun decode(data: ByteArray, length: Int): Bitmap? {
        // ParserException is rethrown with the array size and requested length in the message.
        // IOException is wrapped as is, and other exceptions propagate.
        try {
            return BitmapDecodeUtil.decode(data, length, null, -1)
        } catch (e: ParserException) {
            throw ImageDecoderException(
                "Could not decode image data with BitmapFactory. (data.length = " +
                        data.size +
                        ", input length = " +
                        length +
                        ")",
                e
            )
        } catch (e: IOException) {
            throw ImageDecoderException(e)
        }
    }

    override fun a(ctx: Context?, config: FiveAdConfig?, component: com.five_corp.ad.a_2?): l_2 {
        // A new l_2 is built on every call.
        return l_2(ctx, config, component)
    }

    companion object {
        @JvmStatic
        fun putPairs(name: String, value: String, map: MutableMap<String, String>, key: String, index: Int) {
            // If key equals name, the index string overwrites value.
            map.put(name, value)
            map.put(key, index.toString())
        }

        @JvmStatic
        fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
            return ArrayList<Any?>().apply { map.put(key, this) }
        }

        @JvmStatic
        fun iteratorOf(iterable: Iterable<*>, name: String, function: kotlin.jvm.functions.Function1<*, *>, key: String): Iterator<*> {
            return iterable.iterator()
        }

        @JvmStatic
        fun getFirstItem(evautable: Evaluable, name: String, list: MutableList<Any?>, key: String, list1: MutableList<Any?>): Any? {
            return list1.first()
        }

        @JvmStatic
        fun getListItem(evautable: Evaluable, name: String, list: MutableList<Any?>, key: String, index: Int): Any? {
            return list[index]
        }

        @JvmStatic
        fun addSpace(width: Int, height: Int, weight: Float, container: sg.bigo.ads.p.a_2, space: Space) {
            container.addView(space, LinearLayout.LayoutParams(
                width,
                height,
                weight
            ))
        }

        @JvmStatic
        fun logBigoEvent(category: Int, type: Int, name: String, prefix: String, value: String) {
            sg.bigo.ads.bm.a_2.a(category, type, value, prefix + name)
        }

        @JvmStatic
        fun logBigoEventWithBuilder(category: Int, type: Int, name: String, key: String, builder: StringBuilder) {
            sg.bigo.ads.bm.a_2.a(category, type, key, builder.append(name).toString())
        }
    }
}
