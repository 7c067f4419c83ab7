/*
 * Holds a list of CameraInfo by reference and returns it unchanged from getValue through
 * readItems; both methods only shift the static stateCounter and stateValue.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class ListValue extends ValueHolder {

    private final List<CameraInfo> items;
    private static int stateCounter;
    private static int stateValue = 1;

    public ListValue(List<CameraInfo> list)
    {
        this.items = list;
    }

    @Override
    public final Object getValue()   {
        int n = 2 % 2;
        int counter = stateCounter;
        // This is counter + 23; the initial stateCounter of 0 gives 23 for stateValue.
        int next = (counter & 0x17) + (counter | 0x17);
        stateValue = next % 128;
        int parity = next % 2;
        List<CameraInfo> list = readItems();
        int next2 = stateValue + 35;
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        return list;
    }

    private List<CameraInfo> readItems()  {
        int n = 2 % 2;
        // readItems first sets stateValue to stateCounter + 3 modulo 128, then sets stateCounter
        // to that result + 99 modulo 128.
        int next = stateCounter + 3;
        int reduced = next % 128;
        stateValue = reduced;
        int parity = next % 2;
        List<CameraInfo> list = items;
        int next2 = (reduced & 0x63) + (reduced | 0x63);
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        return list;
    }
}
