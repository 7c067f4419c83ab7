/*
 * Returns the process id from android.os.Process.myPid(). It reads the id afresh on the first call
 * and on every 9587063rd call, and returns the cached value otherwise.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class PidCache extends RuntimeException {
    public static int cachedPid = 0;
    public static int calls = 0;

    public static int getPid() {
        int current = calls;
        int modulo = current % 9587063;
        calls = current + 1;
        if (modulo != 0) {
            return cachedPid;
        }
        cachedPid = android.os.Process.myPid();
        return cachedPid;
    }
}
