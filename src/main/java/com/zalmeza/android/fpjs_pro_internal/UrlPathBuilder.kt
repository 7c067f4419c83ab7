package com.zalmeza.android.fpjs_pro_internal

internal object UrlPathBuilder {

    // Hexadecimal digit values
    private val hexRange = IntRange(0, 15)

    /**
     * Reads the prefix on every call; nodeId is appended unchanged after one slash.
     */
    fun buildPath(nodeId: String): String {
        val identifierPrefix = StringTable.PathPrefix.readTableEntry()

        val uuidWithoutHyphens = nodeId

        val path = "$identifierPrefix/$uuidWithoutHyphens"

        return path
    }

    fun hexDigitRange(): IntRange = hexRange

    /**
     * The text's UTF-8 bytes as two hexadecimal digits each.
     */
    fun encode(text: String): String = ByteEncoder.encode(text.toByteArray(Charsets.UTF_8))
}
