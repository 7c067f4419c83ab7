package com.zalmeza.android.fpjs_pro_internal;

import java.util.Random;

import kotlin.NoWhenBranchMatchedException;

public final class ResultUtils {
    /**
     * Returns the value of a Success and null for an Failure. Any other Outcome type throws
     * NoWhenBranchMatchedException.
     */
    public static final <V, E> V valueOrNull(Outcome<? extends V, ? extends E> outcome) {
        if (outcome instanceof Success) {
            return (V) ((Success) outcome).value;
        }
        if (outcome instanceof Failure) {
            return null;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Same as valueOrNull, but an Failure yields defaultValue.
     */
    public static final <V, E> V valueOrDefault(Outcome<? extends V, ? extends E> outcome, V defaultValue) {
        if (outcome instanceof Success) {
            return (V) ((Success) outcome).value;
        }
        if (outcome instanceof Failure) {
            return defaultValue;
        }
        throw new NoWhenBranchMatchedException();
    }

    public static int counter = 0;
    public static int cachedRandom = 0;

    /**
     * Returns a value in [0, 534889918). It is redrawn on the first call and then on every
     * 8014726th call.
     */
    public static int nextRandom() {
        int x = counter++;
        if ((x % 8014726) != 0) return cachedRandom;
        return cachedRandom = new Random().nextInt(534889918);
    }
}
