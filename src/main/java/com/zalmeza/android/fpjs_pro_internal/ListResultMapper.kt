package com.zalmeza.android.fpjs_pro_internal

import java.lang.reflect.Method

internal object ListResultMapper {
    private val resultName = StringTable.Entries.readTableEntry()

    // Each item's values are read through methods resolved by name; failures rethrow their cause.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun Outcome<List<Any>, Throwable>.toListResult(): MappedResult<List<Map<String, String?>>> {
        return when (this) {
            is Success -> {
                // Each item becomes a map with three fixed keys; mapOf keeps them in this
                // insertion order.
                val list = success.map { item ->
                    mapOf(
                        StringTable.EntryKey.readTableEntry() to try {
                            // A cached Method is used when present, otherwise one is resolved by
                            // name; it is invoked with no arguments.
                            val method = ReflectionCache.cached(1069699547)
                                ?: ReflectionCache.resolve(28683.toChar(), 50, 264, -1302163567, false, "component5", arrayOf())
                            (method as Method).invoke(item)
                        } catch (e: Throwable) {
                            // Invoke wraps the getter's exception, so its cause is rethrown; one
                            // failing item aborts the whole list.
                            throw e.cause ?: e
                        },
                        StringTable.FrameSize.readTableEntry() to try {
                            val method = ReflectionCache.cached(-1987072577)
                                ?: ReflectionCache.resolve(28683.toChar(), 50, 264, 70218741, false, "D8871", arrayOf())
                            (method as Method).invoke(item)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        },
                        StringTable.Limit.readTableEntry() to try {
                            val method = ReflectionCache.cached(-122136208)
                                ?: ReflectionCache.resolve(28683.toChar(), 50, 264, 1964541754, false, "vD14832N6715", arrayOf())
                            (method as Method).invoke(item)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    )
                }
                // The cast is unchecked, so values that are not String? pass through undetected
                // here.
                MappedResult.ValueResult(resultName, list as List<Map<String, String?>>)
            }
            is Failure -> {
                MappedResult.ErrorResult(resultName, fail = null, ErrorCodes.ErrorType.Other)
            }
        }
    }
}
