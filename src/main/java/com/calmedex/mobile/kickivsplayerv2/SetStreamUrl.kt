/*
 * Hands a stream URL to the view's setStreamUrl on the main thread; a null URL returns before any
 * coroutine starts.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SetStreamUrl : ((KickIvsPlayerV2View, String?) -> Unit) {
    override fun invoke(view: KickIvsPlayerV2View, string: String?) {
        if (string == null) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            view.setStreamUrl(string)
        }
    }
}
