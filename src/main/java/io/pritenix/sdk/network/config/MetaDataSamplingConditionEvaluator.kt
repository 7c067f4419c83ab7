package io.pritenix.sdk.network.config

import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.model.MetaData
import java.util.Locale

/**
 * [SamplingConditionEvaluator] that parses only a field/value equality predicate
 * (`field == "value"`), resolves the field to a [MetaData.Type]
 * (e.g. `country` → [MetaData.Type.COUNTRY_CODE]), and compares it, ignoring case,
 * against the value held by [MetaDataStore].
 */
internal class MetaDataSamplingConditionEvaluator(
    private val metaDataStore: MetaDataStore,
) : SamplingConditionEvaluator {

    override fun isMet(cond: String): Boolean {
        // Anything but a single equality, such as `country != "US"`, counts as not met.
        val match = EQUALITY_PATTERN.matchEntire(cond.trim()) ?: return false
        val field = match.groupValues[1]
        val expected = match.groupValues[2]
        // Unknown fields and absent metadata both yield false.
        val type = metadataTypeForField(field) ?: return false
        val actual = metaDataStore.get<String>(type) ?: return false
        return actual.equals(expected, ignoreCase = true)
    }

    /**
     * Locale.ROOT keeps the lowercasing independent of the device locale.
     */
    private fun metadataTypeForField(field: String): MetaData.Type? =
        when (field.lowercase(Locale.ROOT)) {
            "country", "country_code" -> MetaData.Type.COUNTRY_CODE
            else -> null
        }

    private companion object {
        /**
         * Quotes are optional, so `country == "us"` and `"country_code"==US` both match; the value
         * cannot contain a quote.
         */
        val EQUALITY_PATTERN: Regex = Regex("^\"?([\\w_]+)\"?\\s*==\\s*\"?([^\"]+)\"?$")
    }
}
