/*
 * Single-method callback that receives one value of type T; LatchValue implements it.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ValueCallback<T> {
    void onValue(T value);
}
