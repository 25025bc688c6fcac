/*
 * Lists the choices for which area of a playable responds to clicks.
 */
package com.almevia.android.ads.internal.domain

enum class PlayableClickAreaMode {
    MEDIA,
    ALL
}
