package com.zalmeza.android.fpjs_pro_internal

/**
 * Abstract rather than sealed, so that the package's Java classes can extend it.
 */
abstract class ValueHolder<T> {
    abstract fun getValue(): T
}
