/*
 * Scans a string for pairs written as [key]:[value] and returns them in order as StringPair2
 * items, with the list or any thrown exception wrapped in an Outcome. parseList jumps from each
 * '[' to the next, and parseEntry reads one pair and returns where the next search should start.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class BracketPairParser {

    fun parse(input: String): Outcome<List<StringPair2>, Throwable> {
        return ResultUtils2.fromResult(runCatching { parseList(input) })
    }

    private fun parseList(input: String): List<StringPair2> {
        val out = mutableListOf<StringPair2>()
        var idx = input.indexOf('[')
        while (idx >= 0) {
            val next = parseEntry(input, idx, out)
            if (next == -1) break
            idx = input.indexOf('[', next)
        }
        return out
    }

    // Parses "[key]:[value]" starting at the '[' at keyStart; returns the index to continue from, or -1 to stop.
    private fun parseEntry(
        input: String,
        keyStart: Int,
        out: MutableList<StringPair2>,
    ): Int {
        val keyEnd = input.indexOf(']', keyStart + 1)

        // An unclosed bracket stops parsing altogether, and any pairs already collected are still
        // returned.
        if (keyEnd < 0) return -1

        val colon = input.findNext(keyEnd + 1)
        // Whitespace is allowed around the colon, so "[a] : [b]" gives ("a", "b"). Resuming just
        // after the key's ']' lets a later '[' start a fresh pair.
        if (input.getOrNull(colon) != ':') return keyEnd + 1

        val valueStart = input.findNext(colon + 1)
        if (input.getOrNull(valueStart) != '[') return keyEnd + 1

        val valueEnd = input.indexOf(']', valueStart + 1)
        if (valueEnd < 0) return -1

        out += StringPair2(
            input.substring(keyStart + 1, keyEnd),
            input.substring(valueStart + 1, valueEnd)
        )
        return valueEnd + 1
    }

    private fun String.findNext(from: Int) = from.skipWhitespace(this)

    private fun Int.skipWhitespace(input: String): Int {
        var idx = this
        while (idx < input.length && input[idx].isWhitespace()) {
            idx++
        }
        return idx
    }
}
