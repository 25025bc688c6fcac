/*
 * Value type for one carousel card, with equality over all four strings.
 */
package com.almevia.android.ads.internal.data.entity

internal data class CarouselItemEntity (
  val ctrUrl: String,
  val body: String,
  val callToAction: String,
  val imageUrl: String
)
