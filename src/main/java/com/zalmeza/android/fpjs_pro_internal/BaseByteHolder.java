/*
 * Abstract generic subclass of ByteArrayHolder that passes its byte array straight to the parent
 * constructor.
 */
package com.zalmeza.android.fpjs_pro_internal;

public abstract class BaseByteHolder<T> extends ByteArrayHolder {
    public BaseByteHolder(byte[] bytes) {
        super(bytes);
    }
}
