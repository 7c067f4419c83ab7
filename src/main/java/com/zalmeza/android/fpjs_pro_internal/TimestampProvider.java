/*
 * Returns System.currentTimeMillis as a Long, wrapped in a Success or, if it throws, a Failure,
 * which ResultUtils.valueOrNull then unwraps.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class TimestampProvider {

    public static final Long getTimestamp() {
        Outcome<Long, Throwable> result;
        try {
            result = new Success<>(System.currentTimeMillis());
        } catch (Throwable e) {
            result = new Failure<>(e);
        }
        return ResultUtils.valueOrNull(result);
    }
}
