/*
 * Wraps a long uptime value that is fixed at construction, and getValue boxes it through
 * boxUptime. nextUptime caches SystemClock.uptimeMillis and refreshes it on the first call and on
 * every 5446501st call after it.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.SystemClock;

public final class TimestampValue extends ValueHolder {
    private final long uptime;
    public static int callCount;
    private static int stateCounter = 1;
    public static int uptimeMillis;
    private static int stateValue;

    public TimestampValue(long n) {
        super();
        this.uptime = n;
    }

    @Override
    public final Object getValue() {
        int n = 2 % 2;
        int counter = stateCounter;
        // On the first call stateCounter 1 gives 1 + 9 = 10 for stateValue, and the parity is 0.
        int next = ((counter | 9) << 1) - (counter ^ 9);
        stateValue = next % 128;
        int parity = next % 2;
        Long object = boxUptime();
        if (parity != 0) {
            int n2 = 82 / 0;
        }
        // Back in getValue, the stateValue of 82 left by boxUptime gives 91 for stateCounter at
        // the end of the first call.
        int next2 = stateValue + 9;
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        return object;
    }

    private Long boxUptime() {
        int n = 2 % 2;
        int counter = stateCounter;
        // This is counter + 81. On the first call stateCounter is still 1, so stateValue becomes
        // 82 (even) and stateCounter then becomes (82 + 41) % 128 = 123.
        int next = (counter ^ 0x51) + ((counter & 0x51) << 1);
        stateValue = next % 128;
        int parity = next % 2;
        long value = uptime;
        if (parity != 0) {
            Long.valueOf(value);
            throw null;
        }
        Long l = value;
        int next2 = stateValue + 41;
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        return l;
    }

    public static int nextUptime() {
        int count = callCount;
        int n2 = count % 5446501;
        callCount = count + 1;
        if (n2 != 0) {
            return uptimeMillis;
        }
        // The cast to int keeps only the low 32 bits of the uptime in milliseconds.
        return uptimeMillis = (int) SystemClock.uptimeMillis();
    }
}
