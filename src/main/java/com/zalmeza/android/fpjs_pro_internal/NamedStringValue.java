/*
 * Holds a string and returns it from getValue through readValue. Both methods rewrite the static
 * stateCounter and stateValue from each other with additions modulo 128, and none of them touch
 * the string.
 */
package com.zalmeza.android.fpjs_pro_internal;

/**
 * Wraps a string; ComponentFactory's default branch fills it from identifierSource.getFallbackId().
 */
public final class NamedStringValue extends ValueHolder {

    private final String value;
    private static int stateCounter = 1;
    private static int stateValue;

    public NamedStringValue(String string)
    {
        super();

        value = string;
    }

    @Override
    public final Object getValue() {
        int n = 2 % 2;
        int counter = stateCounter;
        // This is counter + 7, so the initial stateCounter of 1 gives 8.
        int next = ((counter | 7) << 1) - (counter ^ 7);
        stateValue = next % 128;
        int parity = next % 2;
        String string = readValue();
        int counter2 = stateCounter;
        int next2 = (counter2 ^ 0x71) + ((counter2 & 0x71) << 1);
        stateValue = next2 % 128;
        int parity2 = next2 % 2;
        return string;
    }

    private String readValue() {
        int n = 2 % 2;
        int value2 = stateValue;
        // This is stateValue + 21, and the second update replaces it.
        int next = (value2 ^ 0x15) + ((value2 & 0x15) << 1);
        stateCounter = next % 128;
        int parity = next % 2;
        String string = value;
        // This reuses value2, read before the first write, so stateCounter ends as stateValue +
        // 75; for example, 8 gives 83.
        int next2 = (value2 ^ 0x4B) + ((value2 & 0x4B) << 1);
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        return string;
    }
}
