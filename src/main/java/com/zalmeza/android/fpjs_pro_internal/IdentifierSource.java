/*
 * Supplies a device identifier and a fallback identifier as strings.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface IdentifierSource {
    String getDeviceId();

    String getFallbackId();
}
