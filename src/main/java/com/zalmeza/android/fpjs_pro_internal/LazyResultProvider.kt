/*
 * Produces an Int outcome from a value read through NativeBridge. getResult wraps computeValue in
 * a Function0 and passes it to a reflectively resolved static method, then returns that method's
 * Outcome. computeValue either returns the read value or throws ErrorCodeException or
 * ElapsedTimeException. The companion's counters only track flow state.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.graphics.Color
import android.text.TextUtils
import android.widget.ExpandableListView
import java.lang.reflect.Method

internal class LazyResultProvider(private val counterHolder: NativeBridge) {

    /**
     * The Method comes from ReflectionCache by id -1871112761. On a miss it is resolved by name
     * and the (long, Function0, int, Object) signature. It is invoked with a null receiver, so it
     * must be static.
     */
    fun getResult(): Outcome<Int, Throwable> {
        val step = flowSeed + 73
        flowState = step % 128
        val function: Function0<Int> = { computeValue(this) }
        val result = try {
            val args = arrayOf<Any?>(0L, function, 1, null)
            val cached: Any? = ReflectionCache.cached(-1871112761)
            ((if (cached == null) {
                ReflectionCache.resolve(
                    Color.green(0).toChar(),
                    TextUtils.indexOf("", '0', 0, 0) + 52,
                    520 - ExpandableListView.getPackedPositionChild(0L),
                    500812685,
                    false,
                    "setPivotYN16904",
                    arrayOf<Class<*>>(java.lang.Long.TYPE, Function0::class.java, Integer.TYPE, Any::class.java)
                )
            } else {
                cached
            }) as Method).invoke(null, *args) as Outcome<Int, Throwable>
        } catch (e: Throwable) {
            // Method.invoke wraps thrown errors in InvocationTargetException. Rethrowing the cause
            // lets callers see the original exception, such as one thrown by computeValue.
            throw e.cause ?: e
        }
        val seed = flowSeed
        val endStep = (seed and 0x5d) + (seed or 0x5d)
        flowState = endStep % 128
        return result
    }

    private companion object MemberRegistry {
        // Control-flow counters
        private var flowState = 1
        private var initSeed = 1
        private var flowSeed = 0
        private var initState = 0

        var memberCount: Int = 0
        var members: Int = 0

        init {
            // initSeed is 1, so step is 68 and the branch body is skipped.
            val step = initSeed + 67
            initState = step % 128
            if (step % 2 != 0) {
                val unused = 63 / 0
            }
        }

        @JvmStatic
        fun memoryLimit(): Int {
            val count = memberCount
            val remainder = count % 5157198
            memberCount = count + 1
            if (remainder != 0) {
                return members
            }
            members = Runtime.getRuntime().maxMemory().toInt()
            return members
        }

        /**
         * flowSeed is 0 and never reassigned here, so step is 166 - 83 = 83, which is odd, and the
         * -2000 bound applies. Values above -1000 are returned. Values with -2000 < value <= -1000
         * throw ErrorCodeException(-(value + 1000)); for example, -1500 gives 500. Values <= -2000
         * throw ElapsedTimeException.
         */
        private fun computeValue(provider: LazyResultProvider): Int {
            val seed = flowSeed
            val step = ((seed or 0x53) shl 1) - (seed xor 0x53)
            flowState = step % 128
            val value: Int
            val outOfRange: Boolean
            if (step % 2 == 0) {
                value = provider.counterHolder.readInt()
                outOfRange = value <= 27309
            } else {
                value = provider.counterHolder.readInt()
                outOfRange = value <= -2000
            }
            if (!outOfRange) {
                if (value <= -1000) {
                    throw ErrorCodeException(-((value and 0x3e8) + (value or 0x3e8)))
                }
                val currentSeed = flowSeed
                val endStep = (currentSeed and 0x5d) + (currentSeed or 0x5d)
                flowState = endStep % 128
                return value
            }
            // Obfuscated arithmetic; the argument equals -(value + 2000) whatever the mask is.
            val product = value * -271
            val offsetProduct = (0x854d0 xor product) + ((product and 0x854d0) shl 1)
            val notValue = value.inv()
            val partA = (notValue and 0x7d0.inv()) or (0x7d0.inv() xor notValue)
            val mask = ResultUtils.nextRandom()
            val notMask = mask.inv()
            val partB = ((partA and notMask) or (partA xor notMask)).inv()
            val unionValue = (value xor 0x7d0) or (value and 0x7d0)
            val partC = ((unionValue and mask) or (unionValue xor mask)).inv()
            val termA = -(-(((partB and partC) or (partB xor partC)) * -272))
            val sumA = ((offsetProduct or termA) shl 1) - (termA xor offsetProduct)
            val partD = ((0x7d0.inv() xor value) or (0x7d0.inv() and value)).inv()
            val partE = (0x7d0.inv() or mask).inv()
            val termB = ((partD and partE) or (partD xor partE)) * -272
            val sumB = ((sumA or termB) shl 1) - (termB xor sumA)
            val partF = ((mask and 0x7d0) or (mask xor 0x7d0)).inv()
            val termC = -(-(((value and partF) or (value xor partF)) * 272))
            // For example, value -2500 gives an argument of 500.
            throw ElapsedTimeException(-((sumB and termC) + (termC or sumB)))
        }
    }
}
