// Mutable position over an array (ReflectionInvoker2.decode's cursor), which no file held.
package com.zalmeza.android.fpjs_pro_internal;

/**
 * Mutable holder of two ints, both starting zeroed.
 */
public final class ArrayCursor {
    public int index;
    public int length;
}
