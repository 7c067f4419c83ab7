/*
 * An Exception subclass whose static helpers put one entry, derived from two longs, into a map
 * reached through CacheHolder. recordValue combines the longs into a key and gets the map by
 * invoking a getter on CacheHolder.INSTANCE. It then obtains three strings from decodeChars: the
 * entry key, the name of a Long conversion method and the name of a Map method. decodeChars builds
 * each string from encodedChars, passing every char through methods that MethodCache returns or
 * resolves by name, and decodeName supplies those names from encodedBytes. Failures from
 * reflection are unwrapped to their cause and rethrown unchecked.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public final class ReflectionException extends Exception {
    /**
     * This is the source array for decodeName. initEncodedBytes sets it from the static
     * initializer.
     */
    private static byte[] encodedBytes = null;
    private static int byteSeed = 0;
    private static int sequenceA;
    private static int sequenceB;
    private static int sequenceC;
    private static int sequenceD;
    /**
     * decodeChars reads this array from its offset argument onward, one char per output position.
     */
    private static char[] encodedChars;
    /**
     * Every decoded position receives the same seed; it is the third argument of the mixing
     * method.
     */
    private static long seedValue;

    static {
        // This runs first in the static block, so encodedBytes is set before any decodeName call.
        initEncodedBytes();
        sequenceA = 0;
        sequenceB = 1;
        sequenceC = 0;
        sequenceD = 1;
        encodedChars = new char[]{};
        seedValue = 1365981140181585001L;
    }

    // Stores the combined key into the map exposed by CacheHolder, using names decoded at runtime
    public static void recordValue(long keyPart, long valuePart) {
        try {
            int i = 2 % 2;
            int i1 = sequenceC + 107;
            sequenceD = i1 % 128;
            long key;
            // The parity of sequenceC + 107 picks the key formula. Shifts bind tighter than & and
            // ^. Java also masks a long shift count to its low 6 bits, so << 81 acts as << 17. In
            // the odd case, keyPart 5 with valuePart 1 gives 5 ^ 0x100000000 = 4294967301.
            if (i1 % 2 == 0) {
                key = keyPart & valuePart << 81;
                ReflectiveCipher.class.getField("").get(null);
            } else {
                key = keyPart ^ valuePart << 32;
                ReflectiveCipher.class.getField("").get(null);
            }
            // INSTANCE is read as a static field. It is the receiver on which the map getter below
            // is invoked.
            Object target = CacheHolder.class.getField("INSTANCE").get(null);
            int i2 = sequenceD + 95;
            sequenceC = i2 % 128;
            int i3 = i2 % 2;
            Throwable error;
            // The labelled block lets a failure at either stage reach the shared cause unwrapping
            // after the block. Only the success path returns.
            lookup: {
                Object map;
                try {
                    Method getter = CacheHolder.class.getMethod("setPivotYN16904", null);
                    getter.setAccessible(true);
                    // The getter is called with no arguments. Its result is used as the Map that
                    // receives the entry.
                    map = getter.invoke(target, null);
                } catch (Throwable e) {
                    error = e;
                    break lookup;
                }
                int i4 = Gravity.getAbsoluteGravity(0, 0) + 3;
                char c = (char) (ExpandableListView.getPackedPositionType(0L) + 46971);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The offset argument is 1 minus the sign of elapsedRealtime. That time is
                // positive once the device has booted, so the offset is 0.
                int i5 = 1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                Object[] entryKeyOut = new Object[1];
                decodeChars(i4, c, i5, entryKeyOut);
                String entryKey = (String) entryKeyOut[0];
                try {
                    Object[] conversionArgs = {key};
                    // TextUtils.indexOf with an empty needle returns the start index, 0 here, so
                    // the count is 7. AudioTrack.getMaxVolume() is positive, so the key char is 1
                    // - 1 = 0.
                    int i6 = TextUtils.indexOf("", "", 0) + 7;
                    float maxVolume = AudioTrack.getMaxVolume();
                    char c1 = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                    int i7 = TextUtils.indexOf("", "", 0) + 3;
                    Object[] conversionNameOut = new Object[1];
                    decodeChars(i6, c1, i7, conversionNameOut);
                    String conversionName = (String) conversionNameOut[0];
                    Class[] conversionTypes = {long.class};
                    // The decoded name must resolve to a static Long method with one long
                    // parameter. It turns key into the boxed value stored in the map.
                    Method conversion = Long.class.getMethod(conversionName, conversionTypes);
                    conversion.setAccessible(true);
                    Object entryValue = conversion.invoke(null, conversionArgs);
                    // The slots are filled out of order, but they end up as (entryKey, entryValue)
                    // to match the two Object parameters of the Map method.
                    Object[] entryArgs = new Object[2];
                    entryArgs[1] = entryValue;
                    entryArgs[0] = entryKey;
                    int i8 = 3 - (ViewConfiguration.getScrollBarSize() >> 8);
                    char c2 = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 41140);
                    int i9 = 10 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    Object[] mapMethodNameOut = new Object[1];
                    decodeChars(i8, c2, i9, mapMethodNameOut);
                    String mapMethodName = (String) mapMethodNameOut[0];
                    Class[] entryTypes = {Object.class, Object.class};
                    // The method is looked up on the Map interface and invoked on the map fetched
                    // above. A successful call ends recordValue at the return.
                    Method mapMethod = Map.class.getMethod(mapMethodName, entryTypes);
                    mapMethod.setAccessible(true);
                    mapMethod.invoke(map, entryArgs);
                    return;
                } catch (Throwable e) {
                    error = e;
                }
            }
            // Method.invoke wraps exceptions, so the cause is rethrown when there is one.
            // rethrowUnchecked then lets checked throwables escape without a throws clause.
            Throwable t = error.getCause();
            if (t != null) {
                throw t;
            }
            throw error;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Decodes count characters from encodedChars starting at offset, using key, into output[0]
    private static void decodeChars(int count, char key, int offset, Object[] output) {
        try {
            int i = 2 % 2;
            // The index is kept in an IntHolder because a resolved method advances it, receiving
            // the holder in both argument slots, rather than a local increment.
            IntHolder index = new IntHolder();
            // The first pass stores one mixed long per position. The second pass narrows each long
            // to a char and builds the String.
            long[] decoded = new long[count];
            index.value = 0;
            Throwable error;
            while (true) {
                // When the first pass reaches count, the same holder is reset to 0 and reused for
                // the copy pass.
                if (index.value >= count) {
                    char[] chars = new char[count];
                    index.value = 0;
                    while (true) {
                        if (index.value >= count) {
                            String str = new String(chars);
                            int i3 = sequenceA + 93;
                            sequenceB = i3 % 128;
                            int i4 = i3 % 2;
                            output[0] = str;
                            return;
                        }
                        // The cast keeps only the low 16 bits of each decoded long.
                        chars[index.value] = (char) (int) decoded[index.value];
                        try {
                            Object[] incrementArgs = new Object[2];
                            incrementArgs[1] = index;
                            incrementArgs[0] = index;
                            // The cache is asked by id first, and MethodCache.resolve runs only
                            // when it returns null. Both increment sites use the same id,
                            // -824647656.
                            Object method = MethodCache.get(-824647656);
                            if (method == null) {
                                float minVolume = AudioTrack.getMinVolume();
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = MethodCache.resolve((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 52,
                                        (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                        TextUtils.getTrimmedLength("") + 2453, -2021672125, false, decodeName((byte) -1, 0, 6),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, incrementArgs);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                    }
                    break;
                }
                int i3 = sequenceB + 49;
                sequenceA = i3 % 128;
                int i4 = i3 % 2;
                int position = index.value;
                // offset + count must not exceed encodedChars.length. Otherwise an
                // ArrayIndexOutOfBoundsException is thrown and reaches rethrowUnchecked.
                char encoded = encodedChars[offset + position];
                Long charValue;
                try {
                    // The char is widened to int for a method resolved with one int parameter. Its
                    // return value is cast to Long.
                    Object[] charArgs = {(int) encoded};
                    Object method = MethodCache.get(-1526089898);
                    if (method == null) {
                        int i5 = (byte) KeyEvent.getModifierMetaStateMask() + 53;
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        method = MethodCache.resolve(i5,
                                (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 415, -324080627, false, decodeName((byte) -1, 0, 0),
                                new Class[]{int.class});
                    }
                    charValue = (Long) ((Method) method).invoke(null, charArgs);
                    charValue.longValue();
                } catch (Throwable e) {
                    error = e;
                    break;
                }
                long positionValue = position;
                long seed = seedValue;
                long mixed;
                try {
                    // The mixing method receives (charValue, position, seedValue, key as int) in
                    // that order. Its long result is stored at decoded[position].
                    Object[] mixArgs = new Object[4];
                    mixArgs[3] = (int) key;
                    mixArgs[2] = seed;
                    mixArgs[1] = positionValue;
                    mixArgs[0] = charValue;
                    Object method = MethodCache.get(-1266486408);
                    if (method == null) {
                        int i5 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 59;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        method = MethodCache.resolve(i5,
                                (char) (53177 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 1031, -47863773, false,
                                decodeName((byte) -1, 0, 5), new Class[]{long.class, long.class, long.class, int.class});
                    }
                    mixed = (Long) ((Method) method).invoke(null, mixArgs);
                } catch (Throwable e) {
                    error = e;
                    break;
                }
                decoded[position] = mixed;
                try {
                    Object[] incrementArgs = new Object[2];
                    incrementArgs[1] = index;
                    incrementArgs[0] = index;
                    Object method = MethodCache.get(-824647656);
                    if (method == null) {
                        method = MethodCache.resolve(View.MeasureSpec.getSize(0) + 52,
                                (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                TextUtils.getOffsetAfter("", 0) + 2453, -2021672125, false, decodeName((byte) -1, 0, 6),
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, incrementArgs);
                    // continue goes back to the count check. Each break from a catch leaves the
                    // loop with error set for the unwrap below.
                    continue;
                } catch (Throwable e) {
                    error = e;
                }
                break;
            }
            Throwable t = error.getCause();
            if (t != null) {
                throw t;
            }
            throw error;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Builds a name from encodedBytes as a running difference sequence
    private static String decodeName(byte start, int lengthFactor, int base) {
        byte[] source = encodedBytes;
        // i2 is incremented before every read, so start + 4 is the index just before the first
        // source byte used.
        int i2 = start + 4;
        // The output length is lengthFactor * 3 + 1. With lengthFactor 0, the loop returns after
        // writing the first byte and reads no source byte.
        int i3 = lengthFactor * 3;
        int i4 = base + 110;
        byte[] out = new byte[i3 + 1];
        int i5;
        if (source == null) {
            i4 += -i3;
            i5 = 0;
        } else {
            i5 = 0;
        }
        while (true) {
            out[i5] = (byte) i4;
            int i6 = i5 + 1;
            if (i5 == i3) {
                // The hibyte constructor String(byte[], int) makes each char's high byte equal to
                // hibyte, 0 here, so each byte maps to one char.
                return new String(out, 0);
            }
            i2++;
            // Each following byte is the previous byte minus the next source byte, a running
            // difference, truncated to a byte on store.
            i4 += -source[i2];
            i5 = i6;
        }
    }

    static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        byteSeed = 36;
    }

    /**
     * The unchecked cast lets any Throwable propagate, checked ones included. The declared
     * RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
