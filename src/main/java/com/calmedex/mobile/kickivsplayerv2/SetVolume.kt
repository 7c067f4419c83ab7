/*
 * Passes a nullable volume to the view's setVolume inside a main-thread coroutine; a null volume
 * returns early and launches nothing.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetVolume : ((KickIvsPlayerV2View, Double?) -> Unit) {
    override fun invoke(view: KickIvsPlayerV2View, double: Double?) {
        if (double == null) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            view.setVolume(double)
        }
    }
}
