/*
 * Lists the visual theme options for an HTML page: light, dark or automatic.
 */
package com.almevia.android.ads.internal.domain

enum class Theme {
    LIGHT,
    DARK,
    AUTO
}
