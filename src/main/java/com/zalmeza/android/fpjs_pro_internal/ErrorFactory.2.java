package com.zalmeza.android.fpjs_pro_internal;

public interface ErrorFactory {
    com.lanmelix.android.Error createError(String code, String message, String details);
}
