/*
 * Holds either a named value or a named error type; ErrorResult extends MappedResult<Nothing>, so
 * it fits any T.
 */
package com.zalmeza.android.fpjs_pro_internal

internal sealed class MappedResult<out T> {
    class ValueResult<T>(val name: String, val value: T): MappedResult<T>()
    class ErrorResult(
        val name: String,
        val source: Any?,
        val errorType: ErrorCodes.ErrorType
    ): MappedResult<Nothing>()
}
