/*
 * Helpers for reflective object creation and for building load-info maps from bid responses.
 */
package com.almevia.prebidadapter

import bidding.BidResponse
import kotlin.reflect.KClass

fun createInstance(className: String): Any? {
    return try {
        // Each of the three caught exceptions yields null; any other exception propagates.
        Class.forName(className).newInstance()
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    }
}

// Calls the first constructor whose parameter count matches the given arguments.
fun <T : Any> createInstanceWithParameters(kClass: KClass<T>, vararg args: Any): T? {
    val constructor = kClass.constructors.find { it.parameters.size == args.size }
    return constructor?.call(*args)
}

fun buildLoadInfo(bidResponse: BidResponse? = null): Map<String, Any> {
    // The map always holds request_id: the response's id, or an empty string when the response or
    // its id is null.
    return mapOf("request_id" to (bidResponse?.id ?: ""))
}
