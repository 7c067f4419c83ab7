/*
 * Gives a CellInfo's signal strength, connection status and timestamp in milliseconds, and turns
 * an int into an Integer or null. Each public method puts its argument in a one-element array and
 * calls dispatch with a key pair and four values from ResultUtils.nextRandom(). dispatch works out
 * an int from all of these and switches on it to choose a private handler. The handlers rewrite
 * the shared static counter and cursor fields on each call.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;

public final class CellInfoUtils {
    /**
     * counter and cursor are read and written by the handlers. Each write stores a sum modulo 128,
     * so while the inputs are non-negative both stay in 0..127.
     */
    private static int counter;
    private static int cursor = 1;

    public static final long getTimestamp(CellInfo cellInfo) {
        int i = 2 % 2;
        int current = counter;
        // (x & 1) + (x | 1) equals x + 1, so a counter of 5 gives next = 6 and cursor 6. The
        // parity of next picks the branch.
        int next = (current & 1) + (current | 1);
        cursor = next % 128;
        if (next % 2 != 0) {
            Object[] args = new Object[1];
            args[0] = cellInfo;
            int noise1 = ResultUtils.nextRandom();
            int noise4 = ResultUtils.nextRandom();
            // dispatch returns Object, so this Long cast relies on the arguments reaching
            // readTimestamp, which boxes the long it reads.
            Long timestamp = (Long) dispatch(args, -1972525715, noise1, ResultUtils.nextRandom(),
                    1972525718, ResultUtils.nextRandom(), noise4);

            return timestamp.longValue();
        }
        Object[] args2 = new Object[1];
        args2[0] = cellInfo;
        int noise1 = ResultUtils.nextRandom();
        int noise4 = ResultUtils.nextRandom();
        Long timestamp2 = (Long) dispatch(args2, -1972525715, noise1, ResultUtils.nextRandom(),
                1972525718, ResultUtils.nextRandom(), noise4);
        timestamp2.longValue();
        throw null;
    }

    // Evaluates an opaque expression of the key arguments to pick the handler
    public static Object dispatch(Object[] objArr, int keyA, int noise1, int noise2,
                                  int keyB, int noise3, int noise4) {
        // mixA, mixB and mixC are bitwise mixes of keyA, keyB and noise1. Together with sum and
        // its square they feed poly, and poly feeds the switch value.
        int neither = ~(keyA | noise1);
        int mixA = ~(keyB | keyA) | neither;
        int notKeyB = ~keyB;
        int notKeyA = ~keyA;
        int notNoise1 = ~noise1;
        int mixB = ~(notKeyB | noise1) | ~(notKeyB | notKeyA)
                | ~(notKeyA | noise1) | ~(notNoise1 | keyB | keyA);
        int mixC = ~(notNoise1 | notKeyA) | keyB | neither;
        int sum = keyB + keyA + noise4 + 1962400304 * noise2
                + 1167700406 * noise3;

        // Java int multiplication wraps on overflow, so every product and sum here is taken modulo
        // 2^32.
        int sumSquared = sum * sum;
        int poly = keyB * -1629562239
                - 1134582380 + keyA * -1629562239 + mixA * -910
                + mixB * 910 + mixC * 910 + noise4 * -1629561329
                + noise2 * -1621399344 + noise3 * -873382486
                + sumSquared * 1407582208;

        // Case 2 reads the signal strength and case 3 reads the timestamp. Case 1 breaks out to
        // the connection-status code below the switch. Any other value treats objArr[0] as a
        // Number.
        switch ((keyB * -1019457937
                - 559939584 + -1019457937 * keyA + 2001489518 * mixA
                + mixB * -2001489518 + -2001489518 * mixC
                + 1274019840 * noise4 + -1660944384 * noise2
                + -325058560 * noise3 + 867827712 * sumSquared
                + poly * poly * -1895432192
        )) {
            case 2: {
                CellInfo info = (CellInfo) objArr[0];
                int i = 2 % 2;
                int step = counter + 27;
                cursor = step % 128;
                int parity = step % 2;
                CellSignalStrength strength = findSignalStrength(info);
                int current = counter;
                // (x ^ 117) + ((x & 117) << 1) equals x + 117. The parity values are never used in
                // the result.
                int next = (current ^ 117) + ((current & 117) << 1);
                cursor = next % 128;
                int nextParity = next % 2;
                return strength;
            }
            case 1:
                break;
            case 3:
                return readTimestamp(objArr);

            default: {
                // This path needs objArr[0] to be a Number. A CellInfo here throws
                // ClassCastException.
                int value = ((Number) objArr[0]).intValue();
                int i = 2 % 2;
                int step = cursor + 11;
                counter = step % 128;
                int parity = step % 2;
                Integer result = validInteger(value);
                int current = counter;
                int next = (current ^ 29) + ((current & 29) << 1);
                cursor = next % 128;
                int nextParity = next % 2;
                return result;
            }
        }
        CellInfo info = (CellInfo) objArr[0];
        int i = 2 % 2;
        int step = counter + 109;
        cursor = step % 128;
        int parity = step % 2;
        // The int status is autoboxed to Integer, which matches the Integer cast in getSignalInt.
        int status = getConnectionStatus(info);
        int current = counter;
        int next = ((current | 95) << 1) - (current ^ 95);
        cursor = next % 128;
        int nextParity = next % 2;
        return status;
    }

    /**
     * Integer.MAX_VALUE is the value the telephony API reports for a field it does not have. That
     * input always gives null.
     */
    private static final Integer validInteger(int value) {
        int i = 2 % 2;
        int step = cursor + 47;
        counter = step % 128;
        int parity = step % 2;
        Integer valueOf = Integer.valueOf(value);
        boolean isValid = valueOf.intValue() != Integer.MAX_VALUE;
        if (isValid) {
            int current = cursor;
            // ((x | 125) << 1) - (x ^ 125) equals x + 125. For example, a cursor of 2 gives 127
            // and counter 127.
            int next = ((current | 125) << 1) - (current ^ 125);
            counter = next % 128;
            if (next % 2 != 0) {
                isValid = false;
            }
        }

        if (isValid) {
            int current = counter;
            int next = (current & 37) + (current | 37);
            cursor = next % 128;
            if (next % 2 == 0) {
                int trap = 95 / 0;
            }
            return valueOf;
        }
        return null;
    }

    /**
     * Tests GSM, LTE, WCDMA and CDMA in that order. Any other CellInfo subtype, or null, fails
     * every instanceof and returns null.
     */
    private static final CellSignalStrength findSignalStrength(CellInfo cellInfo) {
        int i = 2 % 2;
        if (cellInfo instanceof CellInfoGsm) {
            CellSignalStrength cellSignalStrength = ((CellInfoGsm) cellInfo).getCellSignalStrength();
            int step = cursor + 57;
            counter = step % 128;
            int parity = step % 2;
            return cellSignalStrength;
        }
        if (cellInfo instanceof CellInfoLte) {
            int current = cursor;
            int next = (current ^ 93) + ((current & 93) << 1);
            counter = next % 128;
            int parity = next % 2;
            CellSignalStrength cellSignalStrength2 = ((CellInfoLte) cellInfo).getCellSignalStrength();
            int after = cursor;
            int afterNext = (after & 71) + (after | 71);
            counter = afterNext % 128;
            if (afterNext % 2 != 0) {
                int trap = 18 / 0;
            }
            return cellSignalStrength2;
        }
        if (cellInfo instanceof CellInfoWcdma) {
            int step = counter + 67;
            cursor = step % 128;
            if (step % 2 == 0) {
                CellSignalStrength cellSignalStrength3 = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                throw null;
            }
            return ((CellInfoWcdma) cellInfo).getCellSignalStrength();
        }
        if (cellInfo instanceof CellInfoCdma) {
            int step = cursor + 5;
            counter = step % 128;
            int parity = step % 2;
            return ((CellInfoCdma) cellInfo).getCellSignalStrength();
        }
        return null;
    }

    private static final int getConnectionStatus(CellInfo cellInfo) {
        int i = 2 % 2;
        int current = cursor;
        int next = ((current | 121) << 1) - (current ^ 121);
        counter = next % 128;
        if (next % 2 != 0) {
            cellInfo.getCellConnectionStatus();
            Object obj = null;
            obj.hashCode();
            throw null;
        }
        return cellInfo.getCellConnectionStatus();
    }

    /**
     * getTimestampMillis gives milliseconds. The long is autoboxed to Long for the caller's cast.
     */
    private static Object readTimestamp(Object[] objArr) {
        long timestampMillis;
        CellInfo cellInfo = (CellInfo) objArr[0];
        int i = 2 % 2;
        int step = counter + 91;
        cursor = step % 128;
        if (step % 2 == 0) {
            timestampMillis = cellInfo.getTimestampMillis();
            int trap = 0 / 0;
        } else {
            timestampMillis = cellInfo.getTimestampMillis();
        }
        return timestampMillis;
    }

    /**
     * Sends n, boxed, through dispatch so that it reaches the Integer check in the default branch.
     */
    public static final Integer toInteger(int n) {
        Object[] args = new Object[1];
        args[0] = Integer.valueOf(n);
        int noise1 = ResultUtils.nextRandom();
        int noise4 = ResultUtils.nextRandom();
        Integer result = (Integer) dispatch(args, -1707337263, noise1, ResultUtils.nextRandom(),
                1707337263, ResultUtils.nextRandom(), noise4);

        return result;
    }

    /**
     * The Integer cast requires dispatch to reach the connection-status handler. A null result
     * would throw on intValue().
     */
    public static final int getSignalInt(CellInfo cellInfo) {
        Object[] args2 = new Object[1];
        args2[0] = cellInfo;
        int noise1 = ResultUtils.nextRandom();
        int noise4 = ResultUtils.nextRandom();
        Integer result = (Integer) dispatch(args2, -758927957, noise1, ResultUtils.nextRandom(),
                758927958, ResultUtils.nextRandom(), noise4);
        return result.intValue();
    }

    /**
     * A null result comes from a CellInfo subtype that findSignalStrength does not handle.
     */
    public static final CellSignalStrength getSignalStrength(CellInfo cellInfo) {
        CellSignalStrength signal;
        Object[] args2 = new Object[1];
        args2[0] = cellInfo;
        int noise1 = ResultUtils.nextRandom();
        int noise4 = ResultUtils.nextRandom();
        signal = (CellSignalStrength) dispatch(args2, 1935450673, noise1, ResultUtils.nextRandom(),
                -1935450671, ResultUtils.nextRandom(), noise4);
        return signal;
    }

    /**
     * Builds the same call as getTimestamp but without the parity branch, and unboxes the Long
     * that readTimestamp returns.
     */
    private static final long timestampOf(CellInfo cellInfo) {
        Object[] args = new Object[1];
        args[0] = cellInfo;
        int noise1 = ResultUtils.nextRandom();
        int noise4 = ResultUtils.nextRandom();
        Long timestamp = (Long) dispatch(args, -1972525715, noise1, ResultUtils.nextRandom(),
                1972525718, ResultUtils.nextRandom(), noise4);

        return timestamp.longValue();
    }
}
