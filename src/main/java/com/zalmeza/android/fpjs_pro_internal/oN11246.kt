/*
 * Defines a sealed type whose subtypes are all singleton objects, and their only work happens in
 * their initializers. The JVM runs each initializer once, when that object is first referenced.
 * Each initializer reads one private counter at its starting value, adds a fixed constant, stores
 * the sum modulo 128 in the second counter, and takes the parity of that sum. Some initializers
 * then guard a division by zero or a thrown NullPointerException with a parity test; with the
 * starting values shown, each such test takes the non-failing branch, so every object finishes
 * initializing. The objects share no state, so no order of access is needed.
 */
package com.zalmeza.android.fpjs_pro_internal

// Singleton subtypes. Each initializer updates a pair of private counters and, for some
// parities of the updated value, fails on purpose.
sealed class oN11246 {
    object bl : oN11246() {
        /**
         * Only the initializer reads this counter, and at that point it still holds its starting
         * value 0.
         */
        private var component9 = 0
        private var vD14832N6715 = 1

        init {
            // component9 is 0 here, so next is 0 + 1 = 1.
            val next = component9.plus(1)
            // Every sum in this file stays below 128; the largest is 0 + 123 in dm. So rem(128)
            // leaves each sum unchanged, and here the stored value is 1.
            vD14832N6715 = next.rem(128)
            // 1 is odd, so this branch is skipped. If a changed constant made next even, 25 / 0
            // would throw ArithmeticException and initialization of bl would fail. Every later
            // access to bl would then fail too, with the JVM's class-initialization errors.
            if (next.rem(2) == 0) {
                val quotient = 25 / 0
            }
        }
    }

    object bj : oN11246() {
        private var setPivotYN16904 = 0
        private var D8871 = 1

        init {
            // 0 + 43 = 43 is stored in D8871.
            val next = setPivotYN16904.plus(43)
            D8871 = next.rem(128)
            // The parity, 1 here, is computed but nothing branches on it, so this initializer
            // completes whatever constant is used.
            val parity = next.rem(2)
        }
    }

    object bh : oN11246() {
        private var component5 = 0
        private var vD14832N6715 = 1

        init {
            // 0 + 79 = 79 is odd, so the division 52 / 0 below never runs with these values.
            val next = component5.plus(79)
            vD14832N6715 = next.rem(128)
            if (next.rem(2) == 0) {
                val quotient = 52 / 0
            }
        }
    }

    object bk : oN11246() {
        private var component5 = 1
        private var vD14832N6715 = 0

