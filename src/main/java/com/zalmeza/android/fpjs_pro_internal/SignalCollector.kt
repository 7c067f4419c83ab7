/*
 * Gathers a list of strings from a NativeBridge by handing it a fixed, ordered key list.
 * collectResult is the entry point: it wraps collect in a lambda and passes that lambda to a
 * helper method resolved by reflection, and the Outcome the caller gets is whatever that helper
 * returns. collect reads the lazily built key list, checks that the native library is loaded, and
 * forwards the keys to component9. The key list is built at most once per SignalCollector instance
 * and is reused by every later call.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * The bridge instance handed in here is the only one used for component9. The loaded check goes
 * through NativeBridge itself rather than through this instance.
 */
internal class SignalCollector(private val source: NativeBridge) {

    /**
     * This list is built on first access rather than at construction, so creating a
     * SignalCollector decodes no table entries. The default lazy mode synchronizes that first
     * build, so concurrent first calls still share one list.
     */
    private val providers: List<String> by lazy { buildProviderList() }

    /**
     * Each call creates a fresh block and looks up the helper again, from the cache or by
     * resolving it. The key list is the only state reused between calls.
     */
    fun collectResult(): Outcome<List<String>, Throwable> {
        // Passing collect as a lambda leaves it to the helper to decide when, and whether, the
        // library check and the native call run.
        val block: () -> List<String> = { collect() }
        // The result-wrapping helper is resolved reflectively and called with its first argument left at its default.
        try {
            // The cache is checked first, and resolve is reached only when cached returns null.
            // The parameter types listed below (Long, Function0, Int, Any) must match, in order,
            // the arguments given to invoke. A non-Method result fails the cast with a
            // ClassCastException.
            val method = (ReflectionCache.cached(-1871112761) ?: ReflectionCache.resolve(
                (-1 - TextUtils.indexOf("", '0')).toChar(),
                50 - KeyEvent.getModifierMetaStateMask().toByte(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 521,
                500812685,
                false,
                "setPivotYN16904",
                arrayOf<Class<*>>(java.lang.Long.TYPE, Function0::class.java, java.lang.Integer.TYPE, Any::class.java)
            )) as Method
            // The null receiver makes this a static call. The unchecked cast only checks that the
            // result is an Outcome; its type arguments are erased and are not verified here.
            @Suppress("UNCHECKED_CAST")
            return method.invoke(null, 0L, block, 1, null) as Outcome<List<String>, Throwable>
        } catch (e: Throwable) {
            // Method.invoke wraps anything the helper throws in an InvocationTargetException, and
            // rethrowing the cause brings back the helper's own exception. Any other caught
            // Throwable that carries a cause is also replaced by that cause, and one without a
            // cause is rethrown unchanged.
            throw e.cause ?: e
        }
    }

    /**
     * Runs only through block. It either returns component9's list or throws; it never returns
     * null.
     */
    private fun collect(): List<String> {
        // The key list is read before the library check, so the first call builds it even when it
        // goes on to throw LibraryException.
        val keys = providers
        // component9 is called only when the library reports loaded; otherwise a LibraryException
        // built with no arguments is thrown.
        if (!NativeBridge.isLoaded()) {
            throw LibraryException()
        }
        // A null result from component9 becomes a NullPointerException.
        return source.component9(keys)!!
    }

    /**
     * The companion is private, so buildProviderList can only be reached from this class, here
     * through the providers delegate.
     */
    private companion object {
        /**
         * Holds 175 keys, 0x00 through 0xAE. map keeps their order, and component9 receives them in
         * this order. Each entry is decoded once per build.
         */
        private fun buildProviderList(): List<String> {
            // map calls readTableEntry on each entry in list order. If one entry throws, the whole
            // build fails, and because lazy caches no failure, the next access to providers builds
            // the list again.
            return listOf(
                StringTable.Signal0x00, StringTable.Signal0x01, StringTable.Signal0x02, StringTable.Signal0x03,
                StringTable.Signal0x04, StringTable.Signal0x05, StringTable.Signal0x06, StringTable.Signal0x07,
                StringTable.Signal0x08, StringTable.Signal0x09, StringTable.Signal0x0A, StringTable.Signal0x0B,
                StringTable.Signal0x0C, StringTable.Signal0x0D, StringTable.Signal0x0E, StringTable.Signal0x0F,
                StringTable.Signal0x10, StringTable.Signal0x11, StringTable.Signal0x12, StringTable.Signal0x13,
                StringTable.Signal0x14, StringTable.Signal0x15, StringTable.Signal0x16, StringTable.Signal0x17,
                StringTable.Signal0x18, StringTable.Signal0x19, StringTable.Signal0x1A, StringTable.Signal0x1B,
                StringTable.Signal0x1C, StringTable.Signal0x1D, StringTable.Signal0x1E, StringTable.Signal0x1F,
                StringTable.Signal0x20, StringTable.Signal0x21, StringTable.Signal0x22, StringTable.Signal0x23,
                StringTable.Signal0x24, StringTable.Signal0x25, StringTable.Signal0x26, StringTable.Signal0x27,
                StringTable.Signal0x28, StringTable.Signal0x29, StringTable.Signal0x2A, StringTable.Signal0x2B,
                StringTable.Signal0x2C, StringTable.Signal0x2D, StringTable.Signal0x2E, StringTable.Signal0x2F,
                StringTable.Signal0x30, StringTable.Signal0x31, StringTable.Signal0x32, StringTable.Signal0x33,
                StringTable.Signal0x34, StringTable.Signal0x35, StringTable.Signal0x36, StringTable.Signal0x37,
                StringTable.Signal0x38, StringTable.Signal0x39, StringTable.Signal0x3A, StringTable.Signal0x3B,
                StringTable.Signal0x3C, StringTable.Signal0x3D, StringTable.Signal0x3E, StringTable.Signal0x3F,
                StringTable.Signal0x40, StringTable.Signal0x41, StringTable.Signal0x42, StringTable.Signal0x43,
                StringTable.Signal0x44, StringTable.Signal0x45, StringTable.Signal0x46, StringTable.Signal0x47,
                StringTable.Signal0x48, StringTable.Signal0x49, StringTable.Signal0x4A, StringTable.Signal0x4B,
                StringTable.Signal0x4C, StringTable.Signal0x4D, StringTable.Signal0x4E, StringTable.Signal0x4F,
                StringTable.Signal0x50, StringTable.Signal0x51, StringTable.Signal0x52, StringTable.Signal0x53,
                StringTable.Signal0x54, StringTable.Signal0x55, StringTable.Signal0x56, StringTable.Signal0x57,
                StringTable.Signal0x58, StringTable.Signal0x59, StringTable.Signal0x5A, StringTable.Signal0x5B,
                StringTable.Signal0x5C, StringTable.Signal0x5D, StringTable.Signal0x5E, StringTable.Signal0x5F,
                StringTable.Signal0x60, StringTable.Signal0x61, StringTable.Signal0x62, StringTable.Signal0x63,
                StringTable.Signal0x64, StringTable.Signal0x65, StringTable.Signal0x66, StringTable.Signal0x67,
                StringTable.Signal0x68, StringTable.Signal0x69, StringTable.Signal0x6A, StringTable.Signal0x6B,
                StringTable.Signal0x6C, StringTable.Signal0x6D, StringTable.Signal0x6E, StringTable.Signal0x6F,
                StringTable.Signal0x70, StringTable.Signal0x71, StringTable.Signal0x72, StringTable.Signal0x73,
                StringTable.Signal0x74, StringTable.Signal0x75, StringTable.Signal0x76, StringTable.Signal0x77,
                StringTable.Signal0x78, StringTable.Signal0x79, StringTable.Signal0x7A, StringTable.Signal0x7B,
                StringTable.Signal0x7C, StringTable.Signal0x7D, StringTable.Signal0x7E, StringTable.Signal0x7F,
                StringTable.Signal0x80, StringTable.Signal0x81, StringTable.Signal0x82, StringTable.Signal0x83,
                StringTable.Signal0x84, StringTable.Signal0x85, StringTable.Signal0x86, StringTable.Signal0x87,
                StringTable.Signal0x88, StringTable.Signal0x89, StringTable.Signal0x8A, StringTable.Signal0x8B,
                StringTable.Signal0x8C, StringTable.Signal0x8D, StringTable.Signal0x8E, StringTable.Signal0x8F,
                StringTable.Signal0x90, StringTable.Signal0x91, StringTable.Signal0x92, StringTable.Signal0x93,
                StringTable.Signal0x94, StringTable.Signal0x95, StringTable.Signal0x96, StringTable.Signal0x97,
                StringTable.Signal0x98, StringTable.Signal0x99, StringTable.Signal0x9A, StringTable.Signal0x9B,
                StringTable.Signal0x9C, StringTable.Signal0x9D, StringTable.Signal0x9E, StringTable.Signal0x9F,
                StringTable.Signal0xA0, StringTable.Signal0xA1, StringTable.Signal0xA2, StringTable.Signal0xA3,
                StringTable.Signal0xA4, StringTable.Signal0xA5, StringTable.Signal0xA6, StringTable.Signal0xA7,
                StringTable.Signal0xA8, StringTable.Signal0xA9, StringTable.Signal0xAA, StringTable.Signal0xAB,
                StringTable.Signal0xAC, StringTable.Signal0xAD, StringTable.Signal0xAE
            ).map { it.readTableEntry() }
        }
    }
}
