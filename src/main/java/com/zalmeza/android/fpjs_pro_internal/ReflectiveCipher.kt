/*
 * Decodes strings at run time and uses them to store Long values in the map returned by
 * CacheHolder.setPivotYN16904, with the Long conversion and the map call made through reflection.
 * decode undoes a pairwise substitution over charTable, laid out in rows of width encodedWidth,
 * then XORs every char with 0x359a and hands the string out through a one-element array. Names for
 * its helper methods come from decodeName, which builds bytes as running sums over encodedBytes,
 * and each helper is looked up in MethodCache by id before being resolved. The companion init must
 * call initKeyBytes and initTable first, since decode and decodeName read the fields they set.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class ReflectiveCipher {

    companion object {

        // Byte source for method names built by decodeName
        private var encodedBytes: ByteArray? = null
        /**
         * decode derives the first argument of every decodeName call from keyShift, minus 1, 2 or
         * 3.
         */
        private var keyShift = 0

        // Encoded width of the substitution table
        private var encodedWidth = '\u0000'

        // Encoded substitution table
        private var charTable: CharArray? = null

        // Control-flow counters
        private var decodeCounter = 0
        private var decodeOffset = 1
        private var storeCounter = 0
        private var storeOffset = 1
        private var initOffset = 0
        private var initCounter = 1

        /**
         * initKeyBytes and initTable run before the counter step, so the fields decode reads are
         * set during class initialization. With initOffset 0 the step is 15, which is odd, so no
         * exception is thrown.
         */
        init {
            initKeyBytes()
            initTable()
            val step = initOffset + 15
            initCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Packs value and high into one long, with high shifted left by 32 or by 29 depending on
         * the parity of storeCounter + 25, which other calls change. With shift 32, value 5 and
         * high 2 give 8589934592 xor 5 = 8589934597. A negative value also flips the high bits.
         */
        private fun storeFirstEntry(value: Long, high: Long) {
            val step = storeCounter + 25
            storeOffset = step % 128
            val combined = value xor (high shl (if (step % 2 == 0) 29 else 32))
            // The Kotlin object's singleton comes from its static INSTANCE field, and the accessor
            // is then invoked on it reflectively to obtain the shared map.
            val instance = CacheHolder::class.java.getField("INSTANCE").get(null)
            val cache = try {
                val method = CacheHolder::class.java.getMethod("setPivotYN16904")
                method.isAccessible = true
                method.invoke(instance)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The map key is a decoded string; its shift and length are built from Android calls
            // on constant inputs rather than literals.
            val keyHolder = arrayOfNulls<Any>(1)
            decode(
                (ExpandableListView.getPackedPositionGroup(0L) + 116).toByte(),
                TextUtils.indexOf("", "", 0, 0) + 3,
                "",
                keyHolder
            )
            val key = keyHolder[0] as String
            try {
                val longArgs = arrayOf<Any?>(combined)
                val longShift = (27 - KeyEvent.getModifierMetaStateMask().toByte()).toByte()
                val friction = ViewConfiguration.getScrollFriction()
                // The name length is 8 minus the sign of the scroll friction: 7 when friction is
                // positive, 8 at zero and 9 when negative.
                val longLength = 8 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)
                val longNameHolder = arrayOfNulls<Any>(1)
                decode(longShift, longLength, "", longNameHolder)
                val longName = longNameHolder[0] as String
                // getMethod on java.lang.Long with a primitive long parameter finds a static
                // method, so invoke gets a null receiver. Its return value becomes the map value.
                val longMethod = Long::class.javaObjectType.getMethod(longName, java.lang.Long.TYPE)
                longMethod.isAccessible = true
                val converted = longMethod.invoke(null, *longArgs)
                // Arguments follow the order of the (Object, Object) parameters: key first,
                // converted value second.
                val mapArgs = arrayOfNulls<Any>(2)
                mapArgs[1] = converted
                mapArgs[0] = key
                val mapShift = (10 - TextUtils.getTrimmedLength("")).toByte()
                // resolveSize(0, 0) returns 0 for an unspecified spec, so the map method name is
                // three chars long.
                val mapLength = View.resolveSize(0, 0) + 3
                val mapNameHolder = arrayOfNulls<Any>(1)
                decode(mapShift, mapLength, "", mapNameHolder)
                val mapMethodName = mapNameHolder[0] as String
                // The two-argument method is looked up on the Map interface and invoked on
                // CacheHolder's map, so it acts on that shared ConcurrentHashMap.
                val mapMethod = Map::class.java.getMethod(mapMethodName, Any::class.java, Any::class.java)
                mapMethod.isAccessible = true
                mapMethod.invoke(cache, *mapArgs)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // This closing step only updates storeCounter, which the next storeFirstEntry call
            // reads to pick its shift.
            val endStep = storeOffset + 41
            storeCounter = endStep % 128
        }

        /**
         * Works like storeFirstEntry, but always shifts high by 32 and decodes its key and names
         * from different shift and length inputs. Here the Long method name length is 8 minus the
         * sign of the elapsed CPU time.
         */
        private fun storeSecondEntry(value: Long, high: Long) {
            val combined = value xor (high shl 32)
            val instance = CacheHolder::class.java.getField("INSTANCE").get(null)
            val offset = storeOffset
            val firstStep = offset + 65
            storeCounter = firstStep % 128
            val secondStep = offset + 111
            storeCounter = secondStep % 128
            val cache = try {
                val method = CacheHolder::class.java.getMethod("setPivotYN16904")
                method.isAccessible = true
                method.invoke(instance)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val keyHolder = arrayOfNulls<Any>(1)
            decode(
                (72 - ExpandableListView.getPackedPositionGroup(0L)).toByte(),
                Drawable.resolveOpacity(0, 0) + 3,
                "",
                keyHolder
            )
            val key = keyHolder[0] as String
            try {
                val longArgs = arrayOf<Any?>(combined)
                val longShift = (KeyEvent.getDeadChar(0, 0) + 28).toByte()
                val cpuTime = Process.getElapsedCpuTime()
                val longLength = 8 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                val longNameHolder = arrayOfNulls<Any>(1)
                decode(longShift, longLength, "", longNameHolder)
                val longName = longNameHolder[0] as String
                val longMethod = Long::class.javaObjectType.getMethod(longName, java.lang.Long.TYPE)
                longMethod.isAccessible = true
                val converted = longMethod.invoke(null, *longArgs)
                val mapArgs = arrayOfNulls<Any>(2)
                mapArgs[1] = converted
                mapArgs[0] = key
                val mapShift = (58 - AndroidCharacter.getMirror('0').code).toByte()
                // makeMeasureSpec(0, 0) is 0 for a zero size and mode, so this name is also three
                // chars long.
                val mapLength = 3 - View.MeasureSpec.makeMeasureSpec(0, 0)
                val mapNameHolder = arrayOfNulls<Any>(1)
                decode(mapShift, mapLength, "", mapNameHolder)
                val mapMethodName = mapNameHolder[0] as String
                val mapMethod = Map::class.java.getMethod(mapMethodName, Any::class.java, Any::class.java)
                mapMethod.isAccessible = true
                mapMethod.invoke(cache, *mapArgs)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Decodes a string with a pairwise substitution table and an XOR mask; the result goes to out[0].
        private fun decode(shift: Byte, length: Int, encoded: String?, out: Array<Any?>) {
            // encoded may be null only when length is 0, since every other path indexes source
            // with !!.
            val source = encoded?.toCharArray()
            val state = CipherState()
            // charTable itself is never modified. When it is present, each of its chars is mapped
            // through a static Method(int) -> Char, taken from MethodCache under 170408961 or
            // resolved by a decodeName name, into a fresh array used for the lookups below. An
            // empty table yields an empty copy.
            var table = charTable
            if (table != null) {
                val step = decodeOffset + 37
                decodeCounter = step % 128
                val decoded = CharArray(table.size)
                for (position in table.indices) {
                    val original = table[position]
                    decoded[position] = try {
                        val args = arrayOf<Any?>(original.code)
                        var method: Any? = MethodCache.get(170408961)
                        if (method == null) {
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val first = 53 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)
                            val second = TextUtils.getOffsetAfter("", 0).toChar()
                            val third = KeyEvent.keyCodeFromString("") + 2607
                            val nameStart = (keyShift - 2).toByte()
                            val nameEnd = (nameStart - 1).toByte()
                            method = MethodCache.resolve(
                                first, second, third, 1133471578, false,
                                decodeName(nameStart.toShort(), nameEnd.toInt(), nameEnd),
                                arrayOf<Class<*>>(Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                table = decoded
            }
            val widthSource = encodedWidth
            // The width is encodedWidth passed through the same Method(int) -> Char. Its code is
            // the row length, so a char at row r and column c sits at table index r * width + c.
            val width = try {
                val args = arrayOf<Any?>(widthSource.code)
                var method: Any? = MethodCache.get(170408961)
                if (method == null) {
                    val realtime = SystemClock.elapsedRealtimeNanos()
                    val first = (if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1) + 51
                    val second = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                    val third = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2607
                    val nameStart = (keyShift - 2).toByte()
                    val nameEnd = (nameStart - 1).toByte()
                    method = MethodCache.resolve(
                        first, second, third, 1133471578, false,
                        decodeName(nameStart.toShort(), nameEnd.toInt(), nameEnd),
                        arrayOf<Class<*>>(Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val result = CharArray(length)
            val pairEnd: Int
            // An odd trailing char is only shifted
            if (length % 2 != 0) {
                // For example, length 5 gives pairEnd 4 and result[4] = source[4] - shift, with
                // pairs at 0 and 2.
                pairEnd = length - 1
                result[pairEnd] = (source!![pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            // Length 0 or 1 leaves no pair, so only the final XOR runs.
            if (pairEnd > 1) {
                val step = decodeOffset + 121
                decodeCounter = step % 128
                state.index = 0
                while (state.index < pairEnd) {
                    state.firstChar = source!![state.index]
                    state.secondChar = source[state.index + 1]
                    // Two equal chars share one table position, so the pair is handled by shifting
                    // instead. Which form runs depends on the parity of decodeCounter + 13.
                    if (state.firstChar == state.secondChar) {
                        val pairStep = decodeCounter + 13
                        decodeOffset = pairStep % 128
                        if (pairStep % 2 == 0) {
                            result[state.index] = (state.firstChar.code shr shift.toInt()).toChar()
                            result[state.index] = (state.secondChar.code % shift).toChar()
                        } else {
                            result[state.index] = (state.firstChar.code - shift).toChar()
                            result[state.index + 1] = (state.secondChar.code - shift).toChar()
                        }
                    } else {
                        // The helper under MethodCache id -198849954 receives state and the width
                        // several times and returns a column. A match with state.secondColumn
                        // selects the same-column case.
                        val column = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            var method: Any? = MethodCache.get(-198849954)
                            if (method == null) {
                                val first = 63 - ((Process.getThreadPriority(0) + 20) shr 6)
                                val second = Color.red(0).toChar()
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val third = 1294 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                                val nameStart = (keyShift - 1).toByte()
                                val nameEnd = (nameStart - 2).toByte()
                                method = MethodCache.resolve(
                                    first, second, third, -1115516667, false,
                                    decodeName(nameStart.toShort(), nameEnd.toInt(), nameEnd),
                                    arrayOf<Class<*>>(
                                        Any::class.java, Any::class.java, Integer.TYPE, Any::class.java,
                                        Any::class.java, Integer.TYPE, Any::class.java, Any::class.java, Integer.TYPE,
                                        Any::class.java, Any::class.java, Integer.TYPE, Any::class.java
                                    )
                                )
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        if (column == state.secondColumn) {
                            // Same column: the first char comes from the index returned by the
                            // helper under id 1134463638, and the second from secondRow * width +
                            // secondColumn.
                            val shiftedIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method: Any? = MethodCache.get(1134463638)
                                if (method == null) {
                                    val first = 51 - Color.red(0)
                                    val distance = PointF.length(0.0f, 0.0f)
                                    val second = (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1).toChar()
                                    val third = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 1785
                                    val nameStart = (keyShift - 3).toByte()
                                    val nameEnd = nameStart
                                    method = MethodCache.resolve(
                                        first, second, third, 171561421, false,
                                        decodeName(nameStart.toShort(), nameEnd.toInt(), nameEnd),
                                        arrayOf<Class<*>>(
                                            Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE,
                                            Any::class.java, Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java,
                                            Integer.TYPE, Any::class.java
                                        )
                                    )
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            result[state.index] = table!![shiftedIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: each column moves one place left, wrapping around. Adding
                            // width - 1 before the % keeps the result non-negative; with width 5,
                            // column 0 becomes 4 and column 3 becomes 2.
                            val rowStep = decodeOffset + 67
                            decodeCounter = rowStep % 128
                            state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                            state.secondColumn = (state.secondColumn + width.code - 1) % width.code
                            val firstIndex = state.firstRow * width.code + state.firstColumn
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        } else {
                            // Rectangle case: each char takes the other's column on its own row.
                            // With width 5, first at (1, 2) and second at (3, 4) read indices 9
                            // and 17.
                            val firstIndex = state.firstRow * width.code + state.secondColumn
                            val secondIndex = state.secondRow * width.code + state.firstColumn
                            result[state.index] = table!![firstIndex]
                            result[state.index + 1] = table[secondIndex]
                        }
                    }
                    state.index += 2
                }
            }
            var i = 0
            while (i < length) {
                // Every char, including a shifted odd trailing one, is XORed with 0x359a; applying
                // the same XOR again restores the value.
                result[i] = (result[i].code xor 0x359a).toChar()
                i++
            }
            // The string is handed back through out[0], so callers pass a one-element array and
            // cast the entry to String.
            out[0] = String(result)
        }

        internal fun initTable() {
            // Sets both the table that decode maps and indexes and the width it passes through its
            // char mapping. decode reads both fields, so this must run before it.
            charTable = CharArray(0)
            encodedWidth = '\u23fa'
        }

        // Builds a name from running sums over encodedBytes.
        private fun decodeName(start: Short, offset: Int, count: Byte): String {
            // Reading starts at offset * 4 + 4; every caller passes the same value for offset and
            // count.
            var index = offset * 4 + 4
            val scaledCount = count * 4
            val source = encodedBytes
            var current = start + 119
            // The array holds 1 - 4 * count bytes, so count must be 0 or negative. Count 0 gives a
            // one-byte name, and count -1 gives five bytes, with source read from index 0 onward.
            val bytes = ByteArray(1 - scaledCount)
            val lastPosition = 0 - scaledCount
            var position: Int
            if (source == null) {
                position = 0
                index++
                current = lastPosition + current
            } else {
                position = 0
            }
            // Each pass stores the low eight bits of the running sum, then adds the next source
            // byte. With start s, the first byte is s + 119, and the k-th after it adds
            // source[index + k - 1].
            while (true) {
                bytes[position] = current.toByte()
                if (position == lastPosition) {
                    // Each byte becomes the char with the same low eight bits
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                val step = source!![index]
                index++
                current += step
            }
        }

        internal fun initKeyBytes() {
            // Sets the byte source that decodeName reads and keyShift, from which decode derives
            // every decodeName start. The companion init calls this before initTable.
            encodedBytes = byteArrayOf()
            keyShift = 3
        }
    }
}
