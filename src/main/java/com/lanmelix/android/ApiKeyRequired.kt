/*
 * Declares an error type whose companion holds fixed keys, shared counters, three string decoders
 * and a routine that writes one combined value into a shared map. storeCombined merges its two
 * longs and converts the result with a java.lang.Long method looked up by a decoded name. It then
 * stores that value, under a key from decodeShifted, in the map returned by a method on
 * CacheHolder's INSTANCE. Each decoder turns an encoded string plus numeric parameters into plain
 * text, handing per-character work and loop advancement to static methods fetched from MethodCache
 * or built by MethodCache.resolve. All of them read the keys set by initKeys during companion
 * initialization, and they update mod-128 counters whose parity picks branches.
 */
package com.lanmelix.android

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zalmeza.android.fpjs_pro_internal.CacheHolder
import com.zalmeza.android.fpjs_pro_internal.CharShuffler
import com.zalmeza.android.fpjs_pro_internal.IntHolder2
import com.zalmeza.android.fpjs_pro_internal.IntTriple
import com.zalmeza.android.fpjs_pro_internal.MethodCache
import com.zalmeza.android.fpjs_pro_internal.ReflectiveCipher
import com.zalmeza.android.fpjs_pro_internal.StringTable
import java.lang.reflect.Method

/**
 * Only passes both strings to the Error superclass; every other behavior lives in the companion.
 */
