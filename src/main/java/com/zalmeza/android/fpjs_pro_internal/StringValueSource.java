package com.zalmeza.android.fpjs_pro_internal;

/**
 * Supplies one string value; ProcessIdentity reads its first and second values through it.
 */
public interface StringValueSource {
    String read();
}
