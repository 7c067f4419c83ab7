/*
 * Boxes a long that is fixed at construction. getValue returns boxValue's Long while the static
 * stateValue and stateCounter advance by constants modulo 128.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class LongValue extends ValueHolder {

    private final long value;
    private static int stateValue;
    private static int stateCounter = 1;

    public LongValue(long value) {
        super();

        this.value = value;
    }

    @Override
    public final Object getValue() {
        int n = 2 % 2;
        // With the initial stateCounter of 1 this gives 102; boxValue then rewrites both fields
        // before the final update.
        int next = stateCounter + 101;
        stateValue = next % 128;
        int parity = next % 2;
        Long object = boxValue();
        int next2 = stateCounter + 67;
        stateValue = next2 % 128;
        int parity2 = next2 % 2;
        return object;
    }

    private Long boxValue() {
        int n = 2 % 2;
        int counter = stateCounter;
        // The XOR-plus-carries form makes this counter + 11.
        int next = (counter ^ 0xB) + ((counter & 0xB) << 1);
        stateValue = next % 128;
        int parity = next % 2;
        Long n2 = value;
        int current = stateValue;
        // This is stateValue + 123, fed from the result just computed.
        int next2 = (current & 0x7B) + (current | 0x7B);
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        return n2;
    }

}
