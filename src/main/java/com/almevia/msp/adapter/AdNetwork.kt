/*
 * Identifies the ad network behind an adapter or a bid response.
 */
package com.almevia.msp.adapter

enum class AdNetwork {
    Google,
    Facebook,
    Prebid,
    Nova,
    Unity,
    InMobi,
    RenlaRix,
    Mintegral,
    PubMatic,
    Moloco,
    Amazon,
    Liftoff
}
