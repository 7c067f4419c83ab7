package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;

/**
 * Unwraps results; a Failure is stored in failure and then a SilentAbortException is thrown.
 */
public final class ResultGetter<E> {

    public Failure<? extends E> failure;

    public final <V> V mapResult(Outcome<? extends V, ? extends E> result) {
        try {
            if (result instanceof Success) {
                return (V) ((Success) result).value;
            }
            if (result instanceof Failure) {
                failure = (Failure) result;
                throw SilentAbortException.INSTANCE;
            }
            throw new NoWhenBranchMatchedException();
        } catch (Throwable thrown) {
            // Every throwable, the abort included, leaves unchanged, and failure is already set by
            // then.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and never fails here; the return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
