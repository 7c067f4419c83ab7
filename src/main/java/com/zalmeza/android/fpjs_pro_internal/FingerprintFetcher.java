/*
 * Turns a FingerprintJsonParser into an Outcome that is either a parsed FingerprintResponse or an
 * Error, and also offers a cached elapsed-realtime reading. A null raw response yields a
 * NetworkError straight away. Otherwise the parser's dispatch is queried twice, once for an error
 * and once for a response. A Success needs both an absent error and a present response. Any other
 * combination becomes a Failure carrying the parser's error, or UnknownError when the parser gives
 * none.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.os.SystemClock;

import com.lanmelix.android.FingerprintResponse;
import com.lanmelix.android.NetworkError;

public final class FingerprintFetcher {

    private static int guard;
    private static int stateFlag = 1;

    public static final Outcome<FingerprintResponse, com.lanmelix.android.Error> fetchResponse(FingerprintJsonParser $this$fetchResponse) {
        int i = 2 % 2;
        int i1 = stateFlag;
        int i2 = (i1 & 75) + (i1 | 75);
        guard = i2 % 128;
        if (i2 % 2 != 0) {
            $this$fetchResponse.getResponse();
            ((Object) null).hashCode();
            throw null;
        }
        // A missing raw response is reported as NetworkError before the parser is asked for
        // anything.
        if ($this$fetchResponse.getResponse() == null) {
            NetworkError networkError = new NetworkError();
            Outcome outcome = new Failure<>(networkError);
            int i3 = guard + 51;
            stateFlag = i3 % 128;
            int i4 = i3 % 2;
            return outcome;
        }
        Object[] args = {$this$fetchResponse};
        int seed1 = ResultUtils2.INSTANCE.nextSalt();
        int seed2 = ResultUtils2.INSTANCE.nextSalt();
        int seed3 = ResultUtils2.INSTANCE.nextSalt();
        // Each dispatch selector must produce the type it is cast to here, or the call throws
        // ClassCastException: Error for the first selector and FingerprintResponse for the second.
        com.lanmelix.android.Error error = (com.lanmelix.android.Error) FingerprintJsonParser.dispatch(730719103, args,
                -730719102, seed2, ResultUtils2.INSTANCE.nextSalt(), seed1, seed3);
        Object[] args1 = {$this$fetchResponse};
        int seed4 = ResultUtils2.INSTANCE.nextSalt();
        int seed5 = ResultUtils2.INSTANCE.nextSalt();
        int seed6 = ResultUtils2.INSTANCE.nextSalt();
        FingerprintResponse response = (FingerprintResponse) FingerprintJsonParser.dispatch(551627352, args1, -551627352,
                seed5, ResultUtils2.INSTANCE.nextSalt(), seed4, seed6);
        // Success requires both checks at once, so an error together with a response still ends as
        // a Failure.
        if (error == null) {
            int i3 = stateFlag;
            int i4 = ((i3 | 87) << 1) - (i3 ^ 87);
            guard = i4 % 128;
            if (i4 % 2 != 0) {
                throw null;
            }
            if (response != null) {
                Outcome outcome = new Success<>(response);
                int i5 = guard;
                int i6 = (i5 & 65) + (i5 | 65);
                stateFlag = i6 % 128;
                if (i6 % 2 == 0) {
                    throw null;
                }
                return outcome;
            }
        }
        Object[] args2 = {$this$fetchResponse};
        int seed7 = ResultUtils2.INSTANCE.nextSalt();
        int seed8 = ResultUtils2.INSTANCE.nextSalt();
        int seed9 = ResultUtils2.INSTANCE.nextSalt();
        // The error is requested again rather than reused. When it is still null, which happens
        // when only the response was missing, UnknownError is reported so the Failure never
        // carries null.
        com.lanmelix.android.Error error1 = (com.lanmelix.android.Error) FingerprintJsonParser.dispatch(730719103, args2,
                -730719102, seed8, ResultUtils2.INSTANCE.nextSalt(), seed7, seed9);
        com.lanmelix.android.Error error2 = error1 == null
                ? (com.lanmelix.android.Error) new com.lanmelix.android.UnknownError() : error1;
        Outcome outcome = new Failure<>(error2);
        int i3 = stateFlag;
        int i4 = (i3 & 41) + (i3 | 41);
        guard = i4 % 128;
        int i5 = i4 % 2;
        return outcome;
    }

    public static int callCount = 0;
    public static int cachedElapsed = 0;

    /**
     * Calls SystemClock only when callCount is a multiple of 5302699, including the very first
     * call at 0, and otherwise returns the cached value. The long result is truncated to int.
     */
    public static int readElapsedRealtime() {
        int x = callCount++;
        if ((x % 5302699) != 0) return cachedElapsed;
        return cachedElapsed = (int) SystemClock.elapsedRealtime();
    }
}
