/*
 * A mutable int, starting at zero, passed around by reference.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntHolder {
    public int value = 0;
}
