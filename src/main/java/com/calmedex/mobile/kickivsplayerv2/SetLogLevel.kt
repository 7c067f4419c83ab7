/*
 * Applies a log level to the view on the main thread; a null level returns early and starts no
 * coroutine.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetLogLevel : ((KickIvsPlayerV2View, Int?) -> Unit) {
    override fun invoke(view: KickIvsPlayerV2View, integer: Int?) {
        if (integer == null) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            view.setLogLevel(integer)
        }
    }
}
