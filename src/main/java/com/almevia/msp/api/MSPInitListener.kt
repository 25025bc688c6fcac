package com.almevia.msp.api

/**
 * Told once when the MSP mediation has started, or failed to.
 */
interface MSPInitListener {
    fun onComplete(status: MSPInitStatus, message: String?)
}
