package com.zalmeza.android.fpjs_pro_internal

/**
 * Every failure becomes a Retryable error with no value, and the throwable itself is dropped.
 */
internal object IntResultMapper2 {

    private val tag = StringTable.SlotBeta.readTableEntry()

    @JvmStatic
    fun map(result: Outcome<Int, out Throwable>): SourcedValue<Int> {
        return when (result) {
            is Success -> SourcedValue.Valued(tag, result.value)
            is Failure -> SourcedValue.Errored(
                tag,
                null,
                ErrorCodes.ErrorType.RetryableError
            )
        }
    }
}
