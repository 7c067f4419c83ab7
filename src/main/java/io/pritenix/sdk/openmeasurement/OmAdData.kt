/*
 * Holds an ad's id, its verification entries and optional universal ad id fields.
 */
package io.pritenix.sdk.openmeasurement

internal data class OmAdData(
    val adId: String,
    val adVerifications: List<OmAdVerification>,
    val universalAdIdValue: String? = null,
    val universalAdIdRegistry: String? = null
)
