package com.zalmeza.android.fpjs_pro_internal;

public class setPivotYN16904 {
    // Looked up by name through reflection in cacheDeclaredField().
    public static int component9 = 9;

    /**
     * Stores the Field for component9 in slot 0 of MemberHolder.memberArray. Any lookup failure is
     * rethrown unchecked.
     */
    public static void cacheDeclaredField() {
        try {
            MemberHolder.memberArray[0] = Class.forName("com.zalmeza.android.fpjs_pro_internal.setPivotYN16904")
                    .getDeclaredField("component9");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The generic cast lets a checked exception escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
