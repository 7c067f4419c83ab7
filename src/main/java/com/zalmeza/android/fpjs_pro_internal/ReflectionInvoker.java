/*
 * Stores a long value into a map obtained from the CacheHolder singleton, reaching each method by
 * reflection with names decoded at runtime. Two strings fixed at construction are also carried and
 * exposed by getters. storeValues packs its two longs into one and boxes it, decodes the map key
 * and the method names through decodeString, then calls the map's two-argument method with the key
 * and the boxed value. decodeString builds each character through helper methods fetched from
 * MethodCache, or resolved on a miss. Reflective failures are unwrapped to their cause and
 * rethrown unchecked through rethrow.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public final class ReflectionInvoker {
    /**
     * Byte table read by decodeName; set by initNameTable before any other static field.
     */
    private static byte[] nameBytes = null;
    private static int nameSeed = 0;
    private static int decodeCounter;
    private static int decodeState;
    private static int branchCounter;
    private static int branchState;
    /**
     * Source characters for decodeString, indexed from a caller-supplied offset.
     */
    private static char[] encodedChars;
    /**
     * Passed unchanged to the per-character helper for every decoded character.
     */
    private static long decodeKey;
    private final String first;
    private final String second;

    static {
        // Runs first in the static initializer, so nameBytes is assigned before decodeName can be
        // reached.
        initNameTable();
        decodeCounter = 0;
        decodeState = 1;
        branchCounter = 0;
        branchState = 1;
        encodedChars = new char[]{};
        decodeKey = -3125807901689736426L;
    }

    public ReflectionInvoker(String first, String second) {
        this.first = first;
        this.second = second;
    }

    // Stores the combined value in the shared map; method names are decoded at runtime.
    public static void storeValues(long left, long right) {
        try {
            int i = 2 % 2;
            int next = branchCounter + 13;
            branchState = next % 128;
            int parity = next % 2;
            // Shift binds tighter than XOR, so this is left ^ (right << 32). For example, left 5
            // and right 1 give 0x100000005. The high 32 bits of left are XORed with the low 32
            // bits of right.
            long key = left ^ right << 32;
            ReflectiveCipher.class.getField("").get(null);
            // INSTANCE is read as a static field, so the receiver argument is null.
            Object cache = CacheHolder.class.getField("INSTANCE").get(null);
            int next2 = branchState + 3;
            int counter = branchCounter = next2 % 128;
            int parity2 = next2 % 2;
            int next3 = counter + 49;
            branchState = next3 % 128;
            int parity3 = next3 % 2;
            Throwable failure;
            invoke: {
                Object map;
                try {
                    // A null parameter-type array selects a no-argument method, and its return
                    // value is used as the map receiver below.
                    Method getter = CacheHolder.class.getMethod("setPivotYN16904", null);
                    getter.setAccessible(true);
                    map = getter.invoke(cache, null);
                } catch (Throwable t) {
                    failure = t;
                    break invoke;
                }
                int keyLength = MotionEvent.axisFromString("") + 4;
                float complexToFloat = TypedValue.complexToFloat(0);
                char keyChar = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                int keyOffset = android.os.Process.getGidForName("") + 1;
                Object[] keyOut = new Object[1];
                // decodeString returns through keyOut[0] because it has no return value; the
                // arguments give the length, the mask character and the start offset into
                // encodedChars.
                decodeString(keyLength, keyChar, keyOffset, keyOut);
                String mapKey = (String) keyOut[0];
                try {
                    // The key is autoboxed here, and the reflective call unboxes it for the long
                    // parameter.
                    Object[] boxArgs = {key};
                    int boxLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 7;
                    char boxChar = (char) (16409 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    int boxOffset = Color.alpha(0) + 3;
                    Object[] boxOut = new Object[1];
                    decodeString(boxLength, boxChar, boxOffset, boxOut);
                    String boxName = (String) boxOut[0];
                    Class[] boxTypes = {long.class};
                    // A static method on Long taking one long, invoked with a null receiver; its
                    // boxed result becomes the map value.
                    Method longMethod = Long.class.getMethod(boxName, boxTypes);
                    longMethod.setAccessible(true);
                    Object boxed = longMethod.invoke(null, boxArgs);
                    // Argument order matters: the decoded key goes first and the boxed value
                    // second, matching the method's two Object parameters.
                    Object[] mapArgs = new Object[2];
                    mapArgs[1] = boxed;
                    mapArgs[0] = mapKey;
                    int mapLength = 2 - MotionEvent.axisFromString("");
                    float length = PointF.length(0.0F, 0.0F);
                    char mapChar = (char) (30845 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                    int mapOffset = 10 - TextUtils.getTrimmedLength("");
                    Object[] mapOut = new Object[1];
                    decodeString(mapLength, mapChar, mapOffset, mapOut);
                    String mapMethodName = (String) mapOut[0];
                    Class[] mapTypes = {Object.class, Object.class};
                    // Looked up on the Map interface, so the call dispatches to whatever
                    // implementation the getter returned.
                    Method mapMethod = Map.class.getMethod(mapMethodName, mapTypes);
                    mapMethod.setAccessible(true);
                    mapMethod.invoke(map, mapArgs);
                    // Success returns here, so the failure handling below is reached only through
                    // a caught Throwable.
                    return;
                } catch (Throwable t) {
                    failure = t;
                }
            }
            // Reflective invoke wraps a thrown exception in InvocationTargetException. Unwrapping
            // its cause lets callers see the original exception, and a failure with no cause is
            // rethrown as it stands.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables leave a method that declares none.
            throw rethrow(undeclared);
        }
    }

    public final String getFirst() {
        int i = 2 % 2;
        int state = ReflectionInvoker.branchState;
        int next = state + 87;
        branchCounter = next % 128;
        int parity = next % 2;
        String first = this.first;
        int next2 = state + 117;
        branchCounter = next2 % 128;
        if (next2 % 2 != 0) {
            int trap = 69 / 0;
        }
        return first;
    }

    public final String getSecond() {
        int i = 2 % 2;
        int next = branchState + 63;
        int counter = next % 128;
        branchCounter = counter;
        int parity = next % 2;
        String second = this.second;
        if (parity != 0) {
            throw null;
        }
        counter += 41;
        branchState = counter % 128;
        if (counter % 2 == 0) {
            int trap = 91 / 0;
        }
        return second;
    }

    /**
     * Produces a string of the given length from encodedChars[offset] onward and places it in
     * out[0]. Each character is first turned into a long by two reflective helpers, one taking the
     * character and one taking the mixed value, position, decodeKey and mask. The longs are then
     * narrowed to chars.
     */
    private static void decodeString(int length, char mask, int offset, Object[] out) {
        try {
            int i = 2 % 2;
            // A mutable holder, so the reflectively invoked increment method can advance the loop
            // index. It is passed as both of that method's arguments.
            IntHolder counter = new IntHolder();
            long[] decoded = new long[length];
            counter.value = 0;
            int next = decodeState + 53;
            decodeCounter = next % 128;
            int parity = next % 2;
            Throwable failure;
            while (true) {
                // The first loop fills decoded; once counter reaches length, the second loop
                // restarts counter at 0 and copies each entry into chars.
                if (counter.value >= length) {
                    char[] chars = new char[length];
                    counter.value = 0;
                    while (true) {
                        if (counter.value >= length) {
                            out[0] = new String(chars);
                            return;
                        }
                        int step = decodeCounter + 81;
                        decodeState = step % 128;
                        if (step % 2 == 0) {
                            chars[counter.value] = (char) (int) decoded[counter.value];
                            try {
                                Object[] incrementArgs = new Object[2];
                                incrementArgs[1] = counter;
                                incrementArgs[0] = counter;
                                Object cached = MethodCache.get(-824647656);
                                ((Method) (cached == null
                                        ? MethodCache.resolve(52 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                        (char) View.resolveSize(0, 0), 2453 - TextUtils.getCapsMode("", 0, 0),
                                        -2021672125, false, decodeName((short) -1, (byte) 0, 6),
                                        new Class[]{Object.class, Object.class}) : cached)).invoke(null, incrementArgs);
                            } catch (Throwable t) {
                                failure = t;
                                break;
                            }
                            throw null;
                        }
                        // The cast keeps only the low 16 bits of each decoded long as the
                        // character.
                        chars[counter.value] = (char) (int) decoded[counter.value];
                        try {
                            Object[] incrementArgs = new Object[2];
                            incrementArgs[1] = counter;
                            incrementArgs[0] = counter;
                            Object cached = MethodCache.get(-824647656);
                            // On a cache miss, MethodCache.resolve is asked for a method taking
                            // two Objects, and the result is cast to Method for the increment
                            // call.
                            if (cached == null) {
                                float complexToFloat = TypedValue.complexToFloat(0);
                                int nameLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 52;
                                char nameChar = (char) Gravity.getAbsoluteGravity(0, 0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                cached = MethodCache.resolve(nameLength, nameChar, 2454 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                        -2021672125, false, decodeName((short) -1, (byte) 0, 6),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) cached).invoke(null, incrementArgs);
                        } catch (Throwable t) {
                            failure = t;
                            break;
                        }
                    }
                    // Reached only when an increment call failed and set failure.
                    break;
                }
                int step = decodeState + 63;
                decodeCounter = step % 128;
                int parity2 = step % 2;
                int index = counter.value;
                // offset + index runs from offset to offset + length - 1, so that whole range must
                // lie within encodedChars.
                char encoded = encodedChars[offset + index];
                Long mixed;
                try {
                    // The character is widened to int to match the helper's int parameter.
                    Object[] mixArgs = {(int) encoded};
                    Object cached = MethodCache.get(-1526089898);
                    if (cached == null) {
                        int nameLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 52;
                        char nameChar = (char) Color.alpha(0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        cached = MethodCache.resolve(nameLength, nameChar, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 413,
                                -324080627, false, decodeName((short) -1, (byte) 0, 0), new Class[]{int.class});
                    }
                    mixed = (Long) ((Method) cached).invoke(null, mixArgs);
                    // Unboxing here turns a null result into a NullPointerException, which is
                    // caught and reported like any other failure.
                    mixed.longValue();
                } catch (Throwable t) {
                    failure = t;
                    break;
                }
                long position = index;
                long key = ReflectionInvoker.decodeKey;
                long value;
                try {
                    // Argument order matches the resolved parameter types long, long, long and
                    // int. mixed is unboxed to the first long and the mask is widened to int.
                    Object[] decodeArgs = new Object[4];
                    decodeArgs[3] = (int) mask;
                    decodeArgs[2] = key;
                    decodeArgs[1] = position;
                    decodeArgs[0] = mixed;
                    Object cached = MethodCache.get(-1266486408);
                    if (cached == null) {
                        int nameLength = 59 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        char nameChar = (char) (53176 - TextUtils.getOffsetAfter("", 0));
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        cached = MethodCache.resolve(nameLength, nameChar,
                                1032 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), -47863773, false,
                                decodeName((short) -1, (byte) 0, 5),
                                new Class[]{long.class, long.class, long.class, int.class});
                    }
                    value = (Long) ((Method) cached).invoke(null, decodeArgs);
                } catch (Throwable t) {
                    failure = t;
                    break;
                }
                // Position index now holds its long, which the second loop narrows to a char.
                decoded[index] = value;
                try {
                    Object[] incrementArgs = new Object[2];
                    incrementArgs[1] = counter;
                    incrementArgs[0] = counter;
                    Object cached = MethodCache.get(-824647656);
                    if (cached == null) {
                        int nameLength = 52 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        cached = MethodCache.resolve(nameLength,
                                (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                2453 - Color.argb(0, 0, 0, 0), -2021672125, false, decodeName((short) -1, (byte) 0, 6),
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) cached).invoke(null, incrementArgs);
                    // Continuing re-tests counter against length, so this loop ends only when the
                    // increment reaches length or a call fails.
                    continue;
                } catch (Throwable t) {
                    failure = t;
                }
                break;
            }
            // As in storeValues, the cause of a wrapped invocation failure is thrown in place of
            // the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds a string from quarterLength * 4 + 1 bytes: the first is derived from base, and each
     * later one subtracts the next nameBytes entry. With quarterLength 0, as in every call here,
     * length is 0, so the loop writes one byte and returns a one-character string before nameBytes
     * is read.
     */
    private static String decodeName(short start, byte quarterLength, int base) {
        int length = quarterLength * 4;
        int index = start + 4;
        int value = base + 110;
        byte[] source = nameBytes;
        byte[] result = new byte[length + 1];
        int position;
        if (source == null) {
            value = index + -value;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            index++;
            if (position == length) {
                // The hibyte form of the String constructor makes each char (0 << 8) | (byte &
                // 0xff), so every byte maps to a char from 0 to 255.
                return new String(result, 0);
            }
            byte delta = source[index];
            position++;
            // Each new byte is the previous one minus the next table entry, truncated to eight
            // bits when stored.
            value += -delta;
        }
    }

    static void initNameTable() {
        nameBytes = new byte[]{};
        nameSeed = 100;
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler accepts a checked
     * throwable. The erased cast does no check at runtime. Declaring a RuntimeException return
     * lets callers write throw rethrow(x), which ends the path for the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
