/*
 * Holds a list of InputDeviceData handed to the constructor and returns it from getValue, and also
 * offers a static check, prepareArgs, that works entirely through reflection. prepareArgs turns
 * encoded data into class, method and field names using two private decoders. decipherBlock is a
 * keyed block routine over packed ints, and xorChars is a char-by-char mixing routine; the inner
 * steps of both call static methods looked up through MethodCache. With those names, prepareArgs
 * queries the Context, walks an array of entries, converts each entry's bytes through a factory
 * and compares values from the parsed object against two objects it built itself. The answer is
 * packed into a four-slot array, and both decoders share static counters, a key table and masks
 * that the static initializer sets once.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Keeps the list for getValue and groups the decoders and the reflective check; every static
 * member below is shared across instances and set in the static block.
 */
public final class ReflectiveLoader extends ValueHolder {
    /**
     * Delta table that decodeText reads from position offset * 4 + 4 onward; initStatics fills it
     * before any other static is assigned.
     */
    private static byte[] cipherBytes = null;
    private static int seedValue = 0;
    /**
     * Running counters that decipherBlock and xorChars rewrite as (other + constant) % 128. They
     * start at 0 and 1 and only positive constants are added, so they stay in 0..127. They choose
     * between code branches and are never used as data in the decoded text.
     */
    private static int decodeCounter;
    private static int decodeParity;
    /**
     * Counter pair for getValue and currentPages, kept in 0..127 in the same way as the decode
     * counters.
     */
    private static int pageCounter;
    private static int pageParity;
    /**
     * Source of round keys for decipherBlock; each entry passes through a reflected int-to-int
     * method before use. A block reads keys 0 to 17, so the table needs at least 18 entries for
     * any block to be decoded.
     */
    private static int[] keyTable;
    /**
     * Fixed masks that xorChars XORs with one shared 64-bit constant. The combined value is cast
     * to char, so only the low 16 bits of each combination reach the output.
     */
    private static long maskLong;
    private static int maskInt;
    private static char maskChar;
    /**
     * List given to the constructor and returned as is by currentPages.
     */
    private final List<InputDeviceData> pages;

    static {
        // Runs first, so cipherBytes and seedValue exist before the counters, key table and masks
        // below are assigned.
        initStatics();
        decodeCounter = 0;
        decodeParity = 1;
        pageCounter = 0;
        pageParity = 1;
        keyTable = new int[]{};
        maskLong = 7426102746147722750L;
        maskInt = 1725286546;
        maskChar = '\uc892';
    }

    /**
     * Satisfies ValueHolder by returning the stored list and also rewrites the shared page
     * counters.
     */
    @Override
    public final Object getValue() {
        int ignored = 2 % 2;
        // Adding 29 and taking % 128 keeps pageParity in 0..127 whenever pageCounter was in that
        // range.
        int step = pageCounter + 29;
        pageParity = step % 128;
        int parity = step % 2;
        // currentPages runs before the parity test, so the list is fetched on every call.
        List<InputDeviceData> list = currentPages();
        if (parity == 0) {
            int trap = 96 / 0;
        }
        return list;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * visible through getValue.
     */
    public ReflectiveLoader(List<InputDeviceData> list) {
        super();
        this.pages = list;
    }

    /**
     * Returns the list held in pages; the surrounding arithmetic only rewrites pageCounter.
     */
    private List<InputDeviceData> currentPages() {
        int ignored = 2 % 2;
        int parity = pageParity;
        int step = parity + 47;
        pageCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        List<InputDeviceData> pages = this.pages;
        // (a ^ b) + ((a & b) << 1) is a plain sum, so mixed is parity + 13; for parity 0 it is 13.
        int mixed = (parity ^ 0xd) + ((parity & 0xd) << 1);
        pageCounter = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 84 / 0;
        }
        return pages;
    }

