/*
 * Deserializes a server reply, mapping its JSON field epoch_millis to serverTime.
 */
package io.pritenix.sdk.network.timeSync.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TimeSyncResponse(
    @SerialName("epoch_millis") val serverTime: Long,
)
