package com.zalmeza.android.fpjs_pro_internal;

/**
 * Mutable holder of two chars and five ints, all starting zeroed.
 */
public final class CipherState {

    public char marker;
    public int count;
    public int phase;
    public int state;
    public int column;
    public int row;
    public char symbol;
}
