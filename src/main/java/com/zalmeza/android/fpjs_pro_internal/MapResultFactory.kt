/*
 * Wraps an Outcome of a string-to-Long-array map in a MappedResult tagged with a table string,
 * classifying each failure by its throwable before returning an error with no value.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Mappings for [Outcome] -> [MappedResult] objects
 */
internal object MapResultFactory {
    private val tag: String = StringTable.KernelHolder.readTableEntry()

    @JvmStatic
    fun toOutcome(
        result: Outcome<Map<String, Array<Long>>, Throwable>
    ): MappedResult<Map<String, Array<Long>>> {
        return when (result) {
            is Success -> {
                MappedResult.ValueResult(tag, result.value)
            }
            is Failure -> {
                // Only the throwable and its direct cause are checked, so a LibraryException
                // wrapped twice falls to UnknownError.
                val errorType = if (result.payload is LibraryException || result.payload.cause is LibraryException) {
                    ErrorCodes.ErrorType.UnspecifiedError
                } else {
                    ErrorCodes.ErrorType.UnknownError
                }
                MappedResult.ErrorResult(tag, null, errorType)
            }
        }
    }
}
