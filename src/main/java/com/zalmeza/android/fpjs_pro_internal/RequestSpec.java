/*
 * Describes a request by URL, mode and headers, with parameters built from a given
 * ReflectionInvoker2.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Map;

public interface RequestSpec {
    String getUrl();
    Mode getMode();
    Map<String, String> getHeaders();
    Map<String, Object> getParams(ReflectionInvoker2 reflectionInvoker);
}
