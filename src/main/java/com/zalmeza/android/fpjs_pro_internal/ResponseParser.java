/*
 * Parses a response body into an Outcome holding either bytes or a Throwable.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ResponseParser {
    Outcome<byte[], Throwable> parse(byte[] responseBody);
}
