package com.zalmeza.android.fpjs_pro_internal

/**
 * One stored record, in the field order RecordJsonCodec builds it; count is the only mutable field.
 */
data class RecordEntry(
    @JvmField val label: String?,
    @JvmField val source: String?,
    @JvmField val bucket: Int?,
    var count: Int,
    @JvmField val startTime: Long?,
    @JvmField val tag: Long?,
    @JvmField val firstSeen: Long?,
    @JvmField val unit: Long?,
    @JvmField val sentAt: Long?,
    @JvmField val endTime: Long?
)
