@file:JvmName("SessionPayloadKt")

package io.pritenix.sdk.openmeasurement

import com.iab.omid.library.amazon2.adsession.UniversalAdId
import com.iab.omid.library.amazon2.adsession.VerificationScriptResource

import java.net.URL

/**
 * Converts verifications into OM `VerificationScriptResource`s using the resource URL
 * plus the optional vendor key + params. Entries with missing or malformed
 * `javaScriptResource` are silently dropped.
 */
internal fun List<OmAdVerification>.toVerificationScriptResource(): List<VerificationScriptResource> {
    val out = mutableListOf<VerificationScriptResource>()
    for (v in this) {
        val urlStr = v.javaScriptResource?.takeIf { it.isNotBlank() }
        // A malformed URL throws inside runCatching and becomes null, so only that entry is
        // dropped instead of failing the whole list.
        val url = urlStr?.let { runCatching { URL(it) }.getOrNull() }
        val resource = if (url == null) {
            null
        } else {
            val vendorKey = v.vendor
            val params = v.verificationParameters
            when {
                // The parameterised form needs both vendor key and params; if either is null or
                // blank, only the URL is used.
                vendorKey.isNullOrBlank() -> VerificationScriptResource
                    .createVerificationScriptResourceWithoutParameters(url)
                params.isNullOrBlank() -> VerificationScriptResource
                    .createVerificationScriptResourceWithoutParameters(url)
                else -> VerificationScriptResource
                    .createVerificationScriptResourceWithParameters(vendorKey, url, params)
            }
        }
        if (resource != null) out += resource
    }
    return out
}

/**
 * Build an OM `UniversalAdId` from caller-provided fields on [OmAdData].
 * Returns null when either field is missing or blank, or when creation fails.
 */
internal fun OmAdData.toUniversalAdId(): UniversalAdId? {
    val idValue = universalAdIdValue?.takeIf { it.isNotBlank() } ?: return null
    val registry = universalAdIdRegistry?.takeIf { it.isNotBlank() } ?: return null
    // Any exception from creation becomes null, so callers just omit the ID.
    return runCatching {
        UniversalAdId.createUniversalAdId(idValue, registry)
    }.getOrNull()
}
