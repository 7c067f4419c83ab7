package com.zalmeza.android.fpjs_pro_internal

// Nested singleton holder objects, each of which runs a small counter calculation in its init block.
sealed class StringTable {

    /**
     * Each holder's init runs once, on first access to that object, so its fields always start
     * from their declared values. With those start values every parity test below takes the branch
     * that does not throw. If a start value or added constant changes parity, first access fails
     * with ExceptionInInitializerError, and later accesses fail with NoClassDefFoundError.
     */
    object StateHolder01 : StringTable() {
        private var bias = 1
        private var cursor = 0

        init {
            // 1 + 81 = 82, so cursor becomes 82 and the odd test is false.
            val i1 = bias + 81
            // Every sum in these holders is below 128, so % 128 leaves it unchanged. It would only
            // wrap past 127, e.g. 130 % 128 = 2.
            cursor = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder02 : StringTable() {
        private var slotIndex = 0
        private var bias = 0

        init {
            bias = 1
            // The bias = 1 above is overwritten at once. 0 + 97 = 97 is odd, so the even branch is
            // skipped.
            val i1 = slotIndex + 97
            bias = i1 % 128
            if (i1 % 2 == 0) {
                val i2 = 73 / 0
            }
        }
    }

    object StateHolder03 : StringTable() {
        private var pivot = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = pivot + 27
            offset = i1 % 128
            // 0 + 27 = 27 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                val i2 = 74 / 0
            }
        }
    }

    object StateHolder04 : StringTable() {
        private var bias = 1
        private var pivot = 0

