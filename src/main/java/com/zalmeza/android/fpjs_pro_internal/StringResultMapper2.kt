/*
 * Maps an Int Outcome, whose failures carry an AudioModeResolver.Outcome, into a MappedResult
 * under one fixed tag. Success keeps its value, while a failure is split by its payload: Empty
 * gives UnspecifiedError and every other payload gives RetryableError.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object StringResultMapper2 {

    private val tag = StringTable.SlotAlpha.readTableEntry()

    @JvmStatic
    fun map(result: Outcome<Int, out AudioModeResolver.Outcome>): MappedResult<Int> {
        return when (result) {
            is Success -> {
                MappedResult.ValueResult(tag, result.value)
            }
            is Failure -> {
                // Only Empty is singled out, so any other payload subtype falls into else and is
                // reported as retryable.
                when (result.payload) {
                    is AudioModeResolver.Outcome.Empty -> {
                        MappedResult.ErrorResult(
                            tag,
                            null,
                            ErrorCodes.ErrorType.UnspecifiedError
                        )
                    }
                    else -> {
                        MappedResult.ErrorResult(
                            tag,
                            null,
                            ErrorCodes.ErrorType.RetryableError
                        )
                    }
                }
            }
        }
    }
}
