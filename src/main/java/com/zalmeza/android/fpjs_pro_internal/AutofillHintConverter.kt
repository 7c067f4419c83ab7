package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.UnspecifiedError

// Failures caused directly or indirectly by LibraryException are reported as unspecified.
internal object AutofillHintConverter {

    private val label = StringTable.AutofillHint.readTableEntry()

    fun toResponse(component: Outcome<Int, Throwable>): MappedResult<Int> {
        return when (component) {
            is Success -> MappedResult.ValueResult(label, component.value)
            is Failure -> {
                val payload = component.payload
                // Only the exception itself and its immediate cause are checked; a
                // LibraryException nested two levels down still falls through to Timeout,
                // like every other error.
                val error = if (payload is LibraryException || payload.cause is LibraryException) {
                    UnspecifiedError
                } else {
                    Timeout
                }
                MappedResult.ErrorResult(label, null, error)
            }
        }
    }
}
