/*
 * Gives Java access to native methods that take a Context, file path or string list and return
 * values such as cell info lists and FileTimes. readInt and readIntArray first check NativeLoader
 * and throw LibraryException when the library is not loaded. nextMemoryValue is a separate
 * counter-throttled cache of free heap memory.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;
import android.telephony.CellInfo;

import java.util.List;

public final class NativeBridge {

    /**
     * Delegates to NativeLoader.INSTANCE.awaitLoaded; its result gates both calls to the private
     * natives below.
     */
    public static boolean isLoaded() {
        return NativeLoader.INSTANCE.awaitLoaded();
    }

    public final int readInt() {
        // Calling a native method whose library is not loaded raises UnsatisfiedLinkError, so the
        // guard throws LibraryException first.
        if (!isLoaded()) {
            throw new LibraryException();
        }
        return sG29839();
    }

    public final int[] readIntArray() {
        if (!isLoaded()) {
            throw new LibraryException();
        }
        return component13();
    }

    public final native int[] D8871(Context context);

    public final native List<CellInfo> N14263A23323(Context context);

    public final native String component5(Context context);

    public final native List<String> component9(List<String> values);

    public final native FileTimes setPivotYN16904(String filePath, Class<FileTimes> filesTimesClass);

    public final native Integer setTopP6481();

    public final native String vD14832N6715();

    private native int sG29839();

    private native int[] component13();

    public static int memoryCounter;

    public static int memoryValue;

    /**
     * Reads Runtime.freeMemory only when the pre-increment count is a multiple of 9906883,
     * including the first call at count 0; counts 1 to 9906882 return the cached memoryValue, and
     * count 9906883 samples again.
     */
    public static int nextMemoryValue() {
        int count = memoryCounter++;
        if (count % 9906883 != 0) {
            return memoryValue;
        }

        long stamp = Runtime.getRuntime().freeMemory();
        // The cast keeps only the low 32 bits of the free-memory byte count.
        int mix = (int) stamp;
        memoryValue = mix;
        memoryCounter = count + 1;
        return mix;
    }
}
