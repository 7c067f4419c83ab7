package com.zalmeza.android.fpjs_pro_internal;

import java.nio.ByteBuffer;

// Holds the static decoding state and the packed character table.
public final class StringDecoder extends ValueHolder {
    private static final byte[] keyBytes = null;
    private static final byte[] dataBytes = null;

    private static final int dataOffset = 0;
    private static final int keyOffset = 0;

    private static long pivotSeed;
    private static char[] charTable;
    private static int lastResult;
    private static int pivotIndex;
    private static int stateA;
    private static int stateB;
    private final String value;

    static {
        try {
            init$1();
            stateA = 0;
            stateB = 1;
            init$0();
            pivotIndex = 0;
            lastResult = 1;
            // Unpack the character table from its byte form.
            char[] table = new char[2156];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2156);
            charTable = table;
            pivotSeed = -9148798003293026918L;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