    // Decrypts pairs of packed ints into a string with a 16-round Feistel cipher keyed by keyTable.
    private static void decipherBlock(int[] input, int length, Object[] out) {
        // Any Throwable, checked or not, is caught at the end and rethrown through sneakyThrow, so
        // callers see the original exception type even though there is no throws clause.
        try {
            int ignored = 2 % 2;
            // The shared state object carries the current index and the two 32-bit halves between
            // this loop and the reflected helper methods, which receive it as an argument.
            AesUtil state = new AesUtil();
            char[] block = new char[4];
            // Each input int yields two chars, so output holds input.length * 2 chars before being
            // cut to length.
            char[] output = new char[input.length * 2];
            int[] keys = keyTable;
            Throwable e;
            l1: {
                // First pass maps each keyTable entry through the reflected method; below, the
                // mapped array is used only for its length.
                if (keys != null) {
                    int step = decodeParity + 7;
                    decodeCounter = step % 128;
                    int parity = step % 2;
                    int count = keys.length;
                    int[] converted = new int[count];
                    for (int index = 0; index < count; index++) {
                        int raw = keys[index];
                        int mapped;
                        try {
                            Object[] args = {raw};
                            // The method is fetched by numeric id and resolved only when the cache
                            // returns null. resolve receives three small numbers, an id, a flag, a
                            // name and the parameter types, here a single int.
                            Object method = MethodCache.get(1299132072);
                            if (method == null) {
                                // With zero inputs, PointF.length(0, 0) is 0 and
                                // convertQuartSecToDecDegrees(0) is 0, so both sign terms are 0:
                                // seed becomes 40761 and limit 6421.
                                int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 52;
                                float distance = PointF.length(0.0F, 0.0F);
                                char seed = (char) ((distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 40761);
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int limit = (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 6421;
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                // The name comes from decodeText with a count of zero, which
                                // builds a one-character string from its base argument without
                                // reading cipherBytes.
                                method = MethodCache.resolve(offset, seed, limit, 534407883, false,
                                        decodeText(zero, zeroCopy, (byte) (zeroCopy | 0x36)), new Class[]{int.class});
                            }
                            // The null receiver means the resolved method is static; its Integer
                            // result is unboxed into the mapped key.
                            mapped = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Leaving l1 skips all decoding and goes straight to the
                            // cause-unwrapping code after the labelled block.
                            e = thrown;
                            break l1;
                        }
                        converted[index] = mapped;
                    }
                    keys = converted;
                }
                // The key count decides how many entries are copied into roundKeys. Both passes
                // map the same keyTable, so the two lengths match.
                int count = keys.length;
                int[] roundKeys = new int[count];
                int[] source = keyTable;
                // Second pass repeats the mapping on keyTable; this copy, not the first one,
                // supplies the actual round keys.
                if (source != null) {
                    int sourceCount = source.length;
                    int[] converted = new int[sourceCount];
                    for (int index = 0; index < sourceCount; index++) {
                        int raw = source[index];
                        int mapped;
                        try {
                            Object[] args = {raw};
                            Object method = MethodCache.get(1299132072);
                            if (method == null) {
                                int offset = 52 - TextUtils.indexOf("", "", 0, 0);
                                char seed = (char) (TextUtils.lastIndexOf("", '0') + 40762);
                                int limit = 6420 - TextUtils.indexOf("", '0', 0, 0);
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                method = MethodCache.resolve(offset, seed, limit, 534407883, false,
                                        decodeText(zero, zeroCopy, (byte) (zeroCopy | 0x36)), new Class[]{int.class});
                            }
                            mapped = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            e = thrown;
                            break l1;
                        }
                        converted[index] = mapped;
                    }
                    int step = decodeParity + 69;
                    decodeCounter = step % 128;
                    int parity = step % 2;
                    source = converted;
                }
                // Copies the mapped keys so that the reversals below act on a private array and
                // never touch keyTable.
                System.arraycopy(source, 0, roundKeys, 0, count);
                // Blocks start at index 0. Nothing in the block loop increments index, so progress
                // depends on the reflected call made after each block.
                state.index = 0;
                l2: while (true) {
                    if (state.index < input.length) {
                        int step = decodeCounter + 85;
                        decodeParity = step % 128;
                        int parity = step % 2;
                        // Each pair input[i], input[i + 1] is split into four 16-bit chars, high
                        // half first.
                        block[0] = (char) (input[state.index] >> 16);
                        block[1] = (char) input[state.index];
                        block[2] = (char) (input[state.index + 1] >> 16);
                        block[3] = (char) input[state.index + 1];
                        // Rejoining the chars rebuilds the original ints: 0x12345678 splits into
                        // 0x1234 and 0x5678 and comes back as (0x1234 << 16) + 0x5678 =
                        // 0x12345678.
                        state.left = (block[0] << 16) + block[1];
                        state.right = (block[2] << 16) + block[3];
                        // Reverses the round keys so the rounds use the table from its far end;
                        // the reversal at the end of the block puts them back.
                        AesUtil.reverse(roundKeys);
                        int round = 0;
                        while (round < 16) {
                            int roundStep = decodeCounter + 71;
                            decodeParity = roundStep % 128;
                            if (roundStep % 2 == 0) {
                                state.left ^= roundKeys[round];
                                int feistel = AesUtil.subWord(state.left);
                                int mixed;
                                try {
                                    // Arguments are placed as (state, round value, state, state)
                                    // to match the resolved parameter types Object, int, Object,
                                    // Object.
                                    Object[] args = new Object[4];
                                    args[3] = state;
                                    args[2] = state;
                                    args[1] = feistel;
                                    args[0] = state;
                                    Object method = MethodCache.get(63485357);
                                    if (method == null) {
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        method = MethodCache.resolve(87
                                                - (currentThreadTimeMillis < -1L ? -1
                                                : currentThreadTimeMillis == -1L ? 0 : 1),
                                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 250,
                                                1367208398, false, "",
                                                new Class[]{Object.class, int.class, Object.class, Object.class});
                                    }
                                    mixed = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    e = thrown;
                                    break l2;
                                }
                                state.left = state.right;
                                state.right = mixed;
                                round += 124;
                                continue;
                            }
                            // A round XORs the left half with its key and passes it through
                            // AesUtil.subWord. The result then goes through a reflected mixing
                            // method that also sees the state.
                            state.left ^= roundKeys[round];
                            int feistel = AesUtil.subWord(state.left);
                            int mixed;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = feistel;
                                args[0] = state;
                                Object method = MethodCache.get(63485357);
                                if (method == null) {
                                    int offset = 86 - TextUtils.getCapsMode("", 0, 0);
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    method = MethodCache.resolve(offset,
                                            (char) (1
                                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                            KeyEvent.normalizeMetaState(0) + 250, 1367208398, false, "",
                                            new Class[]{Object.class, int.class, Object.class, Object.class});
                                }
                                mixed = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                e = thrown;
                                break l2;
                            }
                            // The old right half becomes the new left half, and the round output
                            // becomes the new right half.
                            state.left = state.right;
                            state.right = mixed;
                            round++;
                        }
                        // The final swap cancels the swap made by the last round; keys 16 and 17
                        // are then XORed into right and left.
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                        state.right ^= roundKeys[16];
                        state.left ^= roundKeys[17];
                        int leftHalf = state.left;
                        int rightHalf = state.right;
                        // Unsigned shifts split each 32-bit half back into two chars without sign
                        // extension, so 0xFFFF0001 gives 0xFFFF and 0x0001.
                        block[0] = (char) (state.left >>> 16);
                        block[1] = (char) state.left;
                        block[2] = (char) (state.right >>> 16);
                        block[3] = (char) state.right;
                        // The second reversal restores the key order, so every block starts from
                        // the same orientation.
                        AesUtil.reverse(roundKeys);
                        // The block at index i fills output[2i] through output[2i + 3].
                        output[state.index * 2] = block[0];
                        output[state.index * 2 + 1] = block[1];
                        output[state.index * 2 + 2] = block[2];
                        output[state.index * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // Called after every block with the state in both slots. Nothing else
                            // here moves state.index, so the loop advances only through the change
                            // this call makes.
                            Object method = MethodCache.get(743063861);
                            if (method == null) {
                                int offset = 51 - android.os.Process.getGidForName("");
                                char seed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                                int limit = Color.red(0) + 3579;
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                method = MethodCache.resolve(offset, seed, limit, 2130642262, false,
                                        decodeText(zero, zeroCopy, (byte) zeroCopy), new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            e = thrown;
                            break;
                        }
                    }
                    // Keeps only the first length chars, so length must not exceed twice the input
                    // length; the string is handed back through out[0].
                    out[0] = new String(output, 0, length);
                    return;
                }
            }
            // Reflection wraps failures from the called method, so the underlying cause is
            // rethrown when there is one, and the wrapper itself otherwise.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    // Decodes a string by mixing its chars with two key strings and the static masks.
    private static void xorChars(int shift, String secondaryKey, String primaryKey, char mask, String input,
            Object[] out) {
        // Uses the same error handling as decipherBlock: failures are unwrapped and rethrown
        // through sneakyThrow.
        try {
            int ignored = 2 % 2;
            Object chars;
            // A null input stays null; a char array is taken from the string only when it is
            // present.
            if (input != null) {
                int step = decodeCounter + 21;
                decodeParity = step % 128;
                int parity = step % 2;
                chars = input.toCharArray();
                int stepAgain = decodeParity + 1;
                decodeCounter = stepAgain % 128;
                int parityAgain = stepAgain % 2;
            } else {
                chars = input;
            }
            char[] data = (char[]) chars;
            Object primary;
            if (primaryKey != null) {
                int step = decodeParity + 47;
                decodeCounter = step % 128;
                if (step % 2 != 0) {
                    primaryKey.toCharArray();
                    ((Object) null).hashCode();
                    throw null;
                }
                primary = primaryKey.toCharArray();
            } else {
                primary = primaryKey;
            }
            char[] primaryChars = (char[]) primary;
            // Null keys are passed on unconverted, and both keys are dereferenced just below.
            char[] secondaryChars = (char[]) (secondaryKey != null ? secondaryKey.toCharArray() : secondaryKey);
            IndexedChar state = new IndexedChar();
            // The loop reads primaryCopy[index % 4] and the setup writes secondaryCopy[2]. So
            // primaryKey needs at least four chars and secondaryKey at least three.
            int primaryLength = primaryChars.length;
            char[] primaryCopy = new char[primaryLength];
            int secondaryLength = secondaryChars.length;
            char[] secondaryCopy = new char[secondaryLength];
            // Both key arrays are rewritten while decoding, so the routine works on copies taken
            // for this call.
            System.arraycopy(primaryChars, 0, primaryCopy, 0, primaryLength);
            System.arraycopy(secondaryChars, 0, secondaryCopy, 0, secondaryLength);
            // mask changes the first primary char and shift changes the third secondary char
            // before any output. Different mask or shift values therefore give different text from
            // the same input.
            primaryCopy[0] ^= mask;
            secondaryCopy[2] += (char) shift;
            int dataLength = data.length;
            char[] decoded = new char[dataLength];
            state.index = 0;
            // Produces one output char per input char, so decoded has the same length as the
            // input.
            while (state.index < dataLength) {
                int step = decodeParity + 111;
                decodeCounter = step % 128;
                int parity = step % 2;
                Throwable e;
                l2: {
                    int secondaryIndex;
                    int primaryIndex;
                    try {
                        Object[] args = {state};
                        // Two reflected calls on the state supply secondaryIndex and primaryIndex
                        // for this position. Their results index both key copies directly.
                        Object method = MethodCache.get(528238139);
                        if (method == null) {
                            method = MethodCache.resolve(86
                                    - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (char) (TextUtils.indexOf("", "", 0, 0) + 55624),
                                    422 - ExpandableListView.getPackedPositionChild(0L), 1305018968, false, "",
                                    new Class[]{Object.class});
                        }
                        secondaryIndex = (Integer) ((Method) method).invoke(null, args);
                        Object[] nextArgs = {state};
                        Object nextMethod = MethodCache.get(-1013236775);
                        if (nextMethod == null) {
                            int offset = (byte) KeyEvent.getModifierMetaStateMask() + 53;
                            char seed = (char) (TextUtils.indexOf("", "", 0) + 55223);
                            int limit = ExpandableListView.getPackedPositionGroup(0L) + 3269;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            nextMethod = MethodCache.resolve(offset, seed, limit, -1859223622, false,
                                    decodeText(zero, zeroCopy, (byte) (zeroCopy | 0x23)), new Class[]{Object.class});
                        }
                        primaryIndex = (Integer) ((Method) nextMethod).invoke(null, nextArgs);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break l2;
                    }
                    // The key char primaryCopy[index % 4] is multiplied by 32718 and fed to the
                    // next call; for index 5 this uses primaryCopy[1].
                    int product = primaryCopy[state.index % 4] * 32718;
                    char secondaryChar = secondaryCopy[secondaryIndex];
                    // The return value is ignored. The code reads state.ch afterward, so this call
                    // affects the output only through the state it is given.
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) secondaryChar;
                        args[1] = product;
                        args[0] = state;
                        Object method = MethodCache.get(-523427508);
                        if (method == null) {
                            method = MethodCache.resolve((ViewConfiguration.getMaximumDrawingCacheSize()
                                    >> 24) + 52, (char) (View.combineMeasuredStates(0, 0) + 42043),
                                    2307 - (byte) KeyEvent.getModifierMetaStateMask(), -1300732625, false, "",
                                    new Class[]{Object.class, int.class, int.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break l2;
                    }
                    int nextProduct = primaryCopy[primaryIndex] * 32718;
                    char nextChar = secondaryCopy[secondaryIndex];
                    char charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) nextChar;
                        args[0] = nextProduct;
                        // Combines the second product with the secondary char and returns a char,
                        // which then replaces secondaryCopy[primaryIndex].
                        Object method = MethodCache.get(1175171274);
                        if (method == null) {
                            int offset = TextUtils.lastIndexOf("", '0', 0) + 53;
                            char seed = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 58885);
                            int limit = ImageFormat.getBitsPerPixel(0) + 6887;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            method = MethodCache.resolve(offset, seed, limit, 348058793, false,
                                    decodeText(zero, zeroCopy, (byte) (zeroCopy | 0x22)), new Class[]{int.class, int.class});
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        e = thrown;
                        break l2;
                    }
                    // Writing back into both key copies makes later chars depend on earlier ones,
                    // so positions cannot be decoded independently.
                    secondaryCopy[primaryIndex] = charValue;
                    primaryCopy[primaryIndex] = state.ch;
                    int position = state.index;
                    char source = data[state.index];
                    // The output char is the updated primary key char XOR the input char XOR the
                    // combined masks. The mask terms are the same at every position.
                    decoded[position] = (char) (int) (primaryCopy[primaryIndex] ^ source ^ (maskLong ^ 0x8dbbab4166d5c892L)
                            ^ (int) (maskInt ^ 0x8dbbab4166d5c892L)
                            ^ (char) (int) (maskChar ^ 0x8dbbab4166d5c892L));
                    // state.index advances only here, after all four calls for this position have
                    // succeeded.
                    state.index++;
                    continue;
                }
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The decoded chars are handed back through out[0].
            out[0] = new String(decoded);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    /**
     * Returns a four-slot array in every exit. Slot 0 holds int[]{value}, slot 1 is null, slot 2
     * is an int[] holding value or value ^ 1, and slot 3 is an int[] holding a hash that involves
     * seed. Slot 2 gets value ^ 1 only when a parsed entry matches an expected object. A null
     * context, no match or any failure leaves value in slot 2.
     */
    public static Object[] prepareArgs(Context context, int value, int seed) {
        // Without a context no lookup is attempted, and the result is built at once with slot 2
        // equal to value.
        if (context == null) {
            Object[] result = new Object[4];
            int[] first = (int[]) (result[0] = new int[1]);
            int[] second = (int[]) (result[2] = new int[1]);
            result[3] = new int[1];
            ((int[]) first)[0] = value;
            ((int[]) second)[0] = value;
            result[1] = null;
            int mix2 = (int) SystemClock.elapsedRealtime();
            // Mixes the uptime from elapsedRealtime with fixed constants, so the result changes
            // from call to call.
            int mix3 = 1509188576 + (~(mix2 | 0x50767190) | 0xde88b422) * -465 + (0x50767190 | ~(0xde88b422 | mix2)) * 930
                    + (mix2 | 0xdefef5b2) * 465;
            int opaque = CounterHolder.nextSeed();
            // The double negation cancels, so mix4 is mix3 * -67.
            int mix4 = -(-(mix3 * -67));
            int mix5 = ~mix3;
            int mix6 = mix5 | 0xffffffff ^ mix5;
            int mix7 = ~opaque;
            int mix8 = ~(mix6 & mix7 | mix6 ^ mix7);
            int mix9 = ~mix3;
            int mix10 = mix8 & mix9 | mix8 ^ mix9;
            int mix11 = ~(mix3 ^ opaque | mix3 & opaque);
            int mix12 = -(-((mix10 & mix11 | mix10 ^ mix11) * -68));
            int mix13 = ~opaque;
            int mix14 = ~mix3;
            int mix15 = ~(mix13 & mix14 | mix14 ^ mix13);
            // seed enters here; the sum uses the identity a - ~b - 1 = a + b in places.
            int mix16 = seed + ((mix4 ^ mix12) + ((mix4 & mix12) << 1) - ~-(-(~(0xffffffff ^ mix3 | mix3) * -68)) - 1
                    + (mix15 | 0xffffffff ^ mix15) * 68);
            // Applies three shift-and-XOR steps (x ^= x << 13, x ^= x >>> 17, x ^= x << 5),
            // written in AND/OR form, as in the xorshift32 generator. The same finishing steps
            // appear in the other two exits.
            int mix17 = mix16 << 13;
            int mix18 = ~mix16 & mix17 | ~mix17 & mix16;
            int mix19 = mix18 ^ mix18 >>> 17;
            int mix20 = mix19 << 5;
            ((int[]) result[3])[0] = (mix19 | mix20) & ~(mix19 & mix20);
            return result;
        }
        // Every failure inside l1 ends the search and falls through to the fallback result built
        // after the block.
        l1: {
            Object[] expected;
            String firstArgument;
            Throwable e;
            try {
                int[] encoded = {};
                int red = Color.red(0);
                int opaque = CounterHolder.nextSeed();
                // These expressions rely on identities such as (a ^ b) + ((a & b) << 1) = a + b,
                // (a & b) + (a | b) = a + b and ((a | b) << 1) - (a ^ b) = a + b. Their result is
                // the length passed to decipherBlock.
                int mix2 = red * 765 - 58026;
                int mix3 = ~opaque;
                int mix4 = mix3 & red | mix3 ^ red;
                int mix5 = (~mix4 | 0x26) * 764;
                int mix6 = (mix2 & mix5) + (mix2 | mix5);
                int mix7 = ~red;
                int mix8 = ~(mix7 & 0x26 | mix7 ^ 0x26);
                int mix9 = ~opaque;
                int mix10 = ~(mix9 & 0x26 | mix9 ^ 0x26);
                int mix11 = (mix10 & mix8 | mix8 ^ mix10) * -1528;
                int mix12 = ~(0xffffffd9 ^ red | red & ~0x26);
                int mix13 = mix12 & mix8 | mix8 ^ mix12;
                int mix14 = ~mix4;
                Object[] className = new Object[1];
                decipherBlock(encoded, (mix6 ^ mix11) + ((mix6 & mix11) << 1) - ~-(-((mix13 & mix14 | mix13 ^ mix14) * 764)) - 1, className);
                // The decoded class becomes the component type of a two-slot array. Both stored
                // values must be instances of it, or storing them throws ArrayStoreException.
                expected = (Object[]) Array.newInstance(Class.forName((String) className[0]), 2);
                int[] encodedArgument = {};
                int mode = View.MeasureSpec.getMode(0);
                Object[] argumentText = new Object[1];
                // mode is MeasureSpec.getMode(0), which is 0, so (0 ^ 0x1f) + ((0 & 0x1f) << 1) =
                // 31 chars are kept.
                decipherBlock(encodedArgument, (mode ^ 0x1f) + ((mode & 0x1f) << 1), argumentText);
                firstArgument = (String) argumentText[0];
            } catch (Throwable thrown) {
                e = thrown;
                break l1;
            }
            Object firstValue;
            try {
                Object[] args = {firstArgument};
                int[] encoded = {};
                // Color.argb(0, 0, 0, 0) is 0, so 38 chars of the class name are kept.
                int mix2 = Color.argb(0, 0, 0, 0) + 38;
                Object[] className = new Object[1];
                decipherBlock(encoded, mix2, className);
                // The decoded class must declare a constructor taking one String, and newInstance
                // passes the decoded text as that argument.
                firstValue = Class.forName((String) className[0]).getDeclaredConstructor(String.class).newInstance(args);
            } catch (Throwable thrown) {
                // Constructor failures arrive wrapped, so the cause is unwrapped here before
                // leaving l1 for the fallback.
                try {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                } catch (Throwable nested) {
                    e = nested;
                    break l1;
                }
            }
            try {
                expected[0] = firstValue;
                int mix2 = -TextUtils.indexOf("", '0', 0);
                int mix3 = mix2 * 615;
                // ((a | b) << 1) - (a ^ b) equals a + b, so mix4 is mix3 + 0x5b6267d9; value takes
                // part from mix8 onward.
                int mix4 = ((mix3 | 0x5b6267d9) << 1) - (mix3 ^ 0x5b6267d9);
                int mix5 = ~mix2;
                int mix6 = mix5 ^ 0xc3b6c19b | mix5 & 0xc3b6c19b;
                int mix7 = ~mix6;
                int mix8 = value ^ mix7 | mix7 & value;
                int mix9 = ~(0x3c493e64 ^ mix2 | 0x3c493e64 & mix2);
                int mix10 = (mix8 ^ mix9 | mix9 & mix8) * 614;
                int mix11 = (mix4 & mix10) + (mix10 | mix4);
                int mix12 = ~value;
                int mix13 = -(-((~mix6 | ~(mix5 ^ mix12 | mix5 & mix12) | ~(mix12 ^ 0xc3b6c19b | mix12 & 0xc3b6c19b)) * -1228));
                int mix14 = 0x3c493e64 | mix5;
                int mix15 = ~value;
                int mix16 = ~(mix14 & mix15 | mix14 ^ mix15);
                int mix17 = mix2 | mix15;
                int mix18 = ~(mix17 & 0xc3b6c19b | mix17 ^ 0xc3b6c19b);
                int mix19 = ((mix11 | mix13) << 1) - (mix13 ^ mix11) + (mix16 & mix18 | mix16 ^ mix18) * 614;
                int mix20 = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                int opaque = CounterHolder.nextSeed();
                int mix21 = mix20 * -317 - -5037648;
                int mix22 = ~mix20;
                int mix23 = mix22 ^ 0xffffc24f | mix22 & ~0x3db0;
                int mix24 = ~opaque;
                int mix25 = -(-((~(mix23 & opaque | mix23 ^ opaque) | ~(mix24 ^ mix20 | mix24 & mix20 | 0x3db0)) * -318));
                int mix26 = ((mix21 | mix25) << 1) - (mix25 ^ mix21);
                int mix27 = ~(0xffffc24f ^ mix20 | ~0x3db0 & mix20);
                int mix28 = ~(mix20 | opaque);
                int mix29 = (mix27 ^ mix28 | mix27 & mix28) * -318;
                int mix30 = (mix26 ^ mix29) + ((mix29 & mix26) << 1);
                int mix31 = ~mix20;
                int mix32 = ~(mix31 & opaque | mix31 ^ opaque);
                int mix33 = (mix32 & ~0x3db0 | 0xffffc24f ^ mix32) * 318;
                Object[] argumentText = new Object[1];
                // The shift argument carries value through mix19, so the decoded second argument
                // depends on value as well as on the fixed inputs.
                xorChars(mix19, "", "", (char) ((mix30 & mix33) + (mix33 | mix30)),
                        "",
                        argumentText);
                String secondArgument = (String) argumentText[0];
                Object secondValue;
                try {
                    Object[] args = {secondArgument};
                    int[] encoded = {};
                    float minVolume = AudioTrack.getMinVolume();
                    int mix34 = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    int mix35 = mix34 * 302 + 22914;
                    int mix36 = ~mix34;
                    int mix37 = ~(mix36 ^ mix12 | mix36 & mix12);
                    int mix38 = -(-((mix37 ^ 0x26 | mix37 & 0x26) * -602));
                    int mix39 = (mix35 & mix38) + (mix38 | mix35);
                    int mix40 = ~(mix36 ^ 0xffffffd9 | mix36 & ~0x26);
                    int mix41 = ~mix34;
                    int mix42 = ~(mix41 & value | mix41 ^ value);
                    int mix43 = mix40 & mix42 | mix40 ^ mix42;
                    int mix44 = mix34 & mix12 | mix12 ^ mix34;
                    int mix45 = ~(mix44 & 0x26 | mix44 ^ 0x26);
                    int mix46 = -(-((mix45 & mix43 | mix43 ^ mix45) * -301));
                    int mix47 = ((mix39 | mix46) << 1) - (mix39 ^ mix46);
                    int mix48 = -(-(~(mix15 ^ 0x26 | mix15 & 0x26) * 301));
                    Object[] className = new Object[1];
                    decipherBlock(encoded, (mix47 ^ mix48) + ((mix48 & mix47) << 1), className);
                    secondValue = Class.forName((String) className[0]).getDeclaredConstructor(String.class).newInstance(args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // Both expected slots are filled before any entry is examined.
                expected[1] = secondValue;
                Object contextResult;
                try {
                    // Finds a no-argument method by decoded class and name and calls it on the
                    // context. Its result is the receiver for the two-argument lookup below.
                    int mix34 = ViewConfiguration.getTapTimeout() >> 16;
                    int opaqueNext = CounterHolder.nextSeed();
                    int mix35 = mix34 * 628 - 1608168784;
                    int mix36 = opaqueNext ^ 0xa692cf9c | opaqueNext & 0xa692cf9c;
                    int mix37 = ~mix34;
                    int mix38 = (mix36 ^ mix37 | mix36 & mix37) * -627;
                    int mix39 = (mix35 ^ mix38) + ((mix35 & mix38) << 1);
                    int mix40 = ~(0x596d3063 & opaqueNext | 0x596d3063 ^ opaqueNext);
                    int mix41 = (mix40 & mix34 | mix34 ^ mix40) * -627;
                    int mix42 = ~opaqueNext;
                    int mix43 = ~(mix42 & 0xa692cf9c | mix42 ^ 0xa692cf9c);
                    int mix44 = ~(mix34 & opaqueNext | mix34 ^ opaqueNext);
                    // Color.red(0) is 0, so the mask char is zero and leaves the first primary key
                    // char unchanged.
                    char keyChar = (char) Color.red(0);
                    Object[] className = new Object[1];
                    xorChars(((mix39 | mix41) << 1) - (mix41 ^ mix39) + (mix44 & mix43 | mix43 ^ mix44) * 627, "",
                            "", keyChar,
                            "",
                            className);
                    Class<?> ownerClass = Class.forName((String) className[0]);
                    int[] encoded = {};
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // ~-x equals x - 1, so the length is 18 minus the sign of elapsedRealtime.
                    // With uptime above zero the sign is 1, so 17 chars are kept.
                    int mix45 = 17 - ~-(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    Object[] methodName = new Object[1];
                    decipherBlock(encoded, mix45, methodName);
                    contextResult = ownerClass.getMethod((String) methodName[0], null).invoke(context, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                Object contextArgument;
                try {
                    // A second no-argument call on the context supplies the first argument of that
                    // lookup.
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int mix34 = -1500328037 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // complexToFloat(0) is 0.0, so the mask char here is 0 as well.
                    char keyChar = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    Object[] className = new Object[1];
                    xorChars(mix34, "", "", keyChar,
                            "",
                            className);
                    Class<?> ownerClass = Class.forName((String) className[0]);
                    int mix35 = ViewConfiguration.getTapTimeout() >> 16;
                    int mix36 = -TextUtils.indexOf("", "");
                    Object[] methodName = new Object[1];
                    xorChars(mix35, "", "",
                            (char) ((mix36 ^ 0x60cf) + ((mix36 & 0x60cf) << 1)),
                            "", methodName);
                    contextArgument = ownerClass.getMethod((String) methodName[0], null).invoke(context, null);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                Object lookupResult;
                try {
                    Object[] args = new Object[2];
                    // The lookup receives the value from the second context call together with the
                    // fixed int 64.
                    args[1] = 64;
                    args[0] = contextArgument;
                    int mix34 = -(android.os.Process.myPid() >> 22);
                    char keyChar = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                    Object[] className = new Object[1];
                    xorChars((mix34 & 0x3a843996) + (mix34 | 0x3a843996), "", "",
                            keyChar,
                            "",
                            className);
                    Class<?> ownerClass = Class.forName((String) className[0]);
                    int[] encoded = {};
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int mix35 = -(-(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    Object[] methodName = new Object[1];
                    // complexToFloat(0) is 0, so mix35 is 0 and ((0 | 0xe) << 1) - (0 ^ 0xe) = 14
                    // chars are kept.
                    decipherBlock(encoded, ((mix35 | 0xe) << 1) - (mix35 ^ 0xe), methodName);
                    lookupResult = ownerClass.getMethod((String) methodName[0], String.class, int.class).invoke(contextResult, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int[] encoded = {};
                int mix34 = -(-Color.rgb(0, 0, 0));
                Object[] resultClassName = new Object[1];
                // Color.rgb(0, 0, 0) is 0xFF000000. Adding 0x0100001E overflows to 0x1E, so 30
                // chars of the class name are kept.
                decipherBlock(encoded, (mix34 ^ 0x100001e) + ((mix34 & 0x100001e) << 1), resultClassName);
                Class<?> resultClass = Class.forName((String) resultClassName[0]);
                int mix35 = android.os.Process.myTid() >> 22;
                int mix36 = -Color.rgb(0, 0, 0);
                int opaqueNext = CounterHolder.nextSeed();
                int mix37 = mix36 * 477;
                int mix38 = (mix37 & 0xdb000000) + (mix37 | 0xdb000000);
                int mix39 = ~(~mix36 | 0xff000000);
                int mix40 = 0xffffff ^ mix36 | 0xffffff & mix36;
                int mix41 = ~(mix40 ^ opaqueNext | mix40 & opaqueNext);
                int mix42 = (mix39 ^ mix41 | mix39 & mix41) * -476;
                int mix43 = (mix38 & mix42) + (mix42 | mix38) + ~(0xffffff & mix36 | 0xffffff ^ mix36 | opaqueNext) * 952;
                int mix44 = ~opaqueNext;
                int mix45 = -(-(~(mix36 | (mix44 & 0xffffff | 0xffffff ^ mix44)) * 476));
                Object[] fieldName = new Object[1];
                xorChars(mix35, "", "", (char) (((mix43 | mix45) << 1) - (mix45 ^ mix43)),
                        "", fieldName);
                // Reads a public array field from the lookup result and checks its elements in
                // order. An empty array ends the loop at once and leads to the fallback.
                for (Object entry : (Object[]) resultClass.getField((String) fieldName[0]).get(lookupResult)) {
                    // The factory argument, factory class and factory method name are decoded
                    // again for every entry.
                    int mix46 = -1440472184 - ~-(ViewConfiguration.getJumpTapTimeout() >> 16);
                    char entryKey = (char) (TextUtils.indexOf("", '0') + 60433);
                    Object[] factoryArgumentText = new Object[1];
                    xorChars(mix46, "", "", entryKey, "",
                            factoryArgumentText);
                    String factoryArgument = (String) factoryArgumentText[0];
                    Object factory;
                    try {
                        Object[] args = {factoryArgument};
                        int[] encodedClass = {};
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int mix47 = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
                        int mix48 = mix47 * 758;
                        int mix49 = (mix48 & ~0x6a4f) + (mix48 | 0xffff95b0);
                        int mix50 = (mix47 ^ mix12 | mix47 & mix12) * -757;
                        int mix51 = ((mix49 | mix50) << 1) - (mix49 ^ mix50);
                        int mix52 = ~0x24 & mix47 | 0xffffffdb ^ mix47;
                        int mix53 = -(-(~(mix52 & value | mix52 ^ value) * 1514));
                        int mix54 = ((mix51 | mix53) << 1) - (mix51 ^ mix53);
                        int mix55 = ~(~mix47 | 0xffffffdb);
                        int mix56 = ~(0xffffffdb ^ mix12 | ~0x24 & mix12);
                        int mix57 = mix55 ^ mix56 | mix55 & mix56;
                        int mix58 = mix47 | 0x24;
                        int mix59 = ~(mix58 & value | mix58 ^ value);
                        int mix60 = (mix57 & mix59 | mix57 ^ mix59) * 757;
                        Object[] factoryClassName = new Object[1];
                        decipherBlock(encodedClass, (mix54 & mix60) + (mix60 | mix54), factoryClassName);
                        Class<?> factoryClass = Class.forName((String) factoryClassName[0]);
                        int mix61 = TextUtils.indexOf("", "") - 1289299066;
                        int threadPriority = android.os.Process.getThreadPriority(0);
                        int mix62 = ~threadPriority;
                        int mix63 = ~(0xffffffeb ^ mix62 | mix62 & ~0x14);
                        int mix64 = ~threadPriority;
                        int mix65 = ~(mix64 | mix12);
                        int mix66 = -3340 + threadPriority * -167 + (mix63 ^ mix65 | mix65 & mix63) * 168;
                        int mix67 = -(-(~(0xffffffeb ^ mix64 | ~0x14 & mix64 | value) * 168));
                        Object[] factoryMethodName = new Object[1];
                        xorChars(mix61, "", "",
                                (char) (((mix66 | mix67) << 1) - (mix67 ^ mix66) + (~(0xffffffeb ^ mix15 | ~0x14 & mix15)
                                | ~(threadPriority | 0xffffffeb) | ~(mix64 ^ 0x14 | mix64 & 0x14 | value)) * 168 >> 6),
                                "", factoryMethodName);
                        // The null receiver means the factory is produced by a static method
                        // taking one String.
                        factory = factoryClass.getMethod((String) factoryMethodName[0], String.class).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    byte[] bytes;
                    try {
                        // Obtains the entry's bytes from a no-argument method on the entry.
                        int mix47 = ViewConfiguration.getJumpTapTimeout() >> 16;
                        int mix48 = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        Object[] entryClassName = new Object[1];
                        xorChars(mix47, "", "",
                                (char) ((mix48 ^ 0xeec7) + ((mix48 & 0xeec7) << 1)),
                                "",
                                entryClassName);
                        Class<?> entryClass = Class.forName((String) entryClassName[0]);
                        int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                        int mix49 = packedPositionChild * 46;
                        int mix50 = ~(0x218f1230 ^ mix15 | 0x218f1230 & mix15);
                        int mix51 = ((mix49 | 0xf84abb32) << 1) - (mix49 ^ 0xf84abb32)
                                - ~-(-((packedPositionChild ^ mix50 | mix50 & packedPositionChild) * -90)) - 1;
                        int mix52 = (~(packedPositionChild | 0xde70edcf) | ~(0x218f1230 ^ value | 0x218f1230 & value)) * -45;
                        int mix53 = ~(~packedPositionChild | value);
                        int mix54 = 0x218f1230 & mix53 | 0x218f1230 ^ mix53;
                        int mix55 = ~(packedPositionChild & mix12 | mix12 ^ packedPositionChild);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int mix56 = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        Object[] entryMethodName = new Object[1];
                        xorChars((mix51 & mix52) + (mix52 | mix51) - ~((mix55 & mix54 | mix54 ^ mix55) * 45) - 1, "",
                                "", (char) (((mix56 | 1) << 1) - (mix56 ^ 1)),
                                "", entryMethodName);
                        // The returned object is cast to byte[], so the method must return a byte
                        // array.
                        bytes = (byte[]) entryClass.getMethod((String) entryMethodName[0], null).invoke(entry, null);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // Wraps the byte array in a stream so the factory method, which takes an
                    // InputStream, can read it.
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    Object parsed;
                    try {
                        Object[] args = {stream};
                        int[] encodedClass = {};
                        int mix47 = ViewConfiguration.getEdgeSlop() >> 16;
                        int opaqueInner = CounterHolder.nextSeed();
                        int mix48 = mix47 * -523;
                        int mix49 = ~mix47;
                        int mix50 = ~(mix49 ^ 0x25 | mix49 & 0x25);
                        int mix51 = ~(0xffffffda ^ mix47 | ~0x25 & mix47);
                        int mix52 = mix50 ^ mix51 | mix51 & mix50;
                        int mix53 = ~(0xffffffda ^ opaqueInner | ~0x25 & opaqueInner);
                        int mix54 = ((mix48 | 0x2603) << 1) - (mix48 ^ 0x2603) - ~-(-((mix52 ^ mix53 | mix52 & mix53) * 262)) - 1
                                - ~(~(0xffffffda | mix47) * -786) - 1;
                        int mix55 = ~opaqueInner;
                        int mix56 = ~(~0x25 & mix55 | 0xffffffda ^ mix55);
                        int mix57 = ~(mix49 | 0x25);
                        int mix58 = mix56 & mix57 | mix56 ^ mix57;
                        int mix59 = ~(0xffffffda ^ mix47 | ~0x25 & mix47);
                        int mix60 = (mix58 & mix59 | mix58 ^ mix59) * 262;
                        Object[] factoryClassName = new Object[1];
                        decipherBlock(encodedClass, ((mix54 | mix60) << 1) - (mix60 ^ mix54), factoryClassName);
                        Class<?> factoryClass = Class.forName((String) factoryClassName[0]);
                        int[] encodedMethod = {};
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int mix61 = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        Object[] parseMethodName = new Object[1];
                        // The length is mix61 + 18, where mix61 is the negated sign of
                        // getPackedPositionForChild(0, 0).
                        decipherBlock(encodedMethod, ((mix61 | 0x12) << 1) - (mix61 ^ 0x12), parseMethodName);
                        parsed = factoryClass.getMethod((String) parseMethodName[0], InputStream.class).invoke(factory, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    int expectedCount = expected.length;
                    // Each parsed entry is compared against both expected objects; the fixed bound
                    // 2 matches the array size created earlier.
                    for (int slot = 0; slot < 2; slot++) {
                        Object expectedValue = expected[slot];
                        Object actualValue;
                        try {
                            int axisFromString = MotionEvent.axisFromString("");
                            int opaqueInner = CounterHolder.nextSeed();
                            int mix48 = axisFromString * 960;
                            int mix49 = (mix48 & ~0x77c) + (mix48 | 0xfffff883);
                            int mix50 = ~opaqueInner;
                            int mix51 = (~(mix50 & ~1 | 0xfffffffe ^ mix50)
                                    | ~(axisFromString ^ opaqueInner | axisFromString & opaqueInner)) * 959;
                            int mix52 = (mix49 ^ mix51) + ((mix51 & mix49) << 1);
                            int mix53 = (mix52 ^ 0x77e) + ((mix52 & 0x77e) << 1);
                            int mix54 = ~(0xfffffffe ^ opaqueInner | ~1 & opaqueInner);
                            int mix55 = ~opaqueInner;
                            int mix56 = ~(axisFromString & mix55 | mix55 ^ axisFromString);
                            int mix57 = (mix56 & mix54 | mix54 ^ mix56) * 959;
                            char keyChar = (char) (ViewConfiguration.getTapTimeout() >> 16);
                            Object[] parsedClassName = new Object[1];
                            xorChars((mix53 & mix57) + (mix57 | mix53), "", "", keyChar,
                                    "",
                                    parsedClassName);
                            Class<?> parsedClass = Class.forName((String) parsedClassName[0]);
                            int[] encodedMethod = {};
                            int mix58 = -View.combineMeasuredStates(0, 0);
                            int mix59 = mix58 * -103;
                            int mix60 = (mix59 & ~0x940) + (mix59 | 0xfffff6bf);
                            int mix61 = ~(~mix58 | 0xffffffe8);
                            int mix62 = ~(0xffffffe8 ^ value | ~0x17 & value);
                            int mix63 = (mix61 ^ mix62 | mix61 & mix62) * 104;
                            int mix64 = (mix60 ^ mix63) + ((mix63 & mix60) << 1);
                            int mix65 = -(-(~(mix15 | mix58 | 0x17) * -104));
                            int mix66 = ((mix64 | mix65) << 1) - (mix65 ^ mix64);
                            int mix67 = -(-((mix58 | value) * 104));
                            Object[] parsedMethodName = new Object[1];
                            decipherBlock(encodedMethod, ((mix66 | mix67) << 1) - (mix66 ^ mix67), parsedMethodName);
                            // A no-argument method on the parsed object gives the value compared
                            // with expected[slot].
                            actualValue = parsedClass.getMethod((String) parsedMethodName[0], null).invoke(parsed, null);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // The expected object's equals decides the match, so a null actualValue
                        // just fails the comparison.
                        if (expectedValue.equals(actualValue)) {
                            Object[] result = new Object[4];
                            int[] first = (int[]) (result[0] = new int[1]);
                            int[] second = (int[]) (result[2] = new int[1]);
                            result[3] = new int[1];
                            ((int[]) first)[0] = value;
                            ((int[]) second)[0] = ~(value & 1) & (value | 1);
                            result[1] = null;
                            int myTid = android.os.Process.myTid();
                            int mix48 = ~myTid;
                            // The thread id, two CounterHolder.nextSeed() values and seed are
                            // mixed here before the same shift-and-XOR finish.
                            int mix49 = -1646568222 + (~(0xe9eeccfe | mix48) | 0xa4237593) * -865
                                    + ~(myTid | 0x16113301) * 865 + (~(0xa4237593 | mix48) | ~(mix48 | 0x16113301)) * 865;
                            int opaqueInner = CounterHolder.nextSeed();
                            int mix50 = -(-(mix49 * -139));
                            int mix51 = (0x8d0 ^ mix50) + ((mix50 & 0x8d0) << 1);
                            int mix52 = ~(0xffffffef ^ mix49 | ~0x10 & mix49);
                            int mix53 = ~(~0x10 & opaqueInner | 0xffffffef ^ opaqueInner);
                            int mix54 = -(-((mix53 & mix52 | mix52 ^ mix53) * -280));
                            int mix55 = ~(0xffffffef | opaqueInner);
                            int mix56 = ~mix49;
                            int mix57 = ~(mix56 | opaqueInner);
                            int mix58 = (mix51 ^ mix54) + ((mix54 & mix51) << 1) + (mix55 & mix57 | mix55 ^ mix57) * 140;
                            int mix59 = ~opaqueInner;
                            int mix60 = ~0x10 & mix59 | 0xffffffef ^ mix59;
                            int mix61 = -(-((~(mix59 & mix56 | mix56 ^ mix59 | 0x10)
                                    | (~(mix60 & mix49 | mix60 ^ mix49) | ~(~mix49 | 0xffffffef | opaqueInner))) * 140));
                            int mix62 = (mix58 ^ mix61) + ((mix61 & mix58) << 1);
                            int opaqueLast = CounterHolder.nextSeed();
                            int mix63 = ~mix62;
                            int mix64 = ~seed;
                            int mix65 = mix62 * -575 + seed * -575
                                    + (~(mix63 ^ mix64 | mix63 & mix64) | ~(mix64 ^ opaqueLast | mix64 & opaqueLast)) * 576;
                            int mix66 = ~(mix63 & seed | mix63 ^ seed);
                            int mix67 = ~opaqueLast;
                            int mix68 = mix67 & mix64 | mix64 ^ mix67;
                            int mix69 = ~(mix68 & mix62 | mix68 ^ mix62);
                            int mix70 = (mix69 & mix66 | mix66 ^ mix69) * 576;
                            int mix71 = ~mix62;
                            int mix72 = ~seed;
                            int mix73 = (mix65 & mix70) + (mix70 | mix65) - ~-(-(~(mix71 & mix72 | mix71 ^ mix72) * 576)) - 1;
                            int mix74 = mix73 << 13;
                            int mix75 = (mix74 | mix73) & ~(mix73 & mix74);
                            int mix76 = mix75 ^ mix75 >>> 17;
                            ((int[]) result[3])[0] = mix76 ^ mix76 << 5;
                            // Returns on the first match, so later slots and entries are not
                            // examined.
                            return result;
                        }
                    }
                }
            } catch (Throwable thrown) {
                e = thrown;
            }
        }
        // Fallback result for no match or any failure, in which slot 2 keeps value unchanged.
        Object[] result = new Object[4];
        int[] first = (int[]) (result[0] = new int[1]);
        int[] second = (int[]) (result[2] = new int[1]);
        result[3] = new int[1];
        ((int[]) first)[0] = value;
        ((int[]) second)[0] = value;
        result[1] = null;
        int mix2 = ~value;
        int mix3 = -1449408630 + (0x6decffff | mix2) * -369 + (~(0xfb7f0010 | mix2) | 0x6d6cbd7e) * -369
                + (~(value | 0x480ffef) | 0x696c0010 | ~(mix2 | 0xff7fbd7e)) * 369;
        // (mix3 << 1) - mix3 is mix3 again under 32-bit wraparound.
        int mix4 = (mix3 << 1) - mix3;
        int opaque = CounterHolder.nextSeed();
        int mix5 = mix4 * -518;
        int mix6 = seed * -518;
        int mix7 = ~mix4;
        int mix8 = ~opaque;
        int mix9 = ~(mix7 | mix8);
        int mix10 = (mix5 ^ mix6) + ((mix5 & mix6) << 1) + (mix9 & seed | seed ^ mix9) * 519;
        int mix11 = mix7 & mix8 | mix7 ^ mix8;
        int mix12 = ~(mix11 & seed | mix11 ^ seed);
        int mix13 = mix4 ^ seed | mix4 & seed;
        int mix14 = ~(mix13 & opaque | mix13 ^ opaque);
        int mix15 = (mix12 & mix14 | mix12 ^ mix14) * -519;
        int mix16 = (mix10 & mix15) + (mix15 | mix10);
        int mix17 = ~(seed & opaque | seed ^ opaque);
        int mix18 = -(-((mix4 & mix17 | mix4 ^ mix17) * 519));
        int mix19 = (mix16 ^ mix18) + ((mix18 & mix16) << 1);
        // Applies the same three shift-and-XOR steps as the other exits, here to a mix of value,
        // seed and a CounterHolder.nextSeed() value.
        int mix20 = mix19 << 13;
        int mix21 = (mix20 | mix19) & ~(mix19 & mix20);
        int mix22 = mix21 >>> 17;
        int mix23 = (mix21 | mix22) & ~(mix21 & mix22);
        int mix24 = mix23 << 5;
        ((int[]) result[3])[0] = (mix23 | mix24) & ~(mix23 & mix24);
        return result;
    }

    /**
     * Rebuilds a byte string from running deltas. The first byte is base + 68, and each following
     * byte adds the next entry of cipherBytes, starting at offset * 4 + 4.
     */
    private static String decodeText(short count, short offset, int base) {
        int current = base + 68;
        int doubled = count * 2;
        byte[] source = cipherBytes;
        int position = offset * 4 + 4;
        // The array holds 1 - 2 * count bytes, so count 0 yields one byte and count -2 yields
        // five; count must be zero or negative.
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index;
        // When cipherBytes is null, the read position moves one step and current adds the old
        // position before the loop starts.
        if (source == null) {
            index = 0;
            int next = position;
            next++;
            current = position + current;
            position = next;
        } else {
            index = 0;
        }
        // Each pass stores the current byte first and stops once index reaches last, so the final
        // byte is stored without reading another delta.
        while (true) {
            bytes[index] = (byte) current;
            if (index == last) {
                // The two-argument String constructor with a high byte of 0 turns each byte into a
                // char in 0..255.
                return new String(bytes, 0);
            }
            index++;
            byte delta = source[position];
            position++;
            current += delta;
        }
    }

    /**
     * Called once from the static block to assign cipherBytes and seedValue.
     */
    static void initStatics() {
        cipherBytes = new byte[]{};
        seedValue = 109;
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that has no throws clause.
     * The declared RuntimeException return type lets callers write throw sneakyThrow(e), although
     * the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
