/*
 * Implements a Kotlin one-argument function that fails a coroutine continuation with a
 * FingerprintException built from a com.lanmelix.android.Error. invoke and onError pack the
 * instance and argument into an array and call dispatch with a fixed key pair and four seeds from
 * FingerprintFetcher.readElapsedRealtime. dispatch branches to failWithError when its integer
 * expression is not 1, otherwise to prepare, which casts the argument and re-enters dispatch with
 * onError's key pair. A caller-supplied AtomicBoolean, tested with compareAndSet, decides whether
 * a given call may resume the continuation.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.lanmelix.android.FingerprintException;
import com.lanmelix.android.FingerprintResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Fails the pending continuation with a {@link FingerprintException}, at most once.
 */
final class ErrorCallback implements Function1 {
    private AtomicBoolean resumed;
    /**
     * Narrowed by an unchecked cast in the constructor so resumeWith can take a Result of
     * FingerprintResponse.
     */
    private CancellableContinuation<FingerprintResponse> continuation;

    ErrorCallback(AtomicBoolean resumed, CancellableContinuation<? super FingerprintResponse> cancellableContinuation) {
        this.resumed = resumed;
        this.continuation = (CancellableContinuation<FingerprintResponse>) cancellableContinuation;
    }

    private static int pivotState = 0;
    private static int guardIndex = 1;

    private void onError(com.lanmelix.android.Error arg1) {
        Object[] args = {this, arg1};
        // Seeds come from FingerprintFetcher.readElapsedRealtime; the first one drawn lands in the
        // seed3 slot.
        int first = FingerprintFetcher.readElapsedRealtime();
        int second = FingerprintFetcher.readElapsedRealtime();
        int third = FingerprintFetcher.readElapsedRealtime();
        // second lands in seed2, third in seed1 and the draw inside the call in seed0; the key
        // pair matches the one prepare re-dispatches with.
        dispatch(FingerprintFetcher.readElapsedRealtime(), third, -2146497649, second, args, first, 2146497649);
    }

    @Override
    public final Object invoke(Object P) {
        Object[] args = {this, P};
        int first = FingerprintFetcher.readElapsedRealtime();
        int second = FingerprintFetcher.readElapsedRealtime();
        int third = FingerprintFetcher.readElapsedRealtime();
        // Uses a key pair different from onError's; arguments follow dispatch's signature, where
        // selector sits third and check last.
        return dispatch(FingerprintFetcher.readElapsedRealtime(), third, -477320278, second, args, first, 477320279);
    }

    private static Object prepare(Object[] dispatchParams) {
        Object[] objArr = new Object[2];
        objArr[0] = (ErrorCallback) dispatchParams[0];
        Object obj = dispatchParams[1];
        int i = 2 % 2;
        int i1 = pivotState;
        int i2 = (i1 ^ 22) + ((i1 & 22) << 1) - 1;
        guardIndex = i2 % 128;
        int i3 = i2 % 2;
        // Casting before the re-dispatch makes a non-Error argument fail with ClassCastException
        // here rather than inside failWithError.
        objArr[1] = (com.lanmelix.android.Error) obj;
        int first = FingerprintFetcher.readElapsedRealtime();
        int second = FingerprintFetcher.readElapsedRealtime();
        int third = FingerprintFetcher.readElapsedRealtime();
        dispatch(FingerprintFetcher.readElapsedRealtime(), third, -2146497649, second, objArr, first, 2146497649);
        Unit obj2 = Unit.INSTANCE;
        int index = guardIndex;
        int i4 = index & 79;
        int i5 = -(-(index ^ 79 | i4));
        int i6 = (i4 & i5) + (i5 | i4);
        pivotState = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 4 / 0;
        }
        return obj2;
    }

    // Opaque check on the key pair: one pair fails the continuation, the other forwards to prepare.
    public static Object dispatch(int seed0, int seed1, int selector, int seed2, Object[] args, int seed3, int check) {
        int notSelector = ~selector;
        // Masks mix selector, seed3 and check; the seeded sum is squared and combined with
        // wrapping int arithmetic, and only a total of exactly 1 selects prepare.
        int maskA = ~(notSelector | seed3) | ~(notSelector | check);
        int maskB = ~seed3 | selector;
        int maskC = ~(maskB | check);
        int maskD = ~(seed3 | ~check) | ~maskB;
        int sum = selector + check + seed2 + 243328196 * seed1 + 549715570 * seed0;
        int square = sum * sum;
        int mixed = selector * 1467389705 + 421362043 + check * 1467387837 + maskA * -934 + maskC * -934 + maskD * 934
                + seed2 * 1467388771 + seed1 * -1383267380 + seed0 * 1030937622 + square * 484507648;
        if (-90835549 * selector + 1264254976 + -1099560353 * check + maskA * 1643121246 + 1643121246 * maskC
                + -1643121246 * maskD + 1552285696 * seed2 + 781713408 * seed1 + 665583616 * seed0
                + 1005256704 * square + mixed * mixed * 1164771328 != 1) {
            return failWithError(args);
        }
        return prepare(args);
    }

    private static Object failWithError(Object[] dispatchParams) {
        ErrorCallback callback = (ErrorCallback) dispatchParams[0];
        com.lanmelix.android.Error error = (com.lanmelix.android.Error) dispatchParams[1];
        int i = 2 % 2;
        int i1 = guardIndex + 83;
        pivotState = i1 % 128;
        if (i1 % 2 != 0 ? callback.resumed.compareAndSet(false, false)
                : callback.resumed.compareAndSet(false, true)) {
            // Reached only when compareAndSet succeeds; if another holder of the flag has already
            // set it, the continuation is left untouched. createFailure wraps the exception so
            // resumeWith delivers it to the awaiting coroutine as a thrown FingerprintException.
            callback.continuation.resumeWith(ResultKt.createFailure(new FingerprintException(error)));
            int i2 = pivotState;
            int i3 = (i2 & 42) + (i2 | 42);
            int i4 = ~i3 + (i3 << 1);
            guardIndex = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 4 / 4;
            }
        }
        int i2 = pivotState;
        int i3 = ((i2 | 78) << 1) - (i2 ^ 78) - 1;
        guardIndex = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 67 / 0;
        }
        return null;
    }
}
