/*
 * Immutable ad record except for abConfig, which can be set after construction and defaults to
 * null.
 */
package com.almevia.android.ads.internal.data.entity

internal data class AdEntity(
  val raw: String,
  val requestId: String,
  val adId: String,
  val adSetId: String,
  val creative: CreativeEntity,
  val price: Double,
  val startTimeMs: Long,
  val expirationMs: Long,
  val encryptedAdToken: String,
  var abConfig: Map<String, String>? = null,
)
