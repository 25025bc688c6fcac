/*
 * Intent extra keys, each followed by the display values it can carry. AdActivity falls back to
 * some of these values when an extra is absent.
 */
package com.almevia.msp.debug

const val KEY_PLACEMENT_ID = "key_placement_id"
const val KEY_NETWORK = "key_network"
const val NOVA = "Nova"
const val GOOGLE = "Google"
const val FACEBOOK = "Facebook"
const val PUBMATIC = "Pubmatic"
/**
 * convertToValue checks membership in this set to add the msp_ prefix to a network name.
 */
val networkSet = setOf(GOOGLE, FACEBOOK, NOVA, PUBMATIC)

const val KEY_FORMAT = "key_format"
const val BANNER = "Banner"
const val NATIVE = "Native"
const val INTERSTITIAL = "Interstitial"
const val MULTI_FORMAT = "Multi_Format(Banner & Native)"

const val KEY_CREATIVE_TYPE = "key_creative_type"
const val IMAGE = "Image"
const val VIDEO = "Video"

const val KEY_LAYOUT = "key_layout"
const val VERTICAL = "Vertical"
const val HORIZONTAL = "Horizontal"

const val KEY_HIGH_ENGAGEMENT = "key_high_engagement"
const val YES = "yes"
const val NO = "no"
