/*
 * Two static helpers: reverse swaps an int array end for end in place, and subWord mixes a word
 * through the four SubstitutionBoxes.DEFAULT tables.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class AesUtil {

    public int index;
    public int left;
    public int right;

    public static void reverse(int[] values) {
        int i = 0;
        // Only the first half is walked; with an odd length the middle element stays where it is.
        int j = values.length / 2;
        for (; i < j; i++) {
            int temp = values[i];
            values[i] = values[values.length - i - 1];
            values[values.length - i - 1] = temp;
        }
    }

    // ((S0[a] + S1[b]) ^ S2[c]) + S3[d] over the four bytes of i.
    public static int subWord(int i) {
        return ((SubstitutionBoxes.DEFAULT.tables[0][(i >>> 24) & 255] + SubstitutionBoxes.DEFAULT.tables[1][(i >>> 16) & 255]) ^ SubstitutionBoxes.DEFAULT.tables[2][(i >>> 8) & 255]) + SubstitutionBoxes.DEFAULT.tables[3][i & 255];
    }
}
