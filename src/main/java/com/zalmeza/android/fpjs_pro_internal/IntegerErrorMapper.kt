/*
 * Maps Int outcomes to MappedResult under two different names. mapResult reduces every failure to
 * Generic. map classifies a Throwable by inspecting it and its direct cause, trying
 * LibraryException, then ErrorCodeException, then ElapsedTimeException, and falls back to
 * UnknownError.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Integer result mapper
 *
 * Maps integer to [MappedResult.ValueResult], if success, to [MappedResult.ErrorResult] if error
 */
internal object IntegerErrorMapper {

    private val TAG = StringTable.FlagOutcome.readTableEntry()

    fun mapResult(result: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (result) {
            is Success -> MappedResult.ValueResult(TAG, result.value.toInt())
            is Failure -> MappedResult.ErrorResult(TAG, null, errorType = ErrorCodes.ErrorType.Generic)
        }
    }

    private val resultTag: String = StringTable.IntegerOutcome.readTableEntry()

    @JvmStatic
    fun map(outcome: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (outcome) {
            is Success -> {
                MappedResult.ValueResult(resultTag, outcome.value)
            }

            is Failure -> {
                val error = outcome.payload

                val httpError = when {
                    error is ErrorCodeException -> error
                    // The explicit cast is needed because cause is an open property of Throwable,
                    // so Kotlin cannot smart-cast it after the is check.
                    error.cause is ErrorCodeException -> error.cause as ErrorCodeException
                    else -> null
                }

                val timeoutError = when {
                    error is ElapsedTimeException -> error
                    error.cause is ElapsedTimeException -> error.cause as ElapsedTimeException
                    else -> null
                }

                when {
                    // Branch order sets priority. A LibraryException wins over everything, and an
                    // ElapsedTimeException whose cause is an ErrorCodeException yields Http,
                    // because Http is tested before Timeout.
                    error is LibraryException || error.cause is LibraryException -> {
                        MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.LibraryError)
                    }

                    httpError != null -> {
                        MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.Http)
                    }

                    timeoutError != null -> {
                        MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.Timeout)
                    }

                    else -> {
                        MappedResult.ErrorResult(resultTag, null, ErrorCodes.ErrorType.UnknownError)
                    }
                }
            }
        }
    }
}
