/*
 * Holds a certificate array and offers storeCombined, which folds two longs into one and, all by
 * reflection, puts it with a decoded key into the object returned by setPivotYN16904 on
 * CacheHolder.INSTANCE. Key and method names come from decode, which reads an index array back to
 * front, looks each index up in the alphabet table shifted by offset, and subtracts a mask. Every
 * call moves the static counters flowState/flowCounter or decodeState; each failure is rethrown
 * unchecked, with one level of cause unwrapped.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.util.Map;

public final class ReflectionInvoker2 {
    /**
     * Source bytes for buildName, set by initData; each one read is subtracted from a running
     * value.
     */
    private static byte[] nameBytes = null;
    private static int nameSeed = 0;
    private static int decodeState;
    private static int decodeCounter;
    private static int flowState;
    private static int flowCounter;
    /**
     * Lookup table for decode; decode maps each entry through a cached method into a new array
     * before indexing.
     */
    private static char[] alphabet;
    /**
     * decode passes this through a cached method to get the mask subtracted from every looked-up
     * char.
     */
    private static int shift;
    /**
     * useBytes is tested first, and both flags are only set in the static block, so decode takes
     * the byte path.
     */
    private static boolean useChars;
    private static boolean useBytes;
    /**
     * Stored by reference in the constructor and handed back as is by getCertificates.
     */
    private final Certificate[] certificates;

    static {
        // Runs first so nameBytes is non-null before buildName can run.
        initData();
        decodeState = 0;
        decodeCounter = 1;
        flowState = 0;
        flowCounter = 1;
        alphabet = new char[]{};
        shift = 2104020649;
        useChars = true;
        useBytes = true;
    }

    public static void storeCombined(long low, long high) {
        try {
            int i = 2 % 2;
            // The parity of flowCounter + 15 picks how the longs are combined. With flowCounter 1,
            // as the static block sets it, step is 16, so the XOR branch runs.
            int step = flowCounter + 15;
            flowState = step % 128;
            long combined;
            if (step % 2 != 0) {
                combined = low * (high >> 45);
                ReflectiveCipher.class.getField("").get(null);
            } else {
                // Shift binds tighter than XOR, so this is low ^ (high << 32); e.g. low 5 and high
                // 1 give 4294967301.
                combined = low ^ high << 32;
                ReflectiveCipher.class.getField("").get(null);
            }
            // The singleton comes from CacheHolder's public static INSTANCE field; setPivotYN16904
            // is then called on it with no arguments to obtain the target map.
            Object holder = CacheHolder.class.getField("INSTANCE").get(null);
            int nextStep = flowCounter + 53;
            flowState = nextStep % 128;
            int parity = nextStep % 2;
            Throwable error;
            // A failure inside this labeled block sets error and breaks out, skipping the put.
            invoking: {
                Object cache;
                try {
                    Method method = CacheHolder.class.getMethod("setPivotYN16904", null);
                    method.setAccessible(true);
                    cache = method.invoke(holder, null);
                } catch (Throwable t) {
                    error = t;
                    break invoking;
                }
                // getPackedPositionGroup(0L) is 0, so keyOffset is 127, as is valueOfOffset since
                // Color.green(0) is 0.
                int keyOffset = 127 - ExpandableListView.getPackedPositionGroup(0L);
                Object[] keyOut = new Object[1];
                decode(keyOffset, null, null, "", keyOut);
                String key = (String) keyOut[0];
                try {
                    Object[] valueArgs = {combined};
                    int valueOfOffset = Color.green(0) + 127;
                    Object[] valueOfOut = new Object[1];
                    decode(valueOfOffset, null, null, "", valueOfOut);
                    String valueOfName = (String) valueOfOut[0];
                    Class[] valueOfTypes = {long.class};
                    // The decoded name must match a public static Long method taking one long,
                    // because invoke is given a null receiver.
                    Method valueOf = Long.class.getMethod(valueOfName, valueOfTypes);
                    valueOf.setAccessible(true);
                    Object boxed = valueOf.invoke(null, valueArgs);
                    // Slot 0 holds the decoded key and slot 1 the result from Long, matching the
                    // (Object, Object) signature looked up on Map; cache must implement Map or
                    // invoke fails.
                    Object[] putArgs = new Object[2];
                    putArgs[1] = boxed;
                    putArgs[0] = key;
                    int putOffset = TextUtils.getTrimmedLength("") + 127;
                    Object[] putOut = new Object[1];
                    decode(putOffset, null, null, "", putOut);
                    String putName = (String) putOut[0];
                    Class[] putTypes = {Object.class, Object.class};
                    Method put = Map.class.getMethod(putName, putTypes);
                    put.setAccessible(true);
                    put.invoke(cache, putArgs);
                    // Success returns here; only failures reach the cause unwrapping below.
                    return;
                } catch (Throwable t) {
                    error = t;
                }
            }
            // Reflection wraps errors thrown by the target in InvocationTargetException, so the
            // cause, when present, is rethrown rather than the wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables through unchanged, so callers see the original
            // exception type.
            throw sneakyThrow(thrown);
        }
    }

    public ReflectionInvoker2(Certificate[] certificates) {
        this.certificates = certificates;
    }

    public final Certificate[] getCertificates() {
        int i = 2 % 2;
        // flowCounter becomes (flowState + 19) % 128, which sets the branch the next storeCombined
        // takes: after storeCombined leaves flowState at 54, flowCounter becomes 73 and the next
        // step is 88, even, so XOR again.
        int step = flowState + 19;
        flowCounter = step % 128;
        int parity = step % 2;
        Certificate[] certificateArr = this.certificates;
        if (parity == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return certificateArr;
    }

    // Decodes an obfuscated string through the alphabet table and stores it in out[0].
    private static void decode(int offset, int[] indices, String chars, String bytes, Object[] out) {
        try {
            int i = 2 % 2;
            int step = decodeCounter + 71;
            decodeState = step % 128;
            int parity = step % 2;
            // Each optional input is converted only when non-null; ISO-8859-1 yields one byte per
            // char, so the byte array keeps the string's length.
            byte[] byteIndices = (byte[]) (bytes != null ? bytes.getBytes("ISO-8859-1") : bytes);
            char[] charIndices = (char[]) (chars != null ? chars.toCharArray() : chars);
            ArrayCursor cursor = new ArrayCursor();
            // When alphabet is non-null, table becomes a new array of its mapped chars, so
            // alphabet itself is never written.
            char[] table = alphabet;
            Throwable error;
            decoding: {
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    int index = 0;
                    while (index < length) {
                        char c = table[index];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            // The method is looked up by a fixed id and resolved when absent; it
                            // turns an int into the Character stored in the mapped table.
                            Object method = MethodCache.get(776223323);
                            if (method == null) {
                                method = MethodCache.resolve((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 52,
                                        (char) (TextUtils.indexOf("", '0') + 29149), TextUtils.indexOf("", "") + 259,
                                        1742954752, false, "", new Class[]{int.class});
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            // Any reflective failure leaves the decoding block with error set; the
                            // rethrow below handles it.
                            error = t;
                            break decoding;
                        }
                        mapped[index] = charValue;
                        index++;
                        int loopStep = decodeCounter + 63;
                        decodeState = loopStep % 128;
                        int loopParity = loopStep % 2;
                    }
                    table = mapped;
                }
                // The mask is shift passed through another cached int-to-Integer method and is
                // subtracted from every char looked up below.
                int key = shift;
                int mask;
                try {
                    Object[] args = {key};
                    Object method = MethodCache.get(-1670375393);
                    mask = (Integer) ((Method) (method == null
                            ? MethodCache.resolve(View.resolveSizeAndState(0, 0, 0) + 52,
                            (char) (Gravity.getAbsoluteGravity(0, 0) + 12306), 3173 - Color.argb(0, 0, 0, 0),
                            -707312828, false, "", new Class[]{int.class}) : method)).invoke(null, args);
                } catch (Throwable t) {
                    error = t;
                    break decoding;
                }
                // bytes must be non-null here. Output char i comes from input byte length-1-i,
                // plus offset, as a table index. Bytes are signed, so with offset 127 a byte of
                // -127 reads table[0] and 127 reads table[254].
                if (useBytes) {
                    cursor.length = byteIndices.length;
                    char[] result = new char[cursor.length];
                    cursor.index = 0;
                    // The loop body never advances cursor.index itself; the cached method, given
                    // cursor in both argument slots, must advance it for the loop to end.
                    while (cursor.index < cursor.length) {
                        result[cursor.index] = (char) (table[byteIndices[cursor.length - 1 - cursor.index] + offset] - mask);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = MethodCache.get(-710487866);
                            if (method == null) {
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int first = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 51;
                                char second = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = MethodCache.resolve(first, second,
                                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2710,
                                        -1677620323, false, buildName(0, 0, (short) 0),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break decoding;
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // Mirrors the byte path but subtracts offset from each char instead of adding it.
                if (useChars) {
                    cursor.length = charIndices.length;
                    char[] result = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        result[cursor.index] = (char) (table[charIndices[cursor.length - 1 - cursor.index] - offset] - mask);
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Object method = MethodCache.get(-710487866);
                            if (method == null) {
                                int first = TextUtils.indexOf("", "", 0) + 51;
                                char second = (char) TextUtils.getTrimmedLength("");
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                method = MethodCache.resolve(first, second,
                                        (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 2710, -1677620323, false,
                                        buildName(0, 0, (short) 0), new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break decoding;
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                // Reached only when both flags are false; indices must then be non-null.
                cursor.length = indices.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                int preStep = decodeCounter + 75;
                decodeState = preStep % 128;
                int preParity = preStep % 2;
                while (cursor.index < cursor.length) {
                    // decodeCounter is only assigned in the static block, so loopStep is always
                    // 110 and the else branch runs: index length-1-i minus offset, then
                    // cursor.index + 1.
                    int loopStep = decodeCounter + 109;
                    decodeState = loopStep % 128;
                    int nextIndex;
                    if (loopStep % 2 != 0) {
                        result[cursor.index] = (char) (table[indices[cursor.length << cursor.index] << offset] / mask);
                        nextIndex = cursor.index % 0;
                    } else {
                        result[cursor.index] = (char) (table[indices[cursor.length - 1 - cursor.index] - offset] - mask);
                        nextIndex = cursor.index + 1;
                    }
                    cursor.index = nextIndex;
                }
                out[0] = new String(result);
                return;
            }
            // Same unwrapping as storeCombined, so the error raised inside a reflective call comes
            // out, not its wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a string of 1 - 2*lengthSeed bytes: the first is 102 - 4*startSeed, and each later
     * one subtracts nameBytes[source] with source starting at 3*indexSeed + 4. With (0, 0, 0), as
     * decode passes, the array holds one byte of value 102 and nameBytes is not read.
     */
    private static String buildName(int lengthSeed, int startSeed, short indexSeed) {
        int doubled = lengthSeed * 2;
        int current = 102 - startSeed * 4;
        int source = indexSeed * 3 + 4;
        byte[] data = nameBytes;
        byte[] result = new byte[1 - doubled];
        int last = 0 - doubled;
        int position;
        // When nameBytes is null the start value rises by 2*lengthSeed and source moves one ahead.
        if (data == null) {
            position = 0;
            current += -last;
            source++;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) current;
            if (position == last) {
                // This String constructor gives each char a zero high byte and the byte's unsigned
                // value as its low byte.
                return new String(result, 0);
            }
            position++;
            current += -data[source];
            source++;
        }
    }

    static void initData() {
        nameBytes = new byte[]{};
        nameSeed = 142;
    }

    /**
     * The unchecked cast to the inferred T lets a checked Throwable escape without a throws
     * clause; the method always throws, and its RuntimeException return type only lets callers
     * write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
