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
            // Widens each Int to Long for the view, e.g. 720 becomes 720L; empty lists pass
            // through.
            view.breakpoints = breakpoints.map { it.toLong() }
        }
    }
}
