/*
 * Contract for a cipher that encrypts and decrypts whole byte arrays.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ByteCipher {
    byte[] decrypt(byte[] bytes);
    byte[] encrypt(byte[] bytes);
}
