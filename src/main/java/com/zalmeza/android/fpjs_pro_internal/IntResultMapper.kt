package com.zalmeza.android.fpjs_pro_internal

object IntResultMapper {
    /**
     * Creates [TaggedResult] instance from [Result]
     * */

    private val tag = StringTable.FrameTimerOutcome.text()

    fun toIntResult(input: Result<Int, Throwable>): TaggedResult<Int> {
        return when (input) {
            is Success -> {
                val data = input.value
                TaggedResult.Value(
                    tag = tag,
                    data = data
                )
            }
            is Failure -> {
                // Every failure maps to UnknownError here, even when its cause is a
                // LibraryException.
                TaggedResult.Error(
                    tag,
                    null,
                    ErrorCodes.ErrorType.UnknownError
                )
            }
        }
    }
}
