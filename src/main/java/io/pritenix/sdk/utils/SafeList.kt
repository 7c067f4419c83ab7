/*
 * Shares a list across threads by keeping an immutable List in a MutableStateFlow and swapping in
 * a new one on each change. Writers use update, which retries until its change applies, while
 * readers work on a snapshot.
 */
package io.pritenix.sdk.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class SafeList<T> {
    private val _items = MutableStateFlow<List<T>>(emptyList())

    fun add(item: T) = _items.update { it + item }
    /**
     * Removes only the first element equal to item.
     */
    fun remove(item: T) = _items.update { it - item }
    fun clear() = _items.update { emptyList() }

    val isEmpty: Boolean get() = _items.value.isEmpty()
    fun size(): Int = _items.value.size

    fun forEach(action: (T) -> Unit) = _items.value.toList().forEach(action)
    fun addAll(list: SafeList<T>) = _items.update { it + list._items.value }
    fun addAll(list: List<T>) = _items.update { it + list }

    val items: List<T> get() = _items.value.toList()

    // Atomically takes all current items, leaving the list empty.
    fun pooledList(): List<T> {
        while (true) {
            val current = _items.value
            if (current.isEmpty()) return emptyList()
            // If another writer changed the list after it was read, the swap fails and the loop
            // reads it again.
            if (_items.compareAndSet(current, emptyList())) return current.toList()
        }
    }
}
