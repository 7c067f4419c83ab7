package com.zalmeza.android.fpjs_pro_internal;

public final class CharShuffler {

    public int first;
    public int second;

    /**
     * Returns a new array of source's length; with four or fewer chars every char keeps its order
     * at the front.
     */
    public static char[] shuffle(long flags, char[] source, int mask) {
        char[] buffer = new char[source.length];
        int lowIndex = 0;
        int highIndex = 4;

        // Up to four chars whose flag bit equals mask go to the front, the rest after them.
        for (int i = 0; i < source.length; i++) {
            if (!((flags >>> i & 1L) == (long) mask) || lowIndex >= 4) {
                if (highIndex < source.length) {
                    buffer[highIndex] = source[i];
                    highIndex++;
                    continue;
                }
                // Once slots from 4 on are full, leftovers fill unused front slots, so each slot
                // is written exactly once.
                buffer[lowIndex] = source[i];
                lowIndex++;
                continue;
            }
            buffer[lowIndex] = source[i];
            lowIndex++;
        }

        return buffer;
    }

}
