package io.pritenix.sdk.network.config

/**
 * Minimal [SamplingConditionEvaluator] that handles a bare equality on a
 * context value, such as:
 *
 *   `player_id == "abc123"`
 *   `playerId == abc123`
 *
 * The value comparison ignores case. Anything else (AND/OR, comparisons,
 * functions) or a key missing from the context returns `false`.
 */
internal class SimpleEqualitySamplingConditionEvaluator(
    private val context: Map<String, String>
) : SamplingConditionEvaluator {

    override fun isMet(cond: String): Boolean {
        val match = EQUALITY_PATTERN.matchEntire(cond.trim()) ?: return false
        val key = match.groupValues[1]
        val expected = match.groupValues[2]
        val actual = context[key] ?: return false
        // Only the value ignores case; the key lookup stays exact.
        return actual.equals(expected, ignoreCase = true)
    }

    private companion object {
        /**
         * Quotes are optional and not captured, and the value needs at least one character.
         */
        private val EQUALITY_PATTERN = Regex("""^"?([\w_]+)"?\s*==\s*"?([^"]+)"?$""")
    }
}
