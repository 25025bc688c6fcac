package com.almevia.msp.api

/**
 * A full-screen MSP ad; the adapter keeps it until its placement is shown.
 */
abstract class InterstitialAd : MSPAd()
