/*
 * Resolves two strings from StringTable once, in the static initializer, and hands them out
 * through two getters; the primary value depends on the device's API level.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.Build;

/**
 * Holds two values resolved once when the class is loaded.
 */
public final class FingerprintConstants {
    /**
     * Final and assigned only in the static block, so every later read sees the same value.
     */
    private static final String primaryValue;
    private static final String secondaryValue;
    // Obfuscation counters, mixed on every access.
    private static int initSeed = 0;
    private static int initState = 1;
    private static int readState = 0;
    private static int readStep = 1;

    static {
        String value;
        if (Build.VERSION.SDK_INT >= 35) {
            int i = initSeed + 79;
            initState = i % 128;
            int i1 = i % 2;
            // API 35 and above append a second slot to the primary value.
            value = StringTable.StateSlot352.INSTANCE.readTableEntry() + StringTable.StateSlot36.INSTANCE.readTableEntry();
            int seed = initSeed;
            int i2 = ((seed | 119) << 1) - (seed ^ 119);
            initState = i2 % 128;
            int i3 = i2 % 2;
        } else {
            // Below API 35 the primary value is this single slot on its own.
            value = StringTable.StateSlot352.INSTANCE.readTableEntry();
            int i = initSeed + 51;
            initState = i % 128;
            int i1 = i % 2;
        }
        int i = 2 % 2;
        primaryValue = value;
        secondaryValue = StringTable.Holder53.INSTANCE.readTableEntry();
        // Both getPid results are discarded; the calls run once per class load.
        PidCache.getPid();
        PidCache.getPid();
    }

    public static final String getPrimaryValue() {
        int i = 2 % 2;
        int i1 = readStep + 33;
        readState = i1 % 128;
        int i2 = i1 % 2;
        String str = primaryValue;
        if (i2 != 0) {
            int i3 = 57 / 0;
        }
        return str;
    }

    /**
     * Returns the Holder53 entry read at class load; the counter updates around it do not change
     * the returned string.
     */
    public static final String getSecondaryValue() {
        int i = 2 % 2;
        int step = readStep;
        int i1 = ((step | 31) << 1) - (step ^ 31);
        int i2 = readState = i1 % 128;
        int i3 = i1 % 2;
        String str = secondaryValue;
        int i4 = i2 + 107;
        readStep = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }
}
