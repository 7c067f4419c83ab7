package io.norvomex.sdk.logger

/**
 * The SDK's log: events of the levels in logType (a mask of 2 error, 4 warning, 8 info,
 * 16 verbose) go to the handler given to init.
 */
object LocalLogger {
    @Volatile private var handler: LoggerHandler? = null
    @Volatile private var logType = 0

    fun init(loggerHandler: LoggerHandler?, logType: Int) {
        handler = loggerHandler
        this.logType = logType
    }

    fun log(level: Int, code: Long, extraMessage: String? = null) {
        if (level and logType == 0) return
        handler?.onLog(LogEvent(System.currentTimeMillis(), level, code, extraMessage))
    }
}
