package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.FailureCause.Reason.CANCELLED
import com.zalmeza.android.fpjs_pro_internal.FailureCause.Reason.INTERNAL_ERROR
import com.zalmeza.android.fpjs_pro_internal.FailureCause.Reason.TIMEOUT
import com.zalmeza.android.fpjs_pro_internal.FailureCause.Reason.UNSPECIFIED_ERROR

// Maps every lookup state to a string outcome; only a found digest yields a value.
internal object CacheLineOutcomeConverter {

    private val label = StringTable.CacheLineOutcome.key()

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
