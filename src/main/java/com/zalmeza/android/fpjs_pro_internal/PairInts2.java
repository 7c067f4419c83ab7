/*
 * Mutable pair of int fields, zero by default, with no methods.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class PairInts2 {

    public int first;
    public int second;

}
