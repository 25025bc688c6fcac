package com.almevia.android.ads.internal.domain

/**
 * What the advertiser's campaign aims at: app installs, or anything else.
 */
enum class CampaignObjective {
    APP_CONVERSION,
    OTHER
}
