/*
 * Reports which location permissions the app holds as a list of result markers, running the check
 * through a reflectively resolved method that receives it as a lambda. The method is taken from
 * MethodCache by a fixed key and resolved only when the cache has none. The Outcome it returns
 * goes through ResultUtils.valueOrDefault with an empty list as the default.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.content.ContextCompat
import java.lang.reflect.Method

private val encodedBytes = byteArrayOf()

// Rebuilds a method name from the encoded byte table.
private fun decodeString(seed: Int, offset: Short, length: Int): String {
    val lastIndex = length * 2 + 9
    var value = seed * 3 + 99
    var position = 4 - offset * 3
    val bytes = ByteArray(length * 2 + 10)
    var index = 0
    while (true) {
        bytes[index] = value.toByte()
        if (index == lastIndex) {
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
        index++
        value = value + encodedBytes[position] - 23
        position++
    }
}

internal class PermissionChecker(
    private val context: Context
) {
    fun getPermissionItems(): List<ResultMarker> {
        // The permission checks sit in this lambda so the invoked method decides when they run;
        // its argument is ignored.
        val block: (Any?) -> List<ResultMarker> = {
            buildList {
                // Fine and coarse location are checked separately, so the list may hold both
                // markers, one or none, with the fine one first.
                if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    add(ResultMarker.GuardState)
                }

                if (isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    add(ResultMarker.DefaultState)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        val result = try {
            // The target method is resolved once and then taken from the cache.
            val method = MethodCache.get(874323074) ?: run {
                val seed = (encodedBytes[2] - 1).toByte()
                MethodCache.resolve(
                    51 - View.resolveSizeAndState(0, 0, 0),
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    (ViewConfiguration.getTapTimeout() shr 16) + 1077,
                    1722308833,
                    false,
                    decodeString(seed.toInt(), seed.toShort(), seed.toInt()),
                    arrayOf(
                        Long::class.java,
                        Boolean::class.java,
                        Boolean::class.java,
                        Function1::class.java,
                        Int::class.java,
                        Any::class.java
                    )
                )
            }
            // Default-argument call: only the block is passed (mask 7).
            (method as Method).invoke(null, 0L, false, false, block, 7, null) as Outcome<List<ResultMarker>, *>
        } catch (e: Throwable) {
            // Method.invoke wraps errors thrown by the target, so the cause is rethrown to surface
            // the original error.
            throw e.cause ?: e
        }
        return ResultUtils.valueOrDefault(result, emptyList())
    }

    private fun isPermissionGranted(name: String): Boolean {
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED
    }
}
