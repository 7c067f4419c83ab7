/*
 * Small numeric helpers: a range-checked long-to-Integer conversion, a four-byte little-endian
 * encoding of an int, and a counter-throttled cache of SystemClock.uptimeMillis.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NumberUtils {
    public static int uptimeCounter;
    public static int cachedUptime;
    public static final Integer toIntOrNull(long $this$toIntOrNull) {
        // Both bounds are inclusive: -2147483648L gives Integer.MIN_VALUE while 2147483648L gives
        // null.
        return (((long)Integer.MIN_VALUE) <= $this$toIntOrNull && $this$toIntOrNull <= (long)Integer.MAX_VALUE) ? (int)$this$toIntOrNull : null;
    }

    /**
     * Example: 1 becomes {1, 0, 0, 0} and 0x01020304 becomes {4, 3, 2, 1}.
     */
    public static final byte[] toLittleEndianBytes(int $this$toLittleEndianBytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt($this$toLittleEndianBytes);
        return buffer.array();
    }
    /**
     * Reads the clock only when the pre-increment count is a multiple of 8007014, including the
     * first call; between samples it returns cachedUptime, and the int cast keeps only the low 32
     * bits of the milliseconds.
     */
    public static int nextUptime() {

        int counter = uptimeCounter++;
        if(counter % 8007014 == 0) {
            long elapsedTime = SystemClock.uptimeMillis();
            int elapsedTimeMillis = (int)elapsedTime;
            cachedUptime = elapsedTimeMillis;
            uptimeCounter = counter + 1;
            return elapsedTimeMillis;
        }

        return cachedUptime;
    }


}
