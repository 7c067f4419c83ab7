package com.zalmeza.android.fpjs_pro_internal;

import kotlin.Result;
import kotlin.ResultKt;

public final class TimestampProvider {

    public static final Long getTimestamp() {
        Object result;
        try {
            result = Result.constructor_impl(System.currentTimeMillis());
        } catch (Throwable e) {
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }
        return ResultUtils.valueOrNull(ResultUtils2.fromResult(result));
    }
}
