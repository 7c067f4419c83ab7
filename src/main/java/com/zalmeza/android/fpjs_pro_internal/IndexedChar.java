/*
 * Mutable holder pairing one int with one char; no methods.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class IndexedChar {

    public int index;
    public char ch;

}
