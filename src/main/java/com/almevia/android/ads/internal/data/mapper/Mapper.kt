/*
 * Converts one value of type S into one value of type T.
 */
package com.almevia.android.ads.internal.data.mapper

internal interface Mapper<S, T> {
    fun map(source: S): T
}
