package com.zalmeza.android.fpjs_pro_internal

// Nested singleton objects of StringTable. Each one only runs a small block of arithmetic in its
// setup and has no other behaviour.
sealed class StringTable {

    /**
     * Each object's init runs once, on first access, under the JVM class initialization lock. If
     * it threw, that first access would fail with ExceptionInInitializerError and every later
     * access with NoClassDefFoundError. The throwing branches below must therefore stay
     * unreachable.
     */
    object Marker13 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // index is overwritten before init ends, so only seed and the addend decide its final
            // value. Here 1 + 49 = 50.
            val sum = seed + 49
            index = sum % 128
            sum % 2
        }
    }

    object Marker14 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 35
            index = sum % 128
            sum % 2
        }
    }

    object Marker15 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 71
            index = sum % 128
            sum % 2
        }
    }

    /**
     * With seed 1 the sum is 1 + 87 = 88, which is even, so the NullPointerException is not
     * thrown. Objects that start at seed 1 pair an odd addend with a "!= 0" check, which keeps the
     * sum even. Changing the seed or the addend by one flips the parity and makes the first access
     * throw.
     */
    object Marker16 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 87
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker17 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 93
            index = sum % 128
            if (sum % 2 != 0) {
                // Integer division by zero throws ArithmeticException. Here 1 + 93 = 94 is even,
                // so this line does not run.
                51 / 0
            }
        }
    }

    object Marker18 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 107
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * Objects that start at seed 0 use the opposite check. Here 0 + 105 = 105 is odd, so "== 0" is
     * false and nothing is thrown.
     */
    object Marker19 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 105
            index = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker20 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 97
            index = sum % 128
            sum % 2
        }
    }

    object Marker21 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 51
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker22 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 9
            index = sum % 128
            sum % 2
        }
    }

    object Marker23 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 51
            index = sum % 128
            sum % 2
        }
    }

    object Marker24 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 75
            index = sum % 128
            sum % 2
        }
    }

    object Marker25 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 9
            index = sum % 128
            sum % 2
        }
    }

    object Marker26 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 91
            index = sum % 128
            if (sum % 2 == 0) {
                // 0 + 91 = 91 is odd, so the "== 0" test fails and the division by zero does not
                // run.
                88 / 0
            }
        }
    }

    object Marker27 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 81
            index = sum % 128
            sum % 2
        }
    }

    object Marker28 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 119
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker29 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 115
            index = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker30 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 17
            index = sum % 128
            sum % 2
        }
    }

    object Marker31 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 49
            index = sum % 128
            // Same addend as Marker13, but here the parity is checked: 1 + 49 = 50 is even, so no
            // throw.
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker32 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 29
            index = sum % 128
            sum % 2
        }
    }

    object Marker33 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 103
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker34 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 69
            index = sum % 128
            sum % 2
        }
    }

    object Marker35 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 95
            index = sum % 128
            sum % 2
        }
    }

    object Marker36 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // Same addend again, with seed 0: 0 + 49 = 49 is odd, so the "== 0" check does not
            // throw.
            val sum = seed + 49
            index = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker37 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 107
            index = sum % 128
            sum % 2
        }
    }

    object Marker38 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 115
            index = sum % 128
            sum % 2
        }
    }

    object Marker39 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 53
            index = sum % 128
            if (sum % 2 != 0) {
                // 1 + 53 = 54 is even, so the division by zero is skipped.
                60 / 0
            }
        }
    }

    object Marker40 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 67
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker41 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 69
            index = sum % 128
            sum % 2
        }
    }

    object Marker42 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 79
            index = sum % 128
            sum % 2
        }
    }

    object Marker43 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 71
            index = sum % 128
            sum % 2
        }
    }

    object Marker44 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 45
            index = sum % 128
            sum % 2
        }
    }

    object Marker45 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 41
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker46 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 77
            index = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker47 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 11
            index = sum % 128
            sum % 2
        }
    }

    object Marker48 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 75
            index = sum % 128
            sum % 2
        }
    }

    object Marker49 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 21
            index = sum % 128
            sum % 2
        }
    }

    object Marker50 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 59
            index = sum % 128
            if (sum % 2 == 0) {
                // 0 + 59 = 59 is odd, so the division by zero is skipped.
                69 / 0
            }
        }
    }

    object Marker51 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 79
            index = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker52 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 21
            index = sum % 128
            sum % 2
        }
    }

    object Marker53 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 77
            index = sum % 128
            if (sum % 2 == 0) {
                // 0 + 77 = 77 is odd, so the division by zero is skipped.
                54 / 0
            }
        }
    }

    object Marker54 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 81
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * This is the largest sum here: 1 + 121 = 122. Every sum stays below 128, so "% 128" leaves it
     * unchanged and index ends up equal to the sum.
     */
    object Marker55 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            // Changing this addend to any even number would make the sum odd and the first access
            // would throw.
            val sum = seed + 121
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker56 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 43
            index = sum % 128
            sum % 2
        }
    }

    object Marker1 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 107
            index = sum % 128
            sum % 2
        }
    }

    /**
     * 1 + 31 = 32 is even, so the division by zero is skipped.
     */
    object Marker2 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 31
            index = sum % 128
            if (sum % 2 != 0) {
                96 / 0
            }
        }
    }

    /**
     * 1 + 69 = 70 is even, so the division by zero is skipped.
     */
    object Marker3 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 69
            index = sum % 128
            if (sum % 2 != 0) {
                96 / 0
            }
        }
    }

    object Marker4 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 81
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker5 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 13
            index = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    /**
     * This is the smallest sum here: 0 + 1 = 1. It is odd, so the check passes and index becomes
     * 1.
     */
    object Marker6 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            // Changing this addend to any odd number would make the sum even and the first access
            // would throw.
            val sum = seed + 1
            index = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker7 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 21
            index = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker8 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 51
            index = sum % 128
            sum % 2
        }
    }

    object Marker9 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 35
            index = sum % 128
            if (sum % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object Marker10 : StringTable() {
        private var seed = 1
        private var index = 0

        init {
            val sum = seed + 45
            index = sum % 128
            sum % 2
        }
    }

    object Marker11 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 17
            index = sum % 128
            sum % 2
        }
    }

    object Marker12 : StringTable() {
        private var seed = 0
        private var index = 1

        init {
            val sum = seed + 55
            index = sum % 128
            sum % 2
        }
    }
}
