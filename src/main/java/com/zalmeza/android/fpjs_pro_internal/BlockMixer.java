/*
 * Runs a Feistel network over two 32-bit words, with tableLookup as the round function, and writes
 * the final pair into output.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class BlockMixer {
    // Feistel-style rounds over two 32-bit halves; the key array is reversed around the rounds unless already reversed.
    public static void mix(int b1, int b2, boolean reversed, int rounds, int[] keys,
                           int[][] tables, int[] output) {
        // Reverses the caller's keys in place and restores them afterwards, so the array is
        // changed during the call. While reversed, keys[length-2] and keys[length-1] below are the
        // original keys[1] and keys[0].
        if (!reversed) {
            BlockMixer.reverse(keys);
        }

        for (int i = 0; i < rounds; ++i) {
            int tmp = keys[i] ^ b1;
            b1 = b2 ^ BlockMixer.tableLookup(tmp, tables);
            b2 = tmp;
        }

        int tmp = keys[keys.length - 2] ^ b1;
        b2 ^= keys[keys.length - 1];

        if (!reversed) {
            BlockMixer.reverse(keys);
        }

        output[0] = b2;
        output[1] = tmp;
    }

    private static void reverse(int[] array) {
        for (int i = 0; i < array.length / 2; ++i) {
            int tmp = array[i];
            array[i] = array[array.length-i-1];
            array[array.length-i-1] = tmp;
        }
    }

    /**
     * Combines four byte-indexed lookups with add, add, XOR, add, wrapping at 32 bits.
     */
    private static int tableLookup(int k, int[][] tables) {
        int tmp = tables[0][k >>> 24];
        tmp += tables[1][k >>> 16 & 0xFF];
        tmp ^= tables[2][k >>> 8 & 0xFF];
        return tmp + tables[3][k & 0xFF];
    }
}
