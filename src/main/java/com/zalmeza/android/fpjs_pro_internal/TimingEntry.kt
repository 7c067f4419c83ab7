/*
 * A mutable data class of optional timing and status fields. Each field is volatile, so threads
 * see single writes, but updating several fields together is not atomic.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * equals and hashCode come from these mutable properties, so an entry's hash changes whenever a
 * field is set.
 */
data class TimingEntry(
    @Volatile var label: String? = null,

    @Volatile var detail: String? = null,

    @Volatile var code: Int? = null,

    @Volatile var retries: Int = 0,

    @Volatile var startTime: Long? = null,

    @Volatile var endTime: Long? = null,

    @Volatile var firstSeen: Long? = null,

    @Volatile var lastSeen: Long? = null,

    @Volatile var sentAt: Long? = null,

    @Volatile var receivedAt: Long? = null
) {
    override fun toString(): String {
        return ""
    }
}
