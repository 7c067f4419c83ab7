/*
 * Runs one command through ProcessRunner, built from a single StringTable entry, and parses its
 * text output with BracketPairParser into a list of StringPair2. On a Success, the output goes to
 * the parser and the parser's Outcome is returned. A Failure is returned unchanged, and any other
 * Outcome raises NoWhenBranchMatchedException. threadId keeps a static cached result of
 * Process.myTid() and refreshes it on a fixed call interval.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class ThreadIdSource {
    private static int stateA;
    private static int stateB = 1;
    public static int cachedThreadId;
    public static int callCounter;
    private final BracketPairParser parser;

    public ThreadIdSource(BracketPairParser parser) {
        this.parser = parser;
    }

    public final Outcome<List<StringPair2>, Throwable> readThreads() {
        int i = 2 % 2;
        int i2 = stateB + 3;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            boolean z = ProcessRunner.INSTANCE.runCommand(CollectionsKt.listOf(StringTable.Holder49.INSTANCE.readTableEntry())) instanceof Success;
            ((Object) null).hashCode();
            throw null;
        }
        // The command list has exactly one element, the table entry.
        Outcome read = ProcessRunner.INSTANCE.runCommand(CollectionsKt.listOf(StringTable.Holder49.INSTANCE.readTableEntry()));
        if (read instanceof Success) {
            int i6 = stateA + 95;
            stateB = i6 % 128;
            if (i6 % 2 == 0) {
                String str = (String) ((Success) read).value;
                Outcome<List<StringPair2>, Throwable> parsed = this.parser.parse(str);
                int i8 = 42 / 0;
                return parsed;
            }
            String str = (String) ((Success) read).value;
            // The Success value is cast to String. The parser decides whether the result is a
            // success or a failure.
            return this.parser.parse(str);
        }
        if (!(read instanceof Failure)) {
            throw new NoWhenBranchMatchedException();
        }
        int i4 = stateA;
        int i5 = ((i4 | 0x39) << 1) - (i4 ^ 0x39);
        int i7 = i5 % 128;
        stateB = i7;
        if (i5 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        int i9 = (i7 & 0x63) + (i7 | 0x63);
        stateA = i9 % 128;
        int i10 = i9 % 2;
        // The Failure object is passed through as is, so its Throwable reaches the caller without
        // wrapping.
        return read;
    }

    // Refreshes the cached thread id only once every 6460524 calls
    public static int threadId() {
        int count = callCounter;
        // The refresh happens when the count before incrementing is a multiple of 6460524. Call 0
        // refreshes, calls 1 through 6460523 reuse the cache, and call 6460524 refreshes again.
        int i2 = count % 6460524;
        callCounter = count + 1;
        if (i2 != 0) {
            return cachedThreadId;
        }
        // The cached id belongs to whichever thread made the refreshing call, which may not be the
        // current caller.
        return cachedThreadId = android.os.Process.myTid();
    }
}
