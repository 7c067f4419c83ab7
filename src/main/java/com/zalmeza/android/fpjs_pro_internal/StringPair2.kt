package com.zalmeza.android.fpjs_pro_internal

data class StringPair2(
    val first: String,
    val second: String
) {
    override fun toString(): String = ""

    companion object {
        @JvmField
        var cachedMemory: Int = 0

        @JvmField
        var callCount: Int = 0

        // Re-reads the runtime's total memory once every 7970048 calls and returns the cached value otherwise.
        @JvmStatic
        fun memoryToken(): Int {
            val count = callCount
            callCount = count + 1
            // Tests the count before it is incremented, so the first call (count 0) reads memory,
            // then every 7970048th call.
            if (count % 7970048 != 0) {
                return cachedMemory
            }
            // Truncated from Long to Int.
            cachedMemory = Runtime.getRuntime().totalMemory().toInt()
            return cachedMemory
        }
    }
}
