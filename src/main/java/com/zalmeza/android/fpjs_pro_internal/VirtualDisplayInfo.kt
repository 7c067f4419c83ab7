/*
 * Immutable value record for one display, compared by its five fields.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Only type is nullable, so it may be absent.
 */
internal data class VirtualDisplayInfo(
    val id: Int,
    val name: String,
    val type: Int?,
    val state: Int,
    val flags: Int,
)
