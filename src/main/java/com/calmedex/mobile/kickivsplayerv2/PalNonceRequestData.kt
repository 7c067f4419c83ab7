/*
 * Immutable nonce request values in which every field except ppid must be non-null.
 */
package com.calmedex.mobile.kickivsplayerv2

data class PalNonceRequestData(
    val streamKey: String,
    val descriptionUrl: String,
    val playerType: String,
    val playerVersion: String,
    val ppid: String?,
    val sessionId: String,
    val videoPlayerHeight: Int,
    val videoPlayerWidth: Int,
    val willAdPlayMuted: Boolean
)
