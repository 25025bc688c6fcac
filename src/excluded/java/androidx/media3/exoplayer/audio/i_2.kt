/*
 * A Runnable that carries a kind code and five untyped value slots, and on run picks one of twenty
 * branches by that code, casting each slot to the type the branch expects. Most branches pass the
 * slots straight to a method of another class. The rest work inline: one shows an interstitial ad
 * behind a dialog, one fetches a key over HTTP and then signals a waiting thread, one scales a
 * drawable and builds two gradient crops, and one starts a guide animation. The general
 * constructor takes the kind explicitly, while the five-argument constructor always produces kind
 * 8. Nothing is checked at construction, so a slot whose type doesn't match its kind fails with
 * ClassCastException only when run executes.
 */
package androidx.media3.exoplayer.audio

import adsjourney.AdCloseListener
import app.animation.AdsJourneyPlugin
import app.animation.DismissTask
import app.modules.AdModule
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.ConditionVariable
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import bidding.BidResponse2
import com.applovin.impl.c3_2
import com.applovin.impl.f1_2
import com.applovin.impl.g3_2
import com.applovin.impl.k6_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.r2_2
import com.applovin.impl.z8_2
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinAd
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.ChartboostError
import com.chartboost.sdk.impl.y3_2
import com.five_corp.ad.AdLoader
import com.five_corp.ad.BidData
import com.five_corp.ad.internal.l_2
import com.five_corp.ad.j_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.ironsource.ae_2
import com.ironsource.f5
import com.ironsource.ge_2
import com.ironsource.ie_2
import com.ironsource.oe_2
import com.ironsource.qb_2
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.AdsUtil
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.internal.ui.VungleWebClient
import com.vungle.ads.internal.ui.view.WebViewAPI
import app.dailytask.PreAdDialog
import game.plugin.GuideAbilityNewExp
import imagecrop.GradientCropHelper
import app.game.JigsawPieceView
import log.Logger2
import network.CompletionListener
import network.NetworkRequest
import security.PublicKeyFetcher
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.y0_2
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/** Runs one of several tasks, chosen by [b], on the captured values [c_4], [e], [f], [g] and [h]. */
class i_2 : Runnable {
    /**
     * The kind code fixed at construction. run matches it against 0 to 18, and any other value
     * falls to the final branch.
     */
    val b: Int
    /**
     * The slots have no fixed meaning, since each branch gives them its own types; for example c_4
     * holds an AudioTrack for kind 0 and a URL for kind 12.
     */
    val c_4: Any?
    val e: Any?
    val g: Any?
    val f: Any?
    val h: Any?

    constructor(
        client: PersonalizeApiClient?,
        url: String?,
        request: PersonalizeRequest?,
        handler: Handler?,
        listener: PersonalizeApiClient.OnCompleteListener?
    ) {
        // Unlike the general constructor, this one stores its third argument (the request) in g
        // and its fourth (the handler) in f. Branch 8 reads them back from those same slots, so
        // both places must change together.
        this.b = 8
        this.c_4 = client
        this.e = url
        this.g = request
        this.f = handler
        this.h = listener
    }

