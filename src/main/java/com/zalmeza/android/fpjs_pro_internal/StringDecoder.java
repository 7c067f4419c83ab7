/*
 * Holds a source string that getValue returns, and decodes hidden strings from a static character
 * table. The static initializer fills encodedChars and keySeed before any method can run.
 * decodeChars walks a span of that table: each character is turned into a long, mixed with its
 * position, keySeed and the caller's key by methods found through MethodCache and invoked by
 * reflection, and the results are narrowed to chars and returned as a String in output[0].
 * getValue, getSource and decodeChars each step static counters modulo 128, and the parity of a
 * step picks which branch runs.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public final class StringDecoder extends ValueHolder {
    // region Fields
    private static int decodeFlowState;
    private static int decodeFlowSeed;
    /**
     * flowSeed and flowState are written by getValue and getSource in turn, each reading the value
     * the other last wrote.
     */
    private static int flowSeed;
    private static int flowState;
    /**
     * Filled once in the static initializer with 2156 chars; the odd branch of decodeChars reads
     * it at offset plus position.
     */
    private static char[] encodedChars;
    /**
     * Passed unchanged to the mixing method for every character decoded, together with the
     * position and the caller's key.
     */
    private static long keySeed;
    /**
     * Set once in the constructor and returned unchanged by getSource.
     */
    private final String source;

    private static final byte[] keyBytes = null;
    private static final byte[] dataBytes = null;

    private static final int dataOffset = 0;
    private static final int keyOffset = 0;

    private static int lastResult;
    private static int pivotIndex;
    private static int stateA;
    private static int stateB;

    static {
        // Any failure, checked or not, is passed through rethrow so the initializer needs no
        // throws clause; a throw here makes class initialization fail, and the class is then
        // unusable.
        try {
            init$1();
            stateA = 0;
            stateB = 1;
            init$0();
            pivotIndex = 0;
            lastResult = 1;
            // Unpack the character table from its byte form.
            char[] table = new char[2156];
            // asCharBuffer reads each pair of bytes as one big-endian char, so 2156 chars need
            // 4312 bytes; ISO-8859-1 turns each char up to 0xFF into one byte of the same value,
            // and get throws BufferUnderflowException if fewer chars are available.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2156);
            encodedChars = table;
            // Set after the table so both are ready before decodeChars can first run.
            keySeed = -9148798003293026918L;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }
    // endregion

    // region Constructors
    public StringDecoder(String source) {
        // getValue is overridden so callers receive the source field.
        super();
        this.source = source;
    }
    // endregion

    // region Public methods
    @Override
    public final Object getValue() {
        int zero = 2 % 2;
        // flowSeed plus 115 is reduced into flowState; for example flowSeed 20 gives 135, so
        // flowState becomes 7.
        int step = flowSeed + 115;
        flowState = step % 128;
        int parity = step % 2;
        // getSource rewrites both counters, so the next step starts from its result.
        String value = getSource();
        // flowState here is the value getSource just stored, not the one set two lines above.
        int nextStep = flowState + 67;
        flowSeed = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 62 / 0;
        }
        return value;
    }
    // endregion

    // region Private methods
    private String getSource() {
        int zero = 2 % 2;
        int seed = flowSeed;
        // XOR plus twice the AND equals plain addition, so this is seed plus 63; for example seed
        // 10 gives 53 plus 20, which is 73.
        int step = (seed ^ 0x3f) + ((seed & 0x3f) << 1);
        int state = step % 128;
        flowState = state;
        int parity = step % 2;
        // The field is returned as stored; updating the counters is the method's only side effect.
        String source = this.source;
        // AND plus OR with the same mask also equals addition, so this is state plus 99; for
        // example state 73 gives 65 plus 107, which is 172, and flowSeed becomes 44.
        int nextStep = (state & 0x63) + (state | 0x63);
        flowSeed = nextStep % 128;
        int nextParity = nextStep % 2;
        return source;
    }

    // Decodes `length` characters of the encoded table, read from `offset` with `key`, into output[0].
    // The helper methods are looked up and invoked through reflection.
    private static void decodeChars(int length, int offset, char key, Object[] output) {
        try {
            int zero = 2 % 2;
            // The same IntHolder is passed as both arguments to the reflected step method;
            // index.value is set nowhere else except the two resets to 0, so both loops advance
            // only through that call.
            IntHolder index = new IntHolder();
            // One long per output char; a length of 0 makes both loops exit at once and puts an
            // empty String in output[0], while a negative length throws
            // NegativeArraySizeException, which the outer catch rethrows.
            long[] decoded = new long[length];
            index.value = 0;
            // Set by whichever catch fires; every break out of the loops leads to the rethrow at
            // the end.
            Throwable failure;
            while (true) {
                // Once every position is decoded, the second pass narrows the longs into chars.
                if (index.value >= length) {
                    char[] chars = new char[length];
                    index.value = 0;
                    int step = decodeFlowSeed + 47;
                    decodeFlowState = step % 128;
                    int parity = step % 2;
                    while (true) {
                        // The only normal exit: the finished chars become the String handed back
                        // through output[0].
                        if (index.value >= length) {
                            output[0] = new String(chars);
                            return;
                        }
                        int loopStep = decodeFlowState + 113;
                        decodeFlowSeed = loopStep % 128;
                        if (loopStep % 2 == 0) {
                            chars[index.value] = (char) (int) decoded[index.value];
                            try {
                                Object[] args = new Object[2];
                                args[1] = index;
                                args[0] = index;
                                Object method = MethodCache.get(-824647656);
                                ((Method) (method == null
                                        ? MethodCache.resolve(51 - TextUtils.lastIndexOf("", '0', 0),
                                        (char) TextUtils.getCapsMode("", 0, 0), 2453 - KeyEvent.keyCodeFromString(""),
                                        -2021672125, false, StringTable.DecoderStepName.INSTANCE.readTableEntry(),
                                        new Class[]{Object.class, Object.class}) : method)).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break;
                            }
                            ((Object) null).hashCode();
                            throw null;
                        }
                        // Casting through int to char keeps only the low 16 bits of the long; for
                        // example 0x10041 becomes 'A'.
                        chars[index.value] = (char) (int) decoded[index.value];
                        try {
                            Object[] args = new Object[2];
                            args[1] = index;
                            args[0] = index;
                            // The method is resolved only when MethodCache.get returns null, then
                            // invoked with a null receiver, so it must be static.
                            Object method = MethodCache.get(-824647656);
                            if (method == null) {
                                float complexToFloat = TypedValue.complexToFloat(0);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                method = MethodCache.resolve((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 52,
                                        (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                                        TextUtils.getCapsMode("", 0, 0) + 2453, -2021672125, false,
                                        StringTable.DecoderStepName.INSTANCE.readTableEntry(), new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break;
                        }
                    }
                    // Reached only after a catch in the inner loop, so control falls through to
                    // the rethrow below.
                    break;
                }
                // The parity of decodeFlowState plus 119 chooses the branch; the odd branch reads
                // the table at offset plus position.
                int step = decodeFlowState + 119;
                decodeFlowSeed = step % 128;
                if (step % 2 == 0) {
                    int position = index.value;
                    char encoded = encodedChars[offset % position];
                    Long charValue;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = MethodCache.get(-1526089898);
                        if (method == null) {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int first = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 52;
                            char second = (char) (KeyEvent.getMaxKeyCode() >> 16);
                            float pointLength = PointF.length(0.0F, 0.0F);
                            method = MethodCache.resolve(first, second, (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 414, -324080627,
                                    false, StringTable.DecoderCharName.INSTANCE.readTableEntry(), new Class[]{int.class});
                        }
                        // The reflected method returns a Long; longValue unboxes it, so a null
                        // result throws NullPointerException, which the catch records as the
                        // failure.
                        charValue = (Long) ((Method) method).invoke(null, args);
                        charValue.longValue();
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // Widened to long to match the long.class parameter the mixing method is
                    // resolved with.
                    long positionValue = position;
                    long seed = StringDecoder.keySeed;
                    long decodedValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = positionValue;
                        args[0] = charValue;
                        Object method = MethodCache.get(-1266486408);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            method = MethodCache.resolve(60 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) (53177 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                    1031 - KeyEvent.getDeadChar(0, 0), -47863773, false, StringTable.DecoderMixName.INSTANCE.readTableEntry(),
                                    new Class[]{long.class, long.class, long.class, int.class});
                        }
                        // The four arguments go in as the char value, position, keySeed and key,
                        // matching the parameter types given to resolve.
                        decodedValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    decoded[position] = decodedValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = index;
                        args[0] = index;
                        Object method = MethodCache.get(-824647656);
                        if (method == null) {
                            method = MethodCache.resolve(52 - View.MeasureSpec.getSize(0),
                                    (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    2453 - TextUtils.getOffsetAfter("", 0), -2021672125, false,
                                    StringTable.DecoderStepName.INSTANCE.readTableEntry(), new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        // Only a successful step call returns to the length check; a failed one
                        // falls out to the break below.
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                } else {
                    int position = index.value;
                    // offset plus position must stay within 0..2155; for example offset 100 with
                    // length 5 reads entries 100 to 104, and anything past the end throws
                    // ArrayIndexOutOfBoundsException outside the inner try, which the outer catch
                    // rethrows.
                    char encoded = encodedChars[offset + position];
                    Long charValue;
                    try {
                        Object[] args = {(int) encoded};
                        Object method = MethodCache.get(-1526089898);
                        if (method == null) {
                            method = MethodCache.resolve(52 - Color.blue(0), (char) Color.blue(0),
                                    414 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), -324080627, false,
                                    StringTable.DecoderCharName.INSTANCE.readTableEntry(), new Class[]{int.class});
                        }
                        charValue = (Long) ((Method) method).invoke(null, args);
                        charValue.longValue();
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    long positionValue = position;
                    long seed = StringDecoder.keySeed;
                    long decodedValue;
                    try {
                        Object[] args = new Object[4];
                        // The key char is widened to int to match the int.class parameter.
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = positionValue;
                        args[0] = charValue;
                        Object method = MethodCache.get(-1266486408);
                        if (method == null) {
                            int first = (byte) KeyEvent.getModifierMetaStateMask() + 60;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            method = MethodCache.resolve(first,
                                    (char) (53177 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                    (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1030, -47863773,
                                    false, StringTable.DecoderMixName.INSTANCE.readTableEntry(),
                                    new Class[]{long.class, long.class, long.class, int.class});
                        }
                        decodedValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    // Each position is written once, in increasing order, before the step call
                    // moves on.
                    decoded[position] = decodedValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = index;
                        args[0] = index;
                        Object method = MethodCache.get(-824647656);
                        if (method == null) {
                            method = MethodCache.resolve(100 - AndroidCharacter.getMirror('0'),
                                    (char) View.resolveSizeAndState(0, 0, 0),
                                    2453 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), -2021672125, false,
                                    StringTable.DecoderStepName.INSTANCE.readTableEntry(), new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                // Reached only after a catch in the first loop or the break after the second loop.
                break;
            }
            // Reflection wraps failures; surface the original cause where there is one
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Any throwable, including checked ones from reflection, leaves through rethrow
            // unchanged, so the method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    // keyBytes/dataBytes hold the hidden table data, which is not in the tree: nothing to load.
    private static void init$1() {
    }

    /**
     * Empty, like init$1; the static initializer calls them in order between its field
     * assignments.
     */
    private static void init$0() {
    }

    /**
     * The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
     * unchanged; the RuntimeException return type lets callers write throw rethrow(x) so the
     * compiler sees the path end, and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    // endregion
}
