/*
 * Holds each session's saved set in an in-memory map keyed by app session id.
 */
package io.pritenix.sdk.data.memory

internal class SamplingPersistenceImp : SamplingPersistence {

    private val decisions: MutableMap<String, Set<String>> = mutableMapOf()

    override fun get(appSessionId: String): Set<String>? {
        return decisions[appSessionId]
    }

    override fun save(appSessionId: String, omittedSubConfigIds: Set<String>) {
        // Saving again for the same session replaces the earlier set.
        decisions[appSessionId] = omittedSubConfigIds
    }

    override fun clear() {
        decisions.clear()
    }
}
