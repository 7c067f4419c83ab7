/*
 * Log body serialized with fields named 0, 1 and 2; schema version defaults to 1.
 */
package org.torranor.poll

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogPayload(
    @SerialName("0") val key: String,
    @SerialName("1") val schemaVersion: Int = 1,
    @SerialName("2") val logs: String
)
