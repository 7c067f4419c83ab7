/*
 * Passes a nullable flag to the view's setPipEnabled on the main thread; a null flag skips the
 * call and launches nothing.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetPipEnabled : ((KickIvsPlayerV2View, Boolean?) -> Unit) {
    override fun invoke(view: KickIvsPlayerV2View, value: Boolean?) {
        if (value == null) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            view.setPipEnabled(value)
        }
    }
}
