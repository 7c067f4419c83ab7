package io.pritenix.sdk.data.memory

import io.pritenix.sdk.domain.SessionManager
import io.pritenix.sdk.model.FluxData
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.MetaData.Group
import io.pritenix.sdk.network.geo.model.GeoResponse

fun to(type: FluxData.Type, data: Any?) = FluxData(type, data)

fun to(type: MetaData.Type, data: Any?) = MetaData(type, data)

@JvmName("metaTo")
infix fun MetaData.Type.to(that: Any?) = MetaData(this, that)

/** The stored values of one group, by key. */
internal fun MetaDataStore.group(group: Group): HashMap<String, Any?> =
    MetaData.Type.entries.filter { it.group == group }
        .mapNotNull { type -> get<Any>(type)?.let { type.value to it } }
        .toMap(HashMap())

internal fun player(store: MetaDataStore) = store.group(Group.PLAYER)
internal fun video(store: MetaDataStore) = store.group(Group.VIDEO)
internal fun ad(store: MetaDataStore) = store.group(Group.AD)
internal fun MetaDataStore.device() = group(Group.DEVICE)
internal fun MetaDataStore.geo() = group(Group.GEO)
internal fun MetaDataStore.network() = group(Group.NETWORK)
internal fun MetaDataStore.page() = group(Group.PAGE)

/** User details carry the app session the event belongs to. */
internal fun MetaDataStore.user(sessionManager: SessionManager) =
    group(Group.USER).apply { put(MetaData.Type.APP_SESSION_ID.value, sessionManager.currentSession().id) }

fun <V> Map<String, V>.getEntryPair(type: MetaData.Type): Pair<String, V>? =
    this[type.value]?.let { type.value to it }

internal fun MetaDataStore.geo(geo: GeoResponse) {
    put(to(MetaData.Type.CITY, geo.city))
    put(to(MetaData.Type.CONTINENT, geo.continent))
    put(to(MetaData.Type.CONTINENT_CODE, geo.continentCode))
    put(to(MetaData.Type.COUNTRY, geo.country))
    put(to(MetaData.Type.COUNTRY_CODE, geo.countryCode))
    put(to(MetaData.Type.LATITUDE, geo.latitude))
    put(to(MetaData.Type.LONGITUDE, geo.longitude))
    put(to(MetaData.Type.POSTAL_CODE, geo.postalCode))
    put(to(MetaData.Type.REGION, geo.region))
    put(to(MetaData.Type.REGION_CODE, geo.regionCode))
    put(to(MetaData.Type.TIMEZONE_NAME, geo.timezoneName))
    put(to(MetaData.Type.TIMEZONE_OFFSET, geo.timezoneOffset))
}

internal fun MetaDataStore.network(geo: GeoResponse) {
    put(to(MetaData.Type.ASN, geo.asn))
    put(to(MetaData.Type.MOBILE_CONNECTION, geo.mobileConnection))
}
