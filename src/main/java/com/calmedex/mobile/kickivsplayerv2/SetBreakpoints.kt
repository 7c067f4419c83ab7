package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetBreakpoints : ((KickIvsPlayerV2View, List<Int>?) -> Unit) {
    override fun invoke(view: KickIvsPlayerV2View, breakpoints: List<Int>?) {
        if (breakpoints == null) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Breakpoints come in seconds; the view stores them in milliseconds, e.g. 12 becomes
            // 12000L; empty lists pass through.
            view.setBreakpoints(breakpoints.map { it.toFloat() }.toTypedArray())
        }
    }
}
