/*
 * Holds a fixed int and returns it boxed through boxValue, while both methods advance the static
 * counter and stateCounter by fixed amounts modulo 128.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IntegerValue extends ValueHolder {

    private final int value;
    private static int counter;
    private static int stateCounter = 1;

    public IntegerValue(int integer) {
        super();

        this.value = integer;
    }

    @Override
    public final Object getValue() {
        int n = 2 % 2;
        int current = counter;
        // 2(a | b) - (a ^ b) equals a + b, so this is counter + 47; counter 0 gives 94 - 47 = 47.
        int next = ((current | 0x2F) << 1) - (current ^ 0x2F);
        stateCounter = next % 128;
        int parity = next % 2;
        Integer integer = boxValue();
        int next2 = counter + 53;
        stateCounter = next2 % 128;
        if (next2 % 2 == 0) {
            int n2 = 17 / 0;
        }
        return integer;
    }

    private Integer boxValue() {
        int n = 2 % 2;
        int state = stateCounter;
        // This is stateCounter + 91; the second update, from the same stateCounter, replaces it
        // with stateCounter + 121.
        int next = (state & 0x5B) + (state | 0x5B);
        counter = next % 128;
        int parity = next % 2;
        // Autoboxing turns the int field into an Integer through Integer.valueOf.
        Integer n2 = value;
        int state2 = stateCounter;
        int next2 = (state2 & 0x79) + (state2 | 0x79);
        counter = next2 % 128;
        if (next2 % 2 != 0) {
            throw null;
        }
        return n2;
    }

}
