package com.almevia.mes.android

import okhttp3.OkHttpClient

/**
 * Set okHttpClient before the first track call; Tracker reads it only once.
 */
object MesConfig {

    /**
     * enable mes debug message print
     */
    var debug = false

    /**
     * optional for customer okhttp client setup
     */
    var okHttpClient : OkHttpClient? = null
}
