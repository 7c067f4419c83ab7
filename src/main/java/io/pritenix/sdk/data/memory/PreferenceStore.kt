package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.Preference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PreferenceStore {

    /**
     * A new thread safe immutable snapshot map reference is assigned on each change.
     * This guarantees that readers can iterate over the map in a snapshot without locking,
     * and updates are visible immediately.
     */
    private val store = MutableStateFlow(mapOf<String, Any?>())

    fun put(pf: Preference) {
        // Retry until the update succeeds atomically.
        while (true) {
            val current = store.value
            val updated = current.toMutableMap().apply {
                // A null value keeps the key present with null. get still returns null, as it does
                // for an absent key.
                this[pf.key.value] = pf.value
            }
            if (store.compareAndSet(current, updated)) break
        }
    }

    fun reset(key: Preference.Type) {
        // Retry until the update succeeds atomically.
        while (true) {
            val current = store.value
            val updated = current.toMutableMap().apply { remove(key.value) }
            if (store.compareAndSet(current, updated)) break
        }
    }

    fun <T> get(type: Preference.Type): T? {
        @Suppress("UNCHECKED_CAST")
        return store.value[type.value] as? T
    }

    /**
     * Emits the current value at once, then only when this key's value changes. Writes to other
     * keys are filtered out.
     */
    fun <T> observe(type: Preference.Type): Flow<T?> =
        store.map { map ->
            @Suppress("UNCHECKED_CAST")
            map[type.value] as? T
        }.distinctUntilChanged()

    fun clear() {
        // Retry until updating to an empty map is successful atomically.
        while (true) {
            val current = store.value
            if (store.compareAndSet(current, emptyMap())) break
        }
    }
}
