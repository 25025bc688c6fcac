/*
 * Lists the three tap-to-try presentation formats that a playable can use.
 */
package com.almevia.android.ads.internal.domain

enum class PlayableTapToTryFormat {
    ANIM,
    GAMEPAD,
    GAMEPAD_WITH_TEXT
}
