package com.almevia.android.ads.internal.domain

/**
 * Parts of an ad's view that take a click, as the creative's "clickableComponents" names them.
 */
enum class ClickableComponent(val value: String) {
    ALL("all"),
    TITLE("title"),
    BODY("body"),
    ICON("icon"),
    MEDIA("media"),
    CTA("cta"),
    ADVERTISER_NAME("advertiser_name"),
    AD_TAG("ad_tag");

    companion object {
        /**
         * Matches the value or the constant's name, ignoring case; anything else gives null.
         */
        @JvmStatic
        fun fromString(value: String?): ClickableComponent? {
            if (value == null) return null
            return values().firstOrNull {
                it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true)
            }
        }
    }
}
