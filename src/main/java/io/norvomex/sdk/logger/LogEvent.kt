/*
 * Holds one log record and renders it as a single line, adding the EXTRA part only when
 * extraMessage is non-null.
 */
package io.norvomex.sdk.logger

import org.torranor.poll.TimeFormatter

data class LogEvent(
    /**
     *  Log time in millis
     */
    var logMillis: Long,

    var logLevel: Int,

    var logCode: Long,

    var extraMessage: String?,
) {
    fun toLogString(): String {
        // For code 42 with no extra message, the line ends in CODE : 42.
        val sb = StringBuilder("LEVEL: ")
            .append(TimeFormatter.levelName(logLevel))
            .append(" TIME : ")
            .append(TimeFormatter.formatTimestamp(logMillis))
            .append(" CODE : ")
            .append(logCode)
        if (extraMessage != null) {
            sb.append(" EXTRA : ").append(extraMessage)
        }
        return sb.toString()
    }
}
