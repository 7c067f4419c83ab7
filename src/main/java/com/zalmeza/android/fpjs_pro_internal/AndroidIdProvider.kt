/*
 * Reads the device's Android ID from secure settings through a Method found by reflection that is
 * given the reader lambda as its fourth argument. getError takes the Method from ReflectionCache,
 * or resolves it when nothing is cached, and calls it statically. If the call throws, the
 * underlying cause is rethrown rather than the reflection wrapper.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import java.lang.reflect.Method

internal class AndroidIdProvider(
    private val resolver: ContentResolver?,
) {
    fun getError(): String {
        val block: () -> String = { readAndroidId() }
        val raw = try {
            val cached = ReflectionCache.cached(-402125828)
            val method = (cached ?: ReflectionCache.resolve(
                (View.MeasureSpec.getMode(0) + 4057).toChar(),
                52 - View.MeasureSpec.getSize(0),
                1020 - TextUtils.indexOf("", "", 0, 0),
                1705563574,
                false,
                "component9",
                arrayOf<Class<*>>(
                    Long::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Function0::class.java,
                    Int::class.java,
                    Any::class.java,
                ),
            )) as Method
            // The id reaches getError only through this call's return value.
            method.invoke(null, 0L, false, false, block, 7, null)
        } catch (e: Throwable) {
            // Unwrap the exception thrown by the reflectively invoked method
            throw e.cause ?: e
        }
        // A failed result is not a String and falls back to an empty id
        val id = raw as? String ?: ""
        return id
    }

    private fun readAndroidId(): String {
        // Both non-null assertions throw when the resolver or the setting is null, and that
        // exception leaves through the lambda.
        return Settings.Secure.getString(resolver!!, "android_id")!!
    }
}
