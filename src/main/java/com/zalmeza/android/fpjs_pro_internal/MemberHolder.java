/*
 * Exposes a public one-slot static Member array, and on class initialisation calls
 * setPivotYN16904.cacheDeclaredField().
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.lang.reflect.Member;

public class MemberHolder {
    public static Member[] memberArray = new Member[defaultSize()];

    private static int defaultSize() {
        return 1;
    }

    static {
        setPivotYN16904.cacheDeclaredField();
    }
}
