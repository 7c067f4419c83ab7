/*
 * Holds two int counts, fdSelinuxCount and fdPeercredUid0Count, with equals, hashCode and toString
 * based on their values. equals and getFdPeercredUid0Count pack their arguments into an Object
 * array and go through dispatch. dispatch evaluates an arithmetic predicate over a key, a key
 * complement and random values from ResultUtils.nextRandom, then calls equalsImpl or
 * readFdPeercredUid0Count. Each member except dispatch and the constructor also updates the static
 * counters stateA and stateB, which all instances share.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class RootFdDetectionCounts {
    private static int stateA = 1;
    private static int stateB;
    private final int fdSelinuxCount;

    private final int fdPeercredUid0Count;

    // Selects equalsImpl or readFdPeercredUid0Count through an opaque arithmetic predicate over the arguments
    public static Object dispatch(int key, int noise1, Object[] args, int keyComplement, int noise2, int noise3, int noise4) {
        int i6 = ~key;
        int i7 = ~(keyComplement | key);
        int i8 = ~(~keyComplement | i6) | i7 | ~(keyComplement | noise1);
        int i9 = i6 | keyComplement;
        int i10 = ~(~noise1 | keyComplement) | i7;
        // i11 mixes the key pair with the noise arguments. Its square, and the square of i13, feed
        // the final comparison.
        int i11 = keyComplement + key + noise2 + 111814883 * noise3 + 1975835455 * noise4;
        int i12 = i11 * i11;
        int i13 = keyComplement * 961080817 - 60187382 + key * 961079119 + i8 * 566 + i9 * -1132 + i10 * 566
                + noise2 * 961079685 + noise3 * 1618335983 + noise4 * 193609403 + i12 * 1988296704;
        if (-1960851331 * keyComplement - 1583611904 + 47848387 * key + i8 * -2101222338 + -92522620 * i9
                + -2101222338 * i10 + -2053373952 * noise2 + -648806400 * noise3 + 1432616960 * noise4
                + 442957824 * i12 + i13 * i13 * 176226304 != 1) {
            // Any result other than 1 selects equalsImpl. Exactly 1 selects the field reader.
            return equalsImpl(args);
        }
        return readFdPeercredUid0Count(args);
    }

    public RootFdDetectionCounts(int fdSelinuxCount, int fdPeercredUid0Count) {
        this.fdSelinuxCount = fdSelinuxCount;
        this.fdPeercredUid0Count = fdPeercredUid0Count;
    }

    public final int getFdSelinuxCount() {
        int i = 2 % 2;
        int i1 = stateB + 111;
        int i2 = i1 % 128;
        stateA = i2;
        int i3 = i1 % 2;
        int fdSelinuxCount = this.fdSelinuxCount;
        // (a & 0x1f) + (a | 0x1f) equals a + 31. For example, stateA 111 gives 142, and 142 % 128
        // stores 14 in stateB.
        int i4 = (i2 & 0x1f) + (i2 | 0x1f);
        stateB = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 1 / 0;
        }
        return fdSelinuxCount;
    }

    /**
     * args[0] must be a RootFdDetectionCounts. The int is returned boxed as an Integer, which
     * getFdPeercredUid0Count casts and unboxes.
     */
    private static Object readFdPeercredUid0Count(Object[] args) {
        RootFdDetectionCounts counts = (RootFdDetectionCounts) args[0];
        int i = 2 % 2;
        int i1 = stateA;
        // This is stateA + 17, taken modulo 128 into stateB.
        int i2 = (i1 & 0x11) + (i1 | 0x11);
        stateB = i2 % 128;
        int i3 = i2 % 2;
        int fdPeercredUid0Count = counts.fdPeercredUid0Count;
        if (i3 != 0) {
            int i4 = 0 / 0;
        }
        return fdPeercredUid0Count;
    }

    /**
     * args holds (self, other). It returns true for the same reference or for an equal pair of
     * counts. It returns false when other is not a RootFdDetectionCounts.
     */
    private static Object equalsImpl(Object[] args) {
        boolean notEqual = false;
        Boolean falseResult = false;
        RootFdDetectionCounts self = (RootFdDetectionCounts) args[0];
        Boolean trueResult = true;
        Object other = args[1];
        int i = 2 % 2;
        int i1 = stateA;
        // ((a | 1) << 1) - (a ^ 1) equals a + 1. With stateA 1 that is 2 - 0 = 2.
        int i2 = ((i1 | 1) << 1) - (i1 ^ 1);
        int i3 = i2 % 128;
        stateB = i3;
        int i4 = i2 % 2;
        // Reference equality is tested before any cast. The nextRandom and identityHashCode
        // results are discarded.
        if (self == other) {
            ResultUtils.nextRandom();
            System.identityHashCode(self);
            return trueResult;
        }
        // instanceof is false for null, so a null other returns false.
        if (!(other instanceof RootFdDetectionCounts)) {
            int i5 = (i1 & 0x5d) + (i1 | 0x5d);
            int i6 = i5 % 128;
            stateB = i6;
            int i7 = i5 % 2;
            int i8 = (i6 & 0x6f) + (i6 | 0x6f);
            stateA = i8 % 128;
            int i9 = i8 % 2;
            return falseResult;
        }
        RootFdDetectionCounts rootFdDetectionCounts = (RootFdDetectionCounts) other;
        if (self.fdSelinuxCount != rootFdDetectionCounts.fdSelinuxCount) {
            int i5 = (i3 ^ 0x31) + ((i3 & 0x31) << 1);
            stateA = i5 % 128;
            int i6 = i5 % 2;
            int i7 = (i3 & 0x49) + (i3 | 0x49);
            stateA = i7 % 128;
            if (i7 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return falseResult;
        }
        if (self.fdPeercredUid0Count != rootFdDetectionCounts.fdPeercredUid0Count) {
            int i5 = ((i3 | 0x2b) << 1) - (i3 ^ 0x2b);
            stateA = i5 % 128;
            return i5 % 2 == 0 ? true : notEqual;
        }
        int i5 = (i3 & 0x3d) + (i3 | 0x3d);
        stateA = i5 % 128;
        int i6 = i5 % 2;
        return trueResult;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        Object[] args = {this, other};
        // The Boolean cast requires dispatch to route the key pair (-1843823225, 1843823225) to
        // equalsImpl, whatever noise is drawn. Fresh noise values are drawn on every call.
        return (Boolean) dispatch(-1843823225, ResultUtils.nextRandom(), args, 1843823225, ResultUtils.nextRandom(),
                ResultUtils.nextRandom(), ResultUtils.nextRandom());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int i = 2 % 2;
        int i1 = stateA;
        int i2 = (i1 & 0x69) + (i1 | 0x69);
        stateB = i2 % 128;
        int i3 = i2 % 2;
        // (x & y) + (x | y) equals x + y, so the hash is 31 * fdSelinuxCount + fdPeercredUid0Count
        // with int wraparound. For example, counts (2, 5) give 62 + 5 = 67.
        int i4 = Integer.hashCode(this.fdSelinuxCount) * 31;
        int hashCode = Integer.hashCode(this.fdPeercredUid0Count);
        int i5 = stateA;
        int i6 = (i5 & 0x19) + (i5 | 0x19);
        stateB = i6 % 128;
        int i7 = i6 % 2;
        return (i4 & hashCode) + (hashCode | i4);
    }

    @Override // java.lang.Object
    public final String toString() {
        int i = 2 % 2;
        int i1 = stateA;
        int i2 = (i1 ^ 0x11) + ((i1 & 0x11) << 1);
        stateB = i2 % 128;
        int i3 = i2 % 2;
        String s = "RootFdDetectionCounts(fdSelinuxCount=" + this.fdSelinuxCount + ", fdPeercredUid0Count=" + this.fdPeercredUid0Count + ")";
        int i4 = stateB + 125;
        stateA = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return s;
    }

    public final int getFdPeercredUid0Count() {
        Object[] args = {this};
        // The Integer cast requires dispatch to route the key pair (-425283474, 425283475) to
        // readFdPeercredUid0Count.
        return ((Integer) dispatch(-425283474, ResultUtils.nextRandom(), args, 425283475, ResultUtils.nextRandom(),
                ResultUtils.nextRandom(), ResultUtils.nextRandom())).intValue();
    }
}
