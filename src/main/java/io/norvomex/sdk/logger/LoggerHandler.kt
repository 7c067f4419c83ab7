package io.norvomex.sdk.logger

/**
 * Implemented by the app to receive the SDK's log events.
 */
fun interface LoggerHandler {
    fun onLog(logEvent: LogEvent)
}
