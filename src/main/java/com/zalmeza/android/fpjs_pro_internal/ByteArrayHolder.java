/*
 * Wraps one byte array, set in the constructor, and returns it from getBytes, which also rewrites
 * the static flowCounter-derived flowState on each call.
 */
package com.zalmeza.android.fpjs_pro_internal;

public class ByteArrayHolder {
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * Kept by reference, so the caller's array and the one getBytes returns are the same object.
     */
    private final byte[] bytes;

    public ByteArrayHolder(byte[] bArr) {
        this.bytes = bArr;
    }

    public final byte[] getBytes() {
        int i = 2 % 2;
        int i2 = flowCounter;
        int i3 = (i2 & 91) + (i2 | 91);
        flowState = i3 % 128;
        int i4 = i3 % 2;
        byte[] bArr = this.bytes;
        int i5 = (i2 ^ 105) + ((i2 & 105) << 1);
        flowState = i5 % 128;
        if (!(i5 % 2 == 0)) {
            throw null;
        }
        return bArr;
    }
}
