/*
 * Holds a fixed key and value string, and getValue returns the value. The static nextRandom caches
 * a Random.nextInt draw and replaces it on the first call and on every 8580880th call after it.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Random;

public final class StringPair {
    private final String key;
    private final String value;
    private static int stateCounter = 1;
    public static int callCount;
    public static int randomValue;
    private static int stateValue;

    public StringPair(String string, String string2) {
        this.key = string;
        this.value = string2;
    }

    public final String getValue()  {
        int n = 2 % 2;
        System.identityHashCode(this);
        System.identityHashCode(this);
        String string = value;
        int current = stateValue;
        // stateValue is private and never assigned here, so it stays 0; each call computes 0 + 103
        // and stores 103 in stateCounter.
        int next = (current & 0x67) + (current | 0x67);
        stateCounter = next % 128;
        int parity = next % 2;
        return string;
    }

    public static int nextRandom() {
        int count = callCount;
        int n2 = count % 8580880;
        callCount = count + 1;
        if (n2 != 0) {
            return randomValue;
        }
        return randomValue = new Random().nextInt();
    }
}
