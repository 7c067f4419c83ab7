/*
 * Supplies the empty string from getEmptyText as a literal, so calls share one interned instance.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TextProvider {
    private static int seed = 1;
    private static int cursor = 0;

    public static final String getEmptyText() {
        int i = 2 % 2;
        int i2 = seed + 119;
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 21 / 0;
        }
        return "";
    }
}
