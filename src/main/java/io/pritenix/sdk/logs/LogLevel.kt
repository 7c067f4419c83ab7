package io.pritenix.sdk.logs

enum class LogLevel(val level: Int) {
    OFF(0), ERROR(1), WARNING(2), INFO(3), DEBUG(4), VERBOSE(5)
}

val logger: Logger get() = AndroidLogger
