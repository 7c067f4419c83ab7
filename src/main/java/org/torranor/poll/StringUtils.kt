package org.torranor.poll

/**
 * Utility class for string operations.
 */
internal object StringUtils {
    /**
     * Normalizes the case of a string based on the provided flag.
     * @param s The input string.
     * @param outcome Flag indicating whether to keep the original case.
     * @return Normalized string.
     */
    fun normalizeCase(s: String, outcome: Boolean): String {
        // True keeps the input as is; false lowercases it with Kotlin's locale-independent
        // lowercase().
        return if (outcome) {
            s
        } else {
            s.lowercase()
        }
    }
}
