package com.zalmeza.android.fpjs_pro_internal

/**
 * The offset UrlTemplate formats into its url: a place in the range taken from the text, the same
 * for the same text.
 */
internal object StringOffsets {

    fun offsetOf(range: IntRange, text: String): Int =
        range.first + Math.floorMod(text.hashCode(), range.last - range.first + 1)
}
