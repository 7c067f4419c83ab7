/*
 * Declares decoding a byte array, alongside a SignalSnapshot, into an Outcome holding a Payload
 * that pairs a snapshot with ResponseMeta, or a Throwable.
 */
package com.zalmeza.android.fpjs_pro_internal;

public interface ResponseDecoder2 {

    final class Payload {

        final SignalSnapshot snapshot;

        final ResponseMeta meta;

        public Payload(SignalSnapshot snapshot, ResponseMeta meta) {
            this.snapshot = snapshot;
            this.meta = meta;
        }
    }

    Outcome<Payload, Throwable> decode(byte[] bArr, SignalSnapshot signalSnapshot);
}
