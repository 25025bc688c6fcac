package com.almevia.msp.api

/**
 * An ad that the MSP mediation has loaded; the holder destroys it once it is replaced or no longer
 * shown.
 */
abstract class MSPAd {
    open fun destroy() {}

    /** True once the ad can no longer be shown; a loaded ad stays valid unless a subclass says otherwise. */
    open fun isInvalid(): Boolean = false
}
