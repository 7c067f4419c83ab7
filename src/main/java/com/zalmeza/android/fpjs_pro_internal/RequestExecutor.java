/*
 * Contract for fetching a RequestSpec into a ByteArrayHolder, with optional connect and read
 * timeouts and callbacks for timeout and interruption.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface RequestExecutor {
    static ByteArrayHolder fetchWithDefaults(RequestExecutor requestExecutor, RequestSpec requestSpec) {
        // Both timeouts are null, leaving their handling to the implementation, and both callbacks
        // do nothing but return Unit.
        return requestExecutor.fetch(requestSpec, null, null, RequestExecutor::onTimeoutNoOp, RequestExecutor::onInterruptedNoOp);
    }

    private static Unit onTimeoutNoOp() {
        return Unit.INSTANCE;
    }

    private static Unit onInterruptedNoOp() {
        return Unit.INSTANCE;
    }

    ByteArrayHolder fetch(RequestSpec request, Integer connectTimeoutMs, Integer readTimeoutMs, Function0<Unit> onTimeout, Function0<Unit> onInterrupted);
}
