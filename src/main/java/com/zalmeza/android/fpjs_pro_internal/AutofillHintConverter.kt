package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.UnspecifiedError

// Failures caused directly or indirectly by NetworkRetryException are reported as unspecified.
internal object AutofillHintConverter {

    private val label = StringTable.AutofillHint.readTableEntry()

    fun toResponse(component: Attempt<Int, Throwable>): Outcome<Int> {
        return when (component) {
            is Success -> Outcome.Value(label, component.value)
            is Failure -> {
                val payload = component.payload
                // Only the exception itself and its immediate cause are checked; a
                // NetworkRetryException nested two levels down still falls through to TIMEOUT,
                // like every other error.
                val error = if (payload is NetworkRetryException || payload.cause is NetworkRetryException) {
                    UNSPECIFIED_ERROR
                } else {
                    TIMEOUT
                }
                Outcome.Failed(label, null, error)
            }
        }
    }
}
