package com.almevia.msp.api

/**
 * How the MSP mediation start ended, with a message for the log.
 */
enum class MSPInitStatus(val message: String) {
    SUCCESS("msp is successfully init"),
    FAILURE("msp failed to init")
}
