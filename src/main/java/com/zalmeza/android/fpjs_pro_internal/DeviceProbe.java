/*
 * Holds one boxed integer offset and two boxed flags, returning them through plain getters or
 * through dispatch, which evaluates integer arithmetic over its key arguments to choose between
 * the pivot flag and the offset of the DeviceProbe in args[0]. Two private routines, decodeString
 * and decodeIndexed, turn encoded text into a String placed in result[0]. For each character they
 * look up helper methods by numeric id in MethodCache and invoke them reflectively. Static counter
 * pairs, shared by all instances, are stepped modulo 128 as these methods run: roundCount and
 * roundParity by the decoders, accessCount and accessParity by the accessors and dispatch.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.lang.reflect.Method;

public final class DeviceProbe {
    private static final byte[] nameTable = null;
    private static final int nameTableOffset;
    private static final byte[] nameBytes;
    /**
     * Left at 0, so each nameMask & k expression below yields 0 and every nameKey derived from it
     * is 0.
     */
    private static final int nameMask;
    /**
     * Paired with roundParity: the decoders add an odd constant to one counter and store the sum
     * mod 128 in the other, so both stay in 0..127; e.g. roundParity 1 plus 21 gives roundCount
     * 22.
     */
    private static int roundCount;
    private static int roundParity;
    /**
     * Same ping-pong scheme as the round counters, stepped by dispatch and the getters.
     */
    private static int accessCount;
    private static int accessParity;
    /**
     * decodeString XORs each of these three masks with one shared 64-bit constant before folding
     * them into every output character.
     */
    private static long longMask;
    private static int intMask;
    private static char charMask;
    /**
     * A 35-entry table that decodeIndexed maps entry by entry through a reflective helper; the
     * code plus or minus shift used to index it must land in 0..34.
     */
    private static char[] alphabet;
    private static int alphabetOffset;
    /**
     * These flags pick decodeIndexed's source: bytes are tried first, then chars, then the int
     * array. The static block sets both to true.
     */
    private static boolean charInput;
    private static boolean byteInput;

    /**
     * Boxed, so each value may be null; the getters and dispatch return the stored reference as
     * given.
     */
    private final Integer offset;
    private final Boolean pivotFlag;
    private final Boolean flag;

    static {
        nameTableOffset = 0;
        nameBytes = null;
        nameMask = 0;
        // initNameBytes and initNameTable have empty bodies, so the null and zero values assigned
        // just above stay in place.
        initNameBytes();
        roundCount = 0;
        roundParity = 1;
        initNameTable();
        accessCount = 0;
        accessParity = 1;
        longMask = -8233799196330309486L;
        intMask = 1725286546;
        charMask = '\uc7d9';
        alphabet = new char[]{'\u7408', '\u74d4', '\u74de', '\u74d5', '\u74c2', '\u74ca', '\u74d3', '\u74c9',
                '\u74c1', '\u74c8', '\u74cb', '\u7438', '\u74c6', '\u74c4', '\u74c5', '\u74d7', '\u74ce', '\u740b',
                '\u7424', '\u74d1', '\u7479', '\u74cd', '\u74cc', '\u74c0', '\u746f', '\u7423', '\u741f', '\u7425',
                '\u7429', '\u742a', '\u742b', '\u74c3', '\u7428', '\u74d0', '\u7426'};
        alphabetOffset = 1313764441;
        charInput = true;
        byteInput = true;
    }

    public static Object dispatch(int k0, Object[] args, int k1, int k2, int k3, int k4, int k5) {
        // term1 through term4 are bitwise mixes of k0, k1 and k5. They and the weighted sum feed
        // two polynomials whose final value, wrapping in 32-bit int arithmetic, is compared with 1
        // below.
        int notK1 = ~k1;
        int term1 = ~(notK1 | k5);
        int term2 = ~(k0 | k1) | term1;
        int term3 = ~(k1 | ~k5) | ~(~k0 | notK1) | term1;
        int term4 = notK1 | (k0 | k5);
        int sum = k0 + k5 + k3 + 1050315579 * k4 + 2086215248 * k2;
        int sumSquared = sum * sum;
        int mixed = k0 * -961373039 - 1316831794 + k5 * -961373039 + term2 * -990 + term3 * 990 + term4 * 990
                + k3 * -961372049 + k4 * 755842709 + k2 * -1858722640 + sumSquared * -2040987648;
        // The key arithmetic selects which member is returned
        if (k0 * -1156115713 + 1671168000 + -1156115713 * k5 + -1856302338 * term2 + term3 * 1856302338
                + 1856302338 * term4 + 700186624 * k3 + -1303117824 * k4 + 314572800 * k2 + 431423488 * sumSquared
                + mixed * mixed * 1361641472 != 1) {
            // args[0] must be a DeviceProbe or the cast throws ClassCastException; no other
            // element of args is read.
            DeviceProbe probe = (DeviceProbe) args[0];
            int unused = 2 % 2;
            // accessCount + 37 becomes accessParity mod 128, then accessParity + 99 becomes
            // accessCount; starting from 0 this gives 37 and then 8.
            int step = accessCount + 37;
            int parity = accessParity = step % 128;
            int ignored = step % 2;
            Boolean pivotFlag = probe.pivotFlag;
            int next = parity + 99;
            accessCount = next % 128;
            int ignoredNext = next % 2;
            return pivotFlag;
        }
        // Reached only when the polynomial equals 1; the offset is then returned instead of the
        // flag.
        return dispatchFallback(args);
    }

    public DeviceProbe(Integer offset, Boolean pivotFlag, Boolean flag) {
        this.offset = offset;
        this.pivotFlag = pivotFlag;
        this.flag = flag;
    }

    public final Integer getOffset() {
        int unused = 2 % 2;
        int count = accessCount;
        // Adds 45 without using +: XOR gives the sum bits without carries and the shifted AND
        // supplies the carries. Count 0 yields 45, and count 3 yields 46 + 2 = 48. An odd step, as
        // from count 0, skips the branch and returns offset.
        int step = (count ^ 0x2d) + ((count & 0x2d) << 1);
        // Unlike getFlag, this writes only accessParity and leaves accessCount unchanged.
        accessParity = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return offset;
    }

    public final Boolean getFlag() {
        int unused = 2 % 2;
        // From accessCount 0, accessParity becomes 17 and accessCount becomes (17 + 125) % 128 =
        // 14.
        int step = accessCount + 17;
        int parity = accessParity = step % 128;
        int ignored = step % 2;
        Boolean flag = this.flag;
        int next = parity + 125;
        accessCount = next % 128;
        int ignoredNext = next % 2;
        return flag;
    }

    /**
     * Decodes input by carrying key-and-table state across its characters. key needs at least four
     * chars, because it is indexed by position mod 4, and table needs at least three, because
     * index 2 is shifted. On success result[0] gets a String of input's length.
     */
    private static void decodeString(String input, int tableShift, String table, char keyMask, String key,
            Object[] result) {
        try {
            int unused = 2 % 2;
            // A null key leaves keyChars null, and keyChars.length below then throws
            // NullPointerException, which the outer catch passes to rethrow.
            char[] keyChars = (char[]) (key != null ? key.toCharArray() : key);
            Object tableValue;
            if (table != null) {
                int step = roundParity + 21;
                roundCount = step % 128;
                if (step % 2 != 0) {
                    table.toCharArray();
                    throw null;
                }
                tableValue = table.toCharArray();
            } else {
                tableValue = table;
            }
            char[] tableChars = (char[]) tableValue;
            char[] inputChars = (char[]) (input != null ? input.toCharArray() : input);
            IndexedChar cursor = new IndexedChar();
            int keyLength = keyChars.length;
            // All mutation below happens on these copies; keyChars and tableChars are read only to
            // fill them.
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            // Seeds the state: the first key char is XORed with keyMask and the third table char
            // is raised by tableShift, with char arithmetic wrapping at 16 bits.
            keyCopy[0] ^= keyMask;
            tableCopy[2] += (char) tableShift;
            int inputLength = inputChars.length;
            char[] output = new char[inputLength];
            cursor.index = 0;
            while (cursor.index < inputLength) {
                int step = roundParity + 101;
                roundCount = step % 128;
                int ignored = step % 2;
                Throwable failure;
                failed: {
                    int first;
                    int second;
                    try {
                        Object[] cursorArgs = {cursor};
                        // The helper is looked up by id. On a miss it is resolved from arguments
                        // computed by platform calls on fixed inputs: PointF.length(0,0) is 0, so
                        // lengthArg is 86, and lastIndexOf on an empty string returns -1, so
                        // keyArg is 55624. The sign of the elapsed CPU time adds -1, 0 or 1 to the
                        // third argument.
                        Object method = MethodCache.get(528238139);
                        if (method == null) {
                            float pointLength = PointF.length(0.0F, 0.0F);
                            int lengthArg = 86 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                            char keyArg = (char) (TextUtils.lastIndexOf("", '0', 0) + 55625);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            method = MethodCache.resolve(lengthArg, keyArg,
                                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 422, 1305018968, false,
                                    "c", new Class[]{Object.class});
                        }
                        // first and second are indexes obtained from the cursor. first selects the
                        // table char used this round, and second selects the key and table slots
                        // rewritten for this position.
                        first = (Integer) ((Method) method).invoke(null, cursorArgs);
                        Object[] secondArgs = {cursor};
                        // On a cache miss this path calls decodeName, which throws
                        // IllegalStateException, so the step completes only when MethodCache
                        // already holds the method.
                        Object secondMethod = MethodCache.get(-1013236775);
                        if (secondMethod == null) {
                            int lengthArg = ExpandableListView.getPackedPositionGroup(0L) + 52;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            char keyArg = (char) (55224 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                            int offsetArg = 3269 - KeyEvent.normalizeMetaState(0);
                            byte nameKey = (byte) 0;
                            byte nameLength = (byte) nameKey;
                            secondMethod = MethodCache.resolve(lengthArg, keyArg, offsetArg, -1859223622, false,
                                    decodeName(nameKey, nameLength, (byte) nameLength), new Class[]{Object.class});
                        }
                        second = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    // The key char at position mod 4 is multiplied by 32718 as an int; e.g. key
                    // char 2 gives 65436.
                    int keyProduct = keyCopy[cursor.index % 4] * 32718;
                    char tableChar = tableCopy[first];
                    try {
                        Object[] stepArgs = new Object[3];
                        stepArgs[2] = (int) tableChar;
                        stepArgs[1] = keyProduct;
                        stepArgs[0] = cursor;
                        // This helper receives cursor, keyProduct and the table char, and its
                        // return value is discarded.
                        Object method = MethodCache.get(-523427508);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int lengthArg = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 51;
                            char keyArg = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 42043);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            method = MethodCache.resolve(lengthArg, keyArg,
                                    2309 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), -1300732625,
                                    false, "i", new Class[]{Object.class, int.class, int.class});
                        }
                        ((Method) method).invoke(null, stepArgs);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    int secondProduct = keyCopy[second] * 32718;
                    char secondTableChar = tableCopy[first];
                    char replacement;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) secondTableChar;
                        mixArgs[0] = secondProduct;
                        Object method = MethodCache.get(1175171274);
                        if (method == null) {
                            int lengthArg = ExpandableListView.getPackedPositionChild(0L) + 53;
                            char keyArg = (char) (MotionEvent.axisFromString("") + 58886);
                            int offsetArg = View.MeasureSpec.makeMeasureSpec(0, 0) + 6886;
                            // With nameMask 0, nameKey is 0 and nameLength is -1; decodeName
                            // throws whatever these arguments are.
                            byte nameKey = (byte) (nameMask & 3);
                            byte nameLength = (byte) (nameKey - 1);
                            method = MethodCache.resolve(lengthArg, keyArg, offsetArg, 348058793, false,
                                    decodeName(nameKey, nameLength, (byte) nameLength),
                                    new Class[]{int.class, int.class});
                        }
                        replacement = (Character) ((Method) method).invoke(null, mixArgs);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    // State update: the mixed char replaces table slot second, and cursor.ch
                    // becomes key slot second, which is then XORed with the input char and the
                    // three unmasked constants.
                    tableCopy[second] = replacement;
                    keyCopy[second] = cursor.ch;
                    int position = cursor.index;
                    char inputChar = inputChars[cursor.index];
                    // The char cast cuts the long XOR chain to 16 bits, so only the low 16 bits of
                    // each masked constant affect the output.
                    output[position] = (char) (int) (keyCopy[second] ^ inputChar ^ (longMask ^ 0x8dbbab4166d5c892L)
                            ^ (int) (intMask ^ 0x8dbbab4166d5c892L)
                            ^ (char) (int) (charMask ^ 0x8dbbab4166d5c892L));
                    cursor.index++;
                    continue;
                }
                // Method.invoke wraps helper exceptions in InvocationTargetException, so the cause
                // is thrown when present and otherwise the failure itself.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // output has input's length, so an empty input yields an empty string without any
            // helper call.
            result[0] = new String(output);
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds result[0] by reading a code array backwards, mapping each code through the decoded
     * alphabet and subtracting delta. byteCodes must be non-null when byteInput is true, since
     * bytes.length is read there. charCodes and intCodes are read only in their own branches.
     */
    private static void decodeIndexed(String charCodes, int shift, int[] intCodes, String byteCodes,
            Object[] result) {
        try {
            Object byteValue = byteCodes;
            int unused = 2 % 2;
            if (byteCodes != null) {
                int step = roundParity + 15;
                roundCount = step % 128;
                if (step % 2 != 0) {
                    byteCodes.getBytes("ISO-8859-1");
                    ((Object) null).hashCode();
                    throw null;
                }
                // ISO-8859-1 maps each char from 0 to 255 to one byte, giving one entry per char.
                // Java bytes are signed, so chars 128 to 255 become -128 to -1 before shift is
                // added.
                byteValue = byteCodes.getBytes("ISO-8859-1");
            }
            byte[] bytes = (byte[]) byteValue;
            Object charValue;
            if (charCodes != null) {
                int step = roundParity + 121;
                roundCount = step % 128;
                if (step % 2 != 0) {
                    charValue = charCodes.toCharArray();
                    int crash = 4 / 0;
                } else {
                    charValue = charCodes.toCharArray();
                }
            } else {
                charValue = charCodes;
            }
            char[] chars = (char[]) charValue;
            ArrayCursor cursor = new ArrayCursor();
            // The alphabet is decoded into a new array on each call, leaving the static table
            // unchanged.
            char[] table = alphabet;
            Throwable failure;
            failed: {
                if (table != null) {
                    int step = roundParity + 123;
                    roundCount = step % 128;
                    int ignored = step % 2;
                    int length = table.length;
                    char[] decodedTable = new char[length];
                    for (int index = 0; index < length; index++) {
                        char entry = table[index];
                        char decoded;
                        try {
                            Object[] entryArgs = {(int) entry};
                            // Per-entry helper. On a miss, Color.rgb(0,0,0) is 0xFF000000, or
                            // -16777216, so lengthArg is 52; decodeName then throws, so decoding
                            // relies on a cached method.
                            Object method = MethodCache.get(-180220690);
                            if (method == null) {
                                int lengthArg = -16777164 - Color.rgb(0, 0, 0);
                                char keyArg = (char) (Gravity.getAbsoluteGravity(0, 0) + 34442);
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int offsetArg = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)
                                        + 5524;
                                byte nameKey = (byte) (nameMask & 0x6f);
                                byte nameLength = (byte) 0;
                                method = MethodCache.resolve(lengthArg, keyArg, offsetArg, -1476966259, false,
                                        decodeName(nameKey, nameLength, (byte) nameLength), new Class[]{int.class});
                            }
                            decoded = (Character) ((Method) method).invoke(null, entryArgs);
                        } catch (Throwable caught) {
                            failure = caught;
                            break failed;
                        }
                        decodedTable[index] = decoded;
                    }
                    table = decodedTable;
                }
                // delta comes from a helper applied to alphabetOffset and is subtracted from every
                // table char picked below.
                int offsetValue = alphabetOffset;
                int delta;
                try {
                    Object[] offsetArgs = {offsetValue};
                    Object method = MethodCache.get(-1693797315);
                    if (method == null) {
                        int lengthArg = View.combineMeasuredStates(0, 0) + 52;
                        char keyArg = (char) View.resolveSizeAndState(0, 0, 0);
                        int offsetArg = 4191 - TextUtils.indexOf("", '0');
                        byte nameKey = (byte) (nameMask & 0x68);
                        byte nameLength = (byte) 0;
                        method = MethodCache.resolve(lengthArg, keyArg, offsetArg, -910167970, false,
                                decodeName(nameKey, nameLength, (byte) nameLength), new Class[]{int.class});
                    }
                    delta = (Integer) ((Method) method).invoke(null, offsetArgs);
                } catch (Throwable caught) {
                    failure = caught;
                    break failed;
                }
                if (byteInput) {
                    cursor.length = bytes.length;
                    char[] output = new char[cursor.length];
                    cursor.index = 0;
                    while (cursor.index < cursor.length) {
                        int step = roundCount + 9;
                        roundParity = step % 128;
                        int ignored = step % 2;
                        // The codes are read in reverse: for length 3, index 0 takes bytes[2] and
                        // index 2 takes bytes[0]. A byte of 5 with shift 3 reads table[8].
                        output[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + shift]
                                - delta);
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cursor;
                            advanceArgs[0] = cursor;
                            // Nothing else in this loop changes cursor.index, so this helper,
                            // which is given the cursor twice, is what has to advance it.
                            Object method = MethodCache.get(1771590243);
                            if (method == null) {
                                int lengthArg = 52 - ExpandableListView.getPackedPositionGroup(0L);
                                char keyArg = (char) (60693 - ExpandableListView.getPackedPositionType(0L));
                                int offsetArg = Color.green(0) + 5955;
                                byte nameKey = (byte) (nameMask & 0x6b);
                                byte nameLength = (byte) 0;
                                method = MethodCache.resolve(lengthArg, keyArg, offsetArg, 992810496, false,
                                        decodeName(nameKey, nameLength, (byte) nameLength),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, advanceArgs);
                        } catch (Throwable caught) {
                            failure = caught;
                            break failed;
                        }
                    }
                    result[0] = new String(output);
                    return;
                }
                // The char branch subtracts shift from each code, where the byte branch adds it.
                if (charInput) {
                    cursor.length = chars.length;
                    char[] output = new char[cursor.length];
                    cursor.index = 0;
                    int step = roundCount + 103;
                    roundParity = step % 128;
                    if (step % 2 == 0) {
                        int ignored = 4 / 3;
                    }
                    while (cursor.index < cursor.length) {
                        int loopStep = roundParity + 25;
                        roundCount = loopStep % 128;
                        int ignored = loopStep % 2;
                        output[cursor.index] = (char) (table[chars[cursor.length - 1 - cursor.index] - shift]
                                - delta);
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = cursor;
                            advanceArgs[0] = cursor;
                            Object method = MethodCache.get(1771590243);
                            if (method == null) {
                                int lengthArg = TextUtils.indexOf("", '0') + 53;
                                char keyArg = (char) (60693 - (android.os.Process.myPid() >> 22));
                                int offsetArg = View.resolveSizeAndState(0, 0, 0) + 5955;
                                byte nameKey = (byte) (nameMask & 0x6b);
                                byte nameLength = (byte) 0;
                                method = MethodCache.resolve(lengthArg, keyArg, offsetArg, 992810496, false,
                                        decodeName(nameKey, nameLength, (byte) nameLength),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, advanceArgs);
                        } catch (Throwable caught) {
                            failure = caught;
                            break failed;
                        }
                    }
                    result[0] = new String(output);
                    return;
                }
                // The int branch applies the same mapping to intCodes and advances the index
                // itself, with no helper call.
                cursor.length = intCodes.length;
                char[] output = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    int step = roundParity + 41;
                    roundCount = step % 128;
                    int ignored = step % 2;
                    output[cursor.index] = (char) (table[intCodes[cursor.length - 1 - cursor.index] - shift]
                            - delta);
                    cursor.index++;
                }
                result[0] = new String(output);
                return;
            }
            // Same unwrapping as in decodeString: a helper's own exception is thrown in preference
            // to its reflective wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // The other key tuples read the offset.
    private static Object dispatchFallback(Object[] args) {
        return ((DeviceProbe) args[0]).offset;
    }

    // The name tables stay null (hidden, not rebuilt here), so nothing fills them and no name is
    // decoded from them.
    private static void initNameBytes() {
    }

    private static void initNameTable() {
    }

    /**
     * Every call throws, so any helper resolution that passes a decodeName result as its name ends
     * in this IllegalStateException.
     */
    private static String decodeName(byte key, byte length, byte base) {
        throw new IllegalStateException("name table not held");
    }

    /**
     * The cast to T is unchecked and T erases to Throwable, so the original throwable, checked or
     * not, is thrown as is. Callers write throw rethrow(...) so the compiler treats that path as
     * ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
