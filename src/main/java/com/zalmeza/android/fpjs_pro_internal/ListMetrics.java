/*
 * Computes two figures over lists of TimingEntry, each reached through a public wrapper that packs
 * the list into an argument array and calls dispatch with random filler values from
 * ResultUtils.nextRandom and a fixed pair of keys. dispatch evaluates an integer polynomial over
 * its arguments. When that polynomial equals 1 it counts entries through countPresent; otherwise
 * maxValueFallback computes the latest entry's duration through maxLongValue. Along the way the
 * methods advance the shared static pivot and counter by adding small constants and reducing
 * modulo 128, and several branches test the parity of those values. The wrappers cast the returned
 * Object to Integer or Long, so a result of the other boxed type fails the cast.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Static helpers over lists of TimingEntry: a count of labelled entries and the duration of the
 * entry that ends last. pivot and counter are static state shared by every call and rewritten by
 * each method below.
 */
public final class ListMetrics {
    private static int pivot = 0;
    private static int counter = 1;

    /**
     * Wraps the list in a one-element array because dispatch reads it from args[0], then unboxes
     * an Integer; the key pair -1719091942 and 1719091943 goes unchanged into the predicate.
     */
    public static final int dispatchInt(List list) {
        Object[] args = {list};
        int salt = ResultUtils.nextRandom();
        return ((Integer) dispatch(ResultUtils.nextRandom(), salt, -1719091942, ResultUtils.nextRandom(), 1719091943, args,
                ResultUtils.nextRandom())).intValue();
    }

    /**
     * Packs the list the same way as dispatchInt but unboxes a Long, so a boxed Integer from the
     * count branch would fail this cast; its key pair differs from dispatchInt's.
     */
    public static final long dispatchLong(List list) {
        Object[] args = {list};
        int salt = ResultUtils.nextRandom();
        return ((Long) dispatch(ResultUtils.nextRandom(), salt, -1583343660, ResultUtils.nextRandom(), 1583343660, args,
                ResultUtils.nextRandom())).longValue();
    }

    // An opaque predicate over the arguments picks either the present-label count or the latest entry's duration
    public static Object dispatch(int noise, int salt, int keyLow, int jitter, int keyHigh, Object[] args, int drift) {
        // The masks combine keyHigh, keyLow and salt bitwise and feed both the linear term and the
        // test below; all of this arithmetic wraps on 32-bit int overflow.
        int inverted = ~keyHigh;
        int lowMask = inverted | keyLow;
        int crossMask = ~lowMask | ~(inverted | salt);
        int sideMask = ~(~salt | (inverted | ~keyLow)) | ~(keyHigh | keyLow);
        int sum = keyHigh + keyLow + noise + -540997959 * jitter + 162607451 * drift;
        int square = sum * sum;
        int linear = keyHigh * 228155117 + 240245784 + keyLow * 228155665 + crossMask * 274 + lowMask * -274
                + sideMask * 274 + noise * 228155391 + jitter * -329950905 + drift * -2026639707 + square * 159186944;
        // Any result other than 1 sends the call to maxValueFallback, and the comparison is made
        // on the wrapped 32-bit value.
        if (-612843245 * keyHigh + 1723858944 + 1667710703 * keyLow + crossMask * -1007206674 + 1007206674 * lowMask
                + -1007206674 * sideMask + -1620049920 * noise + -672137216 * jitter + 483393536 * drift
                + 377683968 * square + linear * linear * -1451425792 != 1) {
            return maxValueFallback(args);
        }
        // Only args[0] is read, and anything other than a List there fails this cast.
        List list = (List) args[0];
        int ignored = 2 % 2;
        // pivot becomes (counter + 11) mod 128, so counter 1 gives pivot 12.
        int step = counter + 11;
        pivot = step % 128;
        int parity = step % 2;
        int count = countPresent(list);
        int current = counter;
        // (x ^ 0x5b) + ((x & 0x5b) << 1) equals x + 0x5b, so pivot ends as (counter + 91) mod 128,
        // read after countPresent has rewritten counter.
        int next = (current ^ 0x5b) + ((current & 0x5b) << 1);
        pivot = next % 128;
        int nextParity = next % 2;
        // Autoboxed to Integer, which dispatchInt unboxes.
        return count;
    }

    private static Object maxValueFallback(Object[] args) {
        List list = (List) args[0];
        int ignored = 2 % 2;
        int current = counter;
        // step equals counter + 0x21, so counter 1 gives pivot 34.
        int step = (current ^ 0x21) + ((current & 0x21) << 1);
        pivot = step % 128;
        int parity = step % 2;
        long duration = maxLongValue(list);
        int currentPivot = pivot;
        // ((p | 0x5b) << 1) - (p ^ 0x5b) also equals p + 0x5b, so counter becomes (pivot + 91) mod
        // 128, using the pivot left by maxLongValue.
        int next = ((currentPivot | 0x5b) << 1) - (currentPivot ^ 0x5b);
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        // Autoboxed to Long for dispatchLong to unbox.
        return duration;
    }

