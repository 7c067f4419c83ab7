/*
 * Declares turning an Outcome with error type E into a plain value.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ResultMapper<E> {
    <V> V mapResult(Outcome<? extends V, ? extends E> result);
}
