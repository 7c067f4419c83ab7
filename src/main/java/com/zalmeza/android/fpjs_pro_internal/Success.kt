/*
 * The successful branch of Outcome, wrapping a value and fixing the error type to Nothing.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class Success<out V>(
    @JvmField val value: V
) : Outcome<V, Nothing>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equality needs the exact same runtime class, so a subclass instance never equals a plain
        // Success.
        if (other != null && javaClass == other.javaClass) {
            other as Success<*>
            return value == other.value
        }
        return false
    }

    override fun hashCode(): Int {
        // A null value hashes to 0.
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "${value})"
    }
}
