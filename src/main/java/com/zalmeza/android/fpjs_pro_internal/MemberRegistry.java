package com.zalmeza.android.fpjs_pro_internal;

import java.lang.reflect.Member;

public class MemberRegistry {
    /**
     * Static initializers run in textual order, so this one-element array exists before the static
     * block calls component5.
     */
    public static Member[] members = new Member[memberCount()];

    static {
        component5.cacheDeclaredField();
    }

    private static int memberCount() {
        return 1;
    }
}
