/*
 * Builds the AES tables once, at class load: forward and inverse S-box, the inverse-cipher tables
 * T0 to T3 (each one a byte rotation of T0), and round constants. keyExpansion expands a 16-byte
 * key forward with SBOX and RCON. It then reads T0 to T3 through SBOX to produce a decryption
 * schedule in reverse round order. toBitPairs uses no table and splits an int into 2-bit fields.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class AesTables {
    private static byte[] SBOX = new byte[256];
    static final byte[] INV_SBOX = new byte[256];
    static final int[] T0 = new int[256];
    static final int[] T1 = new int[256];
    static final int[] T2 = new int[256];
    static final int[] T3 = new int[256];
    private static int[] RCON = new int[10];

    static {
        // Starting both at 1 keeps the walk on nonzero values: each pass multiplies rotl by 3 and
        // divides rotb by 3, so rotb stays rotl's inverse.
        byte rotl = 1;
        byte rotb = 1;

        // Walks GF(2^8) with generator 3 (rotl) and its inverse (rotb) to fill the S-box.
        while (true) {
            rotl = (byte) (rotl ^ (rotl << 1) ^ ((rotl & 0x80) != 0 ? 0x1b : 0));
            rotb = (byte) (rotb ^ (rotb << 1));
            rotb = (byte) (rotb ^ (rotb << 2));
            rotb = (byte) (rotb ^ (rotb << 4));
            rotb = (byte) (rotb ^ ((rotb & 0x80) != 0 ? 0x09 : 0));
            int rotl_ = rotl & 255;
            int rotb_ = rotb & 255;
            // Affine step: rotb xored with its rotations by 1 to 4 bits and 0x63; the byte cast
            // drops bits pushed past bit 7.
            SBOX[rotl_] = (byte) (rotb ^ (rotb_ << 1 | rotb_ >> 7) ^ (rotb_ << 2 | rotb_ >> 6) ^ (rotb_ << 3 | rotb_ >> 5) ^ (rotb_ << 4 | rotb_ >> 4) ^ 0x63);
            // rotl comes back to 1 only after all 255 nonzero values; 0 has no inverse, so its
            // entry 0x63 is set by hand.
            if (rotl_ == 1) {
                SBOX[0] = 0x63;
                for (int i = 0; i < 256; i++) {
                    int s = SBOX[i] & 255;
                    INV_SBOX[s] = (byte) i;

                    // Doubling in GF(2^8), reduced by 0x11b: i = 0x80 gives 0x100, which reduces
                    // to 0x1b; s4 and s8 repeat the step.
                    int s2 = i << 1;
                    if (s2 >= 0x100) {
                        s2 ^= 0x11b;
                    }
                    int s4 = s2 << 1;
                    if (s4 >= 0x100) {
                        s4 ^= 0x11b;
                    }
                    int s8 = s4 << 1;
                    if (s8 >= 0x100) {
                        s8 ^= 0x11b;
                    }
                    // The bytes are 0x0e, 0x09, 0x0d and 0x0b times i, an InvMixColumns column,
                    // stored at index SBOX[i], so a lookup by a substituted byte does InvSubBytes
                    // and then InvMixColumns.
                    T0[s] = (s2 ^ (s4 ^ s8)) << 24 | (s8 ^ i) << 16 | (s8 ^ i ^ s4) << 8 | (s8 ^ i ^ s2);
                    T1[s] = T0[s] >>> 8 | T0[s] << 24;
                    T2[s] = T0[s] >>> 16 | T0[s] << 16;
                    T3[s] = T0[s] >>> 24 | T0[s] << 8;
                }

                // The constants run 1, 2, 4 up to 0x80, then 0x1b and 0x36 after reduction, each
                // placed in the top byte.
                RCON[0] = 1 << 24;
                int r = 1;
                for (int i = 1; i < 10; i++) {
                    r = r << 1;
                    if (r >= 0x100) {
                        r ^= 0x11b;
                    }
                    RCON[i] = r << 24;
                }
                break;
            }
        }
    }

    /**
     * Splits each byte, low byte first, into four 2-bit fields, low bits first: 0xE4 in the low
     * byte gives pairs[0] = {0,1,2,3}.
     */
    public static byte[][] toBitPairs(final int block) {
        byte[][] pairs = new byte[4][];
        for (int i = 0; i < 4; i++) {
            int block2 = block >>> (i << 3);
            pairs[i] = new byte[]{
                (byte) (block2 & 0x03),
                (byte) (block2 >> 2 & 0x03),
                (byte) (block2 >> 4 & 0x03),
                (byte) (block2 >> 6 & 0x03)
            };
        }
        return pairs;
    }

    static int[] keyExpansion(final byte[] key, final int rounds)
            throws IllegalArgumentException {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }

        // With 10 rounds this is 44 words. rc grows once every four words, so more than 10 rounds
        // would index past RCON's ten entries.
        final int nr = (rounds + 1) * 4;
        final int[] w = new int[nr];
        for (int i = 0, j = 0; i < 4; i++, j += 4) {
            w[i] = key[j] << 24
                    | (key[j + 1] & 0xff) << 16
                    | (key[j + 2] & 0xff) << 8
                    | key[j + 3] & 0xff;
        }

        for (int i = 4, r = 0, rc = 0; i < nr; i++) {
            int t = w[i - 1];
            if (r == 0) {
                // SubWord(RotWord(t)) ^ Rcon
                t = (SBOX[t >>> 16 & 0xff] << 24
                        | (SBOX[t >>> 8 & 0xff] & 0xff) << 16
                        | (SBOX[t & 0xff] & 0xff) << 8
                        | SBOX[t >>> 24] & 0xff) ^ RCON[rc];
                r = 4;
                rc++;
            }
            w[i] = w[i - 4] ^ t;
            r--;
        }

        if (key.length != 16) {
            throw new IllegalArgumentException();
        }

        // Decryption schedule: round keys in reverse order, inner ones through InvMixColumns.
        final int[] v = new int[nr];

        int i = rounds * 4;
        v[0] = w[i];
        v[1] = w[i + 1];
        v[2] = w[i + 2];
        v[3] = w[i + 3];

        int j = 4;
        i -= 4;
        for (int round = 1; round < rounds; round++) {
            // Because T0 was filled at SBOX indexes, T0[SBOX[x]] is the InvMixColumns column of x,
            // so each inner round key is mixed for the inverse rounds.
            v[j] = T0[SBOX[w[i] >>> 24 & 0xff] & 0xff]
                    ^ T1[SBOX[w[i] >>> 16 & 0xff] & 0xff]
                    ^ T2[SBOX[w[i] >>> 8 & 0xff] & 0xff]
                    ^ T3[SBOX[w[i] & 0xff] & 0xff];
            v[j + 1] = T0[SBOX[w[i + 1] >>> 24 & 0xff] & 0xff]
                    ^ T1[SBOX[w[i + 1] >>> 16 & 0xff] & 0xff]
                    ^ T2[SBOX[w[i + 1] >>> 8 & 0xff] & 0xff]
                    ^ T3[SBOX[w[i + 1] & 0xff] & 0xff];
            v[j + 2] = T0[SBOX[w[i + 2] >>> 24 & 0xff] & 0xff]
                    ^ T1[SBOX[w[i + 2] >>> 16 & 0xff] & 0xff]
                    ^ T2[SBOX[w[i + 2] >>> 8 & 0xff] & 0xff]
                    ^ T3[SBOX[w[i + 2] & 0xff] & 0xff];
            v[j + 3] = T0[SBOX[w[i + 3] >>> 24 & 0xff] & 0xff]
                    ^ T1[SBOX[w[i + 3] >>> 16 & 0xff] & 0xff]
                    ^ T2[SBOX[w[i + 3] >>> 8 & 0xff] & 0xff]
                    ^ T3[SBOX[w[i + 3] & 0xff] & 0xff];
            j += 4;
            i -= 4;
        }
        // After the loop i is 0, so the original key words end the schedule.
        v[j] = w[i];
        v[j + 1] = w[i + 1];
        v[j + 2] = w[i + 2];
        v[j + 3] = w[i + 3];

        return v;
    }
}
