/*
 * XORs mask into byte i when bit i mod 64 of indices is set.
 */
package com.zalmeza.android.fpjs_pro_internal;

public class ByteMask {
    public static void applyXorMask(byte[] data, byte mask, long indices) {
        for (int i = 0; i < data.length; ++i) {
            if ((1L << i & indices) != 0) {
                data[i] ^= mask;
            }
        }
    }
}
