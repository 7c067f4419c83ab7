/*
 * A checked exception that stores only an integer error code.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ErrorCodeException extends Exception {

    private final int errorCode;

    public ErrorCodeException(int code) {
        this.errorCode = code;
    }

}
