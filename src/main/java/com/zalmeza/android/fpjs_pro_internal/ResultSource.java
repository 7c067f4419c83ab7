/*
 * Provides a ProbeResult on demand through its single probe method.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ResultSource {
    ProbeResult probe();
}
