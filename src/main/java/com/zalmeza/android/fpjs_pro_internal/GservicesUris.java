/*
 * Holds the content URI used to read Google Gservices settings. The URI is chosen once during
 * class initialization from the SDK level and then handed out by getUri. The static counters move
 * by mod-128 sums, and getUri reads the same stored string on either path.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.Build;

public final class GservicesUris {
    /**
     * Step counters rewritten as sums % 128; state starts at 1, and toggle is set to 1 when the
     * class loads.
     */
    private static int state = 1;
    private static int seed;
    private static int counter;
    private static int toggle;
    private static final String gservicesUri;

    static {
        GservicesUris.toggle = 1;
        String uri;
        // Android 15 and later read Gservices through the prefix path.
        if (Build.VERSION.SDK_INT >= 35) {
            int current = GservicesUris.toggle;
            int mixed = (current ^ 0x7b) + ((current & 0x7b) << 1);
            counter = mixed % 128;
            int parity = mixed % 2;
            uri = "content://com.google.android.gsf.gservices/prefix";
        } else {
            int current = counter;
            int mixed = (current ^ 0x37) + ((current & 0x37) << 1);
            GservicesUris.toggle = mixed % 128;
            int parity = mixed % 2;
            int zero = 2 % 2;
            uri = "content://com.google.android.gsf.gservices";
        }
        // gservicesUri is static final and assigned only here, so every getUri call returns the
        // same string for the life of the process.
        gservicesUri = uri;
        int current = GservicesUris.toggle;
        int mixed = ((current | 0x11) << 1) - (current ^ 0x11);
        counter = mixed % 128;
        int parity = mixed % 2;
    }

    public static final String getUri() {
        int zero = 2 % 2;
        int current = GservicesUris.seed;
        // ((a | b) << 1) - (a ^ b) equals a + b, so mixed is seed + 0x4b. seed is never written in
        // this class, so it stays 0 and mixed is 75.
        int mixed = ((current | 0x4b) << 1) - (current ^ 0x4b);
        state = mixed % 128;
        String uri;
        if (mixed % 2 == 0) {
            uri = GservicesUris.gservicesUri;
            int trap = 75 / 0;
        } else {
            uri = GservicesUris.gservicesUri;
        }
        // By the same identity, next is seed + 0x45, which is 69.
        int next = ((current | 0x45) << 1) - (current ^ 0x45);
        state = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return uri;
    }
}
