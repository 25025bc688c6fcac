/*
 * Lists the two placement kinds an MRAID ad can have: inline or interstitial.
 */
package com.almevia.android.ads.internal.rendering.mraid.data

internal enum class PlacementType {

    INLINE, INTERSTITIAL;
}
