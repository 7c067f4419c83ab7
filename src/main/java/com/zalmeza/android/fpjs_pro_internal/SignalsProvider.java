/*
 * Supplies a FloatMatrixPair, a pair of float-row tables, on demand.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface SignalsProvider {
    FloatMatrixPair getMatrixPair();
}
