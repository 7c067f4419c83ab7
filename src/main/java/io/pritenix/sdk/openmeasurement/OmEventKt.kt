@file:JvmName("OmEventKt")

package io.pritenix.sdk.openmeasurement

import com.iab.omid.library.amazon2.adsession.media.Position

import java.util.Locale

/**
 * Map a `placement` string onto the OM SDK's `Position` enum. Case-insensitive
 * (using the default locale) — accepts `pre`/`mid`/`post`. Anything else maps to
 * [Position.STANDALONE].
 */
internal fun String.toOMPosition(): Position = when (this.lowercase(Locale.getDefault())) {
    "pre" -> Position.PREROLL
    "mid" -> Position.MIDROLL
    "post" -> Position.POSTROLL
    else -> Position.STANDALONE
}
