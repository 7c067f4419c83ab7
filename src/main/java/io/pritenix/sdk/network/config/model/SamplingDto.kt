package io.pritenix.sdk.network.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sampling configuration:
 *   - [threshold]: parent-level sampling rate.
 *   - [omittedDpids]: set of DPIDs to omit.
 */
@Serializable
data class SamplingDto(
    val threshold: Double? = null,
    @SerialName("omitted_dpids") val omittedDpids: Set<String>? = null
)
