/*
 * Holds fourteen final values: six flags, three longs and five ints. equals and hashCode compare
 * all of them, and toString returns an empty string. The static sampleFreeMemory stands apart:
 * callCount and cachedFreeMemory are shared by every caller, and it reads Runtime free memory only
 * on some calls.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ProcessInformation {

    /**
     * Shared by all callers; each sampleFreeMemory call increments it and uses it to decide
     * whether to refresh.
     */
    public static int callCount;
    /**
     * Last sampled free memory, narrowed to int; 0 until the first call.
     */
    public static int cachedFreeMemory;
    private final boolean flagA;
    private final long valueA;
    private final int countA;
    private final int countB;
    private final boolean flagB;
    private final long valueB;
    private final int countC;
    private final int countD;
    private final boolean flagC;
    private final boolean flagD;
    private final long valueC;
    private final int countE;
    private final boolean flagE;
    private final boolean flagF;

    /**
     * Fourteen positional arguments in field order; neighbours of the same type, such as countA
     * and countB, can be swapped without a compile error.
     */
    public ProcessInformation(boolean flagA, long valueA, int countA, int countB, boolean flagB, long valueB, int countC, int countD, boolean flagC, boolean flagD, long valueC, int countE, boolean flagE, boolean flagF) {
        this.flagA = flagA;
        this.valueA = valueA;
        this.countA = countA;
        this.countB = countB;
        this.flagB = flagB;
        this.valueB = valueB;
        this.countC = countC;
        this.countD = countD;
        this.flagC = flagC;
        this.flagD = flagD;
        this.valueC = valueC;
        this.countE = countE;
        this.flagE = flagE;
        this.flagF = flagF;
    }

    public final boolean isFlagA() {
        return this.flagA;
    }

    public final long getValueA() {
        return this.valueA;
    }

    public final int getCountA() {
        return this.countA;
    }

    public final int getCountB() {
        return this.countB;
    }

    public final boolean isFlagB() {
        return this.flagB;
    }

    public final long getValueB() {
        return this.valueB;
    }

    public final int getCountC() {
        return this.countC;
    }

    public final int getCountD() {
        return this.countD;
    }

    public final boolean isFlagC() {
        return this.flagC;
    }

    public final boolean isFlagD() {
        return this.flagD;
    }

    public final long getValueC() {
        return this.valueC;
    }

    public final int getCountE() {
        return this.countE;
    }

    public final boolean isFlagE() {
        return this.flagE;
    }

    public final boolean isFlagF() {
        return this.flagF;
    }

    @Override
    public final String toString() {
        // Returns an empty string, so logged instances show no field values.
        return "";
    }

    // Re-reads free memory only once every 9046964 calls.
    public static int sampleFreeMemory() {
        // A refresh happens when the count before the increment is a multiple of 9046964. The
        // first call (count 0) reads Runtime, counts 1 to 9046963 return the cache, and count
        // 9046964 reads again.
        int count = callCount;
        int result = count % 9046964;
        callCount = count + 1;

        if (result != 0) {
            return cachedFreeMemory;
        }

        // freeMemory returns a long; the int cast keeps the low 32 bits, so values above
        // Integer.MAX_VALUE wrap.
        return cachedFreeMemory = (int) Runtime.getRuntime().freeMemory();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof ProcessInformation)) return false;

        ProcessInformation that = (ProcessInformation) other;

        if (flagA != that.flagA) return false;
        if (valueA != that.valueA) return false;
        if (countA != that.countA) return false;
        if (countB != that.countB) return false;
        if (flagB != that.flagB) return false;
        if (valueB != that.valueB) return false;
        if (countC != that.countC) return false;
        if (countD != that.countD) return false;
        if (flagC != that.flagC) return false;
        if (flagD != that.flagD) return false;
        if (valueC != that.valueC) return false;
        if (countE != that.countE) return false;
        if (flagE != that.flagE) return false;
        return flagF == that.flagF;
    }

    @Override
    public final int hashCode() {
        // Folds in the same fields as equals, in the same order, with multiplier 31, so equal
        // objects get equal hashes; Boolean.hashCode gives 1231 or 1237.
        int result = Boolean.hashCode(flagA);
        result = 31 * result + Long.hashCode(valueA);
        result = 31 * result + Integer.hashCode(countA);
        result = 31 * result + Integer.hashCode(countB);
        result = 31 * result + Boolean.hashCode(flagB);
        result = 31 * result + Long.hashCode(valueB);
        result = 31 * result + Integer.hashCode(countC);
        result = 31 * result + Integer.hashCode(countD);
        result = 31 * result + Boolean.hashCode(flagC);
        result = 31 * result + Boolean.hashCode(flagD);
        result = 31 * result + Long.hashCode(valueC);
        result = 31 * result + Integer.hashCode(countE);
        result = 31 * result + Boolean.hashCode(flagE);
        result = 31 * result + Boolean.hashCode(flagF);
        return result;
    }
}
