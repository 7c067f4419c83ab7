package com.zalmeza.android.fpjs_pro_internal

object BooleanResultMapper {

    private val tag = StringTable.SlotStrings.readTableEntry()

    @JvmStatic
    fun mapBoolean(result: TaskResult<Boolean, out Throwable>): Outcome<Boolean> {
        return when (result) {
            is Success -> {
                val value = result.payload
                // A success that carries a null payload is still reported as an Error of type
                // Other.
                if (value != null) {
                    Outcome.Value(tag = tag, payload = value)
                } else {
                    Outcome.Error(
                        tag = tag,
                        detailsBlock = null,
                        type = ErrorCodes.ErrorType.Other
                    )
                }
            }

            is Failure -> {
                val error = result.payload
                // Failures whose throwable, or its direct cause, is a LibraryException report
                // UnspecifiedError. Any other throwable reports Other.
                val type = if (error is LibraryException || error.cause is LibraryException)
                    ErrorCodes.ErrorType.UnspecifiedError
                else
                    ErrorCodes.ErrorType.Other

                Outcome.Error(
                    tag = tag,
                    detailsBlock = null,
                    type = type
                )
            }
        }
    }
}
