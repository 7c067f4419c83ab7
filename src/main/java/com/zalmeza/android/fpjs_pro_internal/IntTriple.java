/*
 * Mutable holder for three ints, with no methods or checks.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntTriple {

    public int first;
    public int second;
    public int third;

}
