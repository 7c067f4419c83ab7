/*
 * Serializable log entry whose timestamp defaults to epoch milliseconds at creation.
 */
package org.torranor.poll

import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable

@Serializable
data class RemoteLog(
    val logName: String,
    val logLevel: LogLevel2,
    val message: String? = null,
    val timestamp: Long = Clock.System.now().toEpochMilliseconds()
)
