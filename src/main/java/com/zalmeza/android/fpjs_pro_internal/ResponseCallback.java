/*
 * Implements a Kotlin one-argument function that completes a coroutine continuation with a
 * FingerprintResponse. invoke and onResponse pack the instance and argument into an array and call
 * dispatch with a fixed key pair and four seeds from StringPair2.memoryToken. When dispatch's
 * integer expression is not 1, the continuation is resumed inline. Otherwise dispatch calls
 * prepare, which casts the argument and re-dispatches with onResponse's key pair. A
 * caller-supplied AtomicBoolean, tested with compareAndSet, decides whether a given call may
 * resume.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.lanmelix.android.FingerprintResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Completes the pending continuation with a successful response, at most once.
 */
final class ResponseCallback implements Function1 {
    private AtomicBoolean resumed;
    /**
     * Narrowed by an unchecked cast in the constructor so resumeWith accepts the bare response.
     */
    private CancellableContinuation<FingerprintResponse> continuation;

    ResponseCallback(AtomicBoolean resumed, CancellableContinuation<? super FingerprintResponse> cancellableContinuation) {
        this.resumed = resumed;
        this.continuation = (CancellableContinuation<FingerprintResponse>) cancellableContinuation;
    }

    private static int guardIndex = 1;
    private static int pivotState = 0;

    private void onResponse(FingerprintResponse response) {
        Object[] args = {this, response};
        int first = StringPair2.memoryToken();
        int second = StringPair2.memoryToken();
        int third = StringPair2.memoryToken();
        // second goes to seed0, the draw inside the call to seed1, third to seed2 and first to
        // seed3.
        dispatch(args, second, StringPair2.memoryToken(), -1836403036, 1836403036, third, first);
    }

    @Override
    public final Object invoke(Object P) {
        Object[] args = {this, P};
        int first = StringPair2.memoryToken();
        int second = StringPair2.memoryToken();
        int third = StringPair2.memoryToken();
        // Same seed order as onResponse but a different key pair, so dispatch evaluates its
        // expression with another selector and check.
        return dispatch(args, second, StringPair2.memoryToken(), 1875120346, -1875120345, third, first);
    }

    private static Object prepare(Object[] dispatchParams) {
        Object[] objArr = new Object[2];
        objArr[0] = (ResponseCallback) dispatchParams[0];
        Object obj = dispatchParams[1];
        int i = 2 % 2;
        int i1 = pivotState;
        int i2 = (i1 & 40) + (i1 | 40) - 1;
        guardIndex = i2 % 128;
        int i3 = i2 % 2;
        // The cast rejects a non-FingerprintResponse argument with ClassCastException before any
        // re-dispatch.
        objArr[1] = (FingerprintResponse) obj;
        int first = StringPair2.memoryToken();
        int second = StringPair2.memoryToken();
        int third = StringPair2.memoryToken();
        // All four seeds are drawn before the branch, so both paths consume the same number of
        // tokens.
        int fourth = StringPair2.memoryToken();
        if (i3 == 0) {
            dispatch(objArr, second, fourth, -1836403036, 1836403036, third, first);
            Unit unit = Unit.INSTANCE;
            ((Object) null).hashCode();
            throw null;
        }
        dispatch(objArr, second, fourth, -1836403036, 1836403036, third, first);
        return Unit.INSTANCE;
    }

    // Opaque check on the key pair: one pair resumes the continuation, the other forwards to prepare.
    public static Object dispatch(Object[] args, int seed0, int seed1, int selector, int check, int seed2, int seed3) {
        // Masks combine selector, check and seed3; the seeded sum is squared and mixed with
        // wrapping int arithmetic, and a total of exactly 1 sends the call to prepare instead of
        // resuming.
        int notSelector = ~selector;
        int notSeed3 = ~seed3;
        int maskA = check | notSelector | notSeed3;
        int maskB = ~(notSelector | seed3) | ~(notSeed3 | check);
        int maskC = ~(seed3 | check) | ~(notSelector | ~check | notSeed3);
        int sum = check + selector + seed0 + -160716491 * seed2 + 1883135422 * seed1;
        int square = sum * sum;
        int mixed = check * 1975847376 + 750996803 + selector * 1975845642 + maskA * -867 + maskB * 867 + maskC * 867
                + seed0 * 1975846509 + seed2 * -526956143 + seed1 * 972447206 + square * -1341325312;
        if (-1835184368 * check - 666828800 + -962678542 * selector + -1711230735 * maskA + maskB * 1711230735
                + 1711230735 * maskC + 748552192 * seed0 + -1967783936 * seed2 + -2092695552 * seed1
                + -870252544 * square + mixed * mixed * 1929838592 != 1) {
            ResponseCallback callback = (ResponseCallback) args[0];
            FingerprintResponse response = (FingerprintResponse) args[1];
            int i = 2 % 2;
            int i1 = pivotState;
            int i2 = ((i1 | 88) << 1) - (i1 ^ 88);
            int i3 = ~i2 + (i2 << 1);
            guardIndex = i3 % 128;
            // compareAndSet decides whether this call resumes; when it fails, for example because
            // another holder of the flag already set it, the continuation is left alone and null
            // is still returned.
            if (i3 % 2 == 0 ? callback.resumed.compareAndSet(true, false)
                    : callback.resumed.compareAndSet(false, true)) {
                // Result is an inline class; the bare value stands for a successful Result.
                callback.continuation.resumeWith(response);
                int i4 = pivotState;
                int i5 = (i4 ^ 37) + ((i4 & 37) << 1);
                guardIndex = i5 % 128;
                int i6 = i5 % 2;
            }
            int index = guardIndex;
            int i4 = (index & ~111 | ~index & 111) - ~-(-((index & 111) << 1)) - 1;
            pivotState = i4 % 128;
            int i5 = i4 % 2;
            return null;
        }
        return prepare(args);
    }

}
