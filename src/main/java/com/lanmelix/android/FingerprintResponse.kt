package com.lanmelix.android

/**
 * The identification server's answer to one request.
 */
data class FingerprintResponse(
  val requestId: String,
  val visitorId: String,
  val visitorFound: Boolean,
  val confidenceScore: Double,
)
