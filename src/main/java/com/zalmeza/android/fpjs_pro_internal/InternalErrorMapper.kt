/*
 * Wraps any throwable in an UnknownError whose description holds a fixed support message, then the
 * throwable's string form, then its formatted stack trace, each followed by a line break.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.lanmelix.android.Error
import com.lanmelix.android.UnknownError

internal object InternalErrorMapper {

    fun toInternalError(throwable: Throwable): Error {
        val errorString = buildString {
            appendLine("Internal unexpected error occurred. Please contact support.")
            appendLine(throwable.toString())
            appendLine(StackTraceFormatter.formatStackTrace(throwable))
        }
        return UnknownError(errorDescription = errorString)
    }
}
