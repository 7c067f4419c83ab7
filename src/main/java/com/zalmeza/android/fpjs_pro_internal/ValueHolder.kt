package com.zalmeza.android.fpjs_pro_internal

/**
 * Subclasses must sit in this module and package, because the class is sealed.
 */
sealed class ValueHolder<T> {
    abstract fun getValue(): T
}
