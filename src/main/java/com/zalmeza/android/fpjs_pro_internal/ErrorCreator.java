/*
 * Declares a factory that builds an Error from a code, a message and a details string.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ErrorCreator {
    com.lanmelix.android.Error createError(String code, String message, String details);
}
