package com.zalmeza.android.fpjs_pro_internal

internal object ResultConverter {
    private val tag: String = StringTable.BooleanResultTag.readTableEntry()

    fun toResult(result: Outcome<Boolean, BooleanSource.Origin>): MappedResult<Boolean> {
        // A failure carries only an origin, not an exception, so source stays null. Each origin
        // maps to one error type, and a new origin must be added here.
        return when (result) {
            is Success ->
                MappedResult.ValueResult(tag, result.value)

            is Failure -> MappedResult.ErrorResult(
                name = tag,
                source = null,
                errorType = when (result.payload) {
                    BooleanSource.Origin.Unspecified -> ErrorCodes.ErrorType.UnspecifiedError
                    BooleanSource.Origin.Other -> ErrorCodes.ErrorType.Other
                }
            )
        }
    }
}
