package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.UnspecifiedError

// Turns a payload attempt into an integer outcome; a payload without a value counts as unspecified.
internal object IndexMapOutcomeConverter {
    private val label = StringTable.IndexMapOutcome.readTableEntry()

    fun toOutcome(component: Attempt<Payload, Throwable>): Outcome<Int> {
        return when (component) {
            is Success -> {
                val value = component.value.intValue
                // A success whose intValue is null still becomes a failure, reported as
                // unspecified rather than timeout, so a value outcome never carries null.
                return value?.let { Outcome.Value(label, it) }
                    ?: Outcome.Failed(label, null, UNSPECIFIED_ERROR)
            }
            is Failure -> Outcome.Failed(label, null, TIMEOUT)
        }
    }
}
