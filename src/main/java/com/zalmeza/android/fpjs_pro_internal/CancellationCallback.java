/*
 * Implements a Kotlin one-argument function that sets a caller-supplied AtomicBoolean to true.
 * invoke and cancel pack the instance into an array and call dispatch. invoke also packs its
 * argument. Each call passes a fixed key pair and four seeds from nextMemorySample. dispatch
 * branches to markResumed or onFailure, and onFailure re-enters dispatch with cancel's key pair
 * and only the instance in the array. The static guardIndex and pivotState are shared by all
 * instances and rewritten on each branch.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Sets the shared flag when invoked.
 */
public final class CancellationCallback implements Function1 {
    /**
     * Last total-memory reading, cut to its low 32 bits by the int cast and reused between
     * samples.
     */
    public static int memorySample;
    public static int callCounter;

    /**
     * Flag owned by whoever constructs this object; this class only ever sets it to true, so any
     * other holder of the same object sees that write.
     */
    private AtomicBoolean resumed;
    private static int pivotState;
    private static int guardIndex = 1;

    private void cancel() {
        Object[] args = {this};
        // first goes to seed2 and second to seed1; the two draws made inside the call go to seed0
        // and then seed3, because Java evaluates arguments left to right.
        int first = nextMemorySample();
        int second = nextMemorySample();
        dispatch(nextMemorySample(), second, first, args, nextMemorySample(), -1065044849, 1065044850);
    }

    CancellationCallback(AtomicBoolean resumed) {
        this.resumed = resumed;
    }

    // Samples the runtime's total memory once every 9013544 calls and returns the cached value otherwise.
    public static int nextMemorySample() {
        int count = CancellationCallback.callCounter;
        int remainder = count % 9013544;
        // Example: with callCounter at 0 the remainder is 0, so the first call reads totalMemory;
        // calls 1 through 9013543 return the cached value, and call 9013544 samples again.
        CancellationCallback.callCounter = count + 1;
        return (remainder == 0)?(memorySample=(int)Runtime.getRuntime().totalMemory()):memorySample;
    }

    @Override
    public final Object invoke(Object P) {
        Object[] args = {this, P};
        int first = nextMemorySample();
        int second = nextMemorySample();
        return dispatch(nextMemorySample(), second, first, args, nextMemorySample(), 552970331, -552970331);
    }

    // Opaque check on the key pair: one pair runs onFailure, the other markResumed.
    public static Object dispatch(int seed0, int seed1, int seed2, Object[] args, int seed3, int selector, int check) {
        // Builds masks from selector, check and seed2, squares a seeded sum and folds everything
        // into one int with wrapping multiplication; only a result of exactly 1 reaches
        // markResumed.
        int notSelector = ~selector;
        int maskA = check | notSelector | ~seed2;
        int notCheck = ~check;
        int maskB = ~(seed2 | notSelector) | ~(notSelector | notCheck);
        int sum = selector + check + seed1 + -92689393 * seed0 + 1942122663 * seed3;
        int square = sum * sum;
        int mixed = selector * 1048061654 + 1366922925 + check * 1048062268 + maskA * -307 + notCheck * 307
                + maskB * 307 + seed1 * 1048061961 + seed0 * 439444615 + seed3 * -1279783457 + square * 173867008;
        if (-665130586 * selector - 357761024 + -674687396 * check + 4778405 * maskA + notCheck * -4778405
                + -4778405 * maskB + -669908992 * seed1 + -1056047104 * seed0 + -742522880 * seed3
                + -592117760 * square + mixed * mixed * -1898250240 != 1)
        {
            return onFailure(args);
        }
        else
        {
            return markResumed(args);
        }
    }

    private static Object markResumed(Object[] params){
        CancellationCallback it = (CancellationCallback) params[0];
        int b = 2 % 2;
        int i = guardIndex;
        int i1 = i & 25;
        int i2 = ((i | 25) & ~i1) + (i1 << 1);
        pivotState = i2 % 128;
        int i3 = i2 % 2;
        // Runs whatever the flag held before, so repeated calls leave it true.
        it.resumed.set(true);
        int i4 = pivotState;
        int i5 = i4 & 25;
        int i6 = i5 - ~-(-(i4 ^ 25 | i5)) - 1;
        guardIndex = i6 % 128;
        if (i6 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    private static Object onFailure(Object[] params){
        Object[] forwarded = {(CancellationCallback) params[0]};
        int b = 2 % 2;
        int i = pivotState;
        int i2 = i ^ 70;
        int i3 = ((i & 70) << 1)-1;
        guardIndex = (i2+i3)%128;
        int i4 = (i2+i3) % 2;
        // A non-Throwable argument fails here with ClassCastException before the re-dispatch; null
        // passes the cast.
        Throwable throwable = (Throwable) params[1];
        int first = nextMemorySample();
        int second = nextMemorySample();
        dispatch(nextMemorySample(), second, first, forwarded, nextMemorySample(), -1065044849, 1065044850);
        Unit unit = Unit.INSTANCE;
        int i5 = pivotState;
        int i6 = (i5 ^ 1 | i5 & 1) << 1;
        int i7 = -(~i5 & 1 | i5 & ~1);
        int i8 = (i6 & i7) + (i7 | i6);
        guardIndex = i8 % 128;
        if (i8 % 2 == 0) {
            throw null;
        }
        return unit;
    }

}
