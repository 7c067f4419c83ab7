/*
 * Wraps a string that getValue returns through resolveValue, and both methods derive stateCounter
 * from stringCounter.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StringValue extends ValueHolder {

    private final String value;
    /**
     * This field is private and never assigned in this class, so it stays 0 and each call computes
     * the same numbers.
     */
    private static int stringCounter;
    private static int stateCounter = 1;

    public StringValue(String string)

    {
        super();

        value = string;
    }

    @Override
    public final Object getValue(){
        int n = 2 % 2;
        int counter = stringCounter;
        // This is stringCounter + 111, which gives 111 while stringCounter stays 0.
        int next = (counter & 0x6F) + (counter | 0x6F);
        stateCounter = next % 128;
        int parity = next % 2;
        String string = resolveValue();
        int counter2 = stringCounter;
        // This is stringCounter + 35, which gives 35.
        int next2 = (counter2 ^ 0x23) + ((counter2 & 0x23) << 1);
        stateCounter = next2 % 128;
        int parity2 = next2 % 2;
        return string;
    }

    private String resolveValue(){
        int n = 2 % 2;
        int counter = stringCounter;
        int next = counter + 53;
        stateCounter = next % 128;
        int parity = next % 2;
        String string = value;
        // 2(a | b) - (a ^ b) equals a + b, so this is counter + 33; with counter 0 it gives 66 -
        // 33 = 33, which is odd, and the string is returned.
        int next2 = ((counter | 0x21) << 1) - (counter ^ 0x21);
        stateCounter = next2 % 128;
        if (next2 % 2 == 0) {
            throw null;
        }
        return string;
    }
}
