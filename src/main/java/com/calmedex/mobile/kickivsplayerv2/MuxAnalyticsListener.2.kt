package com.calmedex.mobile.kickivsplayerv2

import org.json.JSONObject

private const val MUX_APPLICATION_NAME = "KICK Live Streaming"

/**
 * A missing or blank value becomes null instead of an empty string.
 */
private fun JSONObject.optStringOrNull(key: String): String? =
  optString(key).takeIf { it.isNotBlank() }

/**
 * Checks presence first, so an absent key gives null rather than 0.
 */
private fun JSONObject.optLongOrNull(key: String): Long? =
  if (has(key) && !isNull(key)) optLong(key) else null

private fun JSONObject.optBooleanOrNull(key: String): Boolean? =
  if (has(key) && !isNull(key)) optBoolean(key) else null
