/*
 * Instances are immutable pairs of a String label and a long timestamp, both fixed by the
 * constructor and read back through getLabel and getTimestamp.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TimestampedValue {
    private static int index = 1;
    private static int pivot = 0;

    private final String label;
    /**
     * Stored exactly as passed; the class does no conversion, so its unit and time base are the
     * caller's.
     */
    private final long timestamp;

    /**
     * The label is kept by reference with no null check, so getLabel returns null when null was
     * given.
     */
    public TimestampedValue(String label, long j) {
        this.label = label;
        this.timestamp = j;
    }

    public final String getLabel() {
        int i = 2 % 2;
        int i2 = index;
        int i3 = ((i2 | 0x35) << 1) - (i2 ^ 0x35);
        pivot = i3 % 128;
        int i4 = i3 % 2;
        String str = this.label;
        if (i4 != 0) {
            int i5 = 41 / 0;
        }
        int i6 = (i2 & 0xd) + (i2 | 0xd);
        pivot = i6 % 128;
        int i7 = i6 % 2;
        return str;
    }

    public final long getTimestamp() {
        int i = 2 % 2;
        int i2 = index;
        int i3 = i2 + 13;
        pivot = i3 % 128;
        int i4 = i3 % 2;
        long j = this.timestamp;
        int i5 = (i2 & 0x63) + (i2 | 0x63);
        pivot = i5 % 128;
        int i6 = i5 % 2;
        return j;
    }
}
