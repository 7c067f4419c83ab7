package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Cancelled
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.InternalError
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.UnspecifiedError

// Maps every lookup state to a string outcome; only a found digest yields a value.
internal object CacheLineOutcomeConverter {

    private val label = StringTable.CacheLineOutcome.readTableEntry()

    fun toResponse(lookup: ProviderDigestReader.Lookup): Outcome<String> {
        // With no else branch, this when expression must cover every lookup state, so a new state
        // fails to compile until it is mapped here.
        return when (lookup) {
            is ProviderDigestReader.Lookup.Digest -> Outcome.Value(label, lookup.digest)
            // Each non-digest state gets its own reason.
            ProviderDigestReader.Lookup.Loading -> Outcome.Failed(label, null, UNSPECIFIED_ERROR)
            ProviderDigestReader.Lookup.NoCursor -> Outcome.Failed(label, null, CANCELLED)
            ProviderDigestReader.Lookup.Pending -> Outcome.Failed(label, null, INTERNAL_ERROR)
            ProviderDigestReader.Lookup.Failure -> Outcome.Failed(label, null, TIMEOUT)
        }
    }
}
