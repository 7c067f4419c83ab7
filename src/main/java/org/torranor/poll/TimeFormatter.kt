/*
 * Formats timestamps with a per-thread date format and maps log level numbers to names.
 */
package org.torranor.poll

import java.util.Date

object TimeFormatter {
    val dateFormatHolder = DateFormatThreadLocal()

    fun formatTimestamp(timestamp: Long): String =
        requireNotNull(dateFormatHolder.get()) { "SimpleDateFormat not initialized" }.format(Date(timestamp))

    fun levelName(level: Int): String = when (level) {
        // Any other level number becomes ERROR.
        8 -> "INFO"; 4 -> "WARNING"; 16 -> "VERBOSE"; else -> "ERROR"
    }
}
