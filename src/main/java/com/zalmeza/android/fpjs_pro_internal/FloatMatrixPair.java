/*
 * Holds two tables of float rows, given together at construction and read back through separate
 * getters, plus a cached process id helper.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

public final class FloatMatrixPair {
    private static int guard;
    private static int stateCounter = 1;
    private final List<List<Float>> first;
    private final List<List<Float>> second;

    public FloatMatrixPair(List<? extends List<Float>> first2, List<? extends List<Float>> second2) {
        // The unchecked casts only widen the element type, and the caller's lists are stored by
        // reference, so later changes to them show through the getters.
        this.first = (List<List<Float>>) (List) first2;
        this.second = (List<List<Float>>) (List) second2;
    }

    public final List<List<Float>> getFirst() {
        int i2 = 2 % 2;
        int i3 = stateCounter;
        int i4 = (i3 & 101) + (i3 | 101);
        int i5 = i4 % 128;
        guard = i5;
        List<List<Float>> list = this.first;
        if (i4 % 2 != 0) {
            Object[] objArr = null;
            objArr.hashCode();
            throw null;
        }
        i5 += 21;
        stateCounter = i5 % 128;
        int i6 = i5 % 2;
        return list;
    }

    public final List<List<Float>> getSecond() {
        int i = 2 % 2;
        int i2 = guard;
        int i3 = i2 + 91;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        List<List<Float>> list = this.second;
        int i5 = (i2 & 51) + (i2 | 51);
        stateCounter = i5 % 128;
        int i6 = i5 % 2;
        return list;
    }

    /**
     * Process.myPid is called on the first call, when pidCounter is 0, and again on every
     * 8016167th call after that; every other call returns cachedPid unchanged.
     */
    public static int getPid() {
        int i = pidCounter;
        pidCounter = i + 1;
        if (i % 8016167 != 0) {
            return cachedPid;
        }
        cachedPid = android.os.Process.myPid();
        return cachedPid;
    }

    public static int pidCounter = 0;
    public static int cachedPid = 0;
}
