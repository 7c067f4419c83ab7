/*
 * Immutable settings: a content URL, a livestream flag and three nullable strings.
 */
package com.calmedex.mobile.kickivsplayerv2

data class PritenixMediaTailorConfig(
    val contentUrl: String,
    val isLivestream: Boolean,
    val palNonce: String?,
    val trackingUrl: String?,
    val userAgent: String?,
)