public class ApiKeyRequired(eventId: String, errorDescription: String) :
        Error(eventId, errorDescription) {

    companion object Statics {
        private val encodedTableA: ByteArray? = null

        private val tableKeyB: Int

        private val encodedTableC: ByteArray?

        private const val tableKeyD: Int = 0

        /**
         * Passed as the key argument of the second half-round call in decryptBlocks.
         */
        private var charKeyB: Char = '\u0000'

        /**
         * Xored with a 64-bit constant and narrowed to a char to form the additive term of the
         * first half-round in decryptBlocks.
         */
        private var charKeyA: Char = '\u0000'

        /**
         * Xored with a constant to seed CharShuffler.shuffle, and passed unchanged as the third
         * argument of every per-char call in decryptXorChars.
         */
        private var longKey: Long = 0L

        /**
         * Plays the same role as charKeyA, but for the second half-round in decryptBlocks.
         */
        private var charKeyC: Char = '\u0000'

        /**
         * Passed as the key argument of the first half-round call in decryptBlocks.
         */
        private var charKeyD: Char = '\u0000'

        /**
         * The decoders overwrite stateIndexA and stateIndexB alternately as (other + constant) %
         * 128, so both stay in 0..127.
         */
        private var stateIndexA: Int = 0

        private var stateIndexB: Int = 0

        private var stateCounter: Int = 0

        private var stateSeed: Int = 0

        /**
         * Nothing here assigns stateCounterA after init, so it stays 0 and every sum storeCombined
         * builds from it is fixed.
         */
        private var stateCounterA: Int = 0

        private var stateCounterB: Int = 0

        /**
         * Second argument of the per-char transform in decodeShifted.
         */
        private var shiftAmount: Int = 0

        /**
         * Assigns the counters first and then the keys, so every value the decoders read is set
         * before any companion method can run.
         */
        init {
            tableKeyB = 0
            encodedTableC = null
            // The hidden tables' initializers (initPartB, initPartA) are absent; their entries are
            // read from StringTable instead (decodeStringFromTableC below).
            stateIndexA = 0
            stateIndexB = 1
            stateCounter = 0
            stateSeed = 1
            stateCounterA = 0
            stateCounterB = 1
            // Must run before any decoder is used, because every decoder reads these keys.
            initKeys()
            shiftAmount = -1734543433
            // With stateSeed at 1, this gives stateCounter = (1 + 41) % 128 = 42.
            val i = stateSeed + 41
            stateCounter = i % 128
        }

        // Combines the two values and stores the result in the shared map under a decoded key.
        @JvmStatic
        fun storeCombined(l: Long, l1: Long) {
            // With stateCounterA at 0, i1 = 107 and stateCounterB becomes 107; 107 is odd, so the
            // else branch is the one taken.
            val i1 = stateCounterA + 107
            stateCounterB = i1 % 128
            val l2: Long
            if (i1 % 2 == 0) {
                l2 = l * (l1 shr 90)
                ReflectiveCipher::class.java.getField("").get(null)
            } else {
                // Xors l with l1 moved into the upper 32 bits; e.g. l = 5 and l1 = 1 give
                // 0x100000005 = 4294967301.
                l2 = l xor (l1 shl 32)
                ReflectiveCipher::class.java.getField("").get(null)
            }
            // Reads the static INSTANCE field; the method called on it next returns the object
            // that is later used as a Map.
            val o = CacheHolder::class.java.getField("INSTANCE").get(null)
            val i2 = stateCounterA + 45
            stateCounterB = i2 % 128
            val o1 = try {
                val method = CacheHolder::class.java.getMethod("setPivotYN16904")
                method.isAccessible = true
                method.invoke(o)
            } catch (e: Throwable) {
                // Reflection wraps thrown exceptions in InvocationTargetException, and rethrowing
                // its cause lets callers see the original exception, falling back to e when there
                // is no cause.
                throw e.cause ?: e
            }
            // The map key comes from decodeShifted, whose length, offset and rotation are built
            // from platform calls made on zero or empty arguments.
            val i4 = 3 - View.MeasureSpec.getMode(0)
            val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val i5 = (if (convertQuartSecToDecDegrees > 0.0) 1
                    else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 231
            val i6 = Color.red(0) + 2
            val os = arrayOfNulls<Any>(1)
            decodeShifted(true, "", i4, i5, i6, os)
            val s = os[0] as String?
            try {
                val os1 = arrayOf<Any?>(l2)
                val i7 = TextUtils.lastIndexOf("", '0') + 8
                val i8 = ImageFormat.getBitsPerPixel(0) + 284
                val i9 = android.os.Process.getGidForName("") + 7
                val os2 = arrayOfNulls<Any>(1)
                decodeShifted(false, "", i7, i8, i9, os2)
                // s1 names a static java.lang.Long method that takes a primitive long; it is
                // invoked with l2, and its result is the value stored in the map.
                val s1 = os2[0] as String?
                val method = Long::class.javaObjectType.getMethod(s1, Long::class.java)
                method.isAccessible = true
                val o2 = method.invoke(null, *os1)
                val os3 = arrayOf<Any?>(s, o2)
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val i10 = (if (complexToFraction > 0.0f) 1
                        else if (complexToFraction == 0.0f) 0 else -1) + 3
                val i11 = 295 - Gravity.getAbsoluteGravity(0, 0)
                val i12 = 3 - Color.green(0)
                val os4 = arrayOfNulls<Any>(1)
                decodeShifted(true, "", i10, i11, i12, os4)
                val s2 = os4[0] as String?
                val method1 = Map::class.java.getMethod(s2, Any::class.java, Any::class.java)
                method1.isAccessible = true
                // Calls the two-argument Map method named by s2 on o1, with key s and value o2.
                method1.invoke(o1, *os3)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // 51 is odd while stateCounterA is 0, so the throw below is skipped and the method
            // returns normally.
            val i7 = stateCounterA + 51
            stateCounterB = i7 % 128
            if (i7 % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Decodes the string by XOR-ing each char against the first four, using the cached round function.
        @JvmStatic
        private fun decryptXorChars(s: String?, i: Int, os: Array<Any?>) {
            // Sets stateIndexA from stateIndexB and then stateIndexB from the new value; the
            // parity of the second sum picks between the two toCharArray branches.
            val i2 = stateIndexB + 29
            var i3 = i2 % 128
            stateIndexA = i3
            val cs: CharArray?
            if (s != null) {
                i3 += 49
                stateIndexB = i3 % 128
                if (i3 % 2 == 0) {
                    cs = s.toCharArray()
                    val i5 = 57 / 0
                } else {
                    cs = s.toCharArray()
                }
            } else {
                cs = null
            }
            // The shuffler doubles as loop state: first is the position being decoded, and second
            // is that position minus four.
            val shuffler = CharShuffler()
            // Reorders the input chars, with a seed built from longKey and the length argument i,
            // before any char is decoded.
            val cs1 = CharShuffler.shuffle(0xdce44082bdd4a2d4uL.toLong() xor longKey, cs, i)
            shuffler.first = 4
            // Position p is xored with position p % 4, so indices 0 to 3 are never rewritten and
            // keep serving as the repeating key.
            while (shuffler.first < cs1.size) {
                shuffler.second = shuffler.first - 4
                val pos = shuffler.first
                // Example: at position 9 the char is xored with the one at 9 % 4 = 1, and second
                // is 5; both values go to the round method together with longKey.
                val l = (cs1[shuffler.first].code xor cs1[shuffler.first % 4].code).toLong()
                val l1 = shuffler.second.toLong()
                val componentSeed = longKey
                val charValue = try {
                    val os1 = arrayOf<Any?>(l, l1, componentSeed)
                    // The round method is looked up by id first, and MethodCache.resolve builds it
                    // from a table entry and three long parameter types only on a miss.
                    var o1 = MethodCache.get(1251656716)
                    if (o1 == null) {
                        o1 = MethodCache.resolve((ViewConfiguration.getTapTimeout() shr 16) + 52,
                                ((android.os.Process.myTid() shr 22) + 51290).toChar(), Color.red(0) + 619,
                                54370135, false, StringTable.KeyTableC1.readTableEntry(),
                                arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java))
                    }
                    (o1 as Method).invoke(null, *os1) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cs1[pos] = charValue
                try {
                    // The loop has no increment of its own and ends only once this call, given the
                    // shuffler, moves first up to cs1.size.
                    val os2 = arrayOf<Any?>(shuffler, shuffler)
                    var o1 = MethodCache.get(1123649221)
                    if (o1 == null) {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        o1 = MethodCache.resolve(52
                                - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                                Color.alpha(0).toChar(), TextUtils.getTrimmedLength("") + 2915, 190766494, false,
                                StringTable.KeyTableC2.readTableEntry(), arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (o1 as Method).invoke(null, *os2)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four key chars, so a 10-char input yields a 6-char string.
            os[0] = String(cs1, 4, cs1.size - 4)
        }

        // Decodes the string in two-char blocks, 16 rounds per block, via the cached round function.
        @JvmStatic
        private fun decryptBlocks(s: String?, i: Int, os: Array<Any?>) {
            val cs: CharArray?
            if (s != null) {
                val i2 = stateIndexB + 91
                stateIndexA = i2 % 128
                if (i2 % 2 != 0) {
                    s.toCharArray()
                    throw NullPointerException()
                }
                cs = s.toCharArray()
            } else {
                cs = null
            }
            // holder.value is the index of the current two-char block, and it moves only when the
            // call at the end of the block advances it.
            val holder = IntHolder2()
            // The output buffer has the input's full length, and a null string fails here with
            // NullPointerException from the !! operator.
            val cs1 = CharArray(cs!!.size)
            holder.value = 0
            // cs2 holds one block, whose two halves are rewritten alternately in every round.
            val cs2 = CharArray(2)
            while (holder.value < cs.size) {
                val i2 = stateIndexA + 27
                stateIndexB = i2 % 128
                val i3 = i2 % 2
                // The round sum starts at 58224 and drops by 40503 each round, reaching 58224 - 16
                // * 40503 = -589824 after 16 rounds.
                var i4 = 58224
                var i5: Int
                if (i3 == 0) {
                    cs2[1] = cs[holder.value]
                    cs2[0] = cs[holder.value]
                    i5 = 1
                } else {
                    cs2[0] = cs[holder.value]
                    cs2[1] = cs[holder.value + 1]
                    i5 = 0
                }
                // Each round has two halves: the first rewrites cs2[1] from cs2[0], and the second
                // rewrites cs2[0] from the new cs2[1].
                while (i5 < 16) {
                    val i6 = stateIndexA + 121
                    stateIndexB = i6 % 128
                    val c = cs2[1]
                    val c1 = cs2[0]
                    // i8 mixes the partner char with the round sum and with that char shifted left
                    // four plus a 16-bit term derived from charKeyA; i9 is the same char shifted
                    // right five.
                    val i8 = (c1.code + i4) xor ((c1.code shl 4) +
                            (charKeyA.code.toLong() xor 0xdde50fe1566ca575uL.toLong()).toInt().toChar().code)
                    val i9 = c1.code ushr 5
                    val keyD = charKeyD
                    val charValue = try {
                        val os1 = arrayOf<Any?>(c.code, i8, i9, keyD.code)
                        var o1 = MethodCache.get(-1890816499)
                        if (o1 == null) {
                            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            o1 = MethodCache.resolve(
                                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 50,
                                    (if (packedPositionForGroup < 0L) -1
                                    else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                                    2144 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), -957663914,
                                    false, StringTable.KeyTableC7.readTableEntry(),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                        }
                        (o1 as Method).invoke(null, *os1) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The new cs2[1] feeds the second half at once, so the two halves must keep
                    // this order.
                    cs2[1] = charValue
                    val c2 = cs2[0]
                    // Has the same shape as i8, but is built from the new cs2[1] and charKeyC,
                    // with charKeyB as the key argument.
                    val i10 = (charValue.code + i4) xor ((charValue.code shl 4) +
                            (charKeyC.code.toLong() xor 0xdde50fe1566ca575uL.toLong()).toInt().toChar().code)
                    val i11 = charValue.code ushr 5
                    val keyB = charKeyB
                    val charValue1 = try {
                        val os2 = arrayOf<Any?>(c2.code, i10, i11, keyB.code)
                        var o1 = MethodCache.get(-1890816499)
                        if (o1 == null) {
                            o1 = MethodCache.resolve(TextUtils.indexOf("", '0', 0, 0) + 52,
                                    View.combineMeasuredStates(0, 0).toChar(),
                                    2144 - (android.os.Process.myPid() shr 22), -957663914, false,
                                    StringTable.KeyTableC7.readTableEntry(),
                                    arrayOf<Class<*>>(Int::class.java, Int::class.java, Int::class.java, Int::class.java))
                        }
                        (o1 as Method).invoke(null, *os2) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    cs2[0] = charValue1
                    // The sum changes only after both halves, so both halves of a round use the
                    // same value.
                    i4 -= 40503
                    i5++
                }
                // The block is written back to the same two indices it was read from, so the input
                // is consumed as consecutive char pairs.
                cs1[holder.value] = cs2[0]
                cs1[holder.value + 1] = cs2[1]
                try {
                    // Advances holder.value; the outer loop depends on this call to make progress.
                    val os3 = arrayOf<Any?>(holder, holder)
                    var o1 = MethodCache.get(-1602948893)
                    if (o1 == null) {
                        o1 = MethodCache.resolve(52 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                206 - MotionEvent.axisFromString(""), -372003912, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (o1 as Method).invoke(null, *os3)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Keeps only the first i chars, so any decoded chars past the requested length are
            // dropped; i must not exceed the input length.
            os[0] = String(cs1, 0, i)
        }

        // Decodes the string by shifting each char, rotating the result and optionally reversing it.
        @JvmStatic
        private fun decodeShifted(z: Boolean, s: String?, i: Int, i1: Int, i2: Int, os: Array<Any?>) {
            val chars: CharArray?
            if (s != null) {
                val i4 = stateIndexB + 101
                stateIndexA = i4 % 128
                if (i4 % 2 != 0) {
                    s.toCharArray()
                    throw NullPointerException()
                }
                chars = s.toCharArray()
            } else {
                chars = null
            }
            // fh1.first is the loop index, fh1.second the rotation amount and fh1.third the raw
            // code of the current input char.
            val fh1 = IntTriple()
            // The output has exactly i chars, so s must supply at least i chars.
            var cs1 = CharArray(i)
            fh1.first = 0
            while (true) {
                // Reached once all i chars are mapped; the optional rotation and reversal then
                // run, and the method returns.
                if (fh1.first >= i) {
                    // When i2 is zero or below, the chars keep their order.
                    if (i2 > 0) {
                        fh1.second = i2
                        val cs2 = CharArray(i)
                        System.arraycopy(cs1, 0, cs2, 0, i)
                        // Together with the next copy this rotates left by i2; e.g. abcde with i2
                        // = 2 becomes cdeab.
                        System.arraycopy(cs2, 0, cs1, i - fh1.second, fh1.second)
                        System.arraycopy(cs2, fh1.second, cs1, 0, i - fh1.second)
                    }
                    // When z is set, the chars are reversed into a fresh array, so cdeab becomes
                    // baedc; each index step comes from the cached method given fh1.
                    if (z) {
                        val cs2 = CharArray(i)
                        fh1.first = 0
                        while (fh1.first < i) {
                            val i4 = stateIndexB + 67
                            stateIndexA = i4 % 128
                            if (i4 % 2 != 0) {
                                cs2[fh1.first] = cs1[(i shl fh1.first) - 1]
                                try {
                                    val os1 = arrayOf<Any?>(fh1, fh1)
                                    var o1 = MethodCache.get(-342500858)
                                    if (o1 == null) {
                                        val complexToFloat = TypedValue.complexToFloat(0)
                                        o1 = MethodCache.resolve((if (complexToFloat > 0.0f) 1
                                                else if (complexToFloat == 0.0f) 0 else -1) + 52,
                                                TextUtils.getTrimmedLength("").toChar(),
                                                AndroidCharacter.getMirror('0').code + 2405, -1573748387, false,
                                                StringTable.KeyTableC0.readTableEntry(),
                                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                                    }
                                    (o1 as Method).invoke(null, *os1)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            } else {
                                // Reading index i - first - 1 walks from the end, so position 0
                                // takes the last char.
                                cs2[fh1.first] = cs1[i - fh1.first - 1]
                                try {
                                    val os1 = arrayOf<Any?>(fh1, fh1)
                                    var o1 = MethodCache.get(-342500858)
                                    if (o1 == null) {
                                        o1 = MethodCache.resolve(TextUtils.indexOf("", '0', 0, 0) + 53,
                                                (-1 - android.os.Process.getGidForName("")).toChar(),
                                                (ViewConfiguration.getTapTimeout() shr 16) + 2453, -1573748387, false,
                                                StringTable.KeyTableC0.readTableEntry(),
                                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                                    }
                                    (o1 as Method).invoke(null, *os1)
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                            }
                        }
                        // Swaps in the reversed copy so that the String below is built from it.
                        cs1 = cs2
                    }
                    // storeCombined reads the result back from os[0].
                    os[0] = String(cs1)
                    return
                }
                val i4 = stateIndexA + 121
                stateIndexB = i4 % 128
                val i5 = i4 % 2
                // chars!! throws NullPointerException for a null string as soon as the first char
                // is read.
                fh1.third = chars!![fh1.first].code
                // The first step for each char offsets its code by i1, truncated to 16 bits by
                // toChar; e.g. code 65 with i1 = 3 gives 68.
                cs1[fh1.first] = (i1 + fh1.third).toChar()
                val index = fh1.first
                val c = cs1[index]
                // shiftAmount goes to the cached method together with the offset char, and the
                // char it returns replaces that char in place.
                val i6 = shiftAmount
                val charValue = try {
                    val os1 = arrayOf<Any?>(c.code, i6)
                    var o1 = MethodCache.get(279977825)
                    if (o1 == null) {
                        o1 = MethodCache.resolve((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 52,
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 980, 1494697018, false,
                                StringTable.KeyTableC3.readTableEntry(), arrayOf<Class<*>>(Int::class.java, Int::class.java))
                    }
                    (o1 as Method).invoke(null, *os1) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cs1[index] = charValue
                try {
                    // Advances fh1.first; the while (true) loop has no other way to reach i.
                    val os2 = arrayOf<Any?>(fh1, fh1)
                    var o1 = MethodCache.get(-342500858)
                    if (o1 == null) {
                        val i7 = TextUtils.getOffsetBefore("", 0) + 52
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        o1 = MethodCache.resolve(i7,
                                (if (packedPositionForGroup < 0L) -1
                                else if (packedPositionForGroup == 0L) 0 else 1).toChar(),
                                2454 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                                -1573748387, false, StringTable.KeyTableC0.readTableEntry(),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java))
                    }
                    (o1 as Method).invoke(null, *os2)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        /**
         * Sets the fixed keys read by all three decoders; init calls it before any decoder runs,
         * and calling it again resets the keys to the same values.
         */
        @JvmStatic
        internal fun initKeys() {
            longKey = -7071604893260524445L
            charKeyC = '\u328b'
            charKeyB = '\u7ae9'
            charKeyA = '\ud69a'
            charKeyD = '\uffc6'
        }
    }
}
