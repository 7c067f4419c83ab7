/*
 * Builds a URL string by formatting the template with an offset computed from obscurityRange and
 * replaceable, then appending one query parameter that carries the encoded replacement.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri

class UrlTemplate(
    private val template: String,
    private val replaceable: String,
    private val replacement: String,
    private val obscurityRange: IntRange
) {
    fun getUrl(): String {
        val part1 = StringOffsets.offsetOf(obscurityRange, replaceable)
        return Uri.parse(
            String.format(template, part1, replaceable)
        )
            .buildUpon()
            .appendQueryParameter(
                StringTable.QueryParameter.readTableEntry(),
                UrlPathBuilder.encode(replacement)
            )
            .build()
            .toString()
    }
}
