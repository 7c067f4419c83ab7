package com.zalmeza.android.fpjs_pro_internal;
import java.nio.ByteBuffer;

public final class ConstantTable {
    private static final byte[] leadingBytes = null;
    private static final int leadingSeed = 0;
    private static final byte[] trailingBytes = null;
    private static final int trailingSeed = 0;
    private static int outerCounter;
    private static int outerToggle;
    private static int innerCounter;
    private static int innerToggle;
    private static char[] charTable;
    private static long charTableSeed;

    static {
        try {
            initEarly();
            outerCounter = 0;
            outerToggle = 1;
            initLate();
            innerCounter = 0;
            innerToggle = 1;
            // Unpack the character table from its byte form
            char[] cs = new char[2156];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2156);
            charTable = cs;
            charTableSeed = -1818925886436753850L;
        } catch (Throwable undeclared$) {
            throw rethrow(undeclared$);
        }
    }
}
