/*
 * Holds a nullable count and two nullable flags, strict and permissive, which are read back
 * through getters. Each getter also updates the static counters stateA and stateB, which all
 * instances share.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ProbeResult {
    private static int stateA = 1;
    private static int stateB;
    private final Integer count;
    private final Boolean permissive;
    private final Boolean strict;

    /**
     * The parameter order is count, strict, permissive, which differs from the field order, so
     * callers must pass strict before permissive.
     */
    public ProbeResult(Integer count, Boolean strict, Boolean permissive) {
        this.count = count;
        this.strict = strict;
        this.permissive = permissive;
    }

    public final Integer getCount() {
        int i = 2 % 2;
        int i2 = stateA;
        // (a & 9) + (a | 9) equals a + 9, so with stateA at 1 this gives 10, and 10 % 128 stores
        // 10 in stateB.
        int i3 = (i2 & 9) + (i2 | 9);
        stateB = i3 % 128;
        int i4 = i3 % 2;
        Integer count = this.count;
        if (i4 != 0) {
            throw null;
        }
        return count;
    }

    public final Boolean getStrict() {
        int i = 2 % 2;
        // stateA + 1, taken modulo 128, becomes stateB. Then (x ^ 0x61) + ((x & 0x61) << 1), which
        // equals x + 97, is taken modulo 128 into stateA.
        int i3 = stateA + 1;
        int i2 = i3 % 128;
        stateB = i2;
        int i4 = i3 % 2;
        Boolean bool = this.strict;
        int i5 = (i2 ^ 0x61) + ((i2 & 0x61) << 1);
        stateA = i5 % 128;
        int i6 = i5 % 2;
        return bool;
    }

    public final Boolean getPermissive() {
        int i = 2 % 2;
        int i2 = stateB;
        // The same a + b identity adds 0x65 (101) to stateB, modulo 128, into stateA, and the sum
        // plus 19 goes modulo 128 into stateB.
        int i3 = (i2 & 0x65) + (i2 | 0x65);
        int i4 = stateA = i3 % 128;
        int i6 = i3 % 2;
        Boolean bool = this.permissive;
        int i5 = i4 + 19;
        stateB = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return bool;
    }
}
