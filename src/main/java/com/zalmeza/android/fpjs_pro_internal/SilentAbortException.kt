package com.zalmeza.android.fpjs_pro_internal

/**
 * Shared single instance; with fillInStackTrace overridden, it never records a stack trace.
 */
object SilentAbortException : Exception() {

    /**
     * In order to skip stack trace filling
     */
    override fun fillInStackTrace(): Throwable {
        return this
    }
}
