/*
 * Enumerates the five MRAID ad container states, from loading through hidden.
 */
package com.almevia.android.ads.internal.rendering.mraid.data

internal enum class State {

    LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN;
}
