package com.zalmeza.android.fpjs_pro_internal;

import com.lanmelix.android.FingerprintResponse;

import java.util.Map;

/**
 * Reports a response or the library's Error through one Result. The boxed Long and Integer may be
 * passed as null.
 */
public interface FingerprintFetcher {
    Result<FingerprintResponse, com.lanmelix.android.Error> fetch(Long l, Integer num, Map<String, ? extends Object> map, String str);
}
