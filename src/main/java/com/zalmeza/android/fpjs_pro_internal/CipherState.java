/*
 * Mutable holder for two chars and five ints, with no methods or checks.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class CipherState {

    public char firstChar;
    public int index;
    public int firstRow;
    public int firstColumn;
    public int secondColumn;
    public int secondRow;
    public char secondChar;
}
