package com.zalmeza.android.fpjs_pro_internal

// Singleton subclasses, each with private counter fields set up in its initializer.
sealed class StringTable {

    object StateSlot01 : StringTable() {
        /**
         * Every constant added to seed in this file is odd, so seed alone fixes the parity of
         * next. A seed of 1 gives an even sum and a seed of 0 gives an odd one. Each guarded slot
         * tests for the parity its seed can't produce. Changing a guarded slot's seed between 0
         * and 1 makes its initializer throw on first access.
         */
        private var seed = 1
        private var state = 0

        /**
         * This runs once, on the first access to the object, under the JVM class-initialization
         * lock. Property initializers and this block run in declaration order, so seed already
         * holds 1 when it is read here.
         */
        init {
            val next = seed + 69
            // next is at most 126 in every slot (largest constant 125 plus seed 1), so the modulo
            // leaves it unchanged: 70 % 128 is 70. A larger seed or constant would wrap, e.g. 130
            // becomes 2.
            state = next % 128
            if (next % 2 != 0) {
                // This never runs: seed 1 plus 69 gives 70, which is even. If either number
                // changes so the sum turns odd, the division throws ArithmeticException inside the
                // initializer. The JVM wraps that in ExceptionInInitializerError, and every later
                // access to this object fails with NoClassDefFoundError.
                val quotient = 53 / 0
            }
        }
    }

    object StateSlot02 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 99
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot032 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 27
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot04 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 85
            state = next % 128
            if (next % 2 != 0) {
                // seed 1 plus 85 gives 86, which is even, so this division is skipped and state
                // becomes 86.
                val quotient = 19 / 0
            }
        }
    }

    object StateSlot052 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 115
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot062 : StringTable() {
        private var seed = 0
        /**
         * state starts at 1 here instead of 0, but the init block overwrites it before anything
         * else in the object can run.
         */
        private var state = 1

        init {
            val next = seed + 121
            state = next % 128
            if (next % 2 == 0) {
                // seed 0 plus 121 gives 121, which is odd, so this throw is skipped. This guard is
                // the reverse of the one in slots seeded with 1: here an even sum throws, there an
                // odd one does.
                throw NullPointerException()
            }
        }
    }

    object StateSlot072 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 47
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot08 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 115
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot09 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 55
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot10 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            // seed 0 plus 3 gives 3, which the modulo keeps as 3. This slot has no guard, so any
            // seed or constant here initializes without throwing.
            val next = seed + 3
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot11 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 97
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot12 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 109
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot13 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 85
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot142 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 57
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot15 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 53
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot162 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 107
            state = next % 128
            if (next % 2 != 0) {
                // seed 1 plus 107 gives 108, which is even, so the division is skipped and state
                // becomes 108. This is the largest value reached without wrapping at 128.
                val quotient = 19 / 0
            }
        }
    }

    object StateSlot172 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 31
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot18 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 33
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot19 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 73
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot202 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 49
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot21 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 79
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot22 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 125
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot23 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 5
            state = next % 128
            if (next % 2 != 0) {
                // seed 1 plus 5 gives 6, which is even, so the division is skipped.
                val quotient = 22 / 0
            }
        }
    }

    object StateSlot242 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 107
            state = next % 128
            if (next % 2 == 0) {
                // seed 0 plus 107 gives 107, which is odd, so this division is skipped. An even
                // sum would throw ArithmeticException and leave the object permanently unusable.
                val quotient = 25 / 0
            }
        }
    }

    object StateSlot252 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 117
            state = next % 128
            if (next % 2 != 0) {
                // seed 1 plus 117 gives 118, which is even, so this throw is skipped. In this slot
                // an odd sum throws, unlike the seed-0 slots that throw on an even one.
                throw NullPointerException()
            }
        }
    }

    object StateSlot26 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 97
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot27 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 103
            state = next % 128
            if (next % 2 == 0) {
                // seed 0 plus 103 gives 103, which is odd, so the division by zero is never
                // evaluated.
                val quotient = 1 / 0
            }
        }
    }

    object StateSlot28 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 123
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot29 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 121
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot302 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 53
            state = next % 128
            if (next % 2 == 0) {
                // seed 0 plus 53 gives 53, which is odd, so the division is skipped.
                val quotient = 54 / 0
            }
        }
    }

    object StateSlot31 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 5
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot32 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 35
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot332 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 7
            state = next % 128
            if (next % 2 != 0) {
                // seed 1 plus 7 gives 8, which is even, so the throw is skipped. The slot's state
                // is 8.
                throw NullPointerException()
            }
        }
    }

    object StateSlot34 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 21
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot35 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 69
            state = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot362 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 35
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot37 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 65
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot382 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 31
            state = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot39 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 103
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot40 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 121
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot412 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 17
            state = next % 128
            if (next % 2 == 0) {
                // seed 0 plus 17 gives 17, which is odd, so the division is skipped. The slot's
                // state is 17.
                val quotient = 38 / 0
            }
        }
    }

    object StateSlot422 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 5
            state = next % 128
            if (next % 2 != 0) {
                // seed 1 plus 5 gives 6, which is even, so the throw is skipped. The slot's state
                // is 6.
                throw NullPointerException()
            }
        }
    }

    object StateSlot432 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 33
            state = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot44 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 83
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot452 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 13
            state = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot46 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 27
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot47 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 3
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot482 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 121
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot492 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 81
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot502 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 39
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot51 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 75
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot52 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 53
            state = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot53 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 17
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot54 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 83
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot55 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 35
            state = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }
    }

    object StateSlot56 : StringTable() {
        private var seed = 1
        private var state = 0

        init {
            val next = seed + 3
            state = next % 128
            val parity = next % 2
        }
    }

    object StateSlot57 : StringTable() {
        private var seed = 0
        private var state = 1

        init {
            val next = seed + 125
            state = next % 128
            val parity = next % 2
        }
    }
}
