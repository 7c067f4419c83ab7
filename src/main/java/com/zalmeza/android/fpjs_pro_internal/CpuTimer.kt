/*
 * Declares a closed set of seven singleton states, so a when over CpuTimer can be exhaustive
 * without an else branch.
 */
package com.zalmeza.android.fpjs_pro_internal

internal sealed class CpuTimer {
    object StateOne : CpuTimer()
    object StateTwo : CpuTimer()
    object StateThree : CpuTimer()
    object StateFour : CpuTimer()
    object StateFive : CpuTimer()
    object StateSix : CpuTimer()
    object StateSeven : CpuTimer()
}
