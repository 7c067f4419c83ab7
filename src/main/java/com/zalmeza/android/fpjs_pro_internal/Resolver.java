/*
 * Runs a command through ProcessRunner with a StringTable entry and the query as arguments. The
 * command's String output then goes to the Lookup given at construction. A Failure from the
 * command comes back without lookup being called. The static sequence and phase counters are
 * shared by every instance and rewritten during each call as sums kept below 128.
 */
package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class Resolver {

    private final Lookup source;
    private static int sequence = 1;
    private static int phase;

    public Resolver(Lookup source) {
        this.source = source;
    }

    /**
     * On Success the recognized String goes to source.lookup and its result is returned; a
     * Failure is returned as is.
     */
    public final Outcome<FileTimes, Throwable> resolve(String query) {
        int unused = 2 % 2;
        int startPhase = phase + 115;
        sequence = startPhase % 128;

        Outcome result;
        if (startPhase % 2 == 0) {
            String[] arguments = new String[4];
            arguments[0] = StringTable.Variant11.INSTANCE.readTableEntry();
            arguments[0] = query;
            result = ProcessRunner.INSTANCE.runCommand(CollectionsKt.listOf(arguments));
        } else {
            result = ProcessRunner.INSTANCE.runCommand(CollectionsKt.listOf(new String[]{StringTable.Variant11.INSTANCE.readTableEntry(), query}));
        }

        if (!(result instanceof Success)) {
            if (!(result instanceof Failure)) {
                throw new NoWhenBranchMatchedException();
            }

            int localPhase = sequence;
            // (a | b) + (a & b) equals a + b: sequence 5 gives 63 + 1 = 64 = 5 + 59.
            int updated = (localPhase | 59) + (localPhase & 59);
            phase = updated % 128;

            if (updated % 2 != 0) {
                throw null;
            }
            return result;
        }

        int basePhase = sequence;
        // (a | b) << 1 minus (a ^ b) is also a + b: sequence 5 gives 30 - 14 = 16, so phase
        // becomes (sequence + 11) % 128.
        int midPhase = (basePhase | 11) << 1;
        int adjustedPhase = midPhase - (basePhase ^ 11);
        phase = adjustedPhase % 128;

        int modResult = adjustedPhase % 2;

        // The Success value must be a String; any other type makes this cast throw
        // ClassCastException.
        String value = (String) ((Success) result).value;

        Outcome<FileTimes, Throwable> response = this.source.lookup(value);

        int nextPhase = phase;
        int workPhase = (nextPhase | 111) << 1;
        int finalPhase = workPhase - (nextPhase ^ 111);
        sequence = finalPhase % 128;

        int remainder = finalPhase % 2;

        if (remainder == 0) {
            throw null;
        }
        return response;
    }
}
