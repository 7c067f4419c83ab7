/*
 * Turns the Base64-encoded JSON tracking payload in ad session metadata into a MediaTailor
 * AdTrackingResponse, or null when the payload is absent or cannot be read. The text is decoded
 * and read as a generic JSON tree. Start times in the avails, their ads and those ads' tracking
 * events are then shifted by one offset, and program-date-time fields in the avails and ads are
 * set to JSON null. Only then is the tree decoded into the typed response. Blank avail ids are
 * filled afterward from the session id, ad id and position, and any failure along the way is
 * logged and yields null.
 */
package io.pritenix.sdk.mediatailor

import com.amazon.mediatailorsdk.network.tracking.model.AdTrackingResponse

import io.pritenix.sdk.ad.DzAdSessionMetadata
import io.pritenix.sdk.logs.logger

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.text.Charsets

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object IvsAdTrackingInfoParser {
    /**
     * ignoreUnknownKeys lets extra payload fields pass. coerceInputValues replaces nulls and
     * unknown enum values with defaults where a property has one. explicitNulls=false lets absent
     * nullable fields decode as null.
     */
    private val trackingDataJson = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
    }

    fun parse(adSessionMetadata: DzAdSessionMetadata): AdTrackingResponse? {
        return adSessionMetadata.toAdTrackingResponse()
    }

    private fun DzAdSessionMetadata.toAdTrackingResponse(): AdTrackingResponse? {
        // A blank payload or the literal marker means no tracking exists, so decoding is not
        // attempted.
        if (trackingData.isBlank() || trackingData == "no_tracking_info") {
            logger.w("MediaTailor IVS ad tracking info is missing for ad id $adId")
            return null
        }

        // Any exception from Base64, JSON parsing or typed decoding is caught here, logged, and
        // turned into a null result.
        return runCatching {
            val trackingDataElement = trackingDataJson.parseToJsonElement(trackingData.decodeBase64Utf8())
            // Alignment works on the untyped tree before decoding, so the typed response only ever
            // holds shifted values.
            val alignedTrackingDataElement = trackingDataElement.alignStartTimes(this)
            trackingDataJson.decodeFromJsonElement<AdTrackingResponse>(alignedTrackingDataElement)
                .applyFallbackAvailIds(this)
        }.onFailure {
            logger.e("MediaTailor failed to parse IVS ad tracking info for ad id $adId: ${it.message}")
        }.getOrNull()
    }

    // Shifts all start times so that the first avail starts at the session's expected start time.
    private fun JsonElement.alignStartTimes(adSessionMetadata: DzAdSessionMetadata): JsonElement {
        // Example: expected start 120 and first avail at 30 give an offset of 90, so an ad at 45
        // becomes 135. If the expected time is missing, there are no avails, or the first avail
        // lacks a numeric start, the tree is returned unchanged. The offset may be negative.
        val expectedStartTimeInSeconds = adSessionMetadata.startTimeInSeconds ?: return this
        val jsonObject = this as? JsonObject ?: return this
        val avails = jsonObject["avails"] as? JsonArray ?: return this
        val manifestStartTimeInSeconds = avails.firstOrNull()
            ?.jsonObject
            ?.get("startTimeInSeconds")
            ?.jsonPrimitive
            ?.doubleOrNull
            ?: return this
        val startTimeOffsetInSeconds = expectedStartTimeInSeconds - manifestStartTimeInSeconds

        // JsonObject is immutable, so a new object is built with only "avails" replaced.
        val alignedJsonObject = jsonObject.mapValues { (key, value) ->
            if (key == "avails") {
                JsonArray(avails.map { it.alignAvailStartTimes(startTimeOffsetInSeconds) })
            } else {
                value
            }
        }
        return JsonObject(alignedJsonObject)
    }

    private fun JsonElement.alignAvailStartTimes(startTimeOffsetInSeconds: Double): JsonElement {
        val jsonObject = this as? JsonObject ?: return this
        // An "ads" value that is not an array becomes an empty array.
        val alignedJsonObject = jsonObject.mapValues { (key, value) ->
            when (key) {
                "startTimeInSeconds" -> value.shiftBy(startTimeOffsetInSeconds)
                "ads" -> JsonArray(
                    (value as? JsonArray)?.map {
                        it.alignAdStartTimes(startTimeOffsetInSeconds)
                    } ?: emptyList(),
                )
                "availProgramDateTime" -> JsonNull
                else -> value
            }
        }
        return JsonObject(alignedJsonObject)
    }

    private fun JsonElement.alignAdStartTimes(startTimeOffsetInSeconds: Double): JsonElement {
        val jsonObject = this as? JsonObject ?: return this
        // A "trackingEvents" value that is not an array becomes an empty array, and
        // adProgramDateTime is replaced with JSON null, as in avails.
        val alignedJsonObject = jsonObject.mapValues { (key, value) ->
            when (key) {
                "startTimeInSeconds" -> value.shiftBy(startTimeOffsetInSeconds)
                "trackingEvents" -> JsonArray(
                    (value as? JsonArray)?.map {
                        it.alignTrackingEventStartTimes(startTimeOffsetInSeconds)
                    } ?: emptyList(),
                )
                "adProgramDateTime" -> JsonNull
                else -> value
            }
        }
        return JsonObject(alignedJsonObject)
    }

    private fun JsonElement.alignTrackingEventStartTimes(startTimeOffsetInSeconds: Double): JsonElement {
        val jsonObject = this as? JsonObject ?: return this
        val alignedJsonObject = jsonObject.mapValues { (key, value) ->
            if (key == "startTimeInSeconds") {
                value.shiftBy(startTimeOffsetInSeconds)
            } else {
                value
            }
        }
        return JsonObject(alignedJsonObject)
    }

    private fun JsonElement.shiftBy(startTimeOffsetInSeconds: Double): JsonElement {
        // doubleOrNull parses the primitive's content, so a quoted numeric string is also shifted
        // and comes back as a number. JSON null and non-numeric text stay as they are.
        val value = jsonPrimitive.doubleOrNull ?: return this
        return JsonPrimitive(value + startTimeOffsetInSeconds)
    }

    // Falls back to the URL-safe alphabet when standard Base64 decoding fails.
    @OptIn(ExperimentalEncodingApi::class)
    private fun String.decodeBase64Utf8(): String {
        val base64Input = trim()
        // The standard alphabet is tried first. If the URL-safe attempt also throws, that
        // exception reaches the caller's runCatching.
        val bytes = try {
            Base64.decode(base64Input)
        } catch (_: Throwable) {
            Base64.UrlSafe.decode(base64Input)
        }
        return bytes.toString(Charsets.UTF_8)
    }

    /**
     * Example: session "s1", ad "a7" gives "s1_a7_2" for the third avail and "s1_a7_nonlinear_0"
     * for the first nonlinear one. Non-blank ids are kept, and the response is changed in place.
     */
    private fun AdTrackingResponse.applyFallbackAvailIds(adSessionMetadata: DzAdSessionMetadata): AdTrackingResponse {
        avails?.forEachIndexed { index, avail ->
            if (avail.availId.isNullOrBlank()) {
                avail.availId = "${adSessionMetadata.sessionId}_${adSessionMetadata.adId}_$index"
            }
        }
        nonLinearAvails?.forEachIndexed { index, avail ->
            if (avail.availId.isNullOrBlank()) {
                avail.availId = "${adSessionMetadata.sessionId}_${adSessionMetadata.adId}_nonlinear_$index"
            }
        }
        return this
    }
}
