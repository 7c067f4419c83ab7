package com.zalmeza.android.fpjs_pro_internal

import java.util.Random

/**
 * Simple immutable pair of longs.
 */
internal data class LongPair(
    val first: Long,
    val second: Long,
) {
    override fun toString(): String = ""

    companion object {
        @JvmField
        var entryPoint: Int = 0

        @JvmField
        var seedValue: Int = 0

        fun empty(): LongPair {
            return LongPair(0L, 0L)
        }

        /**
         * Returns a cached random value that is drawn anew once every 9728091 calls.
         */
        fun nextSeed(): Int {
            val current = entryPoint
            entryPoint = current + 1
            // The first call (counter 0) always draws, so the cached value is never read unset.
            if (current % 9728091 != 0) {
                return seedValue
            }
            // The drawn value is in the range 0 to 1485647976.
            seedValue = Random().nextInt(1485647977)
            return seedValue
        }
    }
}
