/*
 * Pairs a name string with a value string.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface NamedValue {
    String getName();

    String getValue();
}
