/*
 * Derives two statistics from a list of RecordEntry: how many entries have a non-null source, and
 * the end-minus-start span of the entry with the greatest end time. Both public entry points go
 * through dispatch. dispatch computes an integer from the selector, key and salts, then sends the
 * argument array to either dispatchList or computeDifference. The salts come from
 * CounterHolder.nextSeed(). The caller's cast of the result decides which route it expects.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RecordStats {
    private static int state;
    private static int flag = 1;

    /**
     * Returns the end time minus the start time of the entry with the greatest end time,
     * or zero when there is no such entry or one of its times is missing.
     */
    public static final long latestValue(List<RecordEntry> records) {
        int i = 2 % 2;
        int i2 = flag;
        int i3 = (i2 & 29) + (i2 | 29);
        state = i3 % 128;
        if (i3 % 2 == 0) {
            Object[] objArr = {records};
            int seed = CounterHolder.nextSeed();
            long value = ((Long) dispatch(-19344748, CounterHolder.nextSeed(), CounterHolder.nextSeed(),
                    CounterHolder.nextSeed(), objArr, seed, 19344749)).longValue();
            int i4 = state;
            int i5 = (i4 & 113) + (i4 | 113);
            flag = i5 % 128;
            if (i5 % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return value;
        }
        Object[] objArr = {records};
        int seed = CounterHolder.nextSeed();
        ((Long) dispatch(-19344748, CounterHolder.nextSeed(), CounterHolder.nextSeed(),
                CounterHolder.nextSeed(), objArr, seed, 19344749)).longValue();
        ((Object) null).hashCode();
        throw null;
    }

    /**
     * Chooses between counting the entries and computing the duration from the given keys.
     */
    public static Object dispatch(int selector, int salt1, int salt2, int salt3, Object[] args, int salt4, int key) {
        // dispatch runs computeDifference only when the final arithmetic expression equals exactly
        // 1, and dispatchList in every other case. Because of this, changing any constant or salt
        // coefficient can change which statistic a caller receives.
        int i6 = ~key;
        int i7 = ~selector;
        int i8 = i6 | i7;
        int i9 = ~salt4 | i6;
        int i10 = ~(i8 | salt4) | ~(i9 | selector);
        int i11 = ~(salt4 | i6) | ~i8;
        int i12 = ~i9 | ~(i7 | key);
        int i13 = key + selector + salt1 + 783392123 * salt2 + -786872706 * salt3;
        int i14 = i13 * i13;
        int i15 = key * 375823119 + 1642083618 + selector * 375823682 + i10 * 563 + i11 * 1126 + i12 * 563
                + salt1 * 375824245 + salt2 * -117547465 + salt3 * 763984278 + i14 * -763691008;
        if (-1525980173 * key + 1729888256 + 218870266 * selector + i10 * 1744850439 + -805266418 * i11
                + 1744850439 * i12 + 1963720704 * salt1 + -1731985408 * salt2 + -471334912 * salt3
                + -600899584 * i14 + i15 * i15 * 1830354944 != 1) {
            return dispatchList(args);
        }
        return computeDifference(args);
    }

    /**
     * Counts entries whose source is non-null. An empty Collection returns 0 at once, and a plain
     * Iterable is simply walked. For example, sources [a, null, b] give 2.
     */
    private static final int countNonNull(List<RecordEntry> records) {
        int i = 2 % 2;
        Iterable<RecordEntry> iterable = (Iterable) records;
        boolean isCollection = iterable instanceof Collection;
        int i2 = 0;
        if (isCollection) {
            int i3 = state;
            int i4 = (i3 ^ 15) + ((i3 & 15) << 1);
            flag = i4 % 128;
            int i5 = i4 % 2;
            if (((Collection) iterable).isEmpty()) {
                int i6 = flag + 53;
                state = i6 % 128;
                int i7 = i6 % 2;
                return 0;
            }
        }
        Iterator<RecordEntry> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            int i3 = flag + 95;
            state = i3 % 128;
            int i4 = i3 % 2;
            if (iterator.next().source != null) {
                int i7 = state;
                int i8 = (i7 ^ 71) + ((i7 & 71) << 1);
                flag = i8 % 128;
                int i9 = i8 % 2;
                int i11 = (i7 & 79) + (i7 | 79);
                flag = i11 % 128;
                int i12 = i11 % 2;
                i2++;
                // The count wraps negative only past Integer.MAX_VALUE, and then
                // throwCountOverflow throws instead of returning a wrong count.
                if (i2 < 0) {
                    CollectionsKt.throwCountOverflow();
                    int i13 = flag;
                    int i14 = (i13 & 35) + (i13 | 35);
                    state = i14 % 128;
                    int i15 = i14 % 2;
                }
                continue;
            }
            int i5 = state + 105;
            flag = i5 % 128;
            int i6 = i5 % 2;
        }
        return i2;
    }

    /**
     * Unpacks the list from args[0] and returns the count boxed as an Integer, the only route out
     * of dispatch that produces an Integer.
     */
    private static Object dispatchList(Object[] args) {
        List records = (List) args[0];
        int i = 2 % 2;
        int i1 = flag;
        int i2 = ((i1 | 53) << 1) - (i1 ^ 53);
        state = i2 % 128;
        int i3 = i2 % 2;
        int count = countNonNull(records);
        if (i3 != 0) {
            int i4 = 86 / 0;
        }
        int i5 = flag;
        int i4 = (i5 & 123) + (i5 | 123);
        state = i4 % 128;
        int i6 = i4 % 2;
        return count;
    }

    /**
     * Unpacks the list from args[0] and returns the span as a boxed Long. The result is 0 when the
     * list is empty, or when the chosen entry lacks an end or start time.
     */
    private static Object computeDifference(Object[] args) {
        List records = (List) args[0];
        int i = 2 % 2;
        int i1 = state + 11;
        flag = i1 % 128;
        int i2 = i1 % 2;
        Number difference = null;
        Object latest;
        search: {
            Iterator iterator;
            if (i2 == 0) {
                iterator = ((Iterable) records).iterator();
                boolean hasNext = iterator.hasNext();
                int i3 = 77 / 0;
                if (!hasNext) {
                    latest = null;
                    break search;
                }
            } else {
                iterator = ((Iterable) records).iterator();
                if (!iterator.hasNext()) {
                    latest = null;
                    break search;
                }
            }
            // A single-entry list skips the comparison loop, and that entry is used as it stands.
            latest = iterator.next();
            if (!iterator.hasNext()) {
                int i3 = state;
                int i4 = ((i3 | 25) << 1) - (i3 ^ 25);
                flag = i4 % 128;
                if (i4 % 2 == 0) {
                    int i5 = 23 / 0;
                }
                int i5 = (i3 & 37) + (i3 | 37);
                flag = i5 % 128;
                int i6 = i5 % 2;
            } else {
                Number endTime = ((RecordEntry) latest).endTime;
                long latestEnd;
                if (endTime != null) {
                    int i3 = state;
                    int i4 = (i3 ^ 19) + ((i3 & 19) << 1);
                    flag = i4 % 128;
                    if (i4 % 2 == 0) {
                        endTime.longValue();
                        ((Object) null).hashCode();
                        throw null;
                    }
                    latestEnd = endTime.longValue();
                    int i5 = state + 49;
                    flag = i5 % 128;
                    if (i5 % 2 == 0) {
                        int i6 = 5 / 4;
                    }
                } else {
                    // A null end time counts as 0 while comparing, so an entry with no end time
                    // can beat entries whose end times are negative.
                    latestEnd = 0L;
                }
                do {
                    Object candidate = iterator.next();
                    Number candidateEndTime = ((RecordEntry) candidate).endTime;
                    long candidateEnd;
                    if (candidateEndTime != null) {
                        CounterHolder.nextSeed();
                        CounterHolder.nextSeed();
                        candidateEnd = candidateEndTime.longValue();
                    } else {
                        candidateEnd = 0L;
                    }
                    // The strict less-than keeps the earliest entry among equal end times. For
                    // example, end times [5, null, 9] select the third entry, and [7, 7] select
                    // the first.
                    if (latestEnd < candidateEnd) {
                        latest = candidate;
                        latestEnd = candidateEnd;
                    }
                } while (iterator.hasNext());
            }
        }
        // The winner's own end and start must both be non-null. For example, end 9 and start 4
        // give 5, while a missing start gives 0 even when another entry had both times.
        RecordEntry entry = (RecordEntry) latest;
        if (entry != null) {
            int i3 = flag;
            int i4 = ((i3 | 103) << 1) - (i3 ^ 103);
            state = i4 % 128;
            int i5 = i4 % 2;
            Long endTime = entry.endTime;
            if (endTime != null) {
                int i6 = flag + 87;
                state = i6 % 128;
                int i7 = i6 % 2;
                long end = ((Number) endTime).longValue();
                Long startTime = entry.startTime;
                int i8;
                if (startTime != null) {
                    difference = end - ((Number) startTime).longValue();
                    i8 = state + 105;
                } else {
                    i8 = state + 17;
                }
                flag = i8 % 128;
                int i9 = i8 % 2;
            }
            if (difference != null) {
                return difference.longValue();
            }
        }
        return 0L;
    }

    /**
     * The result is cast to Integer, so these selector, key and salt values must lead dispatch to
     * dispatchList. Otherwise the Long from computeDifference triggers a ClassCastException.
     */
    public static final int countValues(List<RecordEntry> records) {
        Object[] objArr = {records};
        int seed = CounterHolder.nextSeed();
        return ((Integer) dispatch(-1945162437, CounterHolder.nextSeed(), CounterHolder.nextSeed(), CounterHolder.nextSeed(), objArr, seed, 1945162437)).intValue();
    }

    /**
     * Same as latestValue's path: the result is cast to Long, which only computeDifference's route
     * returns.
     */
    private static final long difference(List<RecordEntry> records) {
        Object[] objArr = {records};
        int seed = CounterHolder.nextSeed();
        return ((Long) dispatch(-19344748, CounterHolder.nextSeed(), CounterHolder.nextSeed(), CounterHolder.nextSeed(), objArr, seed, 19344749)).longValue();
    }

    public static int counter;
    public static int pid;

    /**
     * Refreshes pid from Process.myPid on the first call and every 7709393rd call after that,
     * returning the cached value in between.
     */
    public static int getPid() {
        int x = counter++;
        if ((x % 7709393) != 0) return pid;
        return pid = android.os.Process.myPid();
    }
}
