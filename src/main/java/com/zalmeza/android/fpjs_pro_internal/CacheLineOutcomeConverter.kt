/*
 * Translates a ProviderDigestReader.Lookup into a MappedResult tagged with a label that is read
 * once from StringTable when the object initializes. The when has no else branch, so it must cover
 * every Lookup state, and a new state will not compile until it is mapped here.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Cancelled
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.InternalError
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.Timeout
import com.zalmeza.android.fpjs_pro_internal.ErrorCodes.ErrorType.UnspecifiedError

// Maps every lookup state to a string outcome; only a found digest yields a value.
internal object CacheLineOutcomeConverter {

    private val label = StringTable.CacheLineOutcome.readTableEntry()

    fun toResponse(lookup: ProviderDigestReader.Lookup): MappedResult<String> {
        return when (lookup) {
            is ProviderDigestReader.Lookup.Digest -> MappedResult.ValueResult(label, lookup.digest)
            // Each non-digest state gets its own error type, so callers can tell the states apart
            // from the error alone.
            ProviderDigestReader.Lookup.Loading -> MappedResult.ErrorResult(label, null, UnspecifiedError)
            ProviderDigestReader.Lookup.NoCursor -> MappedResult.ErrorResult(label, null, Cancelled)
            ProviderDigestReader.Lookup.Pending -> MappedResult.ErrorResult(label, null, InternalError)
            ProviderDigestReader.Lookup.Failure -> MappedResult.ErrorResult(label, null, Timeout)
        }
    }
}
