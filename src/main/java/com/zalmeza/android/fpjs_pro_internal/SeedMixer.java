package com.zalmeza.android.fpjs_pro_internal;

public final class SeedMixer {
    // Builds four state words from a 64-bit seed made of the two ints.
    static long[] seedState(int hi, int lo) {
        // Masking stops a negative lo from sign-extending over the high half when ORed in.
        long h = hi & 0xFFFFFFFFL;
        long l = lo & 0xFFFFFFFFL;
        long[] out = new long[4];
        out[0] = h << 32 | l;

        for (int i = 1; i < 4; ++i) {
            long prev = out[i-1];
            // Each word comes from the one before it, so out[1..3] are fixed once out[0] is.
            out[i] = i + 1812433253 * (prev ^ (prev >> 30));
        }
        return out;
    }
}
