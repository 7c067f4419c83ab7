/*
 * Downloads bytes through the network client, decodes them, and returns the decoded snapshot, or
 * fallbackSession when the download or decode fails. Before returning, snapshot builds a task that
 * reads an Outcome from target through a reflectively resolved method, decodes its bytes, keeps
 * them only when the decoded meta is ResponseMeta.Valid, and uploads the raw bytes. The task goes
 * to a static method, also resolved by reflection, which decides when it runs. Both reflective
 * calls rethrow the underlying cause unchecked.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SecureTask implements Action {
    private final Object target;
    private final NetworkClient2 client;
    private final ResponseDecoder2 decoder;
    /**
     * Returned when fetching fails, and passed to every decode call.
     */
    private final SignalSnapshot fallbackSession;
    private final StringTable keyProvider;

    public SecureTask(Object target, NetworkClient2 client, ResponseDecoder2 decoder,
                      SignalSnapshot fallbackSession, StringTable keyProvider) {
        this.target = target;
        this.client = client;
        this.decoder = decoder;
        this.fallbackSession = fallbackSession;
        this.keyProvider = keyProvider;
    }

    @Override
    public final SignalSnapshot snapshot() {
        // readTableEntry is called again for the upload, so download and upload each use their own
        // call's result.
        Outcome<byte[], ?> responses = client.download(keyProvider.readTableEntry());
        Outcome<ResponseDecoder2.Payload, Throwable> decodedResult;
        if (responses instanceof Success) {
            decodedResult = decoder.decode((byte[]) ((Success) responses).value, fallbackSession);
        } else if (responses instanceof Failure) {
            // A Failure is passed on through an unchecked cast, keeping its original error.
            decodedResult = (Outcome) responses;
        } else {
            // Outcome must be Success or Failure; any other subtype throws here.
            throw new NoWhenBranchMatchedException();
        }

        Outcome<SignalSnapshot, Throwable> methods;

        if (decodedResult instanceof Success) {
            SignalSnapshot session = ((ResponseDecoder2.Payload) ((Success) decodedResult).value).snapshot;
            methods = (Outcome) new Success<>(session);
        } else if (decodedResult instanceof Failure) {
            methods = (Outcome) decodedResult;
        } else {
            throw new NoWhenBranchMatchedException();
        }

        SignalSnapshot sessionMethods;
        if (methods instanceof Success) {
            sessionMethods = (SignalSnapshot) ((Success) methods).value;
        } else if (methods instanceof Failure) {
            // A failed download or decode falls back to fallbackSession instead of raising an
            // error.
            sessionMethods = fallbackSession;
        } else {
            throw new NoWhenBranchMatchedException();
        }

        // The task is only built here; when it runs is left to the static method invoked below.
        Function0<Unit> task = () -> {
            // Reads the stored payload from the target through a reflectively resolved method
            Object encryptedPayload;
            try {
                // resolve runs only when the cache has no entry for this id.
                Object cached = ReflectionCache.cached(1278726528);
                encryptedPayload = ((Method) (cached == null
                        ? ReflectionCache.resolve((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        78 - View.MeasureSpec.getMode(0), ViewConfiguration.getMinimumFlingVelocity() >> 16,
                        -1047064630, false, "component5", new Class[0]) : cached)).invoke(target, (Object[]) null);
            } catch (Throwable e) {
                // Reflective invoke wraps a thrown exception in InvocationTargetException, so the
                // cause is rethrown when present to surface the original failure.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }

            Outcome<Pair<ResponseDecoder2.Payload, byte[]>, Throwable> decodedMethodsResult;

            // The invoked method must return an Outcome; null or any other type throws
            // NoWhenBranchMatchedException.
            if (encryptedPayload instanceof Success) {
                Outcome<ResponseDecoder2.Payload, Throwable> r = decoder.decode((byte[]) ((Success) encryptedPayload).value, fallbackSession);

                if (r instanceof Success) {
                    ResponseDecoder2.Payload decodedMethods = (ResponseDecoder2.Payload) ((Success) r).value;
                    // Keeps the raw bytes beside the decoded payload because the upload sends
                    // those bytes, not a re-encoding.
                    Pair<ResponseDecoder2.Payload, byte[]> resPair = TuplesKt.to(decodedMethods, (byte[]) ((Success) encryptedPayload).value);
                    decodedMethodsResult = (Outcome) new Success<>(resPair);
                } else if (r instanceof Failure) {
                    decodedMethodsResult = (Outcome) r;
                } else {
                    throw new NoWhenBranchMatchedException();
                }

            } else if (encryptedPayload instanceof  Failure) {
                decodedMethodsResult = (Outcome) encryptedPayload;
            } else {
                throw new NoWhenBranchMatchedException();
            }

            Outcome<Pair<ResponseDecoder2.Payload, byte[]>, Throwable> decodedMethodsResult2;

            if (decodedMethodsResult instanceof Success) {
                Pair<ResponseDecoder2.Payload, byte[]> s = (Pair<ResponseDecoder2.Payload, byte[]>) ((Success) decodedMethodsResult).value;
                // Only a payload whose meta is ResponseMeta.Valid goes on to upload; any other
                // meta becomes a Failure.
                if (s.getFirst().meta instanceof ResponseMeta.Valid) {
                    decodedMethodsResult2 = decodedMethodsResult;
                } else {
                    decodedMethodsResult2 = (Outcome) new Failure<>(new Exception(TextProvider.getEmptyText()));
                }
            } else if (decodedMethodsResult instanceof Failure) {
                decodedMethodsResult2 = decodedMethodsResult;
            } else {
                throw new NoWhenBranchMatchedException();
            }

            // Failures end here with no upload and no error; the task returns Unit either way.
            if (decodedMethodsResult2 instanceof Success) {
                Pair<ResponseDecoder2.Payload, byte[]> payloadToUpload = (Pair<ResponseDecoder2.Payload, byte[]>) ((Success) decodedMethodsResult2).value;
                client.upload(payloadToUpload.getSecond(), keyProvider.readTableEntry());
            }

            return Unit.INSTANCE;
        };

        // Hands the task to a reflectively resolved static method
        try {
            Object cached = ReflectionCache.cached(916252029);
            ((Method) (cached == null
                    ? ReflectionCache.resolve((char) (16170 - (ViewConfiguration.getTapTimeout() >> 16)),
                    52 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    763 - ExpandableListView.getPackedPositionChild(0L), -1153680585, false, "setPivotYN16904",
                    new Class[]{Function0.class}) : cached)).invoke(null, new Object[]{task});
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        // The return value comes only from the download path; the task's result does not change
        // it, though an exception escaping the hand-off propagates.
        return sessionMethods;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
