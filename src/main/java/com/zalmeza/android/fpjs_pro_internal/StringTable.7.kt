package com.zalmeza.android.fpjs_pro_internal

// Nested singleton objects whose initializers update small counters.
sealed class StringTable {
    /**
     * Each object's init runs once, on first access to that object, under the JVM class
     * initialization lock. state is private and is not read anywhere in this file.
     */
    object Marker01 : StringTable() {

        /**
         * Property initializers and init blocks run in declaration order, so seed already holds 0
         * when the init block reads it.
         */
        private var seed = 0
        private var state = 1
        init {
            // The sum stays below 128, so the modulo leaves it unchanged: 0 + 49 gives 49.
            state = (seed + 49) % 128
            (seed + 49) % 2
        }
    }
    object Marker02 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 99) % 128
            // This branch is skipped while seed is 0, because 99 is odd. Giving seed an odd value
            // would make init throw, and every later use of this object would then fail with
            // NoClassDefFoundError.
            if ((seed + 99) % 2 == 0) {
                // Integer division by zero compiles but throws ArithmeticException when reached.
                92 / 0
            }
        }
    }
    object Marker03 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 93) % 128
            if ((seed + 93) % 2 == 0) {
                // 93 is odd, so with seed 0 this throw is never reached.
                throw NullPointerException()
            }
        }
    }
    object Marker04 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 83) % 128
            // seed 1 plus 83 gives 84, which is even, so the check is false. An even seed would
            // make this initializer throw and leave the object unusable.
            if ((seed + 83) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker05 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 117) % 128
            (seed + 117) % 2
        }
    }
    object Marker06 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            // Only state changes here. The parity on the next line is computed and discarded, so
            // any seed value is accepted without throwing.
            state = (seed + 19) % 128
            (seed + 19) % 2
        }
    }
    object Marker07 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 105) % 128
            (seed + 105) % 2
        }
    }
    object Marker08 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 59) % 128
            (seed + 59) % 2
        }
    }
    object Marker09 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 73) % 128
            if ((seed + 73) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker10 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            // The starting value 0 of state is always overwritten: 1 + 99 gives 100.
            state = (seed + 99) % 128
            (seed + 99) % 2
        }
    }
    object Marker11 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 121) % 128
            (seed + 121) % 2
        }
    }
    object Marker12 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 83) % 128
            (seed + 83) % 2
        }
    }
    object Marker13 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 79) % 128
            (seed + 79) % 2
        }
    }
    object Marker14 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 71) % 128
            (seed + 71) % 2
        }
    }
    object Marker15 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 105) % 128
            if ((seed + 105) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker16 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 51) % 128
            (seed + 51) % 2
        }
    }
    object Marker17 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 11) % 128
            if ((seed + 11) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker18 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 89) % 128
            (seed + 89) % 2
        }
    }
    object Marker19 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 31) % 128
            (seed + 31) % 2
        }
    }
    object Marker20 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 77) % 128
            (seed + 77) % 2
        }
    }
    object Marker21 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 35) % 128
            (seed + 35) % 2
        }
    }
    object Marker22 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 81) % 128
            (seed + 81) % 2
        }
    }
    object Marker23 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 101) % 128
            (seed + 101) % 2
        }
    }
    object Marker24 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 43) % 128
            if ((seed + 43) % 2 != 0) {
                // 1 + 43 gives 44, which is even, so no exception is thrown while seed is 1.
                throw NullPointerException()
            }
        }
    }
    object Marker25 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 33) % 128
            if ((seed + 33) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker26 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 113) % 128
            (seed + 113) % 2
        }
    }
    object Marker27 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 119) % 128
            if ((seed + 119) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker28 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 97) % 128
            if ((seed + 97) % 2 == 0) {
                // 97 is odd, so the division is skipped while seed is 0.
                5 / 0
            }
        }
    }
    object Marker29 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 107) % 128
            if ((seed + 107) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker30 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 33) % 128
            (seed + 33) % 2
        }
    }
    object Marker31 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 115) % 128
            (seed + 115) % 2
        }
    }
    object Marker32 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            // 1 + 123 gives 124, the largest sum in this file and still under 128.
            state = (seed + 123) % 128
            if ((seed + 123) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker33 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 87) % 128
            (seed + 87) % 2
        }
    }
    object Marker34 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 25) % 128
            (seed + 25) % 2
        }
    }
    object Marker35 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 85) % 128
            if ((seed + 85) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker36 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 23) % 128
            if ((seed + 23) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker37 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 77) % 128
            if ((seed + 77) % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker38 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 21) % 128
            (seed + 21) % 2
        }
    }
    object Marker39 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 71) % 128
            if ((seed + 71) % 2 != 0) {
                // 1 + 71 gives 72, which is even, so this division is skipped.
                15 / 0
            }
        }
    }
    object Marker40 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 43) % 128
            if ((seed + 43) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker41 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 51) % 128
            (seed + 51) % 2
        }
    }
    object Marker42 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 113) % 128
            if ((seed + 113) % 2 == 0) {
                42 / 0
            }
        }
    }
    object Marker43 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 67) % 128
            (seed + 67) % 2
        }
    }
    object Marker44 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 19) % 128
            if ((seed + 19) % 2 == 0) {
                93 / 0
            }
        }
    }
    object Marker45 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 111) % 128
            (seed + 111) % 2
        }
    }
    object Marker46 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 17) % 128
            if ((seed + 17) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker47 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 109) % 128
            if ((seed + 109) % 2 != 0) {
                // 1 + 109 gives 110, which is even, so the division is not reached.
                31 / 0
            }
        }
    }
    object Marker48 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 39) % 128
            (seed + 39) % 2
        }
    }
    object Marker49 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 37) % 128
            (seed + 37) % 2
        }
    }
    object Marker50 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 83) % 128
            if ((seed + 83) % 2 != 0) {
                16 / 0
            }
        }
    }
    object Marker51 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 33) % 128
            (seed + 33) % 2
        }
    }
    object Marker52 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 33) % 128
            if ((seed + 33) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker53 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 17) % 128
            if ((seed + 17) % 2 == 0) {
                throw NullPointerException()
            }
        }
    }
    object Marker54 : StringTable() {

        private var seed = 1
        private var state = 0
        init {
            state = (seed + 61) % 128
            if ((seed + 61) % 2 != 0) {
                // 1 + 61 gives 62, which is even, so no ArithmeticException is thrown.
                89 / 0
            }
        }
    }
    object Marker55 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 93) % 128
            (seed + 93) % 2
        }
    }
    object Marker56 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 111) % 128
            if ((seed + 111) % 2 == 0) {
                // 111 is odd, so with seed 0 the branch is not taken. Each guarded object pairs
                // its seed with an added constant of opposite parity to keep the sum odd, or of
                // equal parity to keep it even.
                70 / 0
            }
        }
    }
    object Marker57 : StringTable() {

        private var seed = 0
        private var state = 1
        init {
            state = (seed + 87) % 128
            (seed + 87) % 2
        }
    }
}
