/*
 * Value type with generated equality over type, imageUrl and displayTime.
 */
package com.almevia.android.ads.internal.data.entity

internal data class AddonItemEntity(
  val type: String,
  val imageUrl: String,
  val displayTime: Int
)
