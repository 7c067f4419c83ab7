package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.FluxData
import io.pritenix.sdk.model.FluxData.Type
import io.pritenix.sdk.model.ignoreIfZero
import kotlinx.coroutines.flow.MutableStateFlow

internal class FluxDataStore {

    /**
     * A new thread safe immutable snapshot map reference is assigned on each change.
     * This guarantees that readers can iterate over the map in a snapshot without locking,
     * and updates are visible immediately.
     */
    private val store = MutableStateFlow(mapOf<String, Any?>())

    fun put(fd: FluxData) {
        // Null data is never stored. For types in ignoreIfZero, a zero Long, Int or Float is
        // skipped, so any earlier value stays.
        if (fd.data != null && (fd.type !in ignoreIfZero || (fd.data != 0L && fd.data != 0 && fd.data != 0f))) {
            // Retry until the update succeeds atomically.
            while (true) {
                val current = store.value
                val updated = current.toMutableMap().apply {
                    this[fd.type.value] = fd.data
                }
                // Fails if another writer swapped the map after it was read; the copy is then
                // rebuilt from the newer snapshot, so no update is lost.
                if (store.compareAndSet(current, updated)) break
            }
        }
    }

    /**
     * T is erased, so this cast does not check the type; a mismatched value fails only where the
     * caller uses it.
     */
    fun <T> get(type: Type): T? {
        @Suppress("UNCHECKED_CAST")
        return store.value[type.value] as? T
    }

    fun clear(type: Type) {
        // Retry until the update succeeds atomically.
        while (true) {
            val current = store.value
            val updated = current.toMutableMap().apply { remove(type.value) }
            if (store.compareAndSet(current, updated)) break
        }
    }

    fun getAll(): HashMap<String, Any?> {
        // A copy, so callers can change it without touching the store.
        return HashMap(store.value)
    }

    fun clear() {
        // Retry until updating to an empty map is successful atomically
        while (true) {
            val current = store.value
            if (store.compareAndSet(current, emptyMap())) break
        }
    }

    fun merge(data: HashMap<String, Any?>) {
        // Build the new entries, filtering out null values
        val updated = data.filterValues { it != null }
        // Retry loop ensures the operation is atomic and performed on the latest snapshot.
        while (true) {
            val current = store.value
            val merged = current.toMutableMap().apply { putAll(updated) }
            if (store.compareAndSet(current, merged)) break
        }
    }

    /**
     * Atomically increments the counter stored for [type], initializing to 0 if not present,
     * and returns the new value.
     */
    fun incrementAndGet(type: Type): Int {
        var newValue: Int
        while (true) {
            val currentMap = store.value
            // A missing or non-Int entry counts as 0, so the first call returns 1. Past
            // Int.MAX_VALUE it wraps to Int.MIN_VALUE.
            val current = currentMap[type.value] as? Int ?: 0
            newValue = current + 1
            val updatedMap = currentMap.toMutableMap().apply { put(type.value, newValue) }
            if (store.compareAndSet(currentMap, updatedMap)) break
        }
        return newValue
    }

    /**
     * Increments the counter for [type].
     * This version does not return a value.
     */
    fun incrementCounter(type: Type) {
        while (true) {
            val currentMap = store.value
            val current = currentMap[type.value] as? Int ?: 0
            val updatedMap = currentMap.toMutableMap().apply { put(type.value, current + 1) }
            if (store.compareAndSet(currentMap, updatedMap))
                break
        }
    }

    /**
     * Computes the sum of counters from [sources] and stores the result in [type].
     */
    fun computeSum(type: Type, sources: List<Type>) {
        while (true) {
            val current = store.value
            val currentMap = current
            var sum = 0
            for (src in sources) {
                // The sum and the write use one snapshot. Missing or non-Int sources add 0, and an
                // empty list stores 0.
                sum += (currentMap[src.value] as? Int) ?: 0
            }
            val updatedMap = currentMap.toMutableMap().apply { put(type.value, sum) }
            if (store.compareAndSet(current, updatedMap)) break
        }
    }

    /**
     * Adds a duration value to an existing duration value associated with [type].
     */
    fun addDuration(type: Type, duration: Long) {
        while (true) {
            val current = store.value
            val currentMap = current
            // Only a Long is added to; anything else restarts from 0. For example, 1500 plus 250
            // stores 1750.
            val existingDuration = currentMap[type.value] as? Long ?: 0L
            val newDuration = existingDuration + duration
            val updatedMap = currentMap.toMutableMap().apply { put(type.value, newDuration) }
            if (store.compareAndSet(current, updatedMap)) break
        }
    }

    /**
     * Resets the value for [type] to [value].
     */
    fun reset(type: Type, value: Any) {
        while (true) {
            val current = store.value
            val updatedMap = current.toMutableMap().apply { put(type.value, value) }
            if (store.compareAndSet(current, updatedMap)) break
        }
    }

    /**
     * Resets multiple entries in the store atomically.
     */
    fun reset(values: Map<Type, Any?>) {
        // An empty map skips the write. Unlike put, null values here are stored under their keys.
        if (values.isEmpty()) return
        while (true) {
            val current = store.value
            val updatedMap = current.toMutableMap().apply {
                for ((type, value) in values) {
                    put(type.value, value)
                }
            }
            if (store.compareAndSet(current, updatedMap)) break
        }
    }
}
