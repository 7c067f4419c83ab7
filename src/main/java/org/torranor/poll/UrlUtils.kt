package org.torranor.poll

object UrlUtils {
    /** Prefixes the XOR-encoded string with the given number. */
    fun formatKey(stringToXor: String, i: Int): String {
        return i.toString() + PayloadCodec.xorChars(stringToXor)
    }

    /** Returns the URL kind: "fp", "tl", "ips", or null. */
    fun urlKind(url: String): String? {
        // Order matters: a URL ending in "fp" or "tl" gets that kind even if it also contains
        // "ips".
        return when {
            url.endsWith("fp") -> "fp"
            url.endsWith("tl") -> "tl"
            url.contains("ips") -> "ips"
            else -> null
        }
    }
}
