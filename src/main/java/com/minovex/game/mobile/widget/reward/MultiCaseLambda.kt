package com.minovex.game.mobile.widget.reward

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import log.Logger2 as Logger
import app.page.PrimaryPageFragment
import app.page.PrimaryPageTasks
import app.page.SecondaryPageFragment
import app.page.SecondaryPageTasks
import app.reward.GalviViaView
import app.reward.RewardFlyCallback
import app.reward.RewardFlyItem
import app.reward.RewardFlyManager
import app.specialreward.SpecialRewardDialog
import app.specialreward.SpecialRewardHelper
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.Eo
import com.inmobi.media.Fo
import com.inmobi.media.k_2
import com.inmobi.media.q_2
import com.inmobi.media.u5_2
import com.inmobi.media.xn_2
import com.inmobi.media.yn_2
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.renlarix.sdk.RenlaRixOmniAd
import com.moloco.sdk.internal.publisher.k0
import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import ly.d
import ly.j_2
import ny.e0_2
import ny.f0
import ny.r1_2
import ot.c1_2
import oy.v_2
import py.g0_2
import java.util.Locale

/**
 * 多个无参回调合并为一个类，由 [caseId] 决定执行哪一段逻辑。
 */
class MultiCaseLambda(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function0<Any?> {

    /**
     * Builds case 11. first holds flyItem and second holds callback.
     */
    constructor(flyItem: RewardFlyItem, manager: RewardFlyManager, callback: RewardFlyCallback) :
        this(11, flyItem, callback)

    /**
     * Each caseId expects its own pair of types in first and second. A caller that pairs the wrong
     * objects with a caseId gets a ClassCastException here, when invoke runs, not when the object
     * is built.
     */
    override fun invoke(): Any? {
        when (caseId) {
            0 -> return RewardFlyAnimationHelper.notifyFlyEnd(first as Function1<*, *>, second as GalviViaView)
            1 -> return RenlaRixOmniAd.a(first as RenlaRixOmniAd, second as String)
            2 -> return com.moloco.sdk.internal.b_2.a(first as View, second as com.moloco.sdk.internal.b_2)
            3 -> return k0.b(first as MolocoInitializationListener, second as MolocoInitStatus)
            4 -> return r_2.d.a(first as View, second as r_2.d.a)
            5 -> return r_2.f.a(first as Lifecycle, second as androidx.savedstate.a_2)
            6 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.a(
                first as String,
                second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
            )
            7 -> return e_2.a(first as Function1<*, *>, second as String)
            8 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a(
                first as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2,
                second as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a_2
            )
            9 -> return i_2.a(first as MutableState<*>, second as Function0<*>)
            // Returns Unit whether or not the function ran. Any activity that is not a
            // PuzzleNormalActivity never runs it.
            10 -> {
                val activity = first as BaseActivity
                val function = second as Function0<*>
                // 旅程模式下不执行回调
                if (activity is PuzzleNormalActivity && !activity.gameController.gameData.isJourneyGame()) {
                    function.invoke()
                }
                return Unit
            }
            11 -> {
                val flyItem = first as RewardFlyItem
                val callback = second as RewardFlyCallback
                flyItem.isEnd = true
                RewardFlyManager.onFlyEnd(flyItem.type, callback)
                return Unit
            }
            // Builds a serial descriptor named serialName. It has no type parameters.
            12 -> {
                val serialName = first as String
                val serializer = second as jy.h_2
                return ly.h_2.buildSerialDescriptor(serialName, d.b_2.a, arrayOf<SerialDescriptor>(), jy.g(serializer, 0))
            }
            // The queue drains one dialog at a time. Each dialog gets a new case-13 lambda with
            // the same helper and activity, which runs when that dialog ends. An empty queue stops
            // the chain.
            13 -> {
                val helper = first as SpecialRewardHelper
                val activity = second as AppCompatActivity
                val queue = helper.pendingPaths
                if (!queue.isEmpty()) {
                    val path = queue.poll()!! as String
                    Logger.e("special_rewardaa", "shwo dialog path}")
                    // 对话框关闭后继续弹出队列中的下一个
                    SpecialRewardDialog(activity, path, null, true, MultiCaseLambda(13, helper, activity)).show()
                }
                return Unit
            }
            // Returns serializer.b when it is set. Otherwise it builds one element per value in
            // serializer.a, in array order, each named by name and marked non-optional.
            14 -> {
                val serializer = first as f0
                val serialName = second as String
                var descriptor: SerialDescriptor? = serializer.b
                if (descriptor == null) {
                    val values = serializer.a
                    val enumDescriptor = e0_2(serialName, values.size)
                    descriptor = enumDescriptor
                    for (value in values) {
                        enumDescriptor.addElement(value.name, false)
                    }
                }
                return descriptor
            }
            15 -> {
                val serialName = first as String
                val objectSerializer = second as r1_2
                return ly.h_2.buildSerialDescriptor(serialName, j_2.d.a, arrayOf<SerialDescriptor>(), gt.c(objectSerializer, 13))
            }
            // Returns "" when the list is empty or when no '/' follows the host.
            16 -> {
                val list = first as List<*>
                val url = second as c1_2
                if (!list.isEmpty()) {
                    val urlString = url.j
                    // 路径从 "协议名://" 之后的第一个 '/' 开始，到 '?' 或 '#' 为止
                    val pathStart = urlString.indexOf('/', url.o.name.length + 3)
                    if (pathStart != -1) {
                        val pathEnd = url.j.indexOfAny(charArrayOf('?', '#'), pathStart)
                        if (pathEnd == -1) {
                            return urlString.substring(pathStart)
                        }
                        return urlString.substring(pathStart, pathEnd)
                    }
                }
                return ""
            }
            17 -> return InMobiBanner.a(first as InMobiBanner, second as ByteArray)
            // Keys from the annotation's names are registered first. The element's own key comes
            // after them.
            18 -> {
                val descriptor = first as SerialDescriptor
                val json = second as oy.c
                // JSON 名称（含别名）到元素下标的映射
                val map = LinkedHashMap<String, Int>()
                // Lowercasing applies only to enum descriptors, and only when
                // decodeEnumsCaseInsensitive is on.
                val caseInsensitive = json.configuration.decodeEnumsCaseInsensitive &&
                    descriptor.kind == ly.i_2.b_2.a
                val namingStrategy = g0_2.namingStrategy(descriptor, json)
                val elementsCount = descriptor.elementsCount
                for (index in 0 until elementsCount) {
                    val jsonNames = descriptor.getElementAnnotations(index).filterIsInstance<oy.u_2>().singleOrNull()
                    if (jsonNames != null) {
                        val names = jsonNames.names
                        if (names != null) {
                            for (name in names) {
                                // Locale.ROOT keeps the keys the same on every device. A locale
                                // such as Turkish would otherwise change how 'I' lowercases.
                                val key = if (caseInsensitive) name.lowercase(Locale.ROOT) else name
                                g0_2.a(map, descriptor, key, index)
                            }
                        }
                    }
                    // Null means the plain element name is not added to the map. This happens when
                    // it is neither lowercased nor renamed by a naming strategy.
                    val elementKey: String? = if (caseInsensitive) {
                        descriptor.getElementName(index).lowercase(Locale.ROOT)
                    } else if (namingStrategy != null) {
                        namingStrategy.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                    } else {
                        null
                    }
                    if (elementKey != null) {
                        g0_2.a(map, descriptor, elementKey, index)
                    }
                }
                // An empty result is returned as the shared emptyMap instead of the new
                // LinkedHashMap.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            // Array index equals element index, and its length is elementsCount.
            19 -> {
                val descriptor = first as SerialDescriptor
                val strategy = second as v_2
                return Array(descriptor.elementsCount) { index ->
                    strategy.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                }
            }
            20 -> return Fo.a(first as View, second as Eo)
            21 -> return com.inmobi.media.c.a(first as com.inmobi.media.c, second as u5_2)
            22 -> return q_2.a(first as Context, second as k_2)
            23 -> return yn_2.a(first as View, second as xn_2)
            // The task runs in the host activity's lifecycleScope, so it is cancelled when that
            // activity is destroyed.
            24 -> {
                val fragment = first as PrimaryPageFragment
                val view = second as View
                val activity = fragment.activity
                (activity as AppCompatActivity).lifecycleScope.launch(
                    block = PrimaryPageTasks.ViewTask(view, fragment, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                val fragment = first as SecondaryPageFragment
                val view = second as View
                val activity = fragment.activity
                (activity as AppCompatActivity).lifecycleScope.launch(
                    block = SecondaryPageTasks.ViewTask(view, fragment, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
        }
    }
}
