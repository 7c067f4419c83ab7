/*
 * Turns outcomes that hold lists into MappedResult values, rewriting each list item as a map whose
 * keys are read from StringTable. toListResult fills three entries per item by invoking, with no
 * arguments, a method that ReflectionCache returns from its cache or resolves on a miss. mapList
 * fills four entries per Sample: two come from Sample.dispatch and two from label() and value(). A
 * Failure becomes an ErrorResult with a null payload; mapList chooses the error type from the
 * Status it carries, and toListResult always uses Other.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.lang.reflect.Method

internal object ListResultMapper {
    /**
     * Read once, when the object is first used, and shared as the name of both the value and the
     * error results of toListResult.
     */
    private val resultName = StringTable.Entries.readTableEntry()

    // Each item's values are read through methods resolved by name; failures rethrow their cause.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun Outcome<List<Any>, Throwable>.toListResult(): MappedResult<List<Map<String, String?>>> {
        return when (this) {
            is Success -> {
                val list = value.map { item ->
                    mapOf(
                        StringTable.EntryKey.readTableEntry() to try {
                            // The object returned by cached or resolve is cast to Method before it
                            // is invoked, so a value of any other type throws ClassCastException
                            // inside the try. An exception escapes map, so one failing item fails
                            // the whole call and is never turned into an ErrorResult.
                            val method = ReflectionCache.cached(1069699547)
                                ?: ReflectionCache.resolve(28683.toChar(), 50, 264, -1302163567, false, "component5", arrayOf())
                            (method as Method).invoke(item)
                        } catch (e: Throwable) {
                            // An exception with no cause, such as that ClassCastException, is
                            // rethrown as it is.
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
                // invoke returns Any?, and this cast is erased at runtime, so nothing here checks
                // that the values really are String?.
                MappedResult.ValueResult(resultName, list as List<Map<String, String?>>)
            }
            is Failure -> {
                // The Throwable is dropped, and every failure maps to Other.
                MappedResult.ErrorResult(resultName, null, ErrorCodes.ErrorType.Other)
            }
        }
    }

    /**
     * Names only the results of mapList, kept apart from resultName.
     */
    private val resultTag: String = StringTable.MarginHolder.readTableEntry()

    @JvmStatic
    fun mapList(outcome: Outcome<List<Sample>, Status>): MappedResult<List<Map<String, Any?>>> {
        return when (outcome) {
            is Success -> {
                MappedResult.ValueResult(resultTag, outcome.value.map {sample ->
                    sample.run {
                        mapOf(
                            StringTable.SampleList.readTableEntry() to kotlin.run {
                                // The dispatch arguments are drawn in this order and passed rotated
                                val fourth = ResultUtils.nextRandom()
                                val second = ResultUtils.nextRandom()
                                val third = ResultUtils.nextRandom()
                                // A fifth random value is drawn inline as the first argument, so
                                // each entry takes four draws. A null result passes the cast, and
                                // a non-list result throws ClassCastException out of mapList.
                                Sample.dispatch(ResultUtils.nextRandom(), second, third, fourth, arrayOf<Any?>(sample), -1624081091, 1624081092) as List<*>?
                            },
                            StringTable.SampleLabel.readTableEntry() to  label(),
                            StringTable.SampleText.readTableEntry() to kotlin.run {
                                val fourth = ResultUtils.nextRandom()
                                val second = ResultUtils.nextRandom()
                                val third = ResultUtils.nextRandom()
                                Sample.dispatch(ResultUtils.nextRandom(), second, third, fourth, arrayOf<Any?>(sample), 532179020, -532179020) as String?
                            },
                            StringTable.SampleValue.readTableEntry() to  value()
                        )
                    }
                })
            }

            is Failure -> {
                // The Status payload of the failure picks the error type below.
                val status = outcome.payload

                MappedResult.ErrorResult(
                    resultTag, null,
                    when (status) {
                        // The when has no else because Status is sealed, so a new subclass needs
                        // its own branch here before this compiles.
                        Status.Loading -> ErrorCodes.ErrorType.LibraryError
                        Status.Cached -> ErrorCodes.ErrorType.Http
                        Status.Stale -> ErrorCodes.ErrorType.Timeout
                        Status.Empty -> ErrorCodes.ErrorType.UnknownError
                    },
                )
            }
        }
    }

    // The failure kinds of a sample list, named only by mapList.
    sealed class Status {
        object Loading : Status()
        object Cached : Status()
        object Stale : Status()
        object Empty : Status()
    }
}
