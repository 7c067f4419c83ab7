package com.zalmeza.android.fpjs_pro_internal

internal object BooleanResultMapper {
    private val key = StringTable.StateSlot.readTableEntry()

    /**
     * A fetched value becomes a Success as-is, so false is still a success.
     */
    fun mapOutcome(fetchResult: FetchStateResult<Boolean, FlagSource.State>): Result<Boolean?> =
        when (fetchResult) {
            is FetchValue -> Result.Success(key, fetchResult.value)
            is FetchFailure -> when (fetchResult.payload) {
                // On failure, the state payload picks the error type: Ready gives
                // UnspecifiedError, Idle gives Unspecified.
                FlagSource.State.Ready -> Result.Failure(
                    key,
                    null,
                    ErrorDetails.ErrorType.UnspecifiedError
                )
                FlagSource.State.Idle -> Result.Failure(
                    key,
                    null,
                    ErrorDetails.ErrorType.UnspecifiedError
                )
            }
        }
}
