package com.zalmeza.android.fpjs_pro_internal

/**
 * Each nested object's init block runs once, when the object is first accessed. If it throws, that
 * access fails with ExceptionInInitializerError and every later access fails with
 * NoClassDefFoundError. So whether the parity checks below pass decides whether the object can be
 * used at all. With non-negative inputs, result % 128 stays in 0..127.
 */
internal abstract class StringTable {
    object StateSlot03: StringTable() {
        private var temp = 0 
        private var sum = 0 

        init {

            val result = temp + 55 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot24: StringTable() {
        private var sum = 0 
        private var temp = 0 

        init {

            val result = sum + 123 
            temp = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot43: StringTable() {
        private var al = 0 
        private var temp = 0 

        init {

            val result = al + 75 
            temp = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot06: StringTable() {
        private var v1 = 0 
        private var temp = 0 

        init {

            val result = v1 + 5 
            temp = result % 128 
            val parity = result % 2
        }
    }
    object AutofillGate: StringTable() {
        private var temp = 1 
        private var sum = 0 

        init {

            val result = temp + 111 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot30: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 17 
            index = result % 128 
            // With v1 starting at 0, result is 17, which is odd, so no exception is thrown. An
            // initial value or addend that makes the sum even would break every access to this
            // object.
            if (result % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot48: StringTable() {
        private var sum = 0 
        private var al = 0 

        init {

            val result = sum + 41 
            al = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot34: StringTable() {
        private var temp = 1 
        private var v1 = 0 

        init {

            val result = temp + 91 
            v1 = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot14: StringTable() {
        private var v1 = 0 
        private var sum = 0 

        init {

            val result = v1 + 15 
            sum = result % 128 
            val parity = result % 2
            // 0 + 15 = 15 is odd, so the division by zero is skipped. An even sum would throw
            // ArithmeticException during initialization.
            if (parity == 0) {
                val trap = 6 / 0
            }
        }
    }
    object TouchGate: StringTable() {
        private var sum = 1 
        private var index = 0 

        init {

            val result = sum + 85 
            index = result % 128 
            val parity = result % 2
            // 1 + 85 = 86 is even, so this passes. Only an odd sum throws here.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object XhGate: StringTable() {
        private var v1 = 1 
        private var index = 0 

        init {

            val result = v1 + 87 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot17: StringTable() {
        private var v1 = 1 
        private var sum = 0 

        init {

            val result = v1 + 49 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object BottomGate: StringTable() {
        private var v1 = 1 
        private var sum = 0 

        init {

            val result = v1 + 39 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot25: StringTable() {
        private var al = 1 
        private var index = 0 

        init {

            val result = al + 11 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot10: StringTable() {
        private var temp = 1 
        private var sum = 0 

        init {

            val result = temp + 67 
            sum = result % 128 
            val parity = result % 2
            // 1 + 67 = 68 is even, so initialization completes.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object ContextGate: StringTable() {
        private var temp = 1 
        private var sum = 0 

        init {

            val result = temp + 105 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object InstanceHolder {
        private var sum = 0 
        var running = 0 
        var ignore = 0 
        private var index = 1 
        /**
         * Returns the shared instance. The parity is computed before resolveInstance runs, but it
         * is checked after, so a failure inside resolveInstance is thrown first. With sum at 0,
         * result is 63, which is odd, so the division by zero is not reached.
         */
        fun getInstance(): SharedInstance {
            val zero = 2 % 2
          
            val result = sum + 63 
            index = result % 128 
            val parity = result % 2
            val instance = resolveInstance()
            if (parity == 0) {
                val trap = 16 / 0
            }
            val andCorrectHmmm = instance 
            return andCorrectHmmm 
        }
        private fun resolveInstance(): SharedInstance {
            val zero = 2 % 2
            val result = sum + 9 
            index = result % 128 
            val parity = result % 2
            // The cast throws ClassCastException if the lazy value is not a SharedInstance.
            val instance = lazyInstance().value as SharedInstance
            val nextResult = sum + 75 
            index = nextResult % 128 
            // With sum at 0, nextResult is 75, which is odd, so the cached instance is returned.
            if (nextResult % 2 == 0) {
                throw NullPointerException()
            }
            val yessss = instance 
            return yessss 
        }
        // Re-reads the elapsed CPU time only once every 7784736 calls; otherwise returns the cached value.
        fun nextCount(): Int {
            // ignore starts at 0, so the first call reads the CPU time rather than returning the
            // initial 0 in running. When ignore passes Int.MAX_VALUE it wraps negative. Kotlin's %
            // keeps the dividend's sign, so count is still 0 only at multiples of the period.
            val curpos = ignore 
            val count = curpos % 7784736 
            ignore = curpos + 1 
            if (count != 0) {
                val realrealrealrealInt = running 
                return realrealrealrealInt 
            } else {
                // getElapsedCpuTime returns milliseconds as a Long. toInt keeps the low 32 bits,
                // so the cached value wraps after about 24.8 days of process CPU time (2^31 ms).
                running = android.os.Process.getElapsedCpuTime().toInt()
                val realrealreal = running 
                return realrealreal 
            }
        }
    }
    object MixHolder: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 25 
            sum = result % 128 
            val parity = result % 2
            // 1 + 25 = 26 is even, so no exception is thrown.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object LongClickGate: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 47 
            sum = result % 128 
            val parity = result % 2
            // 1 + 47 = 48 is even, so initialization completes.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot262: StringTable() {
        private var index = 0 
        private var temp = 0 

        init {

            val result = index + 87 
            temp = result % 128 
            val parity = result % 2
        }
    }
    object ThirdGate: StringTable() {
        private var temp = 1 
        private var v1 = 0 

        init {

            val result = temp + 85 
            v1 = result % 128 
            val parity = result % 2
            // 1 + 85 = 86 is even, so the division is skipped.
            if (parity != 0) {
                val trap = 17 / 0
            }
        }
    }
    object StateSlot49: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 5 
            index = result % 128 
            val parity = result % 2
            // 0 + 5 = 5 is odd, so the division is skipped. Here the trap fires on an even sum,
            // not an odd one.
            if (parity == 0) {
                val trap = 29 / 0
            }
        }
    }
    object StateSlot07: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 85 
            sum = result % 128 
            val parity = result % 2
            // 1 + 85 = 86 is even, so the division is skipped.
            if (parity != 0) {
                val trap = 66 / 0
            }
        }
    }
    object StateSlot20: StringTable() {
        private var sum = 0 
        private var index = 0 

        init {

            val result = sum + 3 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot50: StringTable() {
        private var index = 1 
        private var v1 = 0 

        init {

            val result = index + 57 
            v1 = result % 128 
            val parity = result % 2
            // 1 + 57 = 58 is even, so initialization completes.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot16: StringTable() {
        private var sum = 0 
        private var v1 = 0 

        init {

            val result = sum + 45 
            v1 = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot27: StringTable() {
        private var resource = 1 
        private var temp = 0 

        init {

            val result = resource + 55 
            temp = result % 128 
            val parity = result % 2
            // 1 + 55 = 56 is even, so no exception is thrown.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object FourthGate: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 13 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot09: StringTable() {
        private var al = 1 
        private var v1 = 0 

        init {

            val result = al + 39 
            v1 = result % 128 
            val parity = result % 2
            // 1 + 39 = 40 is even, so initialization completes.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot31: StringTable() {
        private var temp = 1 
        private var sum = 0 

        init {

            val result = temp + 109 
            sum = result % 128 
            val parity = result % 2
            // 1 + 109 = 110 is even, so no exception is thrown.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot273: StringTable() {
        private var temp = 1 
        private var index = 0 

        init {

            val result = temp + 29 
            index = result % 128 
        }
    }
    object SeventhGate: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 79 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot372: StringTable() {
        private var resource = 1 
        private var v1 = 0 

        init {

            val result = resource + 55 
            v1 = result % 128 
            val parity = result % 2
            // 1 + 55 = 56 is even, so initialization completes.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot421: StringTable() {
        private var v1 = 1 
        private var index = 0 

        init {

            val result = v1 + 53 
            index = result % 128 
            val parity = result % 2
            // 1 + 53 = 54 is even, so no exception is thrown.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot122: StringTable() {
        private var al = 1 
        private var sum = 0 

        init {

            val result = al + 77 
            sum = result % 128 
            val parity = result % 2
            // 1 + 77 = 78 is even, so the division is skipped.
            if (parity != 0) {
                val trap = 26 / 0
            }
        }
    }
    object ExclusionGate: StringTable() {
        private var sum = 0 
        private var v1 = 0 

        init {

            val result = sum + 57 
            v1 = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot02: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 97 
            sum = result % 128 
            val parity = result % 2
            // 1 + 97 = 98 is even, so the division is skipped.
            if (parity != 0) {
                val trap = 71 / 0
            }
        }
    }
    object StateSlot04: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 23 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot11: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 13 
            index = result % 128 
            val parity = result % 2
            // 0 + 13 = 13 is odd, so the division is skipped. This check fires on even sums.
            if (parity == 0) {
                val trap = 70 / 0
            }
        }
    }
    object StateSlot13: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 81 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot22: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 63 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot29: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 43 
            sum = result % 128 
            val parity = result % 2
            // 1 + 43 = 44 is even, so initialization completes.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot35: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 55 
            sum = result % 128 
            val parity = result % 2
            // 1 + 55 = 56 is even, so the division is skipped.
            if (parity != 0) {
                val trap = 98 / 0
            }
        }
    }
    object StateSlot36: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 125 
            index = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot37: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 43 
            index = result % 128 
            val parity = result % 2
            // 0 + 43 = 43 is odd, so no exception is thrown. This check fires on even sums.
            if (parity == 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot38: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 39 
            sum = result % 128 
            val parity = result % 2
        }
    }
    object StateSlot41: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 125 
            sum = result % 128 
            val parity = result % 2
            // 1 + 125 = 126 is even, so initialization completes.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot44: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 9 
            sum = result % 128 
            val parity = result % 2
            // 1 + 9 = 10 is even, so no exception is thrown.
            if (parity != 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot45: StringTable() {
        private var v1 = 0 
        private var index = 0 

        init {

            val result = v1 + 43 
            index = result % 128 
            val parity = result % 2
            // 0 + 43 = 43 is odd, so initialization completes. This check fires on even sums.
            if (parity == 0) {
                throw NullPointerException()
            }
        }
    }
    object StateSlot46: StringTable() {
        private var index = 1 
        private var sum = 0 

        init {

            val result = index + 35 
            sum = result % 128 
            val parity = result % 2
        }
    }
}