    // Duration (end - start) of the entry with the latest end, or 0 when it cannot be computed
    private static final long maxLongValue(List<TimingEntry> list) {
        int ignored = 2 % 2;
        // The list is walked once; an empty list leaves latest null, so the method returns 0.
        Iterator iterator = ((Iterable) list).iterator();
        boolean hasNext = iterator.hasNext();
        Number duration = null;
        Object latest;
        if (!hasNext) {
            int current = counter;
            int step = (current ^ 0x2f) + ((current & 0x2f) << 1);
            pivot = step % 128;
            if (step % 2 != 0) {
                int trap = 51 / 0;
            }
            latest = null;
        } else {
            // The first entry is the starting candidate, and a single-entry list keeps it without
            // reading any end time.
            latest = iterator.next();
            if (!iterator.hasNext()) {
                int current = counter;
                int step = ((current | 0x61) << 1) - (current ^ 0x61);
                pivot = step % 128;
                if (step % 2 != 0) {
                    int trap = 5 % 4;
                }
            } else {
                Number latestEnd = ((TimingEntry) latest).getEndTime();
                // A null end time counts as 0 only for this comparison; the chosen entry's real
                // end is read again further down.
                long maxEnd = latestEnd != null ? latestEnd.longValue() : 0L;
                do {
                    Object candidate = iterator.next();
                    Number candidateEnd = ((TimingEntry) candidate).getEndTime();
                    long endValue;
                    if (candidateEnd != null) {
                        int step = pivot + 61;
                        counter = step % 128;
                        if (step % 2 == 0) {
                            candidateEnd.longValue();
                            throw null;
                        }
                        endValue = candidateEnd.longValue();
                    } else {
                        endValue = 0L;
                    }
                    // Strict less-than keeps the earlier entry among equal end times, so ends 5,
                    // 9, 9 select the second entry.
                    if (maxEnd < endValue) {
                        int current = counter;
                        int step = (current ^ 0xb) + ((current & 0xb) << 1);
                        pivot = step % 128;
                        int parity = step % 2;
                        latest = candidate;
                        maxEnd = endValue;
                    }
                } while (iterator.hasNext());
                int current = counter;
                int step = (current & 0x47) + (current | 0x47);
                pivot = step % 128;
                if (step % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
            }
        }
        // latest is null only when the list was empty.
        TimingEntry entry = (TimingEntry) latest;
        if (entry != null) {
            int step = counter + 119;
            pivot = step % 128;
            if (step % 2 != 0) {
                Long end = entry.getEndTime();
                throw null;
            }
            Long end = entry.getEndTime();
            // duration is set only when both end and start are present, as end minus start: start
            // 100 and end 250 give 150. A negative difference is returned as is.
            if (end != null) {
                long endValue = ((Number) end).longValue();
                Long start = entry.getStartTime();
                if (start != null) {
                    int currentPivot = pivot;
                    int next = ((currentPivot | 0x35) << 1) - (currentPivot ^ 0x35);
                    counter = next % 128;
                    int parity = next % 2;
                    duration = endValue - ((Number) start).longValue();
                    int pivotAfter = pivot;
                    int after = (pivotAfter & 0x4d) + (pivotAfter | 0x4d);
                    counter = after % 128;
                    int afterParity = after % 2;
                } else {
                    int currentPivot = pivot;
                    int next = (currentPivot & 0x13) + (currentPivot | 0x13);
                    counter = next % 128;
                    int parity = next % 2;
                }
            }
            if (duration != null) {
                int currentPivot = pivot;
                int next = (currentPivot & 0x23) + (currentPivot | 0x23);
                counter = next % 128;
                int parity = next % 2;
                return duration.longValue();
            }
        }
        // Reached for an empty list, or when the chosen entry lacks its end or start time.
        return 0L;
    }

    // Counts the entries whose label is set
    private static final int countPresent(List<TimingEntry> list) {
        int ignored = 2 % 2;
        // counter becomes (pivot + 111) mod 128 before the list is examined.
        int step = pivot + 111;
        int current = step % 128;
        counter = current;
        int parity = step % 2;
        Iterable<TimingEntry> iterable = (Iterable) list;
        boolean isCollection = iterable instanceof Collection;
        int count = 0;
        // A Collection is checked for emptiness and returns 0 without creating an iterator; other
        // iterables go straight to the loop, which also yields 0 when empty.
        if (isCollection) {
            int next = ((current | 0xd) << 1) - (current ^ 0xd);
            pivot = next % 128;
            if (next % 2 != 0) {
                ((Collection) iterable).isEmpty();
                throw null;
            }
            if (((Collection) iterable).isEmpty()) {
                return 0;
            }
        }
        Iterator<TimingEntry> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            int currentPivot = pivot;
            int next = ((currentPivot | 0x23) << 1) - (currentPivot ^ 0x23);
            counter = next % 128;
            if (next % 2 == 0) {
                String label = iterator.next().getLabel();
                throw null;
            }
            // Each pass consumes exactly one entry through next(), and only a non-null label
            // raises the count.
            if (iterator.next().getLabel() != null) {
                int pivotNow = pivot;
                int advanced = (pivotNow & 0x67) + (pivotNow | 0x67);
                counter = advanced % 128;
                int advancedParity = advanced % 2;
                // (c & 1) + (c | 1) equals c + 1.
                count = (count & 1) + (count | 1);
                // Wrapping past Integer.MAX_VALUE makes count negative, and that case is handed to
                // CollectionsKt.throwCountOverflow.
                if (count < 0) {
                    CollectionsKt.throwCountOverflow();
                    int pivotAfter = pivot;
                    int overflowStep = (pivotAfter & 0x2b) + (pivotAfter | 0x2b);
                    counter = overflowStep % 128;
                    int overflowParity = overflowStep % 2;
                }
                continue;
            }
            // Entries with a null label only advance counter and leave count unchanged.
            int skipped = pivot + 111;
            counter = skipped % 128;
            int skippedParity = skipped % 2;
        }
        // The final counter is (pivot + 109) mod 128, whatever the count.
        int done = pivot + 109;
        counter = done % 128;
        int doneParity = done % 2;
        return count;
    }
}
