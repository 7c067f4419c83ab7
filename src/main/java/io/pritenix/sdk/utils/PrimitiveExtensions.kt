/*
 * Gives null-safe defaults for primitives; each dividedBy returns zero unless the receiver is
 * non-null and positive, so -6 dividedBy 2 gives 0.
 */
package io.pritenix.sdk.utils

fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

fun Boolean?.orTrue(): Boolean {
    return this ?: true
}

fun String?.orEmpty(): String {
    return this ?: ""
}

/**
 * A null of any T yields an Int 0, not 0L or 0.0.
 */
fun <T : Number> T?.orZero(): Number {
    return this ?: 0
}

fun Long?.dividedBy(value: Long): Long {
    return if (this != null && this > 0)
        this / value
    else {
        0
    }
}

fun Int?.dividedBy(value: Int): Int {
    return if (this != null && this > 0)
        this / value
    else {
        0
    }
}

infix fun Double?.dividedBy(value: Double): Double {
    return if (this != null && this > 0)
        this / value
    else {
        0.0
    }
}


fun Long.validateDuration(): Long {
    return if (this >= 0) {
        this
    } else
        0L
}
