/*
 * Holds a token string that getValue returns through readToken, and the two methods pass the
 * static stateCounter and stateValue back and forth. nextRandom counts calls in tokenSeq and
 * caches a Random.nextInt draw in tokenCount.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Random;

public final class TokenValue extends ValueHolder {
    public static int tokenCount;
    private final String token;
    public static int tokenSeq;
    private static int stateCounter;
    private static int stateValue = 1;

    public TokenValue(String string)
     {
        super();

        this.token = string;
    }

    @Override
    public final Object getValue()  {
        int n = 2 % 2;
        int value = stateValue;
        // This is stateValue + 79, so the initial stateValue of 1 gives 80 for stateCounter.
        int next = (value ^ 0x4F) + ((value & 0x4F) << 1);
        stateCounter = next % 128;
        int parity = next % 2;
        String string = readToken();
        int counter = stateCounter;
        // readToken wrote only stateValue, so stateCounter is still 80 and this gives 80 + 23 =
        // 103, which is odd; the token is returned and stateValue becomes 103.
        int next2 = ((counter | 0x17) << 1) - (counter ^ 0x17);
        stateValue = next2 % 128;
        if (next2 % 2 == 0) {
            throw null;
        }
        return string;
    }

    private String readToken()  {
        int n = 2 % 2;
        int counter = stateCounter;
        // From stateCounter 80 this is 80 + 67 = 147, so stateValue is 19 and the parity is 1;
        // counter then becomes 133, which leaves 5 in stateValue.
        int next = (counter ^ 0x43) + ((counter & 0x43) << 1);
        stateValue = next % 128;
        int parity = next % 2;
        String string = token;
        if (parity == 0) {
            throw null;
        }
        counter += 53;
        stateValue = counter % 128;
        int parity2 = counter % 2;
        return string;
    }

    /**
     * A new random value is drawn on the first call and on every 7339950th call after it; the
     * other calls return the cached one.
     */
    public static int nextRandom()  {
        int seq = tokenSeq;
        int n2 = seq % 7339950;
        tokenSeq = seq + 1;
        if (n2 != 0) {
            return tokenCount;
        }
        return tokenCount = new Random().nextInt();
    }
}
