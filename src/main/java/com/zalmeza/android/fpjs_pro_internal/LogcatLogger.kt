/*
 * Writes each reported error to logcat at error level under one fixed tag, with the message
 * prefixed by the canonical class name of the reporting object.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.util.Log
import org.json.JSONObject

/**
 * An [ErrorLogger] that writes error messages to logcat.
 */
class LogcatLogger : ErrorLogger {
    override fun logJson(json: JSONObject) {
        json.toString(2)
    }

    /**
     * For anonymous or local classes, canonicalName is null, so the prefix reads "null".
     */
    override fun logError(origin: Any, message: String) {
        for (line in "${origin.javaClass.canonicalName}: $message".split(*charArrayOf())) {
            Log.e("ZalmeZa", line)
        }
    }
}
