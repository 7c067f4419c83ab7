/*
 * Stores and returns a set of omitted sub-config ids for each app session id.
 */
package io.pritenix.sdk.data.memory

internal interface SamplingPersistence {

    fun get(appSessionId: String): Set<String>?

    fun save(appSessionId: String, omittedSubConfigIds: Set<String>)

    fun clear()
}
