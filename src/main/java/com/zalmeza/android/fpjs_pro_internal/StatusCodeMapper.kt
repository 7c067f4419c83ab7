/*
 * Maps each CpuTimer state to a fixed Int from 0 to 6, not in name order, since StateThree gives 1
 * and StateTwo gives 2.
 */
package com.zalmeza.android.fpjs_pro_internal

internal fun mapState(state: CpuTimer): Int = mapErrorKind(state)

/**
 * StateOne also calls IntSource.next() twice and discards both results.
 */
private fun mapErrorKind(errorKind: CpuTimer) = when (errorKind) {
    CpuTimer.StateOne -> {
        IntSource.next()
        IntSource.next()
        0
    }
    CpuTimer.StateThree -> 1
    CpuTimer.StateTwo -> 2
    CpuTimer.StateFour -> 3
    CpuTimer.StateFive -> 4
    CpuTimer.StateSix -> 5
    CpuTimer.StateSeven -> 6
}
