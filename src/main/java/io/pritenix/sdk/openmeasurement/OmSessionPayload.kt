package io.pritenix.sdk.openmeasurement

import android.view.View

/**
 * Runtime context for starting one OM ad session.
 */
internal data class OmSessionPayload(
    val ad: OmAdData,
    val adView: View,
    val friendlyObstructions: List<FriendlyObstruction> = emptyList(),
    /** Content URL for the ad session. */
    val contentUrl: String,
    val vendor: OmVendor
)
