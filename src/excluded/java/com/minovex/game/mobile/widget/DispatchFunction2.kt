/*
 * Routes many unrelated two-argument calls through one Function2, picking the behaviour by the
 * integer type fixed at construction. Each branch casts p1 and p2 to the types it expects, then
 * either forwards them to another function or computes the result inline. A wrong argument type
 * for the chosen branch throws ClassCastException. Several branches are fold steps over a
 * CoroutineContext, with the accumulator as p1 and the current element as p2, and one compares
 * jigsaw pieces.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.minovex.game.mobile.widget

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import app.binding.LibraryNormalItemBinding
import app.game.JigsawPieceView
import com.inmobi.media.Bc
import com.inmobi.media.gi_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.p_2
import data.ValueHolder
import app.net.h0_2
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.reflect.KClass
import kotlin.reflect.KType
import org.json.JSONObject

class DispatchFunction2(val type: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any type value outside 0..28 falls to the else branch, not only 29.
        when (type) {
            0 -> return CommonDialog.defaultLoadOwnPic(p1 as CommonDialog, p2 as LibraryNormalItemBinding)
            1 -> return com.moloco.sdk.publisher.h(p1 as RewardedInterstitialAd, p2 as MolocoAdError.AdCreateError)
            2 -> return com.moloco.sdk.publisher.e(p1 as NativeAd, p2 as MolocoAdError.AdCreateError)
            3 -> return com.moloco.sdk.publisher.c(p1 as InterstitialAd, p2 as MolocoAdError.AdCreateError)
            4 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d.a(p1 as h0_2, p2 as Int)
            5 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.e_2.a(p1 as h0_2, p2 as Int)
            6 -> return p_2.a(p1 as PackageManager, p2 as Intent)
            7 -> return Unit
            8 -> {
                // The casts assume a List of KType, and the !! throws if no serializers are found
                // for the type arguments. The lambda indexes types[0], so it throws on an empty
                // list if it runs.
                val types = p2 as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                return (p1 as KClass<Any>).parametrizedSerializerOrNull(serializers) { types[0].classifier }
            }
            9 -> {
                val types = p2 as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // Same lookup as branch 8, then a found serializer is wrapped with nullable; a
                // null lookup stays null through the safe call.
                return (p1 as KClass<Any>).parametrizedSerializerOrNull(serializers) { types[0].classifier }?.nullable
            }
            // Only the space character matches; a tab or newline gives false.
            10 -> return p1 as Char == ' '
            11 -> return p1 as Char == ' '
            12 -> return p1 to p2
            13 -> return p1 to p2
            14 -> {
                // Sort key is row*100+column: row 1 column 30 gives 130 and row 2 column 5 gives
                // 205, so the result -75 orders the first piece earlier. This is row-then-column
                // order only while columns stay below 100.
                val first = p1 as JigsawPieceView
                val second = p2 as JigsawPieceView
                // 按 row*100+column 排序
                return (first.row * 100 + first.column) - (second.row * 100 + second.column)
            }
            15 -> return (p1 as CharSequence)[p2 as Int]
            16 -> return (p1 as ValueHolder).value[p2 as Int]
            17 -> return Bc.a(p1 as Bundle, p2 as String)
            18 -> return gi_2.a(p1 as String, p2 as Map<*, *>)
            19 -> return TimeoutConfigurations.a(p1 as JSONObject, p2 as Int)
            // Fold step: a true accumulator stays true, otherwise it turns true on a
            // CopyableThreadContextElement; starting from false it answers whether any such
            // element is present.
            20 -> return p1 as Boolean || p2 is CopyableThreadContextElement<*>
            21 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Fold step that builds a child context, replacing each copyable element with its
                // copyForChild result and adding the others as they are.
                return if (element is CopyableThreadContextElement<*>) context + element.copyForChild() else context + element
            }
            22 -> return p1 to p2
            23 -> return p1 == p2
            24 -> return p1 as Int + 1
            25 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // Starting from an empty string, elements A and B give "A, B" with no leading
                // separator.
                return if (acc.isEmpty()) element.toString() else acc + ", " + element
            }
            26 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Removing the key first means a later element with the same key replaces the
                // earlier one rather than appearing twice.
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) return element
                // 保证拦截器始终在最后
                val interceptor = removed[ContinuationInterceptor] ?: return CombinedContext(removed, element)
                val left = removed.minusKey(ContinuationInterceptor)
                return if (left === EmptyCoroutineContext) CombinedContext(element, interceptor)
                else CombinedContext(CombinedContext(left, element), interceptor)
            }
            27 -> {
                if (p2 is ThreadContextElement<*>) {
                    // In a fold starting at 0, the first ThreadContextElement returns the element
                    // itself. When a second arrives, p1 is that element rather than an Int, so
                    // count is 1 and the result is 2, then 3, and so on. The result is therefore
                    // 0, the lone element, or a count of two or more.
                    val count = p1 as? Int ?: 1
                    return if (count == 0) p2 else count + 1
                }
                // Elements that are not ThreadContextElements pass the accumulator through
                // unchanged.
                return p1
            }
            // Keeps the first ThreadContextElement seen: a non-null accumulator wins, else p2 if
            // it is one, else null.
            28 -> return (p1 as ThreadContextElement<*>?) ?: (p2 as? ThreadContextElement<*>)
            else -> {
                p1 as ThreadState
                p2 as CoroutineContext.Element
                if (p2 is ThreadContextElement<*>) {
                    val elem = p2
                    // updateThreadContext sets the element's value on the current thread and
                    // returns the previous value, which is stored in the ThreadState alongside the
                    // element.
                    val oldValue = elem.updateThreadContext(p1.context)
                    p1.append(elem, oldValue)
                }
                return p1
            }
        }
    }
}
