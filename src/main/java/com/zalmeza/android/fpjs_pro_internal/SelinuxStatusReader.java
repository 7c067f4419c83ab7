/*
 * Reads an integer status value from a NativeBridge and returns it in an Outcome.
 * readSelinuxStatus wraps readStatusValue in a Function0 that captures this reader. It passes that
 * Function0, with a long 0, an int 1 and null, to a static method that ReflectionCache returns or
 * resolves, and returns that method's Outcome. readStatusValue needs the native library to be
 * loaded and a non-null value from the bridge, and throws otherwise. Reflective failures are
 * unwrapped to their cause and rethrown unchecked.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.text.TextUtils;
import android.view.KeyEvent;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

public final class SelinuxStatusReader {
    private static int pendingIndex;
    private static int counter = 1;
    private final NativeBridge nativeBridge;

    public SelinuxStatusReader(NativeBridge nativeBridge) {
        this.nativeBridge = nativeBridge;
    }

    public final Outcome<Integer, Throwable> readSelinuxStatus() {
        try {
            int i = 2 % 2;
            int i2 = counter + 11;
            pendingIndex = i2 % 128;
            int i3 = i2 % 2;
            // The lambda captures this, so whenever the helper calls it, the value comes from this
            // reader's nativeBridge.
            Function0 function0 = () -> readStatusValue(this);
            Outcome invoke;
            try {
                // Runs the reader through a reflectively resolved helper taking (long, Function0, int, Object)
                Object[] args = new Object[4];
                args[3] = null;
                args[2] = 1;
                args[1] = function0;
                args[0] = 0L;
                // ReflectionCache.resolve runs only when cached returns null for the id.
                Object method = ReflectionCache.cached(-1871112761);
                invoke = (Outcome) ((Method) (method == null
                        ? ReflectionCache.resolve((char) KeyEvent.getDeadChar(0, 0), android.os.Process.getGidForName("") + 52,
                        520 - TextUtils.lastIndexOf("", '0', 0, 0), 500812685, false, "setPivotYN16904",
                        new Class[]{long.class, Function0.class, int.class, Object.class}) : method)).invoke(null, args);
            } catch (Throwable e) {
                // invoke wraps whatever the helper throws, so the cause propagates when there is
                // one.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int current = counter;
            int i4 = (current & 0x57) + (current | 0x57);
            pendingIndex = i4 % 128;
            int i5 = i4 % 2;
            return invoke;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    private static final int readStatusValue(SelinuxStatusReader reader) {
        int i = 2 % 2;
        int i2 = counter + 75;
        pendingIndex = i2 % 128;
        int i3 = i2 % 2;
        NativeBridge nativeBridge = reader.nativeBridge;
        // The loaded check runs before setTopP6481 is called. If the library is not loaded, a
        // LibraryException is thrown.
        if (!NativeBridge.isLoaded()) {
            throw new LibraryException("", null);
        }
        Number readTopValue = nativeBridge.setTopP6481();
        // A null value is not converted. It becomes an IllegalStateException with a fixed message.
        if (readTopValue == null) {
            throw new IllegalStateException("SELinux status unavailable".toString());
        }
        int current = counter;
        int i5 = (current ^ 0x33) + ((current & 0x33) << 1);
        pendingIndex = i5 % 128;
        int i4 = i5 % 2;
        // Only intValue() of the returned Number is kept, so wider or fractional values are
        // narrowed.
        int intValue = readTopValue.intValue();
        if (i4 != 0) {
            int i7 = 78 / 0;
        }
        return intValue;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
