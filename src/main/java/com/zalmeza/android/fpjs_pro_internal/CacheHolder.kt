/*
 * Keeps one process-wide ConcurrentHashMap from String to Long and returns it from
 * setPivotYN16904. The init block and the accessor both step private counters and throw
 * NullPointerException on an even step. With the declared seeds those steps are 51 and 119, so
 * neither throws.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.ConcurrentHashMap

object CacheHolder {
    // Control-flow counters
    private var readSeed = 0
    private var readCounter = 1
    private var initSeed = 0
    private val cache: MutableMap<String, Long>
    private var initCounter = 0

    init {
        initCounter = 1
        cache = ConcurrentHashMap()
        val step = initSeed + 51
        initCounter = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    // Looked up by name through reflection.
    fun setPivotYN16904(): MutableMap<String, Long> {
        val seed = readSeed
        val step = (seed xor 0x77) + ((seed and 0x77) shl 1)
        readCounter = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return cache
    }
}
