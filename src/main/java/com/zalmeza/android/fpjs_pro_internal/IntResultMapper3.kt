/*
 * Maps an Int Outcome into a MappedResult named by the ScrollPosition entry; any Failure becomes
 * UnknownError, dropping its Throwable.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object IntResultMapper3 {
    fun mapResult(result: Outcome<Int, Throwable>) = when (result) {
        is Failure -> MappedResult.ErrorResult(
            name = scrollPosition,
            source = null,
            errorType = ErrorCodes.ErrorType.UnknownError
        )
        is Success -> MappedResult.ValueResult(
            name = scrollPosition,
            value = result.value
        )
    }

    /**
     * Declared below mapResult but set when the object initialises, before any call runs.
     */
    private val scrollPosition = StringTable.ScrollPosition.readTableEntry()
}