        init {
            // This object starts with component5 = 1, not 0, so the sum is 1 + 17 = 18. Its parity
            // of 0 has no effect because no test follows.
            val next = component5.plus(17)
            vD14832N6715 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object bi : oN11246() {
        private var component5 = 0
        private var component9 = 1

        init {
            val next = component5.plus(15)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object bn : oN11246() {
        private var component5 = 1
        private var component9 = 0

        init {
            val next = component5.plus(13)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object bo : oN11246() {
        private var component5 = 0
        private var component9 = 1

        init {
            val next = component5.plus(11)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object bp : oN11246() {
        private var D8871 = 0
        private var component9 = 1

        init {
            // 0 + 93 = 93 is odd, so the even-parity guard around 5 / 0 is not entered.
            val next = D8871.plus(93)
            component9 = next.rem(128)
            if (next.rem(2) == 0) {
                val quotient = 5 / 0
            }
        }
    }

    object bm : oN11246() {
        private var vD14832N6715 = 1
        private var component9 = 0

        init {
            val next = vD14832N6715.plus(101)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object bq : oN11246() {
        private var D8871 = 0
        private var component9 = 1

        init {
            val next = D8871.plus(61)
            component9 = next.rem(128)
            // 0 + 61 = 61 is odd, so no NullPointerException is thrown. An even sum would make bq
            // unusable for the rest of the process.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object bv : oN11246() {
        private var D8871 = 0
        private var component5 = 1

        init {
            val next = D8871.plus(75)
            component5 = next.rem(128)
            // 0 + 75 = 75 is odd, so the throw is skipped.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object bu : oN11246() {
        private var component5 = 0
        private var D8871 = 1

        init {
            val next = component5.plus(13)
            D8871 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object br : oN11246() {
        private var component5 = 0
        private var vD14832N6715 = 1

        init {
            val next = component5.plus(97)
            vD14832N6715 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object bt : oN11246() {
        private var D8871 = 1
        private var vD14832N6715 = 0

        init {
            val next = D8871.plus(23)
            vD14832N6715 = next.rem(128)
            // Unlike the guards above, this one fails on an odd sum. 1 + 23 = 24 is even, so
            // initialization completes. Each guard's failing parity is the opposite of the parity
            // that its starting value and constant produce, and changing either one can flip that.
            if (next.rem(2) != 0) {
                throw NullPointerException()
            }
        }
    }

    object bs : oN11246() {
        private var setPivotYN16904 = 1
        private var component9 = 0

        init {
            val next = setPivotYN16904.plus(89)
            component9 = next.rem(128)
            // 1 + 89 = 90 is even, so the test for a non-zero remainder is false.
            if (next.rem(2) != 0) {
                throw NullPointerException()
            }
        }
    }

    object bx : oN11246() {
        private var setPivotYN16904 = 0
        private var vD14832N6715 = 1

        init {
            val next = setPivotYN16904.plus(63)
            vD14832N6715 = next.rem(128)
            // 0 + 63 = 63 is odd, so the object initializes normally.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object bw : oN11246() {
        private var component5 = 0
        private var component9 = 1

        init {
            val next = component5.plus(15)
            component9 = next.rem(128)
            // 0 + 15 = 15 is odd, so nothing is thrown.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object bz : oN11246() {
        private var component9 = 0
        private var vD14832N6715 = 1

        init {
            val next = component9.plus(85)
            vD14832N6715 = next.rem(128)
            // 0 + 85 = 85 is odd, so the branch is not taken.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object ca : oN11246() {
        private var vD14832N6715 = 0
        private var D8871 = 1

        init {
            val next = vD14832N6715.plus(75)
            D8871 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object by : oN11246() {
        private var vD14832N6715 = 0
        private var setPivotYN16904 = 1

        init {
            val next = vD14832N6715.plus(39)
            setPivotYN16904 = next.rem(128)
            // 0 + 39 = 39 is odd, so by initializes without throwing.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object cc : oN11246() {
        private var vD14832N6715 = 1
        private var component9 = 0

        init {
            val next = vD14832N6715.plus(115)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cd : oN11246() {
        private var component9 = 1
        private var D8871 = 0

        init {
            val next = component9.plus(57)
            D8871 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object ce : oN11246() {
        private var setPivotYN16904 = 1
        private var D8871 = 0

        init {
            // 1 + 45 = 46 is stored; the even parity is not tested.
            val next = setPivotYN16904.plus(45)
            D8871 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cf : oN11246() {
        private var D8871 = 0
        private var component5 = 1

        init {
            val next = D8871.plus(27)
            component5 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cb : oN11246() {
        private var component5 = 0
        private var component9 = 1

        init {
            val next = component5.plus(61)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object ci : oN11246() {
        private var setPivotYN16904 = 1
        private var vD14832N6715 = 0

        init {
            val next = setPivotYN16904.plus(85)
            vD14832N6715 = next.rem(128)
            // 1 + 85 = 86 is even. This guard divides 29 / 0 only on an odd sum, so the division
            // is skipped.
            if (next.rem(2) != 0) {
                val quotient = 29 / 0
            }
        }
    }

    object cj : oN11246() {
        private var component5 = 1
        private var vD14832N6715 = 0

        init {
            val next = component5.plus(21)
            vD14832N6715 = next.rem(128)
            // 1 + 21 = 22 is even, so the odd-parity throw does not happen.
            if (next.rem(2) != 0) {
                throw NullPointerException()
            }
        }
    }

    object cg : oN11246() {
        private var vD14832N6715 = 0
        private var component5 = 1

        init {
            val next = vD14832N6715.plus(43)
            component5 = next.rem(128)
            // 0 + 43 = 43 is odd, so 3 / 0 is never evaluated.
            if (next.rem(2) == 0) {
                val quotient = 3 / 0
            }
        }
    }

    object ck : oN11246() {
        private var vD14832N6715 = 1
        private var component9 = 0

        init {
            val next = vD14832N6715.plus(83)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object ch : oN11246() {
        private var component5 = 1
        private var component9 = 0

        init {
            val next = component5.plus(49)
            component9 = next.rem(128)
            // 1 + 49 = 50 is even, so the throw is skipped.
            if (next.rem(2) != 0) {
                throw NullPointerException()
            }
        }
    }

    object co_2 : oN11246() {
        private var component9 = 0
        private var setPivotYN16904 = 1

        init {
            val next = component9.plus(119)
            setPivotYN16904 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cl_2 : oN11246() {
        private var component5 = 0
        private var component9 = 1

        init {
            val next = component5.plus(107)
            component9 = next.rem(128)
            // 0 + 107 = 107 is odd, so 53 / 0 stays unreached.
            if (next.rem(2) == 0) {
                val quotient = 53 / 0
            }
        }
    }

    object cp : oN11246() {
        private var vD14832N6715 = 0
        private var setPivotYN16904 = 1

        init {
            val next = vD14832N6715.plus(61)
            setPivotYN16904 = next.rem(128)
            // 0 + 61 = 61 is odd, so there is no throw.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object cm : oN11246() {
        private var D8871 = 0
        private var component5 = 1

        init {
            val next = D8871.plus(25)
            component5 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cn : oN11246() {
        private var vD14832N6715 = 0
        private var D8871 = 1

        init {
            val next = vD14832N6715.plus(115)
            D8871 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cu : oN11246() {
        private var vD14832N6715 = 0
        private var component9 = 1

        init {
            val next = vD14832N6715.plus(9)
            component9 = next.rem(128)
            // 0 + 9 = 9 is odd, so cu initializes normally.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object cq : oN11246() {
        private var component5 = 0
        private var D8871 = 1

        init {
            val next = component5.plus(83)
            D8871 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object ct : oN11246() {
        private var component5 = 1
        private var vD14832N6715 = 0

        init {
            val next = component5.plus(41)
            vD14832N6715 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cr : oN11246() {
        private var D8871 = 0
        private var vD14832N6715 = 1

        init {
            val next = D8871.plus(91)
            vD14832N6715 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cs : oN11246() {
        private var vD14832N6715 = 1
        private var component9 = 0

        init {
            // 1 + 13 = 14 is stored in component9, with no test on its parity.
            val next = vD14832N6715.plus(13)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cz : oN11246() {
        private var component5 = 0
        private var vD14832N6715 = 1

        init {
            val next = component5.plus(63)
            vD14832N6715 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cy : oN11246() {
        private var vD14832N6715 = 1
        private var D8871 = 0

        init {
            val next = vD14832N6715.plus(99)
            D8871 = next.rem(128)
            // 1 + 99 = 100 is even, and this guard fires only on odd sums, so 70 / 0 is skipped.
            if (next.rem(2) != 0) {
                val quotient = 70 / 0
            }
        }
    }

    object cx : oN11246() {
        private var component9 = 0
        private var setPivotYN16904 = 1

        init {
            val next = component9.plus(19)
            setPivotYN16904 = next.rem(128)
            // 0 + 19 = 19 is odd, so no exception is raised.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object cv : oN11246() {
        private var component9 = 1
        private var D8871 = 0

        init {
            val next = component9.plus(23)
            D8871 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object cw : oN11246() {
        private var component9 = 1
        private var component5 = 0

        init {
            val next = component9.plus(23)
            component5 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object dc : oN11246() {
        private var component5 = 1
        private var D8871 = 0

        init {
            val next = component5.plus(83)
            D8871 = next.rem(128)
            // 1 + 83 = 84 is even, so the non-zero test is false.
            if (next.rem(2) != 0) {
                throw NullPointerException()
            }
        }
    }

    object de : oN11246() {
        private var component5 = 0
        private var setPivotYN16904 = 1

        init {
            val next = component5.plus(29)
            setPivotYN16904 = next.rem(128)
            // 0 + 29 = 29 is odd, so 21 / 0 is not evaluated.
            if (next.rem(2) == 0) {
                val quotient = 21 / 0
            }
        }
    }

    object da : oN11246() {
        private var setPivotYN16904 = 1
        private var vD14832N6715 = 0

        init {
            val next = setPivotYN16904.plus(47)
            vD14832N6715 = next.rem(128)
            // 1 + 47 = 48 is even, so da completes initialization.
            if (next.rem(2) != 0) {
                throw NullPointerException()
            }
        }
    }

    object dd : oN11246() {
        private var setPivotYN16904 = 0
        private var vD14832N6715 = 1

        init {
            val next = setPivotYN16904.plus(23)
            vD14832N6715 = next.rem(128)
            // 0 + 23 = 23 is odd, so the throw is skipped.
            if (next.rem(2) == 0) {
                throw NullPointerException()
            }
        }
    }

    object db : oN11246() {
        private var vD14832N6715 = 1
        private var component9 = 0

        init {
            val next = vD14832N6715.plus(41)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object dh : oN11246() {
        private var D8871 = 1
        private var setPivotYN16904 = 0

        init {
            // 1 + 119 = 120 is stored unchanged, since it is below 128.
            val next = D8871.plus(119)
            setPivotYN16904 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object df : oN11246() {
        private var setPivotYN16904 = 0
        private var component5 = 1

        init {
            val next = setPivotYN16904.plus(85)
            component5 = next.rem(128)
            // 0 + 85 = 85 is odd, so 12 / 0 does not run.
            if (next.rem(2) == 0) {
                val quotient = 12 / 0
            }
        }
    }

    object dj : oN11246() {
        private var vD14832N6715 = 1
        private var D8871 = 0

        init {
            val next = vD14832N6715.plus(97)
            D8871 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object di : oN11246() {
        private var setPivotYN16904 = 1
        private var vD14832N6715 = 0

        init {
            val next = setPivotYN16904.plus(39)
            vD14832N6715 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object dg : oN11246() {
        private var component5 = 1
        private var component9 = 0

        init {
            // 1 + 67 = 68 is stored; nothing depends on its parity.
            val next = component5.plus(67)
            component9 = next.rem(128)
            val parity = next.rem(2)
        }
    }

    object dm : oN11246() {
        private var D8871 = 0
        private var setPivotYN16904 = 1

        init {
            // 0 + 123 = 123 is the largest sum in the file and still under 128, so rem(128)
            // returns it unchanged. No test follows the parity.
            val next = D8871.plus(123)
            setPivotYN16904 = next.rem(128)
            val parity = next.rem(2)
        }
    }

}
