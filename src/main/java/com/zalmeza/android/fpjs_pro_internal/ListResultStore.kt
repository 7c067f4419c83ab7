/*
 * Keeps a list of TimingEntry in a ResultStore; add, clear and getAll lock on the instance, so
 * add's read, append and save run as one step on that object.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * A simple thread-safe storage wrapper
 * */
internal class ListResultStore(private val store: ResultStore) {

    @Synchronized
    fun add(input: TimingEntry) {
        // Calling the synchronized getAll here works because the lock is reentrant; appending c to
        // [a, b] saves [a, b, c].
        val newValue: Outcome<List<TimingEntry>, StoreError> = when (val oldValue = getAll()) {
            is Success -> Success(oldValue.value + listOf(input))
            is Failure -> oldValue
        }
        // A failed read leaves the stored list untouched
        when (newValue) {
            is Success -> store.save(newValue.value)
            is Failure -> Unit
        }
    }

    @Synchronized
    fun clear() {
        store.save(listOf())
    }

    @Synchronized
    fun getAll(): Outcome<List<TimingEntry>, StoreError> {
        // Any load failure becomes LoadFailed, dropping the store's own error.
        when (val result = store.load()) {
            is Success -> {
                return result
            }
            is Failure -> {
                return Failure(StoreError.LoadFailed)
            }
        }
    }

    sealed class StoreError {
        object LoadFailed : StoreError()
    }

    companion object {
        private var uid: Int = 0
        private var callCounter = 0

        @JvmStatic
        fun getUid(): Int {
            // The uid is read on the first call, when the counter is 0, and again at each multiple
            // of 7536619; calls in between return the cached value.
            if (callCounter % 7536619 == 0) {
                uid = android.os.Process.myUid()
            }
            callCounter++
            return uid
        }
    }
}
