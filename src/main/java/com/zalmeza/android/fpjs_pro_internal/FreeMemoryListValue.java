/*
 * Returns the InputDeviceData list it was given from getValue through readItems, and each step
 * rewrites two static counters kept within 0..127. The static nextFreeMemory is independent of the
 * list and caches the runtime's free memory, sampling it only periodically.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

/**
 * Wraps a list of InputDeviceData by reference, with the static nextFreeMemory cache beside it.
 */
public final class FreeMemoryListValue extends ValueHolder {

    /**
     * The list is held by reference, so any later change to the caller's list shows in getValue.
     */
    private final List<InputDeviceData> items;
    private static int stateValue;
    public static int freeMemory;
    public static int callCount;
    private static int stateCounter = 1;

    public FreeMemoryListValue(List<InputDeviceData> list)

    {
        super();

        this.items = list;
    }

    @Override
    public final Object getValue()  {
        int n = 2 % 2;
        // stateCounter becomes stateValue + 31 modulo 128, and readItems then overwrites it.
        int next = stateValue + 31;
        stateCounter = next % 128;
        int parity = next % 2;
        List<InputDeviceData> list = readItems();
        int next2 = stateValue + 117;
        stateCounter = next2 % 128;
        if (next2 % 2 == 0) {
            throw null;
        }
        return list;
    }

    private List<InputDeviceData> readItems(){
        int n = 2 % 2;
        int value = stateValue;
        // The and-plus-or identity makes this stateValue + 71.
        int next = (value & 0x47) + (value | 0x47);
        int reduced = next % 128;
        stateCounter = reduced;
        int parity = next % 2;
        List<InputDeviceData> list = items;
        if (parity == 0) {
            int n2 = 92 / 0;
        }
        // The reduced value is advanced again by 25 before it is stored back into stateValue.
        reduced += 25;
        stateValue = reduced % 128;
        if (reduced % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return list;
    }

    /**
     * The runtime is read on the first call and on every 8726333rd call after it. The cast to int
     * keeps only the low 32 bits of the long byte count.
     */
    public static int nextFreeMemory() {
        int count = callCount;
        int n = count % 8726333;
        callCount = count + 1;
        if (n != 0) {
            return freeMemory;
        }
        return freeMemory = (int) Runtime.getRuntime().freeMemory();
    }
}
