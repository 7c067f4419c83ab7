/*
 * Lists the device's cameras as CameraInfo items, each holding the camera index, a facing name and
 * the reported orientation, all as strings. getItems and buildCameraList both enter dispatchCall,
 * and the key arguments decide which branch runs. One branch, runCollection, hands buildCameraList
 * as a Function0 to a static method resolved through ReflectionCache and turns a Result.Failure
 * into an empty list. The other branch, collectCameras, queries android.hardware.Camera directly.
 * Most methods read and rewrite the static counters flowState and flowCounter, so these carry no
 * per-call data.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.AbstractCollection;
import java.util.LinkedList;
import java.util.List;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CameraInfoProvider implements ItemsHolder {
    /**
     * Shared step counters, each rewritten as a non-negative sum % 128 and so kept in 0..127;
     * flowState starts at 1 and flowCounter at 0.
     */
    private static int flowCounter;
    private static int flowState = 1;

    // Picks the guarded collection or the direct camera query from the key arguments.
    public static Object dispatchCall(int saltFirst, int saltSecond, Object[] args, int key, int saltThird, int saltFourth,
                                      int keyOffset) {
        int notKey = ~key;
        int notOffset = ~keyOffset;
        int neither = ~(notKey | notOffset);
        int mixed = ~(notKey | saltFirst) | neither | ~(notOffset | saltFirst);
        int notSalt = ~saltFirst;
        int mixedAlt = ~(notSalt | notOffset | key) | ~(notKey | notSalt | keyOffset);
        // linear and poly mix the key pair with the four salts, and only their combination in the
        // test below decides the branch.
        int linear = key + keyOffset + saltSecond + -195996979 * saltFourth + -904719387 * saltThird;
        int linearSquared = linear * linear;
        int poly = key * 1590984816 + 1398186415 + keyOffset * 1590984816 + mixed * 737 + neither * 737 + mixedAlt * 737
                + saltSecond * 1590985553 + saltFourth * -1025631779 + saltThird * 1121679989 + linearSquared * 622657536;
        // A result other than 1 goes to runCollection and exactly 1 goes to collectCameras. The
        // two callers pass key pairs that sum to 0 (getItems: -1765203907 + 1765203907) and to 1
        // (buildCameraList: 1233487919 - 1233487918).
        if (key * 1886715248 + 940376064 + 1886715248 * keyOffset + mixed * -42925423 + neither * -42925423
                + -42925423 * mixedAlt + 1843789824 * saltSecond + -1389494272 * saltFourth + 1623064576 * saltThird
                + 1510801408 * linearSquared + poly * poly * -1928134656 != 1) {
            return runCollection(args);
        }
        return collectCameras(args);
    }

    // Runs the camera collection through a reflectively resolved safe-call helper; falls back to an empty list on failure.
    private static Object runCollection(Object[] args) {
        try {
            Boolean disabled = false;
            CameraInfoProvider provider = (CameraInfoProvider) args[0];
            int zero = 2 % 2;
            // step is flowCounter + 77, and its parity picks one of two helper calls. They differ
            // only in the leading long, the two flags and the int (1L, true, true, 66 against 0L,
            // false, false, 7), and both pass the same task.
            int step = CameraInfoProvider.flowCounter + 77;
            CameraInfoProvider.flowState = step % 128;
            int stepParity = step % 2;
            Boolean enabled = true;
            Object invoked;
            if (stepParity == 0) {
                // Wraps buildCameraList as the Function0 fourth argument, so the camera list
                // reaches this method only through the helper's return value.
                Function0 task = () -> buildCameraList(provider);
                try {
                    Object[] callArgs = new Object[6];
                    callArgs[5] = null;
                    callArgs[4] = 66;
                    callArgs[3] = task;
                    callArgs[2] = enabled;
                    callArgs[1] = enabled;
                    callArgs[0] = 1L;
                    // The Method is first looked up by a cached id, and is resolved by the name
                    // "component9" only when the cache has none. callArgs must match the parameter
                    // order long, boolean, boolean, Function0, int, Object.
                    Object cached = ReflectionCache.cached(-402125828);
                    invoked = ((Method) (cached == null
                            ? ReflectionCache.resolve((char) (4057 - (ViewConfiguration.getEdgeSlop() >> 16)),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 52,
                            1020 - (ViewConfiguration.getPressedStateDuration() >> 16), 1705563574,
                            false, "component9",
                            new Class[]{long.class, boolean.class, boolean.class, Function0.class,
                            int.class, Object.class}) : cached)).invoke(null, callArgs);
                } catch (Throwable e) {
                    // Method.invoke wraps a target's exception in InvocationTargetException, so
                    // its cause is rethrown to surface the original error; an exception without a
                    // cause, such as a lookup failure, is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                Function0 task = () -> buildCameraList(provider);
                try {
                    Object[] callArgs = new Object[6];
                    callArgs[5] = null;
                    callArgs[4] = 7;
                    callArgs[3] = task;
                    callArgs[2] = disabled;
                    callArgs[1] = disabled;
                    callArgs[0] = 0L;
                    Object cached = ReflectionCache.cached(-402125828);
                    invoked = ((Method) (cached == null
                            ? ReflectionCache.resolve((char) (Gravity.getAbsoluteGravity(0, 0) + 4057),
                            51 - TextUtils.lastIndexOf("", '0', 0, 0), 1020 - TextUtils.indexOf("", "", 0),
                            1705563574, false, "component9",
                            new Class[]{long.class, boolean.class, boolean.class, Function0.class,
                            int.class, Object.class}) : cached)).invoke(null, callArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Starts as an empty list, so a failed Result yields no items instead of an error.
            Object items = CollectionsKt.emptyList();
            // invoked is a kotlin Result in its raw form: a Result.Failure holds a failure rather
            // than a value.
            if (invoked instanceof Result.Failure) {
                int counter = CameraInfoProvider.flowCounter;
                // (a & b) + (a | b) equals a + b, so mixed is flowCounter + 0x63 (99); a counter
                // of 10 gives 109, which is stored as flowState.
                int mixed = (counter & 0x63) + (counter | 0x63);
                int nextState = mixed % 128;
                CameraInfoProvider.flowState = nextState;
                int mixedParity = mixed % 2;
                int next = (nextState & 0x6d) + (nextState | 0x6d);
                CameraInfoProvider.flowCounter = next % 128;
                int nextParity = next % 2;
            } else {
                int counter = CameraInfoProvider.flowCounter;
                // (a ^ b) + ((a & b) << 1) also equals a + b, so mixed is flowCounter + 0x13 (19).
                int mixed = (counter ^ 0x13) + ((counter & 0x13) << 1);
                CameraInfoProvider.flowState = mixed % 128;
                if (mixed % 2 == 0) {
                    int quotient = 2 / 5;
                }
                // A successful raw Result is the value itself, here the List built by
                // buildCameraList.
                items = invoked;
            }
            List list = (List) items;
            int state = CameraInfoProvider.flowState;
            int tail = (state & 0x4d) + (state | 0x4d);
            CameraInfoProvider.flowCounter = tail % 128;
            if (tail % 2 != 0) {
                int trap = 41 / 0;
            }
            return list;
        } catch (Throwable thrown) {
            // Every throwable, including checked ones from invoke, leaves through sneakyThrow
            // without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Derives two values from two random draws and compares them, with queryCameras called in
     * between; the list is returned exactly as queryCameras built it.
     */
    private static Object collectCameras(Object[] args) {
        CameraInfoProvider provider = (CameraInfoProvider) args[0];
        int zero = 2 % 2;
        int first = ResultUtils.nextRandom();
        int notFirst = ~first;
        int firstMasked = ~(first | 0x4636f48c);
        int left = -1262294407 + (notFirst & 0xf6bff59f | 0xf6bff59f ^ notFirst) * -490
                + (firstMasked & 0xb0890113 | 0xb0890113 ^ firstMasked) * 490;
        int second = ResultUtils.nextRandom();
        int secondMasked = ~(~0x243332 & second | 0xffdbcccd ^ second);
        int scaled = -(-((secondMasked & 0xe200080c | 0xe200080c ^ secondMasked) * 449));
        // (x ^ k) + ((x & k) << 1) is x + k, so shifted is scaled + 0x35649598 - 640309028.
        int shifted = (0x35649598 ^ scaled) + ((scaled & 0x35649598) << 1) - 640309028;
        int notSecond = ~second;
        int widened = notSecond & 0xe783c8cd | 0xe783c8cd ^ notSecond;
        int right = (~(widened & 0xfa580c0c | widened ^ 0xfa580c0c) | 0xe200080c) * 449;
        List<CameraInfo> list = queryCameras();
        if ((left & 0xb598a35e) + (0xb598a35e | left) > (shifted ^ right) + ((right & shifted) << 1)) {
            int trap = 22 / 0;
        }
        int state = CameraInfoProvider.flowState;
        int next = (state & 0x5f) + (state | 0x5f);
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return list;
    }

    /**
     * Builds one CameraInfo for each index from 0 to Camera.getNumberOfCameras() - 1. With no
     * cameras the loop is skipped and an empty LinkedList is returned.
     */
    private static List<CameraInfo> queryCameras() {
        int zero = 2 % 2;
        int numberOfCameras = Camera.getNumberOfCameras();
        AbstractCollection collection = new LinkedList<>();
        int index = 0;
        while (index < numberOfCameras) {
            // A fresh Camera.CameraInfo for each index means no field carries over from the
            // previous camera.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            String facing = facingName(info.facing);
            // orientation is the platform-reported rotation in degrees, kept as a decimal string,
            // so 90 becomes "90".
            String orientation = String.valueOf(info.orientation);
            collection.add(new CameraInfo(String.valueOf(index), facing, orientation));
            // Advances the index by one.
            int step = ((index | 0xffffffb9) << 1) - (index ^ 0xffffffb9);
            // 0xffffffb9 is -71, and ((a | b) << 1) - (a ^ b) equals a + b, so step is index - 71.
            // Adding 0x48 (72) then gives index + 1; from index 0 the values run -71, then 1.
            index = (step & 0x48) + (step | 0x48);
            int state = CameraInfoProvider.flowState;
            int mixed = (state & 0x21) + (state | 0x21);
            flowCounter = mixed % 128;
            int parity = mixed % 2;
        }
        List list = (List) collection;
        int next = flowCounter + 69;
        CameraInfoProvider.flowState = next % 128;
        int parity = next % 2;
        return list;
    }

    /**
     * Maps Camera.CameraInfo.facing to a name: 0 (CAMERA_FACING_BACK) gives "back", 1
     * (CAMERA_FACING_FRONT) gives "front", and any other value gives an empty string.
     */
    private static String facingName(int facing) {
        int zero = 2 % 2;
        int state = CameraInfoProvider.flowState;
        int mixed = (state ^ 0x21) + ((state & 0x21) << 1);
        int nextCounter = mixed % 128;
        flowCounter = nextCounter;
        int parity = mixed % 2;
        if (facing != 0) {
            if (facing != 1) {
                return "";
            }
            int front = (state ^ 0x59) + ((state & 0x59) << 1);
            flowCounter = front % 128;
            if (front % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return "front";
        }
        int back = (nextCounter & 0x3f) + (nextCounter | 0x3f);
        CameraInfoProvider.flowState = back % 128;
        if (back % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return "back";
    }

    /**
     * Body of the Function0 built in runCollection; it re-enters dispatchCall with the same
     * provider and a key pair summing to 1.
     */
    private static final List buildCameraList(CameraInfoProvider provider) {
        Object[] args = {provider};
        int first = ResultUtils.nextRandom();
        int second = ResultUtils.nextRandom();
        int third = ResultUtils.nextRandom();
        return (List) dispatchCall(first, second, args, 1233487919,
                ResultUtils.nextRandom(), third, -1233487918);
    }

    /**
     * ItemsHolder entry point; passes itself as the only argument, with fresh random salts on
     * every call and a key pair summing to 0.
     */
    @Override
    public final List<CameraInfo> getItems() {
        Object[] args = {this};
        int first = ResultUtils.nextRandom();
        int second = ResultUtils.nextRandom();
        int third = ResultUtils.nextRandom();
        return (List) dispatchCall(first, second, args, -1765203907,
                ResultUtils.nextRandom(), third, 1765203907);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
