/*
 * Wraps one string and returns it from getValue through readValue. Separately, queryTotalMemory
 * caches the runtime's total memory and refreshes it only periodically.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class MemoryStringValue extends ValueHolder {

    private final String value;
    private static int stateCounter = 1;
    private static int stateValue;
    public static int totalMemory;
    public static int callCount;

    public MemoryStringValue(String string)
     {
        super();

        value = string;
    }

    @Override
    public final Object getValue(){
        int n = 2 % 2;
        int counter = stateCounter;
        // stateCounter is private and never assigned in this class, so it stays 1: next is 1 + 79
        // = 80, which is even, and the value comes from the final return.
        int next = (counter & 0x4F) + (counter | 0x4F);
        stateValue = next % 128;
        if (next % 2 != 0) {
            readValue();
            throw null;
        }
        return readValue();
    }

    private String readValue()  {
        int n = 2 % 2;
        int counter = stateCounter;
        // This is counter + 15; with stateCounter fixed at 1 it gives 16, which is even.
        int next = (counter ^ 0xF) + ((counter & 0xF) << 1);
        stateValue = next % 128;
        int parity = next % 2;
        String string = value;
        if (parity != 0) {
            int n2 = 36 / 0;
        }
        return string;
    }

    /**
     * The runtime is read on the first call and on every 7926769th call after it. The cast to int
     * keeps the low 32 bits of the long byte count.
     */
    public static int queryTotalMemory() {
        int count = callCount;
        int n = count % 7926769;
        callCount = count + 1;
        if (n != 0) {
            return totalMemory;
        }
        return totalMemory = (int) Runtime.getRuntime().totalMemory();
    }
}
