package com.zalmeza.android.fpjs_pro_internal

object IntResultMapper {
    /**
     * Creates [MappedResult] instance from [Result]
     * */

    private val tag = StringTable.FrameTimerOutcome.readTableEntry()

    fun toIntResult(input: Result<Int, Throwable>): MappedResult<Int> {
        return when (input) {
            is Success -> {
                val data = input.value
                MappedResult.ValueResult(
                    tag = tag,
                    data = data
                )
            }
            is Failure -> {
                // Every failure maps to UnknownError here, even when its cause is a
                // LibraryException.
                MappedResult.ErrorResult(
                    tag,
                    null,
                    ErrorCodes.ErrorType.UnknownError
                )
            }
        }
    }
}
