/*
 * Wraps three sources fixed at construction and exposes one string from each. The first and third
 * getters turn a null read into an empty string, while the second passes its source's result
 * through unchanged, null included. Each getter reads its source afresh on every call, and nothing
 * is stored per instance. A static helper reports the calling process's Linux uid from
 * android.os.Process: it queries it on the first call and reuses the cached number between
 * refreshes.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ProcessIdentity {
    public static int cachedUid;
    private static int branchState = 1;
    public static int callCount;
    private static int branchCounter;
    /**
     * Read by getFirstValue through read(); a null result becomes "".
     */
    private final StringValueSource firstSource;
    /**
     * Read by getSecondValue, whose result is returned without a null check.
     */
    private final StringValueSource secondSource;
    /**
     * Read by getThirdValue through getDeviceId(); a null result becomes "".
     */
    private final IdentifierSource thirdSource;

    public ProcessIdentity(StringValueSource firstSource, StringValueSource secondSource, IdentifierSource thirdSource) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    public final String getFirstValue() {
        int i = 2 % 2;
        int next = branchCounter + 107;
        branchState = next % 128;
        int parity = next % 2;
        String result = firstSource.read();
        // Callers of getFirstValue never receive null, because a missing value is replaced by the
        // empty string.
        if (result == null) {
            int state = branchState;
            int step = ((state | 0x67) << 1) - (state ^ 0x67);
            branchCounter = step % 128;
            int stepParity = step % 2;
            result = "";
            if (stepParity != 0) {
                int trap = 52 / 0;
            }
        }
        int state = branchState;
        int step = (state ^ 0x61) + ((state & 0x61) << 1);
        branchCounter = step % 128;
        int stepParity = step % 2;
        return result;
    }

    public final String getSecondValue() {
        int i = 2 % 2;
        int next = branchState + 23;
        branchCounter = next % 128;
        int parity = next % 2;
        // Unlike the other two getters, there is no null fallback here, so callers must handle
        // null themselves.
        String result = secondSource.read();
        if (parity != 0) {
            int trap = 69 / 0;
        }
        int next2 = branchState + 61;
        branchCounter = next2 % 128;
        if (next2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return result;
    }

    public final String getThirdValue() {
        int i = 2 % 2;
        int counter = ProcessIdentity.branchCounter;
        int next = (counter ^ 0x2b) + ((counter & 0x2b) << 1);
        branchState = next % 128;
        int parity = next % 2;
        String result = thirdSource.getDeviceId();
        // Same null-to-empty rule as getFirstValue, so an absent device id reads as "".
        if (result == null) {
            int step = ProcessIdentity.branchCounter + 107;
            branchState = step % 128;
            if (step % 2 == 0) {
                int trap = 1 / 0;
            }
            result = "";
        }
        int state = branchState;
        int step = ((state | 0x31) << 1) - (state ^ 0x31);
        ProcessIdentity.branchCounter = step % 128;
        int stepParity = step % 2;
        return result;
    }

    // Refreshes the cached uid only once every 9280550 calls.
    public static int readUid() {
        // The count is read before it is incremented, so call 0 sees remainder 0 and queries the
        // uid. Calls 1 to 9280549 then reuse cachedUid.
        int count = ProcessIdentity.callCount;
        int remainder = count % 9280550;
        ProcessIdentity.callCount = count + 1;
        if (remainder != 0) {
            return cachedUid;
        }
        // The assignment both refreshes the shared cache and supplies the return value.
        return cachedUid = android.os.Process.myUid();
    }
}
