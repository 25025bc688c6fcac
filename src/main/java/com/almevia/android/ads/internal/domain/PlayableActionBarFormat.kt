/*
 * Lists the positions an action bar can take; only BOTTOM is defined.
 */
package com.almevia.android.ads.internal.domain

enum class PlayableActionBarFormat {
    BOTTOM
}
