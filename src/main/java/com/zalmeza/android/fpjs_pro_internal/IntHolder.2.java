package com.zalmeza.android.fpjs_pro_internal;

/**
 * Mutable box for a single int, starting at zero.
 */
public final class IntHolder {

    public int value;

}
