package com.minovex.game.mobile.utils.anaylize

import androidx.annotation.Keep

@Keep
data class InExposureData<out T>(
    val data: T,
    val position: Int
) {
    // Equality only looks at the bound data, not at its position
    override fun equals(other: Any?): Boolean {
        if (other !is InExposureData<*>) {
            return false
        }
        // Compares only through the data's own equals, so two wrappers with null data are equal at
        // any position.
        return data == other.data
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "InExposureData(data=$data, position=$position)"
    }
}
