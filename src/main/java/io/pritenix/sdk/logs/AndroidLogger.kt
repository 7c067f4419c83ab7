/*
 * Writes SDK messages to Android's Log under a shared tag, letting a message through only when the
 * stored level's number is at least that of the message's level. The stored level starts at OFF
 * and changes only through setLevel.
 */
package io.pritenix.sdk.logs

import android.util.Log

object AndroidLogger : Logger {
    /**
     * Shared by every caller because this is an object, so one setLevel call affects all logging
     * in the process.
     */
    private var logLevel:LogLevel = LogLevel.OFF

    override fun setLevel(logLevel: LogLevel) {
        AndroidLogger.logLevel = logLevel
    }

    override fun e(e: String) {
        if (logLevel.level >= LogLevel.ERROR.level) {
            Log.e(Logger.TAG, e)
        }
    }

    override fun w(w: String) {
        if (logLevel.level >= LogLevel.WARNING.level) {
            Log.w(Logger.TAG, w)
        }
    }

    override fun d(d: String) {
        if (logLevel.level >= LogLevel.DEBUG.level) {
            Log.d(Logger.TAG, d)
        }
    }

    override fun i(i: String) {
        if (logLevel.level >= LogLevel.INFO.level) {
            Log.i(Logger.TAG, i)
        }
    }

    override fun v(v: String) {
        if (logLevel.level >= LogLevel.VERBOSE.level) {
            Log.v(Logger.TAG, v)
        }
    }
}
