/*
 * Declares the leveled logging methods the SDK uses, and getLogger returns the single
 * Android-backed implementation.
 */
package io.pritenix.sdk.logs

interface Logger {
    companion object {
        internal val TAG = "PritenixSDK"
    }

    fun setLevel(logLevel: LogLevel)

    fun e(e: String)

    fun w(w: String)

    fun d(d: String)

    fun i(i: String)

    fun v(v: String)
}

fun getLogger(): Logger = AndroidLogger
