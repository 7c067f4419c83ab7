/*
 * Holds an Outcome's error payload; equality compares payloads, and a null payload hashes to 0.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class Failure<E>(val payload: E): Outcome<Nothing, E>() {
    override fun toString() = "Err($payload)"

    override fun equals(other: Any?) =
        this === other || (other != null && other is Failure<*> && payload == other.payload)

    override fun hashCode() = payload?.hashCode() ?: 0
}
