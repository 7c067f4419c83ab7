/*
 * Holds a character table and a long seed, both set once in the static initializer, plus a private
 * decoder that turns a slice of that table into a String. decryptString works in two passes: it
 * first turns each table char into a long through two reflectively invoked methods, then narrows
 * each long back to a char. Every Method is fetched from MethodCache by an int key and, when the
 * lookup gives null, resolved through MethodCache.resolve with a name read from StringTable. The
 * shared IntHolder index is moved forward only by a reflectively invoked step method, so both
 * passes depend on that call to finish.
 */
package com.zalmeza.android.fpjs_pro_internal;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

@SuppressWarnings("all")
public final class ConstantTable {
    /**
     * Assigned once in the static initializer and passed as the third argument to the mix method
     * for every char decoded.
     */
    private static long seedValue;
    /**
     * Source table for decryptString, which reads it at offset plus index on odd-counter passes
     * and at offset modulo index on even ones.
     */
    private static char[] charBuffer;
    private static int pendingCount;
    /**
     * callCounterA and callCounterB feed each other: the first pass stores (A + 73) % 128 into B
     * and uses its parity to pick a branch; the second pass stores (B + 29) % 128 into A.
     */
    private static int callCounterA;
    private static int callCounterB;
    private static int pivotCount;
    private static final byte[] leadingBytes = null;
    private static final int leadingSeed = 0;
    private static final byte[] trailingBytes = null;
    private static final int trailingSeed = 0;
    private static int outerCounter;
    private static int outerToggle;
    private static int innerCounter;
    private static int innerToggle;

    static {
        // Any Throwable here, including the checked UnsupportedEncodingException from getBytes, is
        // rethrown unchecked, which makes initialization of this class fail.
        try {
            initEarly();
            // Runs in a fixed order: initEarly, then the outer pair is reset, then initLate, then
            // the inner pair; each counter starts at 0 and each toggle at 1.
            outerCounter = 0;
            outerToggle = 1;
            initLate();
            innerCounter = 0;
            innerToggle = 1;
            // Unpack the character table from its byte form
            char[] cs = new char[2156];
            // ISO-8859-1 gives one byte per source char, and asCharBuffer joins byte pairs in the
            // buffer's default big-endian order, so filling 2156 chars consumes 4312 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2156);
            charBuffer = cs;
            // The seed is set after charBuffer, and both are in place before any call to
            // decryptString, which can only run once class initialization has finished.
            seedValue = -1818925886436753850L;
        } catch (Throwable undeclared$) {
            throw rethrowUnchecked(undeclared$);
        }
    }

