/*
 * Keeps metadata values in memory, keyed by each type's value string; every change builds a new
 * map inside an atomic StateFlow update, so concurrent writers don't overwrite each other's edits.
 */
package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.MetaData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class MetaDataStore {

    private val store = MutableStateFlow<Map<String, Any>>(emptyMap())

    fun put(md: MetaData) {
        // A MetaData whose data is null is ignored: nothing is stored and any existing entry
        // stays.
        md.data?.let { nonNull ->
            store.update { it.toMutableMap().apply { put(md.type.value, nonNull) } }
        }
    }

    fun remove(md: MetaData) {
        store.update { it.toMutableMap().apply { remove(md.type.value) } }
    }

    fun remove(list: List<MetaData.Type>) {
        store.update {
            it.toMutableMap().apply {
                for (type in list) {
                    remove(type.value)
                }
            }
        }
    }

    fun put(type: MetaData.Type, data: Any): MetaData {
        store.update { it.toMutableMap().apply { put(type.value, data) } }
        return MetaData(type = type, data = data)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(metadata: MetaData.Type) = store.value[metadata.value] as? T

    /**
     * Returns a new HashMap copy, so caller edits never reach the store.
     */
    fun getAll() = HashMap(store.value)

    fun clear() {
        store.value = emptyMap()
    }
}
