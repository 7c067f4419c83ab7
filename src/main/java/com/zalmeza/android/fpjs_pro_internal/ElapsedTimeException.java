/*
 * An exception that stores an int code, alongside a static uptime cache that reads
 * SystemClock.uptimeMillis only periodically.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.SystemClock;

public final class ElapsedTimeException extends Exception {

    private final int code;
    public static int callCount;
    public static int uptimeValue;

    public ElapsedTimeException(int i)
    {
        super();
        this.code = i;
    }

    /**
     * The clock is read when the count before incrementing is a multiple of 8929867, which
     * includes the first call (count 0); every other call returns the cached value.
     */
    public static int nextElapsedTime() {
        int count = callCount;
        int n2 = count % 8929867;
        callCount = count + 1;
        if (n2 != 0) {
            return uptimeValue;
        }
        return uptimeValue = (int) SystemClock.uptimeMillis();
    }
}
