/*
 * Declares a request built from RequestData, an optional timeout and two callbacks, answered by an
 * Outcome of FingerprintResponse or Error.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.lanmelix.android.FingerprintResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface RequestFactory {
    Outcome<FingerprintResponse, com.lanmelix.android.Error> createRequest(RequestData info, Integer timeout, Function0<Unit> onSuccess, Function0<Unit> onError);
}
