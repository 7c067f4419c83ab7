/*
 * Carries extra location and time data decoded from JSON with kotlinx.serialization. Callers
 * decode it, then call either method in any order: one turns the fields into a GeoResponse, the
 * other reads the time_sync value as a number.
 */
package io.pritenix.sdk.network.config.model

import io.pritenix.sdk.network.geo.model.GeoResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when a snake_case key is missing.
 */
@Serializable
data class ConfigExtraDto(
    @SerialName("time_sync") val timeSync: String? = null,
    @SerialName("city") val city: String? = null,
    @SerialName("postal_code") val postalCode: String? = null,
    @SerialName("latitude") val latitude: String? = null,
    @SerialName("longitude") val longitude: String? = null,
    @SerialName("timezone_name") val timezoneName: String? = null,
    @SerialName("timezone_offset") val timezoneOffset: Int? = null,
    @SerialName("asn") val asn: String? = null,
    @SerialName("continent_code") val continentCode: String? = null,
    @SerialName("client_ip") val clientIp: String? = null,
    @SerialName("continent") val continent: String? = null,
    @SerialName("mobile_connection") val mobileConnection: Boolean? = null,
    @SerialName("geo_version") val geoVersion: String? = null,
    @SerialName("region") val region: String? = null,
    @SerialName("country") val country: String? = null,
    @SerialName("region_code") val regionCode: String? = null,
    @SerialName("country_code") val countryCode: String? = null
) {
    /**
     * Copies fields by name; only latitude and longitude change type, and text that isn't a valid
     * number, such as "12,5", becomes null rather than throwing.
     */
    fun toGeoResponse(): GeoResponse {
        return GeoResponse(
            asn = asn,
            city = city,
            continent = continent,
            continentCode = continentCode,
            country = country,
            countryCode = countryCode,
            mobileConnection = mobileConnection,
            latitude = latitude?.toDoubleOrNull(),
            longitude = longitude?.toDoubleOrNull(),
            timezoneOffset = timezoneOffset,
            clientIp = clientIp,
            regionCode = regionCode,
            region = region,
            timezoneName = timezoneName,
            postalCode = postalCode
        )
    }

    /**
     * Gives null when time_sync is absent or not a whole number that fits in a Long; "1700" gives
     * 1700, "1.5" gives null.
     */
    fun serverTimeMillis(): Long? {
        return timeSync?.toLongOrNull()
    }
}
