/*
 * Holds a string given at construction and hands it back through getValue, which overrides
 * ValueHolder and delegates to readValue. Separately, a static getter reports the runtime's free
 * heap in bytes: it reads the runtime on the first call and returns a cached figure between
 * refreshes.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class FreeMemoryProbe extends ValueHolder {
    public static int cachedFreeMemory;
    private static int branchCounter;
    private static int branchState = 1;
    public static int callCount;
    /**
     * Returned unchanged by getValue, null included if the constructor received null.
     */
    private final String value;

    public FreeMemoryProbe(String value) {
        super();
        this.value = value;
    }

    @Override
    public final Object getValue() {
        int i = 2 % 2;
        int counter = FreeMemoryProbe.branchCounter;
        int next = ((counter | 0x27) << 1) - (counter ^ 0x27);
        FreeMemoryProbe.branchState = next % 128;
        int parity = next % 2;
        String result = readValue();
        int state = FreeMemoryProbe.branchState;
        int next2 = ((state | 0x6f) << 1) - (state ^ 0x6f);
        FreeMemoryProbe.branchCounter = next2 % 128;
        if (next2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    private String readValue() {
        int i = 2 % 2;
        int state = FreeMemoryProbe.branchState;
        int next = (state & 0x39) + (state | 0x39);
        branchCounter = next % 128;
        int parity = next % 2;
        String result = value;
        if (parity != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int next2 = ((state | 0x53) << 1) - (state ^ 0x53);
        branchCounter = next2 % 128;
        if (next2 % 2 != 0) {
            int trap = 69 / 0;
        }
        return result;
    }

    // Refreshes the cached value only once every 8141740 calls.
    public static int getFreeMemory() {
        // A count of 0 gives remainder 0, so the first call reads the runtime. Calls 1 through
        // 8141739 return the cache, and call 8141740 refreshes it again.
        int count = FreeMemoryProbe.callCount;
        int remainder = count % 8141740;
        // callCount is an int, so after Integer.MAX_VALUE calls it wraps negative. The remainder
        // is then negative and the cache is returned except on exact multiples.
        FreeMemoryProbe.callCount = count + 1;
        if (remainder != 0) {
            return cachedFreeMemory;
        }
        // freeMemory returns a long, and the int cast keeps only its low 32 bits, so a figure
        // above Integer.MAX_VALUE bytes wraps to a different number.
        return cachedFreeMemory = (int) Runtime.getRuntime().freeMemory();
    }
}
