/*
 * Mutable holder for two ints, with no methods or checks.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class PairInts {

    public int first;
    public int second;
}
