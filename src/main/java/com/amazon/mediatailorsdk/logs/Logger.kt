package com.amazon.mediatailorsdk.logs

import android.util.Log

/**
 * Levels of the SDK's log, lowest first. A message is written when its level is at or above the
 * level set with [Logger.setLevel]; NONE writes nothing.
 */
enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, NONE }

/**
 * Writes the SDK's messages to the Android log under one tag.
 */
internal class Logger(private var level: LogLevel = LogLevel.WARN) {
    private val tag = "MediaTailorSDK"

    fun setLevel(logLevel: LogLevel) {
        level = logLevel
    }

    fun v(message: String) {
        if (level <= LogLevel.VERBOSE) Log.v(tag, message)
    }

    fun d(message: String) {
        if (level <= LogLevel.DEBUG) Log.d(tag, message)
    }

    fun w(message: String) {
        if (level <= LogLevel.WARN) Log.w(tag, message)
    }

    fun e(message: String) {
        if (level <= LogLevel.ERROR) Log.e(tag, message)
    }
}

internal val logger = Logger()