    // Decodes a string from charBuffer through reflectively resolved helpers; failures of
    // reflective calls are unwrapped to their cause and rethrown unchecked.
    private static void decryptString(int length, int offset, char mask, Object[] result) {
        try {
            int parity = 2 % 2;
            try {
                // The same IntHolder is passed as both arguments to the step method, which is the
                // only thing in this method that changes holder.value.
                IntHolder holder = new IntHolder();
                // One long per output char; with length 0 both loops exit on their first check and
                // result[0] becomes an empty String.
                long[] values = new long[length];
                holder.value = 0;

                long decoded;
                char ch;
                Long first;

                // The first pass fills values; once holder.value reaches length, control enters
                // the narrowing pass, which resets the index to 0 and returns from inside.
                while (true) {
                    if (holder.value >= length) {
                        char[] chars = new char[length];
                        holder.value = 0;

                        // For example, B = 73 gives counter 102 and A = 102; step is computed but
                        // not read.
                        int counter = callCounterB + 29;
                        callCounterA = counter % 128;
                        int step = counter % 2;

                        while (true) {
                            if (holder.value >= length) {
                                result[0] = new String(chars);
                                return;
                            }

                            // The cast keeps only the low 16 bits, so a decoded value of 0x10041
                            // becomes 'A' (0x41).
                            chars[holder.value] = (char) values[holder.value];

                            // A null result from the cache sends control to resolve with the same
                            // key; the comparisons below each reduce a platform value to -1, 0 or
                            // 1 before it is added.
                            Method method = (Method) MethodCache.get(-824647656);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                int n1 = (int) (51 + (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1)));
                                char high = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)));
                                int n2 = ExpandableListView.getPackedPositionGroup(0L) + 2453;
                                String methodName = StringTable.DecoderStepName.INSTANCE.readTableEntry();
                                Class<?>[] types = new Class[]{Object.class, Object.class};
                                method = (Method) MethodCache.resolve(n1, high, n2, -2021672125, false, methodName, types);
                            }

                            Object[] args = new Object[2];
                            args[1] = holder;
                            args[0] = holder;
                            // The step method gets the holder in both positions; the loop ends
                            // only once holder.value reaches length.
                            method.invoke(null, args);
                        }
                    }

                    // Within this pass callCounterA is not written by this method, so the parity
                    // stays the same unless the reflective calls change it: A = 0 gives 73, odd,
                    // taking the else branch; A = 1 gives 74, even, taking this branch.
                    int counter = callCounterA + 73;
                    callCounterB = counter % 128;

                    if (counter % 2 == 0) {
                        int index = holder.value;
                        // In this branch the char is found with offset % index rather than offset
                        // + index.
                        char ch2 = charBuffer[offset % index];

                        Method method = (Method) MethodCache.get(-1526089898);
                        if (method == null) {
                            method = (Method) MethodCache.resolve(
                                    52 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (char) (ViewConfiguration.getTouchSlop() >> 8),
                                    414 - Color.red(0),
                                    -324080627,
                                    false,
                                    StringTable.DecoderCharName.INSTANCE.readTableEntry(),
                                    new Class[]{int.class}
                            );
                        }

                        Object[] args = new Object[]{Integer.valueOf(ch2)};
                        // The char method takes the char as an int and returns a Long that becomes
                        // the first argument to the mix method.
                        first = (Long) method.invoke(null, args);

                        long time1 = first;
                        long time2 = index;
                        long seed = seedValue;

                        method = (Method) MethodCache.get(-1266486408);
                        if (method == null) {
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int n1 = (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)) + 58;

                            int width = View.resolveSizeAndState(0, 0, 0);
                            char width2 = (char) (53176 + width);

                            int timeout = ViewConfiguration.getScrollBarFadeDuration();
                            int n2 = 1031 - (timeout >> 16);

                            String methodName = StringTable.DecoderMixName.INSTANCE.readTableEntry();
                            Class<?>[] types = new Class[]{long.class, long.class, long.class, int.class};
                            method = (Method) MethodCache.resolve(n1, width2, n2, -47863773, false, methodName, types);
                        }

                        // The slots are filled from last to first, but they match the resolved
                        // parameter order long, long, long, int: widened char, index, seedValue,
                        // then mask as an int.
                        Object[] args2 = new Object[4];
                        args2[3] = (int) mask;
                        args2[2] = seed;
                        args2[1] = time2;
                        args2[0] = time1;
                        decoded = (Long) method.invoke(null, args2);

                        // The mixed long is stored under the current index before the step call
                        // moves the index on, so each slot is written once per pass.
                        values[holder.value] = decoded;

                        method = (Method) MethodCache.get(-824647656);
                        if (method == null) {
                            int n1 = TextUtils.indexOf("", "", 0, 0) + 52;
                            float minVolume = AudioTrack.getMinVolume();
                            char high = (char) (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1));
                            int n2 = TextUtils.indexOf("", '0', 0, 0) + 2454;

                            String methodName = StringTable.DecoderStepName.INSTANCE.readTableEntry();
                            Class<?>[] types = new Class[]{Object.class, Object.class};
                            method = (Method) MethodCache.resolve(n1, high, n2, -2021672125, false, methodName, types);
                        }

                        Object[] args3 = new Object[2];
                        args3[1] = holder;
                        args3[0] = holder;
                        method.invoke(null, args3);
                    } else {
                        int index = holder.value;
                        ch = charBuffer[offset + index];

                        // This branch uses the same cache key, resolve key, name and parameter
                        // types as the even branch; only the platform-derived numeric arguments
                        // differ.
                        Method method = (Method) MethodCache.get(-1526089898);
                        if (method == null) {
                            method = (Method) MethodCache.resolve(
                                    52 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (char) Color.argb(0, 0, 0, 0),
                                    414 - Color.green(0),
                                    -324080627,
                                    false,
                                    StringTable.DecoderCharName.INSTANCE.readTableEntry(),
                                    new Class[]{int.class}
                            );
                        }

                        Object[] args = new Object[]{Integer.valueOf(ch)};
                        first = (Long) method.invoke(null, args);

                        long time1 = first;
                        long time2 = index;
                        long seed = seedValue;

                        method = (Method) MethodCache.get(-1266486408);
                        if (method == null) {
                            // The edge slop is shifted right by 16 before it is subtracted from
                            // 59, and the axis lookup result is subtracted from 53175.
                            int edge = ViewConfiguration.getEdgeSlop();
                            int n1 = 59 - (edge >> 16);

                            int axis = MotionEvent.axisFromString("");
                            char width2 = (char) (53175 - axis);

                            int meta = KeyEvent.getModifierMetaStateMask();
                            int n2 = 1030 - (byte) meta;

                            String methodName = StringTable.DecoderMixName.INSTANCE.readTableEntry();
                            Class<?>[] types = new Class[]{long.class, long.class, long.class, int.class};
                            method = (Method) MethodCache.resolve(n1, width2, n2, -47863773, false, methodName, types);
                        }

                        Object[] args2 = new Object[4];
                        args2[3] = (int) mask;
                        args2[2] = seed;
                        args2[1] = time2;
                        args2[0] = time1;
                        decoded = (Long) method.invoke(null, args2);

                        values[holder.value] = decoded;

                        method = (Method) MethodCache.get(-824647656);
                        if (method == null) {
                            int drawableOpacity = Drawable.resolveOpacity(0, 0);
                            int n1 = 52 + (ViewConfiguration.getJumpTapTimeout() >> 16);
                            char high = (char) drawableOpacity;

                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int n2 = (int) (2453 + (complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1)));

                            String methodName = StringTable.DecoderStepName.INSTANCE.readTableEntry();
                            Class<?>[] types = new Class[]{Object.class, Object.class};
                            method = (Method) MethodCache.resolve(n1, high, n2, -2021672125, false, methodName, types);
                        }

                        Object[] args3 = new Object[2];
                        args3[1] = holder;
                        args3[0] = holder;
                        method.invoke(null, args3);
                    }
                }
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            // Every Throwable leaves this method unchecked, so callers need no throws clause.
            throw rethrowUnchecked(undeclared);
        }
    }

    // leadingBytes/trailingBytes hold the hidden table data, which is not in the tree: nothing to load.
    private static void initEarly() {
    }

    /**
     * Empty; it runs between the reset of the outer pair and the reset of the inner pair.
     */
    private static void initLate() {
    }

    /**
     * T is inferred as RuntimeException at each call site, so the compiler accepts throwing a
     * checked Throwable without declaring it; the cast is erased and checks nothing at runtime,
     * and the RuntimeException return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