        init {
            val i1 = bias + 55
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder05 : StringTable() {
        private var slotIndex = 0
        private var pivot = 0

        init {
            pivot = 1
            val i1 = slotIndex + 107
            pivot = i1 % 128
            // 0 + 107 = 107 is odd, so the branch that dereferences null is not reached.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder06 : StringTable() {
        private var cursor = 1
        private var pivot = 0

        init {
            val i1 = cursor + 7
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder07 : StringTable() {
        private var slotIndex = 1
        private var offset = 0

        init {
            val i1 = slotIndex + 29
            offset = i1 % 128
            // 1 + 29 = 30 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder08 : StringTable() {
        private var bias = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = bias + 21
            cursor = i1 % 128
            if (i1 % 2 == 0) {
                val i2 = 10 / 0
            }
        }
    }

    object StateHolder09 : StringTable() {
        private var bias = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = bias + 9
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder10 : StringTable() {
        private var slotIndex = 1
        private var bias = 0

        init {
            val i1 = slotIndex + 73
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder11 : StringTable() {
        private var cursor = 1
        private var slotIndex = 0

        init {
            val i1 = cursor + 47
            slotIndex = i1 % 128
            // 1 + 47 = 48 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                val i2 = 21 / 0
            }
        }
    }

    object StateHolder12 : StringTable() {
        private var pivot = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = pivot + 5
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder13 : StringTable() {
        private var slotIndex = 1
        private var pivot = 0

        init {
            val i1 = slotIndex + 39
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder14 : StringTable() {
        private var pivot = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = pivot + 85
            offset = i1 % 128
            // 0 + 85 = 85 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder15 : StringTable() {
        private var bias = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = bias + 119
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder16 : StringTable() {
        private var cursor = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = cursor + 93
            offset = i1 % 128
            // 0 + 93 = 93 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder17 : StringTable() {
        private var offset = 1
        private var slotIndex = 0

        init {
            val i1 = offset + 87
            slotIndex = i1 % 128
            // 1 + 87 = 88 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder18 : StringTable() {
        private var bias = 1
        private var pivot = 0

        init {
            val i1 = bias + 83
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder19 : StringTable() {
        private var offset = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = offset + 59
            cursor = i1 % 128
            // 0 + 59 = 59 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder20 : StringTable() {
        private var slotIndex = 1
        private var cursor = 0

        init {
            val i1 = slotIndex + 31
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder21 : StringTable() {
        private var slotIndex = 1
        private var cursor = 0

        init {
            val i1 = slotIndex + 1
            cursor = i1 % 128
            // 1 + 1 = 2 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder22 : StringTable() {
        private var slotIndex = 1
        private var bias = 0

        init {
            val i1 = slotIndex + 71
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder23 : StringTable() {
        private var cursor = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = cursor + 61
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder24 : StringTable() {
        private var slotIndex = 1
        private var pivot = 0

        init {
            val i1 = slotIndex + 105
            pivot = i1 % 128
            // 1 + 105 = 106 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder25 : StringTable() {
        private var pivot = 0
        private var bias = 0

        init {
            bias = 1
            val i1 = pivot + 39
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder26 : StringTable() {
        private var slotIndex = 1
        private var bias = 0

        init {
            val i1 = slotIndex + 109
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder27 : StringTable() {
        private var bias = 1
        private var cursor = 0

        init {
            val i1 = bias + 101
            cursor = i1 % 128
            // 1 + 101 = 102 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                val i2 = 34 / 0
            }
        }
    }

    object StateHolder28 : StringTable() {
        private var cursor = 1
        private var slotIndex = 0

        init {
            val i1 = cursor + 47
            slotIndex = i1 % 128
            // 1 + 47 = 48 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder29 : StringTable() {
        private var pivot = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = pivot + 27
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder30 : StringTable() {
        private var offset = 0
        private var slotIndex = 0

        init {
            slotIndex = 1
            val i1 = offset + 77
            slotIndex = i1 % 128
            // 0 + 77 = 77 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder31 : StringTable() {
        private var slotIndex = 1
        private var cursor = 0

        init {
            val i1 = slotIndex + 77
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder32 : StringTable() {
        private var cursor = 1
        private var bias = 0

        init {
            val i1 = cursor + 1
            bias = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder33 : StringTable() {
        private var bias = 0
        private var slotIndex = 0

        init {
            slotIndex = 1
            val i1 = bias + 37
            slotIndex = i1 % 128
            // 0 + 37 = 37 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder34 : StringTable() {
        private var bias = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = bias + 37
            cursor = i1 % 128
            // 0 + 37 = 37 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                val i2 = 67 / 0
            }
        }
    }

    object StateHolder35 : StringTable() {
        private var slotIndex = 0
        private var cursor = 0

        init {
            cursor = 1
            val i1 = slotIndex + 39
            cursor = i1 % 128
            // 0 + 39 = 39 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder36 : StringTable() {
        private var offset = 1
        private var cursor = 0

        init {
            val i1 = offset + 37
            cursor = i1 % 128
            // 1 + 37 = 38 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                val i2 = 88 / 0
            }
        }
    }

    object StateHolder37 : StringTable() {
        private var bias = 0
        private var slotIndex = 0

        init {
            slotIndex = 1
            val i1 = bias + 37
            slotIndex = i1 % 128
            // 0 + 37 = 37 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                val i2 = 73 / 0
            }
        }
    }

    object StateHolder38 : StringTable() {
        private var bias = 1
        private var pivot = 0

        init {
            val i1 = bias + 119
            pivot = i1 % 128
            // 1 + 119 = 120 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder39 : StringTable() {
        private var cursor = 0
        private var pivot = 0

        init {
            pivot = 1
            val i1 = cursor + 5
            pivot = i1 % 128
            // 0 + 5 = 5 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                val i2 = 67 / 0
            }
        }
    }

    object StateHolder40 : StringTable() {
        private var slotIndex = 1
        private var cursor = 0

        init {
            val i1 = slotIndex + 87
            cursor = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder41 : StringTable() {
        private var slotIndex = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = slotIndex + 43
            offset = i1 % 128
            // 0 + 43 = 43 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                val i2 = 67 / 0
            }
        }
    }

    object StateHolder42 : StringTable() {
        private var bias = 0
        private var pivot = 0

        init {
            pivot = 1
            val i1 = bias + 111
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder43 : StringTable() {
        private var bias = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = bias + 25
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder44 : StringTable() {
        private var pivot = 1
        private var bias = 0

        init {
            val i1 = pivot + 87
            bias = i1 % 128
            // 1 + 87 = 88 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder45 : StringTable() {
        private var pivot = 1
        private var cursor = 0

        init {
            val i1 = pivot + 17
            cursor = i1 % 128
            // 1 + 17 = 18 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                val i2 = 59 / 0
            }
        }
    }

    object StateHolder46 : StringTable() {
        private var pivot = 1
        private var offset = 0

        init {
            val i1 = pivot + 113
            offset = i1 % 128
            // 1 + 113 = 114 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder47 : StringTable() {
        private var bias = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = bias + 75
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder48 : StringTable() {
        private var slotIndex = 1
        private var offset = 0

        init {
            val i1 = slotIndex + 105
            offset = i1 % 128
            // 1 + 105 = 106 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder49 : StringTable() {
        private var cursor = 1
        private var pivot = 0

        init {
            val i1 = cursor + 117
            pivot = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder50 : StringTable() {
        private var pivot = 0
        private var bias = 0

        init {
            bias = 1
            val i1 = pivot + 31
            bias = i1 % 128
            // 0 + 31 = 31 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                val i2 = 4 / 0
            }
        }
    }

    object StateHolder51 : StringTable() {
        private var cursor = 0
        private var bias = 0

        init {
            bias = 1
            val i1 = cursor + 1
            bias = i1 % 128
            // 0 + 1 = 1 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                (null as Any).hashCode()
                throw NullPointerException()
            }
        }
    }

    object StateHolder52 : StringTable() {
        private var bias = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = bias + 17
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder53 : StringTable() {
        private var pivot = 1
        private var cursor = 0

        init {
            val i1 = pivot + 81
            cursor = i1 % 128
            // 1 + 81 = 82 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                val i2 = 86 / 0
            }
        }
    }

    object StateHolder54 : StringTable() {
        private var offset = 1
        private var bias = 0

        init {
            val i1 = offset + 51
            bias = i1 % 128
            // 1 + 51 = 52 is even, so this odd test is false.
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateHolder55 : StringTable() {
        private var offset = 0
        private var slotIndex = 0

        init {
            slotIndex = 1
            val i1 = offset + 113
            slotIndex = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder56 : StringTable() {
        private var slotIndex = 0
        private var offset = 0

        init {
            offset = 1
            val i1 = slotIndex + 25
            offset = i1 % 128
            val i2 = i1 % 2
        }
    }

    object StateHolder57 : StringTable() {
        private var slotIndex = 0
        private var bias = 0

        init {
            bias = 1
            val i1 = slotIndex + 61
            bias = i1 % 128
            // 0 + 61 = 61 is odd, so the even branch is skipped.
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

}
