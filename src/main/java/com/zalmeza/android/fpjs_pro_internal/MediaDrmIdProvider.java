/*
 * Produces a device id by reading the deviceUniqueId property of a MediaDrm, hashing it with
 * SHA-256 and encoding the digest with ByteEncoder. getDeviceId enters dispatchCall, whose lookup
 * branch hands readDeviceId as a Function0 to a static method resolved through ReflectionCache.
 * That branch returns null when the helper reports a Result.Failure. computeDeviceId frees its
 * MediaDrm by calling dispatchCall again with the MediaDrm as the argument, which releaseDrm
 * handles. flowState and flowCounter are shared static counters rewritten as sums % 128.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.graphics.drawable.Drawable;
import android.media.MediaDrm;
import android.os.Build;
import android.view.ViewConfiguration;

import com.lanmelix.android.SecretApiKeyNotFound;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.UUID;

import kotlin.Result;
import kotlin.jvm.functions.Function0;

public final class MediaDrmIdProvider {
    private static int flowState = 1;
    private static int flowCounter;

    // Picks the guarded id lookup or the MediaDrm release from the key arguments.
    public static Object dispatchCall(int saltFirst, int key, int saltSecond, int saltThird, int saltFourth, int keyOffset,
                                      Object[] args) {
        try {
            int notKey = ~key;
            int notSecond = ~saltSecond;
            int neither = ~(notKey | notSecond);
            int notOffset = ~keyOffset;
            int mixed = ~(notSecond | notOffset | key) | ~(notKey | saltSecond);
            int mixedAlt = ~(notOffset | saltSecond) | ~(notKey | notOffset);
            int linear = key + keyOffset + saltFirst + 1941422536 * saltFourth + -555707305 * saltThird;
            int linearSquared = linear * linear;
            int poly = key * 487360618 - 1291405921 + keyOffset * 487360618 + neither * 543 + mixed * 543 + mixedAlt * 543
                    + saltFirst * 487361161 + -1188264952 * saltFourth + 624576655 * saltThird + linearSquared * -25952256;
            // A result other than 1 takes the lookup branch, which casts args[0] to
            // MediaDrmIdProvider; exactly 1 takes releaseDrm, which casts it to MediaDrm.
            // getDeviceId passes this with a pair summing to 0 (-206780044 + 206780044). The
            // release callers pass a MediaDrm with a pair summing to 1 (-815113468 + 815113469),
            // so each pair has to select the branch that matches its argument.
            if (key * -2131549542 + 177471488 + -2131549542 * keyOffset + neither * -207299225 + mixed * -207299225
                    + -207299225 * mixedAlt + 1956118528 * saltFirst + -1363148800 * saltFourth + 2141716480 * saltThird
                    + -573308928 * linearSquared + poly * poly * 74186752 != 1) {
                MediaDrmIdProvider provider = (MediaDrmIdProvider) args[0];
                int zero = 2 % 2;
                int state = MediaDrmIdProvider.flowState;
                // ((a | b) << 1) - (a ^ b) equals a + b, so step is flowState + 0x31 (49).
                int step = ((state | 0x31) << 1) - (state ^ 0x31);
                MediaDrmIdProvider.flowCounter = step % 128;
                int stepParity = step % 2;
                Function0 task = () -> readDeviceId(provider);
                Object result;
                Object invoked;
                try {
                    Object[] callArgs = new Object[6];
                    result = null;
                    callArgs[5] = null;
                    callArgs[4] = 7;
                    callArgs[3] = task;
                    callArgs[2] = false;
                    callArgs[1] = false;
                    callArgs[0] = 0L;
                    // Same helper lookup as the camera provider: a cached Method by id, or else
                    // "component9" resolved with parameter types long, boolean, boolean,
                    // Function0, int, Object, in the order callArgs fills.
                    Object method = ReflectionCache.cached(-402125828);
                    if (method == null) {
                        char lookupChar = (char) (4057 - Drawable.resolveOpacity(0, 0));
                        int lookupLength = 52 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        int lookupOffset = (ViewConfiguration.getTapTimeout() >> 16) + 1020;
                        Class[] parameterTypes = new Class[6];
                        parameterTypes[0] = long.class;
                        Class<Boolean> firstFlagType = boolean.class;
                        Class<Boolean> secondFlagType = boolean.class;
                        Class<Integer> intType = int.class;
                        parameterTypes[1] = firstFlagType;
                        parameterTypes[2] = secondFlagType;
                        parameterTypes[3] = Function0.class;
                        parameterTypes[4] = intType;
                        parameterTypes[5] = Object.class;
                        method = ReflectionCache.resolve(lookupChar, lookupLength, lookupOffset, 1705563574, false,
                                "component9", parameterTypes);
                    }
                    invoked = ((Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    // Unwraps the InvocationTargetException that Method.invoke puts around a
                    // target's exception, so the original error surfaces.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A raw Result.Failure leaves result null, so getDeviceId returns null instead of
                // throwing when the id cannot be read.
                if (invoked instanceof Result.Failure) {
                    int counter = MediaDrmIdProvider.flowCounter;
                    int first = counter + 105;
                    MediaDrmIdProvider.flowState = first % 128;
                    int firstParity = first % 2;
                    int second = counter + 1;
                    MediaDrmIdProvider.flowState = second % 128;
                    int secondParity = second % 2;
                } else {
                    int currentState = MediaDrmIdProvider.flowState;
                    int next = ((currentState | 0x6d) << 1) - (currentState ^ 0x6d);
                    MediaDrmIdProvider.flowCounter = next % 128;
                    int nextParity = next % 2;
                    // On success the raw Result is the String returned by readDeviceId.
                    result = invoked;
                }
                return (String) result;
            }
            return releaseDrm(args);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Body of the Function0 in the lookup branch; it advances the counters around computeDeviceId
     * and returns its id unchanged.
     */
    private static final String readDeviceId(MediaDrmIdProvider provider) {
        int zero = 2 % 2;
        int step = flowState + 81;
        flowCounter = step % 128;
        int stepParity = step % 2;
        String id = computeDeviceId();
        int next = flowState + 51;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return id;
    }

    // Hashes the Widevine device unique id with SHA-256.
    private static String computeDeviceId() {
        try {
            int zero = 2 % 2;
            Object[] releaseArgs = new Object[1];
            UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
            // MediaDrm(UUID) throws if the scheme is unsupported, and that happens before any
            // object exists that would need releasing.
            MediaDrm drm = new MediaDrm(uuid);
            releaseArgs[0] = drm;
            byte[] uniqueId;
            try {
                // A failed property read releases the MediaDrm here before rethrowing, because the
                // release through dispatchCall below is reached only on success.
                uniqueId = drm.getPropertyByteArray("deviceUniqueId");
            } catch (Throwable e) {
                drm.release();
                throw e;
            }
            int first = ResultUtils.nextRandom();
            int second = ResultUtils.nextRandom();
            int third = ResultUtils.nextRandom();
            // Releases the MediaDrm through releaseDrm once the bytes are in hand, so the hash is
            // computed after the DRM object is freed.
            dispatchCall(second, -815113468, first, ResultUtils.nextRandom(), third, 815113469, releaseArgs);
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(uniqueId);
            // SHA-256 yields 32 bytes whatever the length of uniqueId, and ByteEncoder.encode
            // turns them into the returned string.
            String id = ByteEncoder.encode(instance.digest());
            int next = flowState + 81;
            flowCounter = next % 128;
            if (next % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return id;
        } catch (Throwable thrown) {
            // Checked exceptions such as those from MediaDrm or MessageDigest escape unwrapped
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Calls release on the MediaDrm held in args[0] and returns null; the SDK_INT split at 28
     * leads to the same release call on both sides.
     */
    private static Object releaseDrm(Object[] args) {
        MediaDrm drm = (MediaDrm) args[0];
        int zero = 2 % 2;
        int step = flowCounter + 19;
        flowState = step % 128;
        int stepParity = step % 2;
        if (Build.VERSION.SDK_INT >= 28) {
            int next = flowCounter + 125;
            flowState = next % 128;
            if (next % 2 == 0) {
                drm.release();
                int trap = 13 / 0;
                return null;
            }
            drm.release();
            return null;
        }
        drm.release();
        int next = flowState + 89;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return null;
    }

    // Releases the given MediaDrm through the dispatcher.
    private static void prepareDrm(MediaDrm drm) {
        Object[] args = {drm};
        int first = ResultUtils.nextRandom();
        int second = ResultUtils.nextRandom();
        int third = ResultUtils.nextRandom();
        dispatchCall(second, -815113468, first, ResultUtils.nextRandom(), third, 815113469, args);
    }

    /**
     * Returns the hashed id, or null when the helper reports a Result.Failure; each call draws
     * fresh salts and passes a key pair summing to 0.
     */
    public final String getDeviceId() {
        Object[] args = {this};
        int first = ResultUtils.nextRandom();
        int second = ResultUtils.nextRandom();
        int third = ResultUtils.nextRandom();
        return (String) dispatchCall(second, -206780044, first, ResultUtils.nextRandom(), third, 206780044, args);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so any throwable, checked or not, leaves unchanged.
        throw (T) thrown;
    }
}
