/*
 * Sealed hierarchy with two singleton states, DefaultState and GuardState, each holding private
 * counters that its init block sets once on first access.
 */
package com.zalmeza.android.fpjs_pro_internal

internal sealed class ResultMarker {
        object DefaultState : ResultMarker() {
            private var pivotCounter: Int = 0
            private var checkCounter = 1

            init {
                val firstMarker = pivotCounter or 0x41
                // This equals pivotCounter + 65, which is 65, so the odd value skips the throw.
                val secondMarker = (firstMarker shl 1) - (pivotCounter xor 0x41)
                checkCounter = secondMarker % 128
                if (secondMarker % 2 == 0) throw NullPointerException()
            }
        }

        object GuardState : ResultMarker() {
            private var resultCounter = 0
            private var guardCounter = 1

            init {
                // The two parts sum to guardCounter + 7, which is 8, so resultCounter becomes 8
                // and the even sum skips the throw.
                val firstGuard = guardCounter and 7
                val secondGuard = guardCounter or 7
                resultCounter = (firstGuard + secondGuard) % 128
                if ((firstGuard + secondGuard) % 2 != 0) throw NullPointerException()
            }
        }
    }
