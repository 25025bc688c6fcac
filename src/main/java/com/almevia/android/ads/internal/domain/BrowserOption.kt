package com.almevia.android.ads.internal.domain

/**
 * Where an ad's click opens: the in-app browser or the device's browser.
 */
enum class BrowserOption {
    IN_APP,
    BROWSER
}