    /**
     * Stores first through fifth into c_4, e, f, g and h in that order, so callers must pass
     * values in the order the chosen kind's branch casts them.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) {
        this.b = kind
        this.c_4 = first
        this.e = second
        this.f = third
        this.g = fourth
        this.h = fifth
    }

    override fun run() {
        when (b) {
            0 -> {
                // Kinds 0 through 10 pass the slots on as arguments in the order c_4, e, f, g, h.
                // The one exception is kind 8, which reads g before f to match its constructor.
                DefaultAudioSink.a(
                    c_4 as AudioTrack,
                    e as AudioSink.Listener,
                    f as Handler,
                    g as AudioSink.AudioTrackConfig,
                    h as ConditionVariable
                )
            }

            1 -> {
                WorkerUpdater.a(
                    c_4 as WorkManagerImpl,
                    e as String,
                    f as OperationImpl,
                    g as () -> Unit,
                    h as WorkRequest
                )
            }

            2 -> {
                f1_2.a(
                    c_4 as f1_2,
                    e as View,
                    f as FrameLayout,
                    g as ViewTreeObserver,
                    h as z8_2
                )
            }

            3 -> {
                k6_2.f(
                    c_4 as k6_2,
                    e as String,
                    f as c3_2,
                    g as Activity,
                    h as MaxAdFormat
                )
            }

            4 -> {
                MediationServiceImpl.c(
                    c_4 as MediationServiceImpl,
                    e as g3_2,
                    f as Map<String, String?>,
                    g as Map<String, Any?>,
                    h as Activity
                )
            }

            5 -> {
                r2_2.f(
                    c_4 as r2_2,
                    e as Lifecycle,
                    f as AppLovinAd,
                    g as ViewGroup,
                    h as Activity
                )
            }

            6 -> {
                oe_2.b(
                    c_4 as oe_2,
                    e as ge_2,
                    f as Context,
                    g as ie_2,
                    h as Context
                )
            }

            7 -> {
                qb_2.a.c(
                    c_4 as ae_2,
                    e as LevelPlayInitRequest,
                    f as Context,
                    g as f5,
                    h as LevelPlayInitListener
                )
            }

            8 -> {
                PersonalizeApiClient.b(
                    c_4 as PersonalizeApiClient,
                    e as String,
                    g as PersonalizeRequest,
                    f as Handler,
                    h as PersonalizeApiClient.OnCompleteListener
                )
            }

            9 -> {
                SmaatoSdkRepository.c(
                    c_4 as SmaatoSdkRepository,
                    e as List<String?>,
                    f as String,
                    g as String,
                    h as String
                )
            }

            10 -> {
                VungleWebClient.c(
                    c_4 as WebViewAPI.MraidDelegate,
                    e as String,
                    f as JsonObject,
                    g as VungleWebClient,
                    h as WebView
                )
            }

            11 -> {
                // The callback in e is not invoked here; it is only handed to AdCloseListener
                // together with the plugin.
                val plugin = c_4 as AdsJourneyPlugin
                val callback = e as () -> Unit
                val source = f as String
                // scene may be null in its slot, but then scene!! below throws
                // NullPointerException, and by that point the close listener has already been
                // registered.
                val scene = g as String?
                val preAdDialog = h as PreAdDialog
                /*需要判断当前界面是否已经销毁*/
                if (!plugin.activity.isDestroyed()) {
                    AdModule.setADListener("interstitial", AdCloseListener(plugin, callback))
                    AdsUtil.showInterAds("interstitial", source, scene!!)
                    // The DismissTask for the dialog is posted on the main handler with a 300 ms
                    // delay rather than run at once. If the activity is destroyed, none of these
                    // three steps run and the dialog is left as it is.
                    MyApplication.mainHandler.postDelayed(DismissTask(preAdDialog, 0), 300L)
                }
            }
            12 -> {
                val url = c_4 as URL
                val result = e as y0_2<String?>
                val kid = f as String
                val lock: Lock = g as ReentrantLock
                val condition = h as Condition
                // The connection is wrapped by Firebase Performance instrumentation, so this
                // request is recorded like any other traced network call.
                val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

                try {
                    val inputStream: java.io.InputStream = conn.getInputStream()
                    // Reads the whole response body as UTF-8 through an 8192-character buffer.
                    val text: String = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).readText()
                    conn.getInputStream().close()
                    // optString returns an empty string rather than null when kid is absent, so
                    // after a successful parse result.b is set to a non-null value.
                    val publicKey: String? = JSONObject(text).optString(kid)
                    result.b = publicKey
                } catch (e: Exception) {
                    // Any failure here, including an HTTP error status that makes getInputStream
                    // throw or a body that is not valid JSON, is only logged under
                    // PublicKeyFetcher's class name, and result.b keeps whatever value it had
                    // before.
                    val tag = PublicKeyFetcher::class.java.getName()
                    Log.d(tag, e.message ?: "Error getting public key")
                } finally {
                    conn.disconnect()
                    // Wake the thread waiting for the key, whether or not it was found
                    lock.withLock {
                        // signal wakes at most one thread waiting on the condition, and withLock
                        // holds the lock around it and releases it even if signal throws.
                        condition.signal()
                    }
                }
            }
            13 -> {
                val transImg = c_4 as ImageView
                val finalBitmap = e as Drawable?
                val scrollView = f as ScrollView
                val ivAlpha = g as ImageView
                val ivAlphaAnim = h as ImageView

                val l = transImg.width.toFloat()
                val str = l.toString() + "  " + finalBitmap!!.intrinsicWidth.toFloat()
                    .toString() + " "
                Logger2.e("badfewra", str)
                // The scale fits the drawable's intrinsic width to the view's width; for example,
                // a 1080-pixel view with a 540-wide drawable gives 2.0. Both axes use this factor,
                // so the aspect ratio is kept, and finalBitmap!! above has already thrown if e
                // held null.
                val scale = transImg.width.toFloat() / finalBitmap.intrinsicWidth
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                // One matrix serves both to set the view's image matrix and, below, to resample
                // the bitmap, so what the view shows and the cropped copies share one scale.
                transImg.imageMatrix = matrix

                // This cast throws ClassCastException if e holds any Drawable other than a
                // BitmapDrawable.
                val bitmapDrawable = finalBitmap as BitmapDrawable
                // At exactly 1.0 the original bitmap is used as it is, with no copy. Any other
                // factor creates a new filtered bitmap scaled on both axes; for example, 540 by
                // 960 at 2.0 becomes 1080 by 1920.
                val scaleBitmap: Bitmap? = if (scale == 1.0f) {
                    bitmapDrawable.bitmap
                } else {
                    Bitmap.createBitmap(
                        bitmapDrawable.bitmap,
                        0,
                        0,
                        bitmapDrawable.bitmap.width,
                        bitmapDrawable.bitmap.height,
                        matrix,
                        true
                    )
                }

                // Two crops are taken from the same scaled bitmap against the scroll view: the
                // flag is true for ivAlpha and false for ivAlphaAnim, and the same flag goes to
                // createGradientBitmap. A null crop leaves that image view unchanged.
                val bMove = GradientCropHelper.cropImage(scaleBitmap!!, scrollView, true)
                if (bMove != null) {
                    ivAlpha.setImageBitmap(
                        GradientCropHelper.createGradientBitmap(
                            bMove,
                            true
                        )
                    )
                }
                val bNormal = GradientCropHelper.cropImage(scaleBitmap, scrollView, false)
                if (bNormal != null) {
                    ivAlphaAnim.setImageBitmap(
                        GradientCropHelper.createGradientBitmap(
                            bNormal, false
                        )
                    )
                }
            }
            14 -> {
                val guide = c_4 as GuideAbilityNewExp
                val pieces = e as ArrayList<JigsawPieceView>
                val targetPieces = f as ArrayList<JigsawPieceView>
                val indexes = g as ArrayList<Int>
                val onFinish = h as () -> Unit
                // Failures of the guide animation are swallowed
                runCatching {
                    // The scale passed in is that of the first target piece. With an empty target
                    // list the indexing throws inside runCatching, so nothing plays and onFinish
                    // is never passed on.
                    guide.playGuideAnim(
                        pieces,
                        targetPieces,
                        indexes,
                        targetPieces[0].scaleX,
                        onFinish
                    )
                }
            }

            15 -> {
                y3_2.a(
                    c_4 as y3_2,
                    e as String,
                    f as String,
                    g as StartCallback,
                    h as ChartboostError
                )
            }

            16 -> {
                val map: Map<String?, Any?>?
                val hashMap = f as HashMap<String?, Any?>
                // An empty map reaches onComplete as null. A non-empty one arrives as a read-only
                // view, which still reflects any later changes made to hashMap itself.
                if (!hashMap.isEmpty()) {
                    map = Collections.unmodifiableMap<String?, Any?>(hashMap)
                } else {
                    map = null
                }
                (c_4 as CompletionListener).onComplete(e as NetworkRequest, map, g as String?, h as BidResponse2)
            }

            // Kinds 17 and 18 call two different instance methods of AdLoader with four values
            // each, and the h slot holds a different type for each of them.
            17 -> {
                (c_4 as AdLoader).a(
                    e as j_2?,
                    f as l_2?,
                    g as com.five_corp.ad.internal.ad.a_2,
                    h as com.five_corp.ad.internal.context.g
                )
            }

            18 -> {
                (c_4 as AdLoader)
                    .b(
                        e as BidData?,
                        f as j_2?,
                        g as com.five_corp.ad.internal.context.f?,
                        h as com.five_corp.ad.i_2
                    )
            }

            else -> {
                (c_4 as com.five_corp.ad.internal.adselector.a_2).a(
                    e as com.five_corp.ad.internal.context.f?,
                    f as com.five_corp.ad.internal.context.s_2,
                    g as com.five_corp.ad.internal.adselector.b_2,
                    h as com.five_corp.ad.internal.soundstate.a_2
                )
            }
        }
    }
}
