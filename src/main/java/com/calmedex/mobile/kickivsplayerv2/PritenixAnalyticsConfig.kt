package com.calmedex.mobile.kickivsplayerv2

/**
 * Holds the Pritenix analytics setup; mediaTailor is null when not configured.
 */
data class PritenixAnalyticsConfig(
  val configurationId: String,
  val metadataJson: String,
  val isProduction: Boolean,
  val mediaTailor: PritenixMediaTailorConfig? = null
)
