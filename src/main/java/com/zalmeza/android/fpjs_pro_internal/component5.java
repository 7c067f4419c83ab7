/*
 * Looks up its own static field setPivotYN16904 through Class.forName and getDeclaredField, and
 * stores the Field in MemberRegistry.members[0].
 */
package com.zalmeza.android.fpjs_pro_internal;

public class component5 {
    public static int setPivotYN16904 = 9;

    public static void cacheDeclaredField() {
        try {
            // The name string must match the declared field, or NoSuchFieldException is thrown and
            // rethrown unchecked.
            MemberRegistry.members[0] = Class.forName("com.zalmeza.android.fpjs_pro_internal.component5").getDeclaredField("setPivotYN16904");
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
