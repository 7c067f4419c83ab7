/*
 * Mutable holder for two chars and two ints; it has no methods.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CharPosition {

    public char letter;
    public char marker;
    public int offset;
    public int index;
}
