package com.zalmeza.android.fpjs_pro_internal

/**
 * The radio technology of a NetworkCellInfo; value is what the payload carries for it.
 */
internal class NetworkType(val value: String) {
    override fun equals(other: Any?) = other is NetworkType && value == other.value

    override fun hashCode() = value.hashCode()

    override fun toString() = value
}
