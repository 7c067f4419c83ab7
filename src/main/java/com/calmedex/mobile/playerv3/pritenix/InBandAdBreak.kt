package com.calmedex.mobile.playerv3.pritenix

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Parsed EXT-X-DATERANGE in-band ad break with CLASS="live-video-net-stitched-ad-break-start".
 */
data class InBandAdBreak(
  val id: String,
  val adBreakId: String,
  val sessionId: String,
  val trackingData: String,
  val startDateMs: Long,
  val durationMs: Long?,
) {
  /**
   * Null when DURATION is absent or not a number; e.g. start 1000 with duration 30000 gives 31000.
   */
  val endDateMs: Long? get() = durationMs?.let { startDateMs + it }

  companion object {
    const val CLASS = "live-video-net-stitched-ad-break-start"
    private const val TAG_PREFIX = "#EXT-X-DATERANGE:"
    private const val CLASS_ATTRIBUTE = "CLASS=\"$CLASS\""

    /**
     * Parse an #EXT-X-DATERANGE tag string. Returns null if the tag isn't an in-band ad break
     * start or is missing required attributes.
     */
    fun parse(tag: String): InBandAdBreak? {
      if (!tag.startsWith(TAG_PREFIX)) return null
      // A plain substring match, so CLASS must appear with exactly this value in double quotes.
      if (!tag.contains(CLASS_ATTRIBUTE)) return null

      val attributeList = tag.removePrefix(TAG_PREFIX)
      val attrs = parseAttributes(attributeList)

      val id = attrs["ID"] ?: return null
      // An empty X-TRACKING-DATA counts as missing and rejects the tag.
      val trackingData = attrs["X-TRACKING-DATA"]?.takeIf { it.isNotEmpty() } ?: return null
      val startDateStr = attrs["START-DATE"] ?: return null

      val startDateMs = parseDate(startDateStr) ?: return null

      // Without AD-BREAK-ID, the DATERANGE ID doubles as the break id.
      val adBreakId = attrs["AD-BREAK-ID"] ?: id
      val sessionId = attrs["X-SESSION-ID"] ?: ""
      val durationStr = attrs["DURATION"]
      // DURATION is in seconds; "30.5" gives 30500, and anything below a millisecond is dropped.
      val durationMs = durationStr?.toDoubleOrNull()?.let { (it * 1000).toLong() }

      return InBandAdBreak(
        id = id,
        adBreakId = adBreakId,
        sessionId = sessionId,
        trackingData = trackingData,
        startDateMs = startDateMs,
        durationMs = durationMs,
      )
    }

    /**
     * Parse comma-separated KEY="value" or KEY=value attributes from a DATERANGE tag.
     * Handles quoted values that contain commas.
     */
    internal fun parseAttributes(attributeList: String): Map<String, String> {
      val result = mutableMapOf<String, String>()
      var i = 0
      while (i < attributeList.length) {
        // Find key
        val equalsIdx = attributeList.indexOf('=', i)
        if (equalsIdx < 0) break
        // A repeated key overwrites the earlier value.
        val key = attributeList.substring(i, equalsIdx).trim()

        val valueStart = equalsIdx + 1
        if (valueStart < attributeList.length && attributeList[valueStart] == '"') {
          // Quoted value — read until closing quote
          val closeQuote = attributeList.indexOf('"', valueStart + 1)
          if (closeQuote < 0) {
            // No closing quote, take the rest
            result[key] = attributeList.substring(valueStart + 1)
            break
          }
          result[key] = attributeList.substring(valueStart + 1, closeQuote)
          // Skip past the closing quote
          i = closeQuote + 1
        } else {
          // Unquoted value — read until comma
          val nextComma = attributeList.indexOf(',', valueStart)
          if (nextComma < 0) {
            result[key] = attributeList.substring(valueStart).trim()
            break
          }
          result[key] = attributeList.substring(valueStart, nextComma).trim()
          // Leaves i on the comma so the shared skip step below moves past it.
          i = nextComma
        }

        // Skip comma separator if present
        val nextComma = attributeList.indexOf(',', i)
        if (nextComma < 0) {
          i = attributeList.length
        } else {
          i = nextComma + 1
        }
      }
      return result
    }

    private fun parseDate(date: String): Long? {
      // The fractional-second form is tried first; both forms require an offset.
      val formats = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
      )
      // SSS reads the digits as a millisecond count, so the fraction is brought to three digits.
      val normalized = Regex("\\.(\\d+)").replace(date) { "." + it.groupValues[1].padEnd(3, '0').take(3) }
      for (format in formats) {
        try {
          // A new formatter is made on each attempt because SimpleDateFormat keeps mutable parse
          // state.
          val sdf = SimpleDateFormat(format, Locale.US)
          sdf.timeZone = TimeZone.getTimeZone("UTC")
          sdf.parse(normalized)?.let { return it.time }
        } catch (e: ParseException) {
          continue
        }
      }
      return null
    }
  }
}
