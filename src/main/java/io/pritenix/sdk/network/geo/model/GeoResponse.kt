package io.pritenix.sdk.network.geo.model

import kotlinx.serialization.Serializable

/** Where the client is, as a geo lookup answers; [query] is the address looked up. */
@Serializable
data class GeoResponse(
    val asn: String? = null,
    val city: String? = null,
    val continent: String? = null,
    val continentCode: String? = null,
    val country: String? = null,
    val countryCode: String? = null,
    val mobileConnection: Boolean? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val timezoneOffset: Int? = null,
    val clientIp: String? = null,
    val regionCode: String? = null,
    val region: String? = null,
    val timezoneName: String? = null,
    val postalCode: String? = null,
    val query: String? = clientIp,
)
