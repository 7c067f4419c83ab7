/*
 * Mutable holder for a single int value, with no methods.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntHolder2 {

    public int value;

}
